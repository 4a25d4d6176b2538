/*
 * Reads a JSON object reply shaped as an envelope and fills an HttpResponse from it: the status
 * key gives code and success, message-like keys give the message, data or values give the payload,
 * and every other key goes into extras. HttpClient's parseAsJson path calls it from a worker
 * thread through the shared singleton. Anything not shaped as a JSON object, and any exception
 * during parsing, yields a failure.
 */
package app.http;

import android.text.TextUtils;

import app.util.ArrayUtils;
import app.util.JsonUtil;
import app.util.MapUtil;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
	private static ResponseParser instance = null;

	public static ResponseParser getInstance() {
		if (instance == null) {
			synchronized (ResponseParser.class) {
				if (instance == null) {
					instance = new ResponseParser();
				}
			}
		}

		return instance;
	}

	/**
	 * Parses without a parseKey, so an object payload is converted whole.
	 */
	public <T> HttpResponse parse(String responseString, Class<T> resultType) {
		return this.parse(responseString,resultType,null);

	}
	/**
	 * 解析返回的网络请求, 此方法只能解析json
	 */
	public <T> HttpResponse parse(String responseString, Class<T> resultType, String parseKey) {
		try {
			HttpResponse response = new HttpResponse();
			// Only text that both starts with "{" and ends with "}" is parsed; anything else
			// becomes a failure with the raw text as detail.
			if (responseString.startsWith("{") && responseString.endsWith("}")) {
				response.setRaw(responseString);

				Map<String, Object> resultMap = JsonUtil.jsonObjectToMap(new JSONObject(responseString));
				for (String key : resultMap.keySet()) {
					if (this.statusKey.equals(key)) {
						// Success is true when status is 1 or 200, so {"status":200} succeeds and
						// {"status":0} fails; a non-numeric status throws and ends in the catch
						// below.
						int status = Integer.parseInt(getValue(resultMap, key, -1) + "");
						response.setCode(status);

						response.setSuccess(successStatus == status || successCode ==status);
					} else if (this.messageKey.equals(key) || this.msgKey.equals(key) || tipKey.equals(key)) {
						response.setMessage(getValue(resultMap, key, ""));
					} else if (this.dataKey.equals(key) || valuesKey.equals(key)) {
						Object value = getValue(resultMap, key, null);
						if (value instanceof JSONArray) {
							response.setData(JsonUtil.parseJsonList(value.toString(), resultType));
						} else if (value instanceof JSONObject) {
							JSONObject jo = (JSONObject) value;

							if (!TextUtils.isEmpty(parseKey)) {
								// For parseKey "result.data", jo becomes the "result" object and
								// parseKey becomes "data"; a missing level makes jo null.
								if(parseKey.contains(".")){//获去指定层级的数据，如parseKey是result.data，就去指定result里面的data字段
									String[] partKey = parseKey.split("\\.");
									for (int i = 0; i < partKey.length ; i++) {
										if(i==partKey.length-1){
											parseKey = partKey[i];
										}else{//获去指定对象
											jo = jo.optJSONObject(partKey[i]);
										}
									}
								}
								// When jo is null or the value counts as empty here, this key is
								// skipped and data stays unset.
								if(jo==null||ArrayUtils.isEmpty(new String[]{"" + jo.opt(parseKey)}))//后台返回的可能是空字符串
									continue;
								if (resultType == null) {
									response.setData(jo.opt(parseKey).toString());
								} else if (jo.opt(parseKey) instanceof JSONArray) {
									response.setData(JsonUtil.parseArray(jo.optJSONArray(parseKey), resultType));
								} else if(jo.opt(parseKey) instanceof JSONObject){
									JSONObject jsonObject = jo.optJSONObject(parseKey);
									Gson gson = new Gson();
									response.setData(gson.fromJson(jsonObject.toString(), resultType));
								}
								else{
									response.setData(jo.opt(parseKey));
								}

							} else {
								if (resultType == null) {
									if (TextUtils.isEmpty(parseKey)) {
										response.setData(jo.toString());
									} else {
										response.setData(jo.opt(parseKey).toString());
									}
								} else {
									Gson gson = new Gson();
									response.setData(gson.fromJson(jo.toString(), resultType));
								}
							}
						} else {
							// Scalars and other non-JSON values are stored as they came.
							response.setData(value);
						}

					} else {
						// 暂时存储下其他字段结果
						Object value = getValue(resultMap, key, null);
						response.getExtras().put(key, value);
					}
				}
			} else {// 服务器异常
				response.setSuccess(false);
				response.setMessage("服务器异常");
				response.setDetail(responseString);
			}

			return response;
		} catch (Exception e) {
			e.printStackTrace();
			HttpResponse response = new HttpResponse();
			response.setSuccess(false);
			response.setMessage("服务器异常");
			return response;
		}

	}

	protected static <T> T getValue(Map<String, Object> map, String key, T defaultValue) {
		return MapUtil.getValueOrDefault(map, key, defaultValue);
	}

	/** 用于接收在线状态的各代号. */
	private String statusKey = "status";
	/**
	 * These fields are declared after the methods, but as instance initializers they are set
	 * before any method can run.
	 */
	private int successStatus = 1;

	/** 用于接收消息. */
	private String messageKey = "message";
	private String msgKey = "msg";
	/** 用于接收结构体一级信息 */
	private String dataKey = "data";
	private int successCode = 200;//状态码
	private String valuesKey="values";
	private String tipKey="tip";
}
