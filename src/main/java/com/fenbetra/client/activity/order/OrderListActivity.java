/*
 * Lists the user's orders page by page on top of PagedListActivity: initParams supplies the
 * layout, row type, entity class, request url and saved city id, and bindItem fills each row from
 * an OrderData. Tapping a row opens the order detail through ActivityHelper. The list reloads on
 * every resume after the first, and when a request-99 result comes back OK. A failure with id 1098
 * whose result map contains "noLogin" starts the auto-login service by class name.
 */
package com.fenbetra.client.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.PagedListActivity;
import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.bean.data.OrderData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;

/**
 * 订单列表
 */
public class OrderListActivity extends PagedListActivity<OrderData> {

    /**
     * Indexed directly by order status, so status 3 reads "已就位". Index 0 is empty and index 10 is
     * used for the review state.
     */
    private static final String[] STATUS_NAMES = {"", "待接单", "待就位", "已就位", "服务已开始", "待付款", "已取消", "已过期", "已完成", "已评价","审核中"};

    private boolean firstLoad = true;

    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        entityClass = OrderData.class;
        showDivider = false;
        itemType = R.layout.layout_item_order;
        url = ApiUrls.myAllOrderUrl;
        Citys citys = CommonUtil2.getSavedCitys();
        // Without a saved city, the request is sent with no cityId parameter.
        if (citys != null)
            params.put("cityId", citys.getCity_id());
    }

    @Override
    public void bindItem(int pos, RecyclerAdapter.ViewHolder holder) {
        final OrderData order = (OrderData) getItem(pos);

        ((TextView) holder.getView(R.id.item_start_address)).setText(order.getShangChe());

        if (TextUtils.isEmpty(order.getXiaChe())) {
            ((TextView) holder.getView(R.id.item_end_address)).setText("未填写");
            ((TextView) holder.getView(R.id.item_end_address)).setTextColor(getResources().getColor(R.color.gray_cdcdcd));
        } else {
            ((TextView) holder.getView(R.id.item_end_address)).setText(order.getXiaChe());
            ((TextView) holder.getView(R.id.item_end_address)).setTextColor(getResources().getColor(R.color.common_text_color));
        }

        ((TextView) holder.getView(R.id.item_time)).setText(DateUtils.formatDate(order.getJieSongTime(), "HH:mm"));
        ((TextView) holder.getView(R.id.item_date)).setText(DateUtils.formatDate(order.getJieSongTime(), "yyyy.MM.dd"));

        // An extra status of 1 or 2 takes priority and shows the review label whatever the main
        // status is.
        if (order.getExStatus() == 1 || order.getExStatus() == 2)
            ((TextView) holder.getView(R.id.item_order_status)).setText(STATUS_NAMES[10]);
        else {
            // A cancelled order (status 6) that still needs payment shows "待付款" instead of "已取消".
            if (6 == order.getStatus() && 1 == order.getIsNeedPay()) {
                ((TextView) holder.getView(R.id.item_order_status)).setText("待付款");
            } else {
                ((TextView) holder.getView(R.id.item_order_status)).setText(STATUS_NAMES[order.getStatus()]);
            }
        }

        ((TextView) holder.getView(R.id.item_totallprice)).setText(" " + String.valueOf(Html.fromHtml(String.format(getResources().getString(R.string.orderinfo_txt_price2),
                order.getAlreadyPay()))));

        // The literal is never empty, so status 1 always ends up as "派单中", replacing the "待接单" set
        // above.
        if (order.getStatus() == 1 && !TextUtils.isEmpty("派单中")) {
            ((TextView) holder.getView(R.id.item_order_status)).setText("派单中");
        }
        // Statuses below 5 are not yet at payment, so the price row is hidden.
        if (order.getStatus() < 5) {
            holder.getView(R.id.order_price_ll).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.order_price_ll).setVisibility(View.VISIBLE);
        }

        // A cancelled order with a positive total is labelled as a cancellation charge. A free
        // cancellation hides the price row that the status-6 case above had just shown.
        if (6 == order.getStatus() && order.getTotalPrice() > 0) {// 取消免费，取消扣费
            ((TextView) holder.getView(R.id.item_order_list_total_price_info)).setText("取消扣费");
        } else {
            if (6 == order.getStatus()) {
                holder.getView(R.id.order_price_ll).setVisibility(View.GONE);
            }
            ((TextView) holder.getView(R.id.item_order_list_total_price_info)).setText("实付");
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(ActivityHelper.KEY_ORDER_ID, order.getId());
                // Uses the same origin test for enterprise orders (13, 14, 15) as the fee-detail
                // screen.
                bundle.putBoolean("isEnt", order.getOrigin() == 13 || order.getOrigin() == 14 || order.getOrigin() == 15);
                bundle.putBoolean(ActivityHelper.KEY_FROM_LIST, true);
                bundle.putString(ActivityHelper.KEY_SOURCE, "002");
                ActivityHelper.startAutoSendOrder(OrderListActivity.this.getActivity(), bundle, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 99) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag. Each later resume, such as returning from an
        // order's detail, reloads the list.
        if (firstLoad) {
            firstLoad = false;
        } else {
            reload();
        }
    }

    @Override
    public void onFailure(int id, HttpResponse response) {
        super.onFailure(id, response);
        // 未登录时启动自动登录服务
        if (id == 1098 && response.getResultMap().containsKey("noLogin")) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.fenbetra.client.service.AutoLoginService");
            startService(intent);
        }
    }
}
