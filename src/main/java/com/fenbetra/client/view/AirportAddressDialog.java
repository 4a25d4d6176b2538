/*
 * Shows a bottom-anchored dialog listing airports and, when one is tapped, posts its address and
 * coordinates to the caller's Handler before closing. The constructor inflates the layout
 * immediately, and inflateLayout then fills the list through initAirportList, so the dialog is
 * fully built before show() is called. The caller's list is held by reference and read both by the
 * adapter and by the click handler. The tapped airport's address goes into both the short and
 * detail address fields, and the message is sent with what = 514.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.AirportAdapter2;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.ThemeCarAddrBean;

import java.util.List;

public class AirportAddressDialog extends Dialog {
    private Context context;

    private View rootView;

    private List<ThemeCarAddrBean> airports;

    private Handler handler;

    /**
     * The layout is built here, not in onCreate, so the context must be an Activity: inflateLayout
     * casts it to read the screen height.
     */
    public AirportAddressDialog(Context context, List<ThemeCarAddrBean> airports, Handler handler) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.airports = airports;
        this.handler = handler;
        int layoutId = R.layout.newlayout_orderchooseairport_pop;
        inflateLayout(layoutId);
    }

    /**
     * Called only from inflateLayout, after rootView has been inflated; calling it earlier would
     * fail because findViewById would run on a null rootView.
     */
    private void initAirportList () {
        XListView lvAirs = (XListView) rootView.findViewById(R.id.lv_air_list);
        // XListView 关闭刷新和加载模式
        lvAirs.setRefreshEnabled(false);
        lvAirs.setLoadMoreEnabled(false);
        AirportAdapter2 adapter = new AirportAdapter2(context, airports);
        lvAirs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第一项为头部，位置需减一
                ThemeCarAddrBean addr = airports.get(position - 1);
                // Both short and detail address take the airport's getAddress(); the longitude
                // comes from getLag().
                AddressBean bean = new AddressBean();
                bean.setShort_address(addr.getAddress());
                bean.setDetail_address(addr.getAddress());
                bean.setLat(addr.getLat());
                bean.setLng(addr.getLag());
                // The message is posted before dismiss(), so the handler receives the address even
                // though the dialog closes right after.
                sendAddressMessage(bean);
                dismiss();
            }
        });
        // The adapter and the click handler read the same airports list, so a click at row n
        // (header included) maps to airports.get(n - 1).
        lvAirs.setAdapter(adapter);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Replaces only the stored reference; the window keeps showing the view set in inflateLayout.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    private void inflateLayout (int layoutId) {
        // 填充页面
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the width and height it uses come from viewParams passed
        // to setContentView below.
        rootView = inflater.inflate(layoutId, null);
        // 宽度填充父窗口
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, viewParams);
        // 底端显示
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        // Setting y to the full screen height pushes the window to the bottom edge.
        lp.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window so the position and full width take effect.
        this.onWindowAttributesChanged(lp);
        // 设置点击外边窗口消失
        setCanceledOnTouchOutside(true);
        // 点击取消
        rootView.findViewById(R.id.new_order_popair_orther_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so any cancel listener set on this dialog also
                // runs; no address message is sent.
                cancel();
            }
        });
        // 填充机场列表
        initAirportList();
    }

    /**
     * The what value 514 lets the receiving Handler tell this result apart from AirportNameDialog,
     * which sends 513.
     */
    private void sendAddressMessage(AddressBean addr) {
        Message msg = new Message();
        msg.what = 514;
        msg.obj = addr;
        handler.sendMessage(msg);
    }
}
