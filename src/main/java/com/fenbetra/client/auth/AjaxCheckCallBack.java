/*
 * Follows the same flow as the auth-checking callback but with no login-expiry check. A string
 * reply is decoded with Gson into T and passed to onSuccessData. Any failure becomes code -2
 * through onFailure, which calls showError and broadcasts an error action when a context is set.
 */
package com.fenbetra.client.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.tsz.afinal.http.AjaxCallBack;

public class AjaxCheckCallBack<T> extends AjaxCallBack{

	private Context context=null;
	private Type type=null;
	public AjaxCheckCallBack(){

	}
	public AjaxCheckCallBack(Context context){
		this.context=context;
	}
	public AjaxCheckCallBack(Context context,Type type){
		this.context=context;
		this.type=type;
	}
	public AjaxCheckCallBack(Type type){
		this.type=type;
	}
	public Context getContext(){
		return context;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String)t);
	}

	public void handleResponse(String response){
		beforeHandle();
		try {
			parseResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(null,-2, "数据错误");
		}

	}
	public void beforeHandle(){

	}

	public void parseResponse(String response)throws ResponseException{
		// Unlike the auth variant, a null or empty reply counts as a data error instead of being
		// ignored.
		if(null==response||"".equals(response))
			throw new ResponseException("数据错误",-2);
		if(response.equals("[null]")){
			response="[]";
		}
		Gson gson=new Gson();
		T entity=null;
		try {

			if(type==null){

				// When no type is passed, T comes from the generic superclass, so an anonymous
				// subclass naming a concrete class is needed.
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
			throw new ResponseException("数据错误",-2);
		}
	}


	public void showError(String errorMsg){
	}

	public void onSuccessData(T entity){

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// beforeHandle runs here as well as in handleResponse.
		beforeHandle();
		showError(strMsg);
		Log.i("ss", strMsg+"sss"+errorNo);
		if(context!=null){
			// There is no -1 case, so an auth code falls to the network-error action, while 500
			// maps to timeout.
			switch(errorNo){
				case -2:
					context.sendBroadcast(new Intent("com.fenbetra.client.recever.NetErrorBroadCastRecever.dataErrorAction"));
					break;
				case 0:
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
