/*
 * Turns a raw string reply from the afinal HTTP client into a typed entity via Gson, and turns
 * login expiry or unparsable data into failures that broadcast an error action. onSuccess hands
 * the string to handleResponse, which runs beforeHandle and then parseResponse. parseData first
 * treats a BaseBean status of -1 as login expiry, then decodes to T and calls onSuccessData. When
 * decoding fails, parseResponse re-reads the reply as BaseBean to choose code -1 or -2 for
 * onFailure, which calls showError and broadcasts by code.
 */
package com.fenbetra.client.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.fenbetra.client.bean.BaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.tsz.afinal.http.AjaxCallBack;

public class AjaxAuthCheckCallBack<T> extends AjaxCallBack{

	private Context context=null;
	/**
	 * When null, T is resolved from the generic superclass, so the instance must come from a
	 * subclass that names a concrete class for T.
	 */
	private Type type=null;
	public AjaxAuthCheckCallBack(){
		
	}
	public AjaxAuthCheckCallBack(Context context){
		this.context=context;
	}
	public AjaxAuthCheckCallBack(Context context,Type type){
		this.context=context;
		this.type=type;
	}
	public AjaxAuthCheckCallBack(Type type){
		this.type=type;
	}
	public Context getContext(){
		return context;
	}

	@Override
	public void onSuccess(Object t) {
		// The cast assumes the client delivers the body as a String.
		handleResponse((String)t);
	}
	
	public void handleResponse(String response){
		beforeHandle();
		try {
			parseResponse(response);
		} catch (ResponseException e) {
			onFailure(null, e.getErrorCode(), e.getMessage());
		}
		
	}
	public void beforeHandle(){
		
	}
	
	public void parseResponse(String response) throws ResponseException{
		// A null or empty reply returns without any callback, so neither onSuccessData nor
		// onFailure runs.
		if(null==response||"".equals(response))
			return;
		// A literal [null] is decoded as an empty array.
		if(response.equals("[null]")){
			response="[]";
		}
		Gson gson=new Gson();
		try{
			parseData(response);
		}catch(Exception e){
			// Reached for any failure in parseData, including the login-expired exception and
			// exceptions thrown by onSuccessData. Status -1 reports code -1 and any other status
			// reports -2. A reply that is not BaseBean JSON throws -2, which handleResponse passes
			// to onFailure.
			try {
				BaseBean bb=	gson.fromJson(response, BaseBean .class);
				if(bb.getStatus()==-1){
					onFailure(null, -1, "登陆失效,请重新登陆");
				}else{
					onFailure(null, -2, "数据错误");
				}
			}catch (Exception e2){
				throw new ResponseException("数据错误", -2);
			}
			
		}
		
	}
	private void parseData(String response) throws ResponseException{

		Gson gson=new Gson();
		boolean loginExpired=false;
		// A reply that is not BaseBean-shaped, such as a JSON array, is ignored here and decoded
		// as T below.
		try {
			BaseBean bb=	gson.fromJson(response, BaseBean .class);
			if(bb.getStatus()==-1){
				loginExpired=true;
			}
			}catch (Exception e2){
				
			}
		if(loginExpired){
			throw new ResponseException("登陆失效,请重新登陆", -1);
		}
		
		try {
			T entity=null;
			
			if(type==null){
				
				// Works only from a subclass such as new AjaxAuthCheckCallBack<Foo>(){}. For a
				// direct instance, or a parameterized T, the casts throw and the reply is reported
				// as a data error.
				ParameterizedType pType = (ParameterizedType) getClass().getGenericSuperclass();
				@SuppressWarnings("unchecked")
				Class<T> target = (Class<T>) pType.getActualTypeArguments()[0];
				entity = gson.fromJson(response, target);
			}else{
				entity = gson.fromJson(response, type);
			}
			
			onSuccessData(entity);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ResponseException("数据错误", -2);
		}
	}
	@SuppressLint("ShowToast")
	public void showError(String errorMsg){
	}
	public void onSuccessData(T entity){
		
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// beforeHandle runs again here, so after a parse failure it has run twice.
		beforeHandle();
		showError(strMsg);
		// Codes map as follows: -2 to the data-error action, -1 to auth error, 500 to timeout, and
		// 0 or any other code to network error. Nothing is broadcast without a context.
		if(context!=null){
			switch(errorNo){
			case -2:
				context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.dataErrorAction"));
				break;
			case -1:
				context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.authErrorAction"));
				break;
				case 0 :
				context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.netErrorAction"));
				break;
			case 500:
				context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.netTimeoutAction"));
				break;
			default:
				context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.netErrorAction"));
				break;
			}
		}
	}

}
