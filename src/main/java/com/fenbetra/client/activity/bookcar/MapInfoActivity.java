/*
 * Shows a map of a trip with separate markers for the start point, the user's current position,
 * the destination and the driver. On create it adds one overlay per marker kind, places the start
 * and current-position markers, and places the end marker only when the destination latitude is
 * positive. When a destination is set it also plans a driving route, and when a driver id above
 * zero was passed it asks the server for that driver's location. A Timer then runs
 * LocationPollTask at once and every 10 seconds after that. The Timer is cancelled in onStop and
 * onDestroy and replaced in onRestart.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.Timer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MapInfoActivity extends BaseActivity implements View.OnClickListener {

	MapView mapView;
	private MapController mapController;
	private MKSearch searchService;

	/**
	 * Read from the "driverId" extra. The default of 0 means no driver, and then no location
	 * request is sent in initData.
	 */
	int driverId;

	/**
	 * Each overlay holds at most one item because showMarker clears it before adding.
	 */
	private ItemizedOverlay<OverlayItem> pointOverlay;
	private ItemizedOverlay<OverlayItem> startOverlay;
	private ItemizedOverlay<OverlayItem> endOverlay;
	private ItemizedOverlay<OverlayItem> driverOverlay;

	Timer refreshTimer = new Timer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_map_info);
		initViews();
		initData();
	}

	private void initViews() {
		titleView.setText(getResources().getString(R.string.mapinfo_title));
		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setVisibility(View.VISIBLE);

		mapView = (MapView) findViewById(R.id.map_view_shizu);
		mapController = mapView.getController();
		// Zoom level 16 on the map's scale.
		mapController.setZoom(16F);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);

		driverOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_driver), mapView);
		startOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_start), mapView);
		endOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_end), mapView);
		pointOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_point), mapView);

		mapView.getOverlays().add(pointOverlay);
		mapView.getOverlays().add(driverOverlay);
		mapView.getOverlays().add(startOverlay);
		mapView.getOverlays().add(endOverlay);

		mapView.refresh();
	}

	private void initData() {
		AddressBean start_add = (AddressBean) getIntent()
				.getSerializableExtra("start_address");
		AddressBean end_add = (AddressBean) getIntent().getSerializableExtra(
				"end_address");
		driverId = getIntent().getIntExtra("driverId", 0);

		// Marker type codes used by showMarker: 1 is start, 0 is the user's current position, 2 is
		// end and 3 is driver.
		showMarker(start_add.getLat(), start_add.getLng(), 1);
		showMarker(FenbeTraApplication.getInstance().getAddress()
				.getLat(), FenbeTraApplication.getInstance()
				.getAddress().getLng(), 0);

		// A positive latitude is taken to mean that a destination was given. With 0, no end marker
		// is drawn and no route is planned.
		if (end_add.getLat() > 0) {
			showMarker(end_add.getLat(), end_add.getLng(), 2);
		}

		planRoute(start_add, end_add);
		if (driverId > 0) {
			queryDriverLocation();
		}

		startPolling();
	}

	private void planRoute(AddressBean start_add, AddressBean end_add) {
		MKPlanNode start = new MKPlanNode();
		// Converts degrees to integer microdegrees; for example 39.915 becomes 39915000. The int
		// cast truncates any remaining fraction.
		start.pt = new GeoPoint((int) (start_add.getLat() * 1E6),
				(int) (start_add.getLng() * 1E6));

		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int) (end_add.getLat() * 1E6),
				(int) (end_add.getLng() * 1E6));
		// The progress dialog and the route search start only when a destination exists.
		// PlanSearchListener receives the asynchronous result.
		if (end_add.getLat() > 0) {
			LoadingDialogUtils.showProgress(this, getResources().getString(
					R.string.mapinfo_notice_planning));
			searchService = new MKSearch();
			searchService.init(
					FenbeTraApplication.getInstance().mapManager,
					new PlanSearchListener(this));
			searchService.drivingSearch(null, start, null, end);
		}
	}

	/**
	 * Checks connectivity, sends the session id as a JSESSIONID cookie, and posts the driver id as
	 * the "siJiId" string parameter. DriverLocationCallback handles the reply.
	 */
	final void queryDriverLocation() {
		if (!CommonUtils.isNetworkAvailable(MapInfoActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp mFinalHttp = new FinalHttp();
			mFinalHttp.addHeader("Cookie", "JSESSIONID="
					+ FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("siJiId", String.valueOf(driverId));
			mFinalHttp.post(ApiUrls.DRIVER_LOCATION, params,
					new DriverLocationCallback(this, this));
		}
	}

	/**
	 * Clears the overlay for the given type and then adds one item, so calling this again moves
	 * the marker instead of adding another. Only the start marker recenters the map. An unknown
	 * type adds nothing but still refreshes the map.
	 */
	final void showMarker(double lat, double lng, int locationType) {
		GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		OverlayItem item = null;
		switch (locationType) {
		case 1:
			startOverlay.removeAll();
			item = new OverlayItem(geoPoint, "", "");
			item.setMarker(getResources().getDrawable(
					R.drawable.map_location_start));
			startOverlay.addItem(item);
			mapController.animateTo(geoPoint);
			break;
		case 2:
			endOverlay.removeAll();
			item = new OverlayItem(geoPoint, "", "");
			item.setMarker(getResources().getDrawable(
					R.drawable.map_location_end));
			endOverlay.addItem(item);
			break;
		case 0:
			pointOverlay.removeAll();
			item = new OverlayItem(geoPoint, "", "");
			item.setMarker(getResources().getDrawable(
					R.drawable.map_location_point));
			pointOverlay.addItem(item);
			break;
		case 3:
			driverOverlay.removeAll();
			item = new OverlayItem(geoPoint, "", "");
			item.setMarker(getResources().getDrawable(
					R.drawable.map_location_driver));
			driverOverlay.addItem(item);
			break;
		}
		mapView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_right:
			break;
		default:
			break;
		}
	}

	private void startPolling() {
		// The first run has no delay, and later runs come every 10000 ms on the Timer's own
		// background thread, not the UI thread.
		refreshTimer.schedule(new LocationPollTask(this), 0, 10000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timer.cancel can be called twice safely, so cancelling here after onStop has already
		// done so is harmless.
		refreshTimer.cancel();
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled Timer cannot be rescheduled, so onRestart creates a new Timer and polls
		// again.
		refreshTimer.cancel();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		refreshTimer = new Timer();
		startPolling();
	}

}
