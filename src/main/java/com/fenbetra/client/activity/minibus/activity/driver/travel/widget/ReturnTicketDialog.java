/*
 * Shows a dialog where the user picks one of three preset reasons or chooses other and types one,
 * then returns the reason text through an UpdateCallback. The constructor inflates the layout,
 * lets ButterKnife fill the @BindView fields, and only then sets the window attributes and
 * listeners, since the listeners use those fields. Picking an option highlights it, greys the
 * rest, and either stores its label in problemText or clears problemText and shows the input box.
 * Confirm uses problemText when set and otherwise falls back to the input box.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;

public class ReturnTicketDialog extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * Reason picked so far; empty means nothing or other was picked, which makes confirm read the
     * input box instead.
     */
    String problemText = "";
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_problem1)
    TextView tvProblem1;
    @BindView(R.id.tv_problem2)
    TextView tvProblem2;
    @BindView(R.id.tv_problem3)
    TextView tvProblem3;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.et_problem)
    EditText etProblem;
    private UpdateCallback callback;

    public ReturnTicketDialog(Context context, UpdateCallback callback) {
        super(context, R.style.Dialog);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.sf_dialog_return_ticket, null);
        // Must run before bindListeners, which dereferences tvConfirm and the option views; the
        // returned binding is not kept.
        ButterKnife.bind(this, layoutView);
        setupWindow();
        bindListeners();
        setCanceledOnTouchOutside(true);
        setContentView(layoutView);
    }

    /**
     * 设置窗体的属性
     */
    private void setupWindow() {
        // 设置Dialog的属性,如果宽高不设置,Dialog显示的内容是按宽高自适应的,比如图片显示为按原图的大小显示
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        attributes.alpha = 1.0f;    // [0,1]该值为透明度，值越大越深，默认值为1
        attributes.dimAmount = 0.7f; // 背景变暗的程度
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // All four options share this one listener and are told apart only by view id.
        selectProblem(v.getId());
    }

    void bindListeners() {
        // Registers this dialog as the click listener for the three presets and the other option
        // in one call.
        ViewClickUtil.setViewsClickListener(this,tvProblem1,tvProblem2,tvProblem3,tvOther);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A chosen preset wins over typed text: picking other, typing, then picking the
                // second option hides the input and returns the second option's label.
                if (TextUtils.isEmpty(problemText)) {
                    problemText = etProblem.getText().toString();

                    // Empty input keeps the dialog open with a toast, so the callback only ever
                    // receives a non-empty reason.
                    if (TextUtils.isEmpty(problemText)) {
                        Toast.makeText(context, "请填写原因", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The dialog closes after confirm even when no callback was given.
                if (callback != null) callback.onUpdate(problemText);
                dismiss();
            }
        });
    }

    /**
     * Restyles all four options for the id given; an id matching none of them greys every option
     * and leaves problemText unchanged.
     */
    void selectProblem(int viewId) {
        final int[] viewIds = new int[]{R.id.tv_problem1, R.id.tv_problem2, R.id.tv_problem3, R.id.tv_other};
        final TextView[] optionViews = new TextView[]{tvProblem1, tvProblem2, tvProblem3, tvOther};

        for (int i = 0; i < viewIds.length; i++) {
            // Matching uses the views' own ids; viewIds is read only to tell whether the match is
            // the other option.
            if (viewId == optionViews[i].getId()) {
                optionViews[i].setBackgroundResource(R.drawable.sf_draw_yellow_ground);
                optionViews[i].setTextColor(context.getResources().getColor(R.color.white));
                if (viewIds[i] == R.id.tv_other) {
                    etProblem.setVisibility(View.VISIBLE);
                    // Clearing the stored reason makes confirm read the typed text instead of a
                    // preset picked earlier.
                    problemText = "";
                } else {
                    etProblem.setVisibility(View.GONE);
                    problemText = optionViews[i].getText().toString();
                }
            } else {
                optionViews[i].setBackgroundResource(R.drawable.sf_draw_gary_bg);
                optionViews[i].setTextColor(context.getResources().getColor(R.color.gray_text_color));
            }
            // Padding is set again on every option after its background changes, since a new
            // background drawable can replace the view's padding.
            int padding = DensityUtils.dip2px(context, 10.0F);
            optionViews[i].setPadding(padding, padding, padding, padding);


        }

    }


}
