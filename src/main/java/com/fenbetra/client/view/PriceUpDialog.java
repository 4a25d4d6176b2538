/*
 * Shows a bottom dialog with a wheel of fixed price options and reports the chosen one to the
 * caller's Handler. The constructor only stores the handler, the message code and the click
 * listener. loadPrices must be called before showing, because it parses the PriceList text and
 * inflates and wires the layout only when at least one price came out. Confirm sends the selected
 * value in arg1 under the given code and dismisses; cancel just dismisses. The context must be an
 * Activity, because the positioning code casts it.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.PriceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 固定价格浮动弹出框
 */
public class PriceUpDialog extends Dialog {
	private String tag = PriceUpDialog.class.getSimpleName();
	
	private Context context;
	
	// 关联的Handler
	private Handler handler;
	
	// 发送的消息代码
	private int messageWhat = -1;
	
	private View contentView;
	// 价格转轮
	private WheelView priceWheel;
	// 价格适配器
	private PriceAdapter priceAdapter;
	// 价格集合
	private List<Integer> prices = null;
	
	private PriceButtonListener clickListener = null;

	public PriceUpDialog(Context context, Handler handler, int what) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.handler = handler;
		this.messageWhat = what;
		clickListener = new PriceButtonListener();
	}
	
	/**
	 * 价格集合列表vo＝》bo
	 */
	public static class PriceList {
		private String text;

		
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		
		/**
		 * 将字符串转为Integer数列
		 */
		public List<Integer> parsePrices() {
			// Splits the text on commas, trims each entry and sorts ascending, so "20, 5,10" gives
			// [5, 10, 20]. Null or empty text gives an empty list. A bad entry stops parsing
			// there, so "5,x,3" keeps only [5].
			List<Integer> prices = new ArrayList<Integer>();
			if (!TextUtils.isEmpty(text)) {
				String[] pcs = text.split(",");
				try {
					for (int i = 0; i < pcs.length; i++) {
						prices.add(Integer.valueOf(pcs[i].trim()));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				// 排序处理
				Collections.sort(prices, new Comparator<Integer>() {
					@Override
					public int compare(Integer p1, Integer p2) {
						return p1 - p2;
					}
					
				});
			}
			
			return prices;
		}
	}
	
	public List<Integer> getPrices() {
		return prices;
	}
	
	/**
	 * 价格选择按钮，取消和确定
	 */
	class PriceButtonListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.select_price_up_cancel:
					PriceUpDialog.this.dismiss();
					break;
				case R.id.select_price_up_confirm:
					// Reads the value under the wheel's current item, not the item index.
					int price = priceAdapter.getValue(priceWheel.getCurrentItem());
					Message msg = new Message();
					msg.what = messageWhat;
					msg.arg1 = price;
					// Uses the message code given to the constructor; the dialog closes after
					// sending.
					handler.sendMessage(msg);
					PriceUpDialog.this.dismiss();
					break;
				default:
					break;
			}
		}
	}

	
	public void initWheel() {
		priceWheel = (WheelView) contentView.findViewById(R.id.select_price_up_wheelview);
		priceAdapter = new PriceAdapter(context, 0, prices);
		
		if (priceAdapter.getItems() != null) {
			// Reached only with non-null items, so this check requires at least one item. With no
			// items, no adapter or button listeners are set.
			if (priceAdapter.getItems() == null || priceAdapter.getItems().length != 0) {
				priceWheel.setViewAdapter(priceAdapter);
				// The listener does nothing; the price is read only on confirm.
				WheelView.OnRequestResult listener = new WheelView.OnRequestResult() {

					@Override
					public void onRequestResult(int newValue, int currentItem) {

					}

				};

				priceWheel.setOnRequestResult(listener);

				// 确定按钮事件
				contentView.findViewById(R.id.select_price_up_confirm).setOnClickListener(clickListener);

				// 取消按钮事件
				contentView.findViewById(R.id.select_price_up_cancel).setOnClickListener(clickListener);
			}
		}
	}
	
	/**
	 * 设置价格定制集合
	 * @param priceList
	 */
	public void loadPrices(PriceList priceList) {
		prices = priceList.parsePrices();
		
		// An empty list leaves the dialog without an inflated layout.
		if (this.prices != null && this.prices.size() > 0) {
			initLayout(R.layout.select_price_up_wheel);
		}
	}
	
	private void initLayout(int layoutId) {
		contentView = getLayoutInflater().inflate(layoutId, null);
		setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;

		// 确定位置，即底部
		wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// 宽度也设置为全屏,必须代码设置，在样式文件中的设置无效
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		// 设置点击区域之外取消Dialog
		setCanceledOnTouchOutside(true);
		
		initWheel();
	}
}
