/*
 * Runs a system-data step on a background thread and turns its outcome into Handler messages, an
 * application city code, a broadcast and optional callback calls. doInBackground stores the
 * handler, context and callback in fields. saveMainData then records the data and returns true for
 * any non-null data, without writing to the database itself. On success, onPostExecute chains
 * SaveAllDataTask, which performs the writes with the same data, context and handler. parseSysData
 * is a separate path that reads raw JSON by top-level key and saves each recognised section
 * directly.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.data.EvaluateDatas;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CancelReasons;
import com.fenbetra.client.bean.systemdata.CityHots;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.bean.systemdata.StationKeyword;
import com.fenbetra.client.store.SysDataStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 保存系统数据(城市、机场等)
 */
public class SaveSysDataTask extends AsyncTask<Object, Void, Boolean> {

	/**
	 * mainData and context are written during doInBackground and read in onPostExecute, which
	 * AsyncTask runs after it on the UI thread.
	 */
	private MainSystemData mainData;
	private String logTag = "SaveSysDataWork";
	private Context context;
	private Handler handler = null;

	/**
	 * May be null; every call on it is guarded.
	 */
	private SaveSysDataCallback callback;

	public interface SaveSysDataCallback {
		public void onSuccess();

		public void onFailure();

	}

	// 在doInBackground(Params...)之后被调用
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		FenbeTraApplication app = FenbeTraApplication
				.getApplicationInstance();
		// Success sends 600 and sets city code 0. Failure sends 601 and sets city code 2. Each
		// outcome has its own broadcast action.
		if (result) {
			Log.e(logTag, "jdoe, onPostExecute, success.");
			handler.sendEmptyMessage(600);
			app.setCityCode(0);
			Intent intent = new Intent("action_getsysdata_success");
			context.sendBroadcast(intent);

			// SaveAllDataTask writes the system data to the database, with or without a callback.
			// Its params are passed in the order data, context, handler.
			if (callback != null) {
				// onSuccess fires before SaveAllDataTask even starts, so the callback cannot
				// assume the database already holds the new data.
				callback.onSuccess();
			}

			// 开启任务，保存所有数据
			SaveAllDataTask task = new SaveAllDataTask();
			task.execute(mainData, context, handler);
		} else {
			Log.e(logTag, "jdoe, onPostExecute, failure.");
			handler.sendEmptyMessage(601);
			app.setCityCode(2);
			Intent intent = new Intent("action_getsysdata_fail");
			context.sendBroadcast(intent);
			if (callback != null) {
				callback.onFailure();
			}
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
		// The default onCancelled(Boolean) calls the no-argument onCancelled, so after a cancel
		// both overrides run. Message 601 is then sent twice, and onFailure is called twice when a
		// callback is set.
		super.onCancelled(result);
		Log.e(logTag, "jdoe, onCancelled 111, failure.");
		handler.sendEmptyMessage(601);
		if (callback != null) {
			callback.onFailure();
		}
	}

	// 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
	@Override
	protected Boolean doInBackground(Object... params) {
		// Expects at least five params: [0] MainSystemData, [2] Context, [3] Handler, [4] callback
		// or null. [1] is not read. The handler must be non-null, since every result path sends to
		// it. The context is kept here too, since the failure path broadcasts with it.
		handler = (Handler) params[3];
		context = (Context) params[2];
		callback = (SaveSysDataCallback) params[4];
		return saveMainData((MainSystemData) params[0], (Context) params[2]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.e(logTag, "jdoe, onCancelled 222, failure.");
		handler.sendEmptyMessage(601);
		if (callback != null) {
			callback.onFailure();
		}
	}

	/**
	 * Null or empty text is skipped; otherwise the parsed list goes straight to
	 * DataSupport.saveAll.
	 */
	private void saveJsonList(String jsonDataStr, Type type) {
		if (jsonDataStr != null && !jsonDataStr.equals("")) {
			List<? extends Object> objects = parseJsonList(jsonDataStr, type);
			DataSupport.saveAll(objects);
		}
	}

	private boolean saveMainData(MainSystemData mainSystemData, Context context) {
		boolean finalResult = false;
		// Null data returns false, which onPostExecute turns into message 601 and the failure
		// broadcast.
		if (mainSystemData != null) {
			this.mainData = mainSystemData;
			this.context = context;
			
			SysDataStateTracker.beforeSaveMainData();
			SysDataStore.update(SessionProvider.current());
			
			finalResult = true;
		}
		return finalResult;
	}

	/**
	 * 解析JSON格式的系统数据并保存到数据库
	 * 
	 * @param jsonData
	 * @param timestampStore
	 */
	private boolean parseSysData(String jsonData, long timestampStore,
			Context context, Handler handler) {
		boolean result = false;

		// Null JSON returns false without touching the tracker or the store. A malformed document
		// throws from the JSONObject constructor and is caught below, which also gives false.
		if (jsonData != null) {

			SysDataStateTracker.beforeParseSysData();
			SysDataStore.update(SessionProvider.current());
			
			try {
				JSONObject mainObj = new JSONObject(jsonData);
				Iterator keys = mainObj.keys();
				
				while (keys.hasNext()) {
					String key = (String) keys.next();
					// Keys match case-insensitively, so "AIRPORTS" is handled like "airports".
					// Keys not listed in this chain, and the isOpenUnionpay and status keys, save
					// nothing.
					if (key.equalsIgnoreCase("airports")) {
						// 保存机场
						JSONArray airportsArray = mainObj.getJSONArray(key);
						String airportsData = airportsArray.toString();
						Type typeAirports = new TypeToken<List<Airports>>() {
						}.getType();
						saveJsonList(airportsData, typeAirports);

					} else if (key.equalsIgnoreCase("cancelReasons")) {
						// 保存取消订单的原因
						JSONArray cancelReasonsArray = mainObj
								.getJSONArray(key);
						String cancelReasonsData = cancelReasonsArray
								.toString();
						Type typeCancelReasons = new TypeToken<List<CancelReasons>>() {
						}.getType();
						saveJsonList(cancelReasonsData, typeCancelReasons);

					} else if (key.equalsIgnoreCase("cityHotSpots")) {
						// 保存热门城市
						JSONArray cityHotsArray = mainObj.getJSONArray(key);
						String cityHotsData = cityHotsArray.toString();
						Type typeCityHot = new TypeToken<List<CityHots>>() {
						}.getType();
						saveJsonList(cityHotsData, typeCityHot);

					} else if (key.equalsIgnoreCase("citys")) {
						// 保存城市
						JSONArray citysArray = mainObj.getJSONArray(key);
						String citysData = citysArray.toString();
						Type typeCitys = new TypeToken<List<Citys>>() {
						}.getType();

						// Cities are parsed once to copy each id into city_id. They are then
						// serialized and parsed again by saveJsonList for saving.
						Gson gson = new Gson();
						List<Citys> objCitys = gson.fromJson(citysData,
								typeCitys);
						for (int i = 0; i < objCitys.size(); i++) {
							Citys citys = objCitys.get(i);
							citys.setCity_id(citys.getId());
						}
						saveJsonList(gson.toJson(objCitys, typeCitys)
								.toString(), typeCitys);

					} else if (key.equalsIgnoreCase("EvaluateDatas")) {
						// 保存评价类型
						String labelStr = mainObj.getJSONObject(key)
								.toString();
                        List<EvaluateDatas> evaluateDatas = new ArrayList<EvaluateDatas>();
						if (!TextUtils.isEmpty(labelStr)) {
							try {
								JSONObject objectCount = new JSONObject(
										labelStr);
                                // Entries are looked up by the keys "1" to "n", where n is the
                                // object's key count. For example, {"1":…,"3":…} has n = 2: "1" is
                                // saved, "2" is absent and skipped, and "3" is never read.
                                for (int m = 0; m < objectCount.length(); m++) {

                                    EvaluateDatas evaluateData = new EvaluateDatas();
                                    int Serial_number = m + 1;
                                    // A value that is not a JSON object makes this cast throw
                                    // ClassCastException. The inner JSONException catch does not
                                    // handle it, so the outer catch ends the whole parse with
                                    // false.
                                    JSONObject temp = (JSONObject) objectCount
                                            .opt(Serial_number + "");
                                    if (temp != null) {
                                        evaluateData.setIsShowTextbox(temp
                                                .optString("isShowTextbox"));
                                        evaluateData.setLimitNumber(temp
                                                .optString("limitNumber"));

                                        evaluateData.setTextboxPrompt(temp
                                                .optString("textboxPrompt"));
                                        evaluateData.setTitle(temp
                                                .optString("title"));
                                        evaluateData.setData_id(Serial_number + "");
                                        evaluateDatas.add(evaluateData);
                                    }
                                }
                                // Saved only after every numbered entry is read. A JSONException
                                // inside this block is logged, and parsing continues with the next
                                // key.
                                DataSupport.saveAll(evaluateDatas);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else if (key.equalsIgnoreCase("isOpenUnionpay")) {
						// 银联支付开关，不做处理

					} else if (key.equalsIgnoreCase("productServerScheme")) {
						// 保存产品方案
						JSONArray productServerSchemeArray = mainObj
								.getJSONArray(key);
						String productServerSchemeData = productServerSchemeArray
								.toString();
						Type typeProductServerScheme = new TypeToken<List<ProductServerBean>>() {
						}.getType();
						saveJsonList(productServerSchemeData,
								typeProductServerScheme);
					} else if (key.equalsIgnoreCase("ServicePhoneNumber")) {
						// 保存客服电话号
						String phoneNumbers = mainObj.getString(key);
						if (phoneNumbers != null && !phoneNumbers.equals("")) {

							CommonUtil2.saveStringPreference(phoneNumbers);

						}
					} else if (key.equalsIgnoreCase("stationKeyword")) {

						// 特殊的服务
						JSONArray stationKeywordArray = mainObj.getJSONArray(key);
						String stationKeywordData = stationKeywordArray.toString();
						Type typeStationKeyword = new TypeToken<List<StationKeyword>>() {
						}.getType();
						saveJsonList(stationKeywordData,
								typeStationKeyword);
					} else if (key.equalsIgnoreCase("status")) {

					}
				}
				// True only when every key was processed without an exception.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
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
			// Returns null on any Gson failure instead of throwing.
			objs = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			objs = null;
		}

		return objs;
	}
}
