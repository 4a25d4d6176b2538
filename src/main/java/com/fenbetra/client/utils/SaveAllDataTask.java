/*
 * Writes the sections of a MainSystemData to the LitePal database on a background thread and
 * reports the outcome through a Handler. execute takes the data, the context and the handler in
 * that order. doInBackground keeps the handler in a field and passes the rest to saveAllData. Its
 * boolean result reaches onPostExecute, which sends message 604 for true and 605 for false. Each
 * section is saved only when it is present, and the sections are saved in a fixed order.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbetra.client.bean.data.CopyOfEvaluateDatas;
import com.fenbetra.client.bean.data.EvaluateDatas;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 把系统数据(支付参数、机场、城市等)保存到数据库
 */
public class SaveAllDataTask extends AsyncTask<Object, Void, Boolean> {

	public interface SaveAllDataCallback {
		public void onSuccess();

		public void onFailure();

	}

	/**
	 * Set from params[2] in doInBackground and read in onPostExecute; it must be non-null, because
	 * both outcomes send a message to it.
	 */
	private Handler handler = null;

	// 在doInBackground(Params...)之后被调用
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			handler.sendEmptyMessage(604);
		} else {
			handler.sendEmptyMessage(605);
		}
	}

	// 在execute(Params... params)被调用后立即执行
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
	@Override
	protected Boolean doInBackground(Object... params) {
		// The handler is stored before the save starts, so onPostExecute can reach it after
		// saveAllData returns.
		handler = (Handler) params[2];
		return saveAllData((MainSystemData) params[0], (Context) params[1]);
	}

	// 调用publishProgress(Progress...)后在UI线程中执行
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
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
			// Any Gson failure is swallowed here, so callers get null instead of an exception.
			objs = null;
		}

		return objs;
	}

	private boolean saveAllData(MainSystemData data, Context context) {
		boolean finalResult = false;
		// Null data skips every write and returns false, so onPostExecute sends 605.
		if (data != null) {
			try {

				// 支付参数配置
				if (data.getPayParamsConfig() != null) {
					data.getPayParamsConfig().save();
				}
		
				// 机场信息
				if (data.getAirports() != null) {
					List<Airports> airportsList = data.getAirports();

					// Copies each airport's id into airports_id before the bulk save, so the value
					// is also kept in that field.
					for (int i = 0; i < airportsList.size(); i++) {
						airportsList.get(i).setAirports_id(
								airportsList.get(i).getId());
					}
					DataSupport.saveAll(airportsList);
				}
               // 取消订单的原因参数保存
				if (data.getCancelReasons() != null) {
					DataSupport.saveAll(data.getCancelReasons());
				}
				// 热门城市
				if (data.getCityHotSpots() != null) {
					DataSupport.saveAll(data.getCityHotSpots());
				}

				// 评价
				if (data.getEvaluateDatas() != null) {
                    List<CopyOfEvaluateDatas> evaluateDatas = data.getEvaluateDatas();
                    Gson gson=new Gson();
                    // Each CopyOfEvaluateDatas is copied field by field into a new EvaluateDatas
                    // and saved one at a time. The content list is stored as JSON text only when
                    // it has at least one element. For example, a two-item list becomes a
                    // two-element JSON array string, while an empty list leaves contentArray
                    // unset.
                    for (int i = 0; i < evaluateDatas.size(); i++) {
                    	EvaluateDatas eva = new EvaluateDatas();
                        eva.setData_id(evaluateDatas.get(i).getData_id());
                        eva.setId(evaluateDatas.get(i).getId());
                        eva.setIsShowTextbox(evaluateDatas.get(i).getIsShowTextbox());
                        eva.setLimitNumber(evaluateDatas.get(i).getLimitNumber());
                        eva.setStar(evaluateDatas.get(i).getStar());
                        eva.setTextboxPrompt(evaluateDatas.get(i).getTextboxPrompt());
                        eva.setTitle(evaluateDatas.get(i).getTitle());
                        if (evaluateDatas.get(i).getContentArray() != null
                                && evaluateDatas.get(i).getContentArray().size() > 0) {
                            eva.setContentArray(gson.toJson(evaluateDatas.get(i).getContentArray()));
                        }
                        eva.save();
                    }
				}

				if (data.getStationKeyword() != null) {
					DataSupport.saveAll(data.getStationKeyword());
				}

				// 城市信息
				if (data.getCitys() != null) {
					List<Citys> citysList = data.getCitys();

					for (int i = 0; i < citysList.size(); i++) {
						citysList.get(i).setCity_id(citysList.get(i).getId());
					}
					DataSupport.saveAll(citysList);
				}

				// 电话号码
				if (data.getServicePhoneNumber() != null
						&& !TextUtils.isEmpty(data.getServicePhoneNumber())) {

					CommonUtil2.saveStringPreference(data.getServicePhoneNumber());
				}
				
				// Reached only when no section threw. An exception partway through returns false,
				// but the sections handled before it have already been passed to the database.
				finalResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return finalResult;
	}
}
