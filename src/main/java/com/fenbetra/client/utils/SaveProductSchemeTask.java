/*
 * Saves the product server scheme list from a MainSystemData to the database on a background
 * thread. On success it starts ProductSchemeFollowUpTask with the same data and context.
 * saveProductScheme keeps both in fields so onPostExecute can pass them on. Failure and
 * cancellation only log.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.store.SysDataStore;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 保存产品方案
 */
public class SaveProductSchemeTask extends AsyncTask<Object, Void, Boolean> {

	private MainSystemData mainData;
	private String logTag = "SaveSysDataWork";
	private Context context;

	public interface SaveProductSchemeCallback {
		public void onSuccess();

		public void onFailure();

	}

	// 在doInBackground(Params...)之后被调用
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		FenbeTraApplication.getApplicationInstance();
		if (result) {
			Log.e(logTag, "jdoe, onPostExecute, success.");

			// 开启后续任务
			ProductSchemeFollowUpTask task = new ProductSchemeFollowUpTask();
			// The fields are set only when the data was non-null, and that is the only case that
			// can reach this branch.
			task.execute(mainData, context);

		} else {
			Log.e(logTag, "jdoe, onPostExecute, failure.");
		}
	}

	// 调用publishProgress(Progress...)后在UI线程中执行
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	// 在execute(Params... params)被调用后立即执行
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled(Boolean result) {
		super.onCancelled(result);
		// super.onCancelled(result) calls the no-argument onCancelled, so a cancel logs both
		// failure lines.
		Log.e(logTag, "jdoe, onCancelled 111, failure.");
	}

	// 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
	@Override
	protected Boolean doInBackground(Object... params) {
		// The data comes from params[0] and the context from params[2]; params[1] is skipped.
		return saveProductScheme((MainSystemData) params[0], (Context) params[2]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.e(logTag, "jdoe, onCancelled 222, failure.");
	}

	private void saveJsonList(String jsonDataStr, Type type) {
		if (jsonDataStr != null && !jsonDataStr.equals("")) {
			List<? extends Object> objects = parseJsonList(jsonDataStr, type);
			DataSupport.saveAll(objects);
		}
	}

	private boolean saveProductScheme(MainSystemData mainSystemData,
			Context context) {
		boolean finalResult = false;
		if (mainSystemData != null) {
			this.mainData = mainSystemData;
			this.context = context;
			
			// The tracker and store update run before the try, so only the database write is
			// guarded.
			SysDataStateTracker.beforeSaveProductScheme();
			SysDataStore.update(SessionProvider.current());
			
			try {
				// A null list skips the write but still counts as success, so the follow-up task
				// still runs.
				if (mainSystemData.getProductServerScheme() != null) {
					DataSupport.saveAll(mainSystemData.getProductServerScheme());
				}
				finalResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return finalResult;
	}

	/**
	 * 把一条JSON数组数据解析成列表
	 * 
	 * @param jsonData
	 *            需要解析的数据
	 * @param type
	 *            对应的类类型
	 * @return 列表，解析失败时为null
	 */
	private List<? extends Object> parseJsonList(String jsonData, Type type) {
		Gson gson = new Gson();
		List<? extends Object> objs;
		try {
			objs = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			objs = null;
		}

		return objs;
	}
}
