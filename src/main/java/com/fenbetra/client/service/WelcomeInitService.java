package com.fenbetra.client.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alipay.deviceid.DeviceTokenClient;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.main.AdvertListBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.SysDataLoader;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 欢迎界面启动Service
 * 
 */
public class WelcomeInitService extends IntentService {

	/** welcome界面初始化的消息码 */
	private static final int MSG_WELCOME_INIT = 1120;

	/** 启动Intent的首个参数 */
	private static final String EXTRA_PARAM1 = "com.fenbetra.client.service.extra.PARAM1";

	/** 启动Intent的第二个参数 */
	private static final String EXTRA_PARAM2 = "com.fenbetra.client.service.extra.PARAM2";

	private Context appContext;

	private LoginPresenter mainPresenter;


	public WelcomeInitService() {
		super("WelcomeInitService");
	}

	/**
	 * Built while the service object is being constructed, so it binds to the main thread's
	 * looper, not to the worker thread that runs onHandleIntent. Location results from
	 * requestLocation arrive here as code 201.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// 只有定位失败类的消息才会发出广播
			String action = "action_getlocation_fail";
			// The fail action is broadcast for 204, for MSG_WELCOME_INIT, and for 201 with an
			// unknown city. 603, 201 with a known city, and all other codes clear it.
			switch (msg.what) {
			case 603:
				AddressBean address = (AddressBean) msg.obj;
				if (address != null) {
					handleLocation(address);
				}
				action = null;
				break;
			case 201:
				AddressBean locatedAddress = (AddressBean) msg.obj;

				Citys city = AppConstants.findCityById(locatedAddress.getCity_id(), appContext);


				// An unknown city id counts as a failed location: the login cache is cleared and
				// the fail action is still broadcast.
				if (city == null) {

					CommonUtil2.clearLoginCache();
				} else {

					long cityId = city.getCity_id();
					// System data for the resolved city is requested before the city and address
					// are stored on the application.
					LoginPresenter.loadSystemData(appContext, cityId,false);
					handleLocation(locatedAddress);


					FenbeTraApplication.getApplicationInstance().setCity(city);
					FenbeTraApplication.getApplicationInstance().setAddress(locatedAddress);
					action = null;

				}

				break;
			case 204:
			case MSG_WELCOME_INIT:// welcome界面初始化
				break;
			default:
				action = null;
				break;
			}

			if (action != null) {
				sendBroadcast(new Intent(action));
			}
			return true;
		}
	});

	/**
	 * 广告加载
	 */
	private void loadAdvertisements() {
		Map<String, Object> params = new HashMap<>();
		params.put("code", "8050");
		HttpClient.getInstance().postAsync(ApiUrls.passengerWxAdvertUrl, params,
				AdvertListBean.class, true, new HttpClient.ResultCallback() {
					@Override
					public void onSuccess(int requestId, HttpResponse httpResponse) {
						AdvertListBean advertListBean = (AdvertListBean) httpResponse.getData();
						// Only the first advert is cached. A null or empty list leaves any earlier
						// cached advert in place.
						if (advertListBean != null && advertListBean.getAdvertisements() != null
								&& advertListBean.getAdvertisements().size() > 0) {
							CacheManager.getInstance(appContext)
									.put(PreferenceKeys.MainKeys.advertData, advertListBean.getAdvertisements().get(0));
						}

					}

					@Override
					public void onFailure(int requestId, HttpResponse httpResponse) {

					}
				});
	}
	/**
	 * 获取分享激励基数参数
	 */
	private void loadShareIncentiveRadix() {
		Map<String, Object> params = new HashMap<>();
		params.put("paramCode", "SHARE_INCENTIVE_FUND_RADIX");
		HttpClient.getInstance().postAsync(ApiUrls.paramValueUrl, params, null, new HttpClient.ResultCallback() {
			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				String returnData = response.getBody();
				try {
					JSONObject jsonObject = new JSONObject(returnData);

					// Any code other than 1 stores "0". A body that fails to parse leaves the
					// cached value unchanged.
					if (jsonObject.has("code") && 1 == jsonObject.getInt("code")) {
						CacheManager.getInstance(appContext).putString(PreferenceKeys.MainKeys.paramValueData, jsonObject.getString("value"));
					} else {
						CacheManager.getInstance(appContext).putString(PreferenceKeys.MainKeys.paramValueData, "0");
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(int requestId, HttpResponse response) {

			}
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		// Runs once per service instance, not once per intent, so repeated start calls while it is
		// alive request location only once.
		requestLocation();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent does nothing.
		if (intent != null) {
			appContext = this;
			final String param1 = intent.getStringExtra(EXTRA_PARAM1);
			final String param2 = intent.getStringExtra(EXTRA_PARAM2);
			// 初始化服务
			initServices(param1, param2);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	@android.support.annotation.Nullable
	public IBinder onBind(final Intent intent) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(final Intent intent) {
		return super.onUnbind(intent);
	}


	private void initDeviceToken() {
		final String appName = "YOUR_APP_NAME";
		final String publicKey = "YOUR_APP_KEY";
		DeviceTokenClient.getInstance(this).initToken(appName, publicKey,
				new DeviceTokenClient.InitResultListener() {
					@Override
					public void onResult(String token, int errorCode) {
						// Only error code 0 stores the token; other results are dropped.
						if (errorCode == 0) {
							FenbeTraApplication.getApplicationInstance().setMobile(token);
						}
					}
				});
	}

	/**
	 * start
	 * 
	 * @param context
	 * @param param1
	 * @param param2
	 */
	public static void start(final Context context, final String param1,
			final String param2) {
		// Either param may be null; onHandleIntent passes them to initServices unchanged.
		final Intent intent = new Intent(context, WelcomeInitService.class);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		context.startService(intent);
	}

	/**
	 * 初始化服务
	 */
	private void initServices(final String param1, final String param2) {
		// 项目初始化
		mainPresenter = new LoginPresenter(null);

		mainPresenter.checkUpdateTime(appContext);//获取citylist

		mainPresenter.loadGisConfig();

		LoginPresenter.loadMainSystemData(appContext, 0l, new Handler(), false);
		LoginPresenter.loadSystemDataQueue(appContext, 0l,false);
		loadAdvertisements();
		SysDataLoader.load(appContext);

		CommonUtil2.loadSplashAd(appContext);
		initDeviceToken();
	}


	private void requestLocation() {
		// Location is started only if there is no client or it has stopped. Only in that case is
		// the login cache cleared too.
		if (null == LocationUtil.getLocationClient()
				|| !LocationUtil.getLocationClient().isStarted()) {
			LocationUtil.startLocation(getApplicationContext(), handler,
					201);
			CommonUtil2.clearLoginCache();
		}
	}

	/**
	 * 处理着请求完成后的逻辑
	 *
	 * @param addressBean
	 */
	private void handleLocation(AddressBean addressBean) {


		Citys city = AppConstants.findCityById(addressBean.getCity_id(), appContext);
		// tryLock does not wait. If another thread holds the lock, city selection is skipped, but
		// the address is still saved below.
		if (CommonUtil2.lock.tryLock()) {
			try {
				// A city is chosen automatically only when none is saved and cityChanged is 0.
				if (CommonUtil2.getSavedCitys()==null && CommonUtil2.cityChanged == 0) {

					String action = CommonUtil2.selectCity(appContext, city, true);

					sendBroadcast(new Intent(action));

				}
			} finally {
				CommonUtil2.lock.unlock();
			}
		}
		CommonUtil2.saveAddress(addressBean);


	}
}
