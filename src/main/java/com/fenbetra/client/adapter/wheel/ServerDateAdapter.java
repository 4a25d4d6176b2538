/*
 * Supplies a wheel with seven day labels, today through six days ahead, built on a background
 * AsyncTask, together with midnight Date values for getDate and indexOfDate. Construction starts
 * the task, which shows a loading dialog, reads the application's system data and builds labels
 * and dates. Back on the UI thread it sets the items, sends the caller's message code through the
 * handler and closes the dialog. Callers should wait for that message before reading dates.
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

//时间 类型选择器
public class ServerDateAdapter extends ArrayWheelAdapter<SpannableString> {

	private String tag = ServerDateAdapter.class.getSimpleName();

	private SpannableString[] labels;

	/**
	 * Appended on the worker thread; entry i, for i up to 6, is the midnight of today plus i days
	 * and matches label i.
	 */
	public List<Date> dates = new ArrayList<Date>();
	private MainSystemData systemData;

	public Date getDate(int index) {
		return dates.get(index);
	}

	public ServerDateAdapter(Context context, int productId, Handler handler,
			int msg) {
		super(context);
		this.messageWhat = msg;
		this.handler = handler;
		loadData(productId);
	}

	/**
	 * 返回指定时间的item位置
	 * 
	 * @return position从0开始
	 */
	public int indexOfDate(Date date) {
		// The search starts at 0, so the first match lies within the wheel items. compareTo needs equal
		// milliseconds, so pass a midnight date.
		int position = -1;
		for (int i = 0; i < dates.size(); i++) {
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
		// The second argument is fixed at 1. execute must be called on the UI thread, so the
		// constructor must run there.
		new LoadTask().execute(productId, 1);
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

			systemData = FenbeTraApplication.getApplicationInstance()
					.getSystemData();
			List<ProductServerBean> productServerBeans = new ArrayList<ProductServerBean>();
			List<ProductServerBean> productServerBeans2 = new ArrayList<ProductServerBean>();
			// Null system data, a null scheme list or an empty one each skip the scan.
			if (systemData != null
					&& systemData.getProductServerScheme() != null
					&& !systemData.getProductServerScheme().isEmpty()) {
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
			// Each outer pass builds a fresh seven-slot label array and appends seven more dates,
			// so labels ends as the last pass while dates repeats the same week; the first seven
			// entries of dates line up with the labels.
			for (int i = 0; i < 7; i++) {
				labels = new SpannableString[7];
				Calendar calendar2 = Calendar.getInstance();
				try {
					calendar.setTime(calendar2.getTime());
					for (int j = 0; j < 7; j++) {
						// The calendar moves only from the second day on, so label 0 is today and
						// label 6 is six days later.
						if (j != 0) {
							calendar.add(Calendar.DATE, 1);
						}

						Date tradeDate = calendar.getTime();
						String bieming = format2.format(tradeDate);
						// The format and parse round trip strips the time, so the stored date is
						// midnight.
						Date date1 = format2.parse(bieming);

						dates.add(date1);

						String datestr = format1.format(tradeDate);
						SpannableString s1 = new SpannableString(datestr);
						labels[j] = s1;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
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
			// setItems runs only with a non-empty result; the handler message goes out in both
			// cases.
			if (result != null && result.length > 0) {
				setItems(labels);
			}
			handler.sendEmptyMessage(messageWhat);

			LoadingDialogUtils.dismissLoading();

			Log.e(tag, "SearchServerTask, onPostExecute");
		}
	}
}
