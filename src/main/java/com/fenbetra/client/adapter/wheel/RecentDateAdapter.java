/*
 * Builds a wheel of four day labels, today through three days ahead, on a background task and
 * keeps the matching midnight dates for lookup. The constructor starts loading at once. A loading
 * dialog stays up until the task finishes, and then the handler receives the given message code so
 * the caller knows the items are set. Until that message arrives, labels and dates may still be
 * empty.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class RecentDateAdapter extends ArrayWheelAdapter<SpannableString> {

	private String tag = RecentDateAdapter.class.getSimpleName();

	private SpannableString[] labels;

	/**
	 * Filled on the worker thread in the same order as the labels, so date i belongs to label i.
	 */
	public List<Date> dates = new ArrayList<Date>();
	private MainSystemData systemData;

	public Date getDate(int index) {
		return dates.get(index);
	}

	public RecentDateAdapter(Context context, int productId, Handler handler,
			int msg) {
		super(context);
		this.messageWhat = msg;
		this.handler = handler;
		loadData(productId);
	}

	/**
	 * 返回指定时间的item位置
	 * 
	 * @return position从1开始
	 */
	public int indexOfDate(Date date) {
		int position = -1;
		// Matching uses compareTo, so only a date with equal milliseconds, such as the midnight
		// values stored here, is found; no match returns -1.
		for (int i = 1; i < dates.size(); i++) {
			if (dates.get(i).compareTo(date) == 0) {
				position = i;
				break;
			}
		}
		return position;
	}

	private int messageWhat = -1;
	private Handler handler = null;

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	public void loadData(int productId) {
		// A last login type of 1 or 2 gives 2, and any other type gives 1; the number goes to the
		// task after the product id.
		int num = 2;
		if (UserData.getLoinInfo(context).getLastLoginFromType() == 1
				|| UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
			num = 2;
		} else {
			num = 1;
		}
		// AsyncTask.execute must be called on the UI thread, so this method and the constructor
		// that calls it must run there.
		new LoadTask().execute(new Integer[] { productId, num });
	}

	public class LoadTask extends AsyncTask<Integer, Void, SpannableString[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e(tag, "SearchServerTask, onPreExecute, context = " + context);
			LoadingDialogUtils.showLoading(context, "正在加载...");
		}

		@Override
		protected SpannableString[] doInBackground(Integer... params) {
			params[0].intValue();
			int productId = params[1];

			// System data is read from the application instance on the worker thread.
			systemData = FenbeTraApplication.getApplicationInstance()
					.getSystemData();
			List<ProductServerBean> productServerBeans = new ArrayList<ProductServerBean>();
			List<ProductServerBean> productServerBeans2 = new ArrayList<ProductServerBean>();
			if (systemData != null
					&& systemData.getProductServerScheme().size() > 0) {
				for (int i = 0; i < systemData.getProductServerScheme().size(); i++) {
					if (systemData.getProductServerScheme().get(i)
							.getProductId() == productId) {
						productServerBeans2.add(systemData
								.getProductServerScheme().get(i));
					}
				}
			}

			productServerBeans.addAll(productServerBeans2);

			Calendar calendar = Calendar.getInstance();
			Date curDate = new Date();
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd EEEE");
			SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
			Date mDate = new Date(System.currentTimeMillis());
			// The label count is fixed at four.
			labels = new SpannableString[4];
			try {
				calendar.setTime(mDate);
				for (int j = 0; j < 4; j++) {
					// Label j shows today + j and dates[j] is midnight of that same day; the
					// calendar moves on after both are taken.
					String datestr = format1.format(calendar.getTime());
					Date date1 = format2.parse(format2
							.format(calendar.getTime()));
					calendar.add(Calendar.DATE, 1);
					dates.add(date1);
					SpannableString s1 = new SpannableString(datestr);
					labels[j] = s1;
					Log.e("qaqaqaqaq", "" + labels[j]);
				}
			} catch (ParseException e) {
				// A parse failure leaves the later label slots null; onPostExecute still sets the
				// array because its length is four.
				e.printStackTrace();
			}

			return labels;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			Log.e(tag, "SearchServerTask, onProgressUpdate");
		}

		@Override
		protected void onPostExecute(SpannableString[] result) {
			super.onPostExecute(result);
			// result is the labels field itself, so this check guards only against a null or empty
			// array.
			if (result != null && result.length > 0) {
				setItems(labels);
			}
			// The message is sent whether or not items were set, so handler must not be null.
			handler.sendEmptyMessage(messageWhat);

			LoadingDialogUtils.dismissLoading();

			Log.e(tag, "SearchServerTask, onPostExecute");
		}
	}
}
