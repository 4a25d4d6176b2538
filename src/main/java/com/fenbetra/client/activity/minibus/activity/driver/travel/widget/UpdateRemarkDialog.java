/*
 * Shows a dialog for editing a remark and choosing impression tags, then returns the text and the
 * chosen tag ids through an UpdateCallback. showTags builds one checkbox per tag in the flow
 * layout, each carrying its tag object as a view tag, and their change listener keeps selectedTags
 * in step with what is checked. On confirm the ids of selectedTags are joined with commas and
 * passed along with the remark text. setRemark and showTags rely on the bindings made in the
 * constructor, so they work any time after construction.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

import java.util.ArrayList;

public class UpdateRemarkDialog extends Dialog {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.fl_travel_remark_impression)
    FlowLayout flTravelRemarkImpression;
    @BindView(R.id.view_line)
    View viewLine;
    Context context;
    String remark = "";

    private UpdateCallback callback;
    private TagsData tagsData;
    /**
     * Tags in the order they were checked; unchecking removes the entry, so the confirm string
     * follows check order, not display order.
     */
    private ArrayList<TagsData.SourceTagListBean> selectedTags = new ArrayList<>();
    private String impressionTags;

    public UpdateRemarkDialog(Context context, UpdateCallback callback) {
        super(context, R.style.Dialog);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.sf_dialog_update_remark, null);
        // Must run before bindListeners and any use of etRemark or the flow layout, which are null
        // until bound.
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


    void bindListeners() {

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog closes on confirm even with no callback; nothing is sent then.
                if (callback != null) {

                    String str = "";
                    for (TagsData.SourceTagListBean tagsBean : selectedTags) {
                        str += "," + tagsBean.getId();
                    }
                    // Every non-empty result starts with a comma, so dropping the first character
                    // turns ids 3 and 7 from ",3,7" into "3,7"; with nothing selected str stays
                    // empty.
                    if (str.indexOf(",") != -1) str = str.substring(1, str.length());

                    callback.onUpdate(etRemark.getText().toString(), str);
                }

                dismiss();
            }
        });
    }

    public void setRemark(String remark) {
        etRemark.setText(remark);
    }

    /**
     * tagsData and its tag list must be non-null, since both are dereferenced for every tag; old
     * boxes are removed first so repeated calls do not stack them.
     */
    public void showTags(TagsData tagsData, String impressionTags) {
        this.tagsData = tagsData;
        this.impressionTags = impressionTags;


        flTravelRemarkImpression.removeAllViews();
        for (int i = 0; i < tagsData.getSourceTagList().size(); i++) {
            View view = View.inflate(context, R.layout.sf_activity_travel_remark_item, null);
            CheckBox box = (CheckBox) view.findViewById(R.id.cb_impression);
            box.setText(tagsData.getSourceTagList().get(i).getContent());
            box.setPadding(10, 10, 10, 10);
            // Storing the bean on the box lets the listener know which tag changed without keeping
            // an index.
            box.setTag(R.id.view_tag, tagsData.getSourceTagList().get(i));
            // The listener is attached before the preselection below, so boxes checked from
            // impressionTags also land in selectedTags.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TagsData.SourceTagListBean tagsBean = (TagsData.SourceTagListBean) compoundButton.getTag(R.id.view_tag);
                    if (b) {
                        if (tagsBean != null)
                            selectedTags.add(tagsBean);
                    } else if (tagsBean != null)
                        selectedTags.remove(tagsBean);
                }
            });
            // Preselection matches by content text, not id: impressionTags "quiet,clean" checks
            // each box whose content equals "quiet" or "clean". The test passes for any non-empty
            // string.
            if (impressionTags != null)
                if (impressionTags.length() > 0 || impressionTags.indexOf(",") != -1) {
                    String[] tags = impressionTags.split(",");
                    for (int j = 0; j < tags.length; j++) {
                        // A repeated name only checks the box once, since setChecked on an already
                        // checked box does not fire the listener again, so selectedTags gets the
                        // bean once.
                        if (tagsData.getSourceTagList().get(i).getContent().equals(tags[j]))
                            box.setChecked(true);
                    }
                }
            flTravelRemarkImpression.addView(view);
        }
    }


}
