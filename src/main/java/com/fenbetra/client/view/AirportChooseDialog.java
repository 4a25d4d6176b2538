/*
 * Shows a bottom-anchored dialog that lists airports read from the local LitePal database and
 * reports the tapped one to the caller's Handler. The constructor inflates the layout and starts
 * AirportLoadTask. That task maps the chooser type to a stored airport type, queries in the
 * background and hands the list to showAirports on the main thread. A tapped row becomes an
 * AddressBean sent as message 510, and then the dialog dismisses itself. The context passed in
 * must be an Activity, because the positioning code casts it.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.AirportAdapter3;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 机场选择弹框
 */
public class AirportChooseDialog extends Dialog {
	private Context context;
	private View layoutView;
	private XListView listView;
	/**
	 * Chooser type: 3 or 4 selects airports stored with type 1, 5 or 6 selects those with type 2,
	 * and any other value queries type -1.
	 */
	private int type;
	private Handler handler;

	public AirportChooseDialog(Context cont, int chooseType, Handler mHandler) {
		super(cont, R.style.transparentFrameWindowStyle);
		this.context = cont;
		this.type = chooseType;
		this.handler = mHandler;
		initLayout(R.layout.newlayout_orderchooseairport_pop);
	}

	private void initList() {

		listView = (XListView) layoutView.findViewById(R.id.lv_air_list);
		listView.setRefreshEnabled(false);
		listView.setLoadMoreEnabled(false);
		// The query reads the type field, not the value passed to execute.
		new AirportLoadTask().execute(type);
	}
	
	public class AirportLoadTask extends AsyncTask<Integer, Void, List<Airports>>{

		@Override
		protected List<Airports> doInBackground(Integer... params) {
			int serviceType = -1;
			if (type == 4 || type == 3) {
				serviceType = 1;
				
			} else if (type == 6 || type == 5) {
				serviceType = 2;	
			}
			
			// For example, chooser type 5 gives serviceType 2 and the condition type=2.
			return DataSupport.where("type=?", serviceType + "").find(Airports.class);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			LoadingDialogUtils.showLoading(context, "正在加载");
		}
		
		@Override
		protected void onPostExecute(List<Airports> result) {
			super.onPostExecute(result);
			
			showAirports(result);
			// The indicator is hidden only after the adapter is bound, so it covers the whole
			// query.
			LoadingDialogUtils.hideLoading();
		}
	}

	private void initLayout(int resLayout) {
		layoutView = getLayoutInflater().inflate(resLayout, null);// 设置布局文件
		setContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// 确定位置，即底部
		wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// 宽度也设置为全屏,必须代码设置，在样式文件中的设置无效
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		// 设置点击区域之外取消Dialog
		setCanceledOnTouchOutside(true);

		// 机场接送点选择弹框,取消按钮
		layoutView.findViewById(R.id.new_order_popair_orther_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AirportChooseDialog.this.cancel();
			}
		});

		initList();// 初始化列表
	}

	public View getLayoutView() {
		return layoutView;
	}
	
	public void setLayoutView(View layoutView) {
		this.layoutView = layoutView;
	}
	

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// Reloads the list for the new type; each call starts another load task against the same
		// list view.
		initList();
	}

	/**
	 * 将选中的机场地址发送给handler
	 */
	private void sendResult(AddressBean address) {
		Message msg = new Message();
		// Receivers tell this result apart from other messages by the code 510.
		msg.what = 510;
		msg.obj = address;
		handler.sendMessage(msg);
	}

	private void showAirports(final List<Airports> airports) {
		AirportAdapter3 adapter = new AirportAdapter3(context, airports);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// The clicked position is shifted down by one, so row position 1 maps to the first
				// airport.
				Airports airport = airports.get(position - 1);
				AddressBean addr = new AddressBean();
				// The airport name fills both the short and the detail address.
				addr.setShort_address(airport.getName());
				addr.setDetail_address(airport.getName());
				addr.setAirportId(airport.getAirports_id());
				addr.setLat(airport.getLat());
				addr.setLng(airport.getLng());
				sendResult(addr);
				AirportChooseDialog.this.dismiss();
			}
		});
		listView.setAdapter(adapter);
	}

}
