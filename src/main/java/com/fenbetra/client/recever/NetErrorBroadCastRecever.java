/*
 * Central receiver for network and session problems reported by broadcast. Network errors and
 * timeouts show the same toast. Auth errors either clear a half-stored login or retry it,
 * AUTO_LOGIN_ACTION retries a stored login, and TO_LOGIN_ACTION forces the user back to the login
 * screen. Retries go through LoginPresenter.loginWithPhone; on failure the receiver starts
 * MainActivity, sends action_creat_maincontent and finishes all activities.
 */
package com.fenbetra.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;

public class NetErrorBroadCastRecever extends BroadcastReceiver {

	public final static String NET_ERROR_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.netErrorAction";
	public final static String AUTH_ERROR_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.authErrorAction";
	public final static String DATA_ERROR_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.dataErrorAction";
	public final static String NET_TIMEOUT_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.netTimeoutAction";
	public final static String AUTO_LOGIN_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.autoLoginAction";
	public final static String TO_LOGIN_ACTION = "com.fenbetra.client.recever.NetErrorBroadCastRecever.toLogin";

	private String tag = NetErrorBroadCastRecever.class.getSimpleName();
	private boolean enabled = true;
	

	/**
	 * True only when both the stored username and the access token are non-null and non-empty.
	 */
	private boolean isLoggedIn(Context context){
		return !(UserData.getLoinInfo(context).getUsername() == null || UserData.getLoinInfo(context).getUsername().equals(""))&& !(UserData.getLoinInfo(context).getAcessToken() == null||UserData.getLoinInfo(context).getAcessToken().equals(""));
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
			
			String action=intent.getAction();
			
			// Timeouts and general network errors get the same short toast and change no state.
			if(action.equals(NET_ERROR_ACTION)){
				
				Toast.makeText(context,"网络不给力",Toast.LENGTH_SHORT).show();
				
			}else if (action.equals(NET_TIMEOUT_ACTION)){
				Toast.makeText(context,"网络不给力",Toast.LENGTH_SHORT).show();
				
			}else if(action.equals(AUTH_ERROR_ACTION)){
				// A missing username means the session cannot be renewed, so the stored login is
				// cleared. The toast is suppressed while is_app_first_install is still true, which
				// is also its value when unset.
				if (UserData.getLoinInfo(context).getUsername() == null || UserData.getLoinInfo(context).getUsername().equals("")) {
					SharedPreferences shared = context.getSharedPreferences("first_install_pref", Context.MODE_PRIVATE);
					Boolean isFirstLogin = shared.getBoolean("is_app_first_install", true);
					if (!isFirstLogin) {
						Toast.makeText(context, "登录失效,请重新登录", Toast.LENGTH_SHORT).show();
					}
					UserData.clearLoinInfo(context);

				} else {
					// With a username but no token this branch does nothing; with both, it retries
					// the login silently.
					if (isLoggedIn(context)) {
						LoginPresenter loginPresenter = new LoginPresenter(null);
						loginPresenter.loginWithPhone(context,new PhoneNumberCallback() {

							@Override
							public void onResult(Object... values) {
								// The callback treats a Boolean first value as failure; any other
								// first value leaves the screens as they are.
								if (values[0] instanceof Boolean) {
									Toast.makeText(context, "登录失败!", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(context, MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									context.startActivity(intent);
									context.sendBroadcast(new Intent("action_creat_maincontent"));
									FenbeTraApplication.getApplicationInstance().getHelper().finishAllActivities();
								}

							}
						});
					}
				}
			}else if(action.equals(DATA_ERROR_ACTION)){
				
			}else if (action.equals(AUTO_LOGIN_ACTION)){
				 // Same retry and failure handling as the auth-error branch, but nothing is
				 // cleared when the user is not logged in: the broadcast is then ignored.
				 if (isLoggedIn(context)) {
					 LoginPresenter loginPresenter = new LoginPresenter(null);
					 loginPresenter.loginWithPhone(context,new PhoneNumberCallback() {

						 @Override
						 public void onResult(Object... values) {
							 if (values[0] instanceof Boolean) {
								 Toast.makeText(context, "登录失败!", Toast.LENGTH_SHORT).show();
								 Intent intent = new Intent(context, MainActivity.class);
								 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								 context.startActivity(intent);
								 context.sendBroadcast(new Intent("action_creat_maincontent"));
								 FenbeTraApplication.getApplicationInstance().getHelper().finishAllActivities();
							 }

						 }
					 });
				 }
			}else if(action.equals(TO_LOGIN_ACTION)){
				// Unlike the auth-error path, this always clears the stored login and opens
				// RegAndLog, adding NEW_TASK because the receiver's context is not an activity.
				Toast.makeText(context, "登录失效,请重新登录", Toast.LENGTH_SHORT).show();

				UserData.clearLoinInfo(context);

				Intent loginIntent = new Intent(context, RegAndLog.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(loginIntent);
				context.sendBroadcast(new Intent("action_creat_maincontent"));
				FenbeTraApplication.getApplicationInstance().getHelper().finishAllActivities();


			}

	}

	
}
