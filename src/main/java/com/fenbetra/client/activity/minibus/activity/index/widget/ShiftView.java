/*
 * Shows one shift's driver, ticket, price, car, remark and tag details, and forwards four user
 * actions to a listener set from outside. Construction inflates the layout, binds the fields and
 * makes this view the click listener for location, buy ticket, submit and back; the three-argument
 * constructor only stores the context. showShift fills the fields from an SFShiftDetailData and
 * keeps it, so that a later buy-ticket click can pass the same object on. setShiftFunction must be
 * called before any of those four views is clicked, because onClick calls the listener directly.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.view.CircleImageView;

/**
 * 班次
 */
public class ShiftView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * The last shift passed to showShift; it stays null until then and is passed unchanged to
     * onBuyTicket.
     */
    private SFShiftDetailData shiftDetail;

    @BindView(R.id.iv_location) ImageView ivLocation;
    @BindView(R.id.iv_head) CircleImageView ivHead;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_leftTicket) TextView tvLeftTicket;
    @BindView(R.id.tv_carColor)
    TextView tvCarColor;
    @BindView(R.id.tv_carBrand) TextView tvCarBrand;
    @BindView(R.id.tv_points) TextView tvPoints;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_buyTicket) TextView tvBuyTicket;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.lv_desc) LinearLayout lvDesc;
    @BindView(R.id.fl_client_impression)
    FlowLayout flClientImpression;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.iv_back) ImageView ivBack;

    public ShiftView(Context context) {
        // Delegates to the two-argument constructor, so instances created in code are inflated and
        // bound too.
        this(context, null);
    }

    public ShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sf_shift_view, this);
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, ivLocation, tvBuyTicket, tvSubmit, ivBack);
    }

    public ShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void showShift(SFShiftDetailData shift) {
        // A null shift leaves the view showing whatever it showed before.
        if (shift == null) {
            return;
        }
        // getDriverInfo() and getShift() are dereferenced below without checks, so both must be
        // non-null.
        this.shiftDetail = shift;
        //头像
        Glide.with(context)
                .load(shift.getDriverInfo().getUserHeadPicUrl())
                .centerCrop()
                .placeholder(R.drawable.sf_default_headpic)
                .error(R.drawable.sf_default_headpic)
                .into(ivHead);
        //姓名
        tvName.setText(shift.getDriverInfo().getUserNick());
        //剩余座位
        String leftTicket = "余<font color=red>"+shift.getShift().getRemainingCount()+"</font>票";
        // Html.fromHtml renders the remaining count in red; for example, a count of 3 shows as 余3票
        // with only the 3 in red.
        tvLeftTicket.setText(Html.fromHtml(leftTicket));
        // 票价
        String price = "<font color=red>￥<big>"+shift.getShift().getPricePassenger()+"</big></font>人/趟";
        // The price is shown in red and enlarged after the ￥ sign, followed by 人/趟.
        tvPrice.setText(Html.fromHtml(price));
        //车辆颜色
        tvCarColor.setText(shift.getDriverInfo().getCarColor());
        tvCarBrand.setText(shift.getDriverInfo().getCarSubBrand());
        //积分
        tvPoints.setVisibility(View.GONE);
        //备注
        if(!TextUtils.isEmpty(shift.getShift().getRemark())) {
            // The remark row is shown only for a non-empty remark; a null or empty remark hides
            // the whole row.
            tvDesc.setText(shift.getShift().getRemark());
            lvDesc.setVisibility(View.VISIBLE);
        } else {
            lvDesc.setVisibility(View.GONE);
        }
        //评价
        if(!TextUtils.isEmpty(shift.getTagNames())){
            flClientImpression.setVisibility(View.VISIBLE);
            // Old tag chips are removed first, so repeated showShift calls do not pile up chips.
            flClientImpression.removeAllViews();
            // Tags arrive as one comma-separated string: "a,b" gives two chips, and split drops
            // trailing empty pieces but keeps inner ones, so "a,,b" gives an empty middle chip.
            String[] lables = shift.getTagNames().split(",");
            for(int i=0;i<lables.length;i++){
                View lableView = View.inflate(context, R.layout.sf_activity_travel_remark_item, null);
                CheckBox cbImpression = (CheckBox) lableView.findViewById(R.id.cb_impression);
                // Each tag is an inflated CheckBox restyled gray and used only to show the tag
                // text.
                cbImpression.setBackgroundResource(R.drawable.sf_draw_gary_bg);
                cbImpression.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
                cbImpression.setText(lables[i]);
                flClientImpression.addView(lableView);
            }
        }else {
            // With no tags, the container is hidden, but any chips from an earlier shift stay
            // inside it.
            flClientImpression.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location: //定位
                listener.onLocation();
                break;
            case R.id.tv_buyTicket: //立即购票
                // Passes the detail stored by showShift, or null if no shift has been shown yet.
                listener.onBuyTicket(shiftDetail);
                break;
            case R.id.tv_submit:
                listener.onSubmit();
                break;
            case R.id.iv_back: //返回
                listener.onBack();
                break;
        }
    }

    /**
     * Receives all four actions from onClick; it is set through setShiftFunction.
     */
    private ShiftActionListener listener;
    public void setShiftFunction(ShiftActionListener listener) {
        this.listener = listener;
    }

    public interface ShiftActionListener {
        void onLocation();
        void onBuyTicket(SFShiftDetailData shift);
        void onSubmit();
        void onBack();
    }
}
