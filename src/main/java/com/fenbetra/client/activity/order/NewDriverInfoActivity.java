/*
 * Shows a driver's profile, car and fare rules, and lets the user collect or uncollect the driver.
 * initData reads driverId from the intent, registers refreshReceiver and opens the local
 * system_db. It then posts two requests keyed by siJiId: driver info to DriverInfoCallback and
 * evaluation options to EvaluateOptionCallback. bindDriverInfo fills the views from the shared
 * driver object and from local Fees and CityCarTypes rows; when no fee row matches, it asks
 * CityChangeUtils for that city's data instead. A RefreshDriverInfo broadcast runs bindDriverInfo
 * again.
 */
package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.more.MoreEvaluateActivity;
import com.fenbetra.client.adapter.EvaluateAdapter;
import com.fenbetra.client.bean.AppraiseBean;
import com.fenbetra.client.bean.EvaluateOptionBean;
import com.fenbetra.client.bean.data.DriverData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.utils.CityChangeUtils;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 司机信息页
 */
public class NewDriverInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private CircleImageView driverImage;
	private TextView lowPriceText;
	private TextView orderCountText;
	private TextView starRateText;
	private ImageView carImage;
	private TextView costRuleText;
	private TextView carInfoText;
	private TextView carDescText;
	private Button collectButton;
	GridView evaluateGrid;
	EvaluateAdapter evaluateAdapter;
	private LinearLayout seeEvaluateLayout;
	private FinalBitmap bitmapLoader;
	private FinalBitmap carBitmapLoader;

	FinalDb systemDb;
	FinalDb cacheDb;
	private int driverId = 0;
	private int orderTimes = 0;
	TextView emptyOptionText;

	/**
	 * Starts as an empty DriverData, so onClick and bindDriverInfo have an object to read from the
	 * start.
	 */
	DriverData driver = new DriverData();

	List<EvaluateOptionBean> evaluateOptions = new ArrayList<EvaluateOptionBean>();

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setContentView(R.layout.new_layout_driver_info);

		initViews();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData; unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay matched.
		unregisterReceiver(refreshReceiver);

	}

	private void initViews() {
		titleTextView.setText(getResources().getString(R.string.driver_txt_title));
		titleLeftButton.setOnClickListener(this);
		driverImage = (CircleImageView) findViewById(R.id.item_driver_img);
		lowPriceText = (TextView) findViewById(R.id.item_car_cost_lowprice);
		orderCountText = (TextView) findViewById(R.id.item_order_count);
		starRateText = (TextView) findViewById(R.id.item_order_good);
		carImage = (ImageView) findViewById(R.id.image_icon_car);
		costRuleText = (TextView) findViewById(R.id.item_car_cost_rule);
		carInfoText = (TextView) findViewById(R.id.item_car_info);
		carDescText = (TextView) findViewById(R.id.item_car_desc);
		collectButton = (Button) findViewById(R.id.collect_button);
		collectButton.setOnClickListener(this);
		evaluateGrid = (GridView) findViewById(R.id.evaluate_option_gridView);
		seeEvaluateLayout = (LinearLayout) findViewById(R.id.see_evaluate_option);
		seeEvaluateLayout.setOnClickListener(this);

		emptyOptionText = (TextView) findViewById(R.id.empty_option);

	}

	private void bindDriverInfo(FinalDb systemDb) {

		// Fee rows are matched on both car type and city; a null or empty result skips all binding
		// and requests the city data instead.
		List<Fees> fees = systemDb.findAllByWhere(Fees.class, "carTypeId="
				+ driver.getCarTypeId() + " and cityId="
				+ driver.getCityId());
		if (fees != null && fees.size() > 0) {
			Fees fee = fees.get(0);

			if (!CommonUtils.isEmpty(driver.getCarConfig())) {
				carDescText.setText(driver.getCarConfig());
			} else {
				carDescText.setVisibility(View.GONE);
			}
			// The monthly order count is formatted into the driver_txt_ordernum string and parsed
			// as HTML, so markup in that resource is rendered.
			orderCountText.setText(Html.fromHtml(
					String.format(
							getResources().getString(
									R.string.driver_txt_ordernum),
							driver.getMonthOrderNum())));
			carInfoText.setText(CommonUtils.toText(driver.getCarType()) + "  "
					+ CommonUtils.toText(driver.getCarBrand()) + "  "
					+ CommonUtils.toText(driver.getCarNo()));
			bitmapLoader.display(driverImage, driver.getHeadPicUrl());
			// For example, a star rate of 98 shows as "98%".
			starRateText.setText(driver.getStarRate() + "%");
			// isCollect == 1 picks icon_drvier_uncollect and any other value picks
			// icon_drvier_collected; onClick branches on the same flag.
			if (driver.getIsCollect() == 1) {
				collectButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_drvier_uncollect));
			} else {
				collectButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_drvier_collected));
			}

			// These three lookups filter by car type and serviceType=2 but not by city, and take
			// the first row. Each get(0) needs at least one such row. With a starting price of 10,
			// a journey price of 2.5 and a per-minute price of 0.4, the text reads
			// "10元起+2.5元/公里+0.4元/分钟".
			String startPrice = systemDb
					.findAllByWhere(
							Fees.class,
							" carTypeId=" + driver.getCarTypeId()
									+ " and  serviceType=2").get(0)
					.getDayStartingPrice()
					+ "元起+";
			String journeyPrice = systemDb
					.findAllByWhere(
							Fees.class,
							" carTypeId=" + driver.getCarTypeId()
									+ " and  serviceType=2").get(0)
					.getDayJourneyPrice()
					+ "元/公里+";
			String perPrice = systemDb
					.findAllByWhere(
							Fees.class,
							" carTypeId=" + driver.getCarTypeId()
									+ " and  serviceType=2").get(0)
					.getDayPerPrice() + "元/分钟";
			costRuleText.setText(startPrice + journeyPrice + perPrice);

			List<CityCarTypes> cars = systemDb.findAllByWhere(
					CityCarTypes.class, "cityCarTypes_id = " + driver.getCarTypeId());
			
			// The car picture comes from the first CityCarTypes row whose server id equals the driver's
			// car type id.
			driver.setCarPicUrl(cars.get(0).getCarPicUrlV2());
			Drawable drawable = getResources().getDrawable(
					R.drawable.loading_imgv2);

			// The cast requires loading_imgv2 to be a bitmap resource; the same bitmap is passed
			// to the loader for both of its bitmap arguments.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			carBitmapLoader.display(carImage, driver.getCarPicUrl(),
					bitmap, bitmap);

			// The low-price text is made visible only for car type id 7; nothing here hides it, so
			// for other types its layout default applies.
			if (driver.getCarTypeId() == 7) {
				lowPriceText.setVisibility(View.VISIBLE);
			}

		} else {
			// 如果齐全数据没有找到,去请求数据
			CityChangeUtils.requestCityData(this, driver.getCityId());

		}

	}

	/**
	 * 收到刷新广播后重新绑定司机信息
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to this action; the check repeats it before
			// rebinding with systemDb, which initData opened.
			if (intent.getAction().equals(
					"com.fenbetra.client.MainActivity.RefreshDriverInfo")) {
				bindDriverInfo(systemDb);
			}
		}
	};

	private void initData() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.fenbetra.client.MainActivity.RefreshDriverInfo");
		registerReceiver(refreshReceiver, intentFilter);

		// systemDb and both FinalBitmap loaders are created before loadDriverInfo runs, and
		// bindDriverInfo dereferences all three.
		systemDb = FinalDb.create(this,
				"system_db");

		carBitmapLoader = FinalBitmap.create(this);

		// A missing extra defaults to 0, and that 0 is then sent as siJiId.
		driverId = getIntent().getIntExtra("driverId", 0);

		List<AppraiseBean> aps = new ArrayList<AppraiseBean>();
		for (int i = 0; i < 10; i++) {
			aps.add(new AppraiseBean());
		}

		orderTimes = getIntent().getIntExtra("orderTimes", 0);

		bitmapLoader = FinalBitmap.create(this);

		// Each request checks the network on its own, so with no network two toasts are shown.
		loadDriverInfo();

		loadEvaluateOptions();

	}

	private void loadDriverInfo() {

		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			
			AjaxParams params = new AjaxParams();

			// The driver id goes as a string under siJiId, the same key that loadEvaluateOptions
			// uses.
			params.put("siJiId", String.valueOf(driverId));

			fh.post(ApiUrls.DRIVER_INFO, params, new DriverInfoCallback(this,this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_left:
			finish();
			break;

		case R.id.see_evaluate_option:

			// MoreEvaluateActivity receives the same driverId under the driverId extra.
			Intent intent = new Intent(this, MoreEvaluateActivity.class);
			intent.putExtra("driverId", driverId);
			startActivity(intent);

			break;
		case R.id.collect_button:
			// isCollect == 1 leads to an uncollect and any other value to a collect for driverId;
			// both branches hand the same driver object and button to DriverCollectHelper.
			if (driver.getIsCollect() == 1) {
				DriverCollectHelper.uncollectDriver(false, this, driverId, driver, collectButton);
			} else {

				DriverCollectHelper.collectDriver(false, this, driverId, driver, collectButton);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 请求评价选项
	 */
	private void loadEvaluateOptions() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("siJiId", String.valueOf(driverId));
			fh.post(ApiUrls.DRIVER_EVALUATE_OPTIONS, params, new EvaluateOptionCallback(this,this,new EvaluateOptionTypeToken(this).getType()));

		}
	}

}
