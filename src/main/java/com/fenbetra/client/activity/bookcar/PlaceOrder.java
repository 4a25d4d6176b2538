/*
 * Runs the car-booking order screen: it loads or creates a SubmitOrderBean, fills it from local
 * LitePal tables, the current user, address pickers and dialogs, and posts it to the server. The
 * service type stored in the order drives everything: 3/4 are the airport tabs and 5/6 the station
 * tabs, where one end of the trip is a stored airport or station, while other types use free
 * pickup and drop-off addresses. Car types live in a static list shared with the static
 * toggleCarType and the adapter; loadCarTypes filters that list and refreshEstimates prunes it.
 * Views must be bound before initFromIntent runs, and the order must exist before the dialogs are
 * built. Results from pickers, dialogs and PlaceOrderUtil come back through onActivityResult and
 * the shared handler.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity2;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.CarTypeAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.CityServicesCar;
import com.fenbetra.client.bean.systemdata.RailwayStations;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AppUtils;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.view.AirportChooseDialog;
import com.fenbetra.client.view.ChooseCarGallery;
import com.fenbetra.client.view.ContactDialog;
import com.fenbetra.client.view.OrderTimeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.litepal.crud.DataSupport;

public class PlaceOrder extends BaseActivity2{

	private TextView chooseTimeView;
	TextView getOnAddrView, getOffAddrView;
	private TextView contactView;
	private LinearLayout contactLayout;
	private EditText flightNumberEdit;
	private LinearLayout calculateFeeLayout;
	TextView calculateFeeView, couponInfoView;
	TextView submitButton;

	private OrderTimeDialog timePicker;
	private ContactDialog contactDialog;
	private AirportChooseDialog addressDialog;
	
	private ChooseCarGallery carGallery;
	/**
	 * Static, so it is shared by every instance and read by the static toggleCarType; loadCarTypes
	 * reassigns it, and refreshEstimates removes entries from it in place.
	 */
	static List<CityCarTypes> carTypes;
	/**
	 * Static so toggleCarType can push the changed list to the adapter without an activity
	 * reference; setupCarGallery replaces it each time.
	 */
	static CarTypeAdapter carTypeAdapter;

	boolean autoSelect  = true;

	/** True for airport and station transfers */
	private boolean isPackaged = false;

	/**
	 * The order being built; nearly every method branches on its service type and writes pickup
	 * (slot 1) or drop-off (slot 2) addresses into it.
	 */
	SubmitOrderBean order;
	Passenger passenger; 
	/**
	 * Starts as an empty bean in initFromIntent, so showEstimate, openFeeDetail and submitOrder
	 * can read it before any estimate has been loaded.
	 */
	EstimateResultFeeBean estimateFee;
	String remark;

	/**
	 * Set on entry to submitOrder; this class clears it only when validation fails, so once a post
	 * is sent further taps return at once.
	 */
	boolean submitting = false;
	
	/**
	 * The fixed airport or station address of a transfer order, kept so swapAddresses can move it
	 * between the pickup and drop-off slots.
	 */
	AddressBean transferAddress;

	@Override
	public void onCreate(Bundle savedInstanceState){
		// initViews has to run before initFromIntent, because initFromIntent writes into
		// chooseTimeView, the address views and the gallery.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeorder_layout);
		initViews();
		registerFinishReceiver();

		// Runs last, after the finish receiver is registered, so the whole order setup happens
		// with views and receiver ready.
		this.initFromIntent();
	}

	private void initViews() {
		titleView.setText(getString(R.string.cartype_title_ordernow));
		chooseTimeView = (TextView) this.findViewById(R.id.placeOrder_chooseTime);
		getOnAddrView = (TextView) this.findViewById(R.id.placeOrder_getOnAddr);
		getOffAddrView = (TextView) this.findViewById(R.id.placeOrder_getOffAddr);
		contactView = (TextView) this.findViewById(R.id.placeOrder_contact);
		contactLayout = (LinearLayout) this.findViewById(R.id.placeOrder_contact_layout);
		flightNumberEdit = (EditText) this.findViewById(R.id.placeOrder_flightNumber);
		calculateFeeLayout = (LinearLayout) this.findViewById(R.id.placeOrder_calculateFee_layout);
		calculateFeeView = (TextView) this.findViewById(R.id.placeOrder_calculateFee);
		couponInfoView = (TextView) this.findViewById(R.id.placeOrder_couponInfo);
		submitButton = (TextView) this.findViewById(R.id.placeOrder_submitOrder);
		carGallery = (ChooseCarGallery) this.findViewById(R.id.gallery_view);

		ButtonClickListener listener = new ButtonClickListener();
		super.leftButton.setOnClickListener(listener);
		chooseTimeView.setOnClickListener(listener);
		getOnAddrView.setOnClickListener(listener);
		getOffAddrView.setOnClickListener(listener);
		contactLayout.setOnClickListener(listener);
		calculateFeeLayout.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);

		// The locator tab strip reports tab changes to TabSelectListener, which is given this
		// activity.
		locator.setListener(new TabSelectListener(this));

		// The fee row starts with both placeholders of the forecast template empty, so no price
		// shows until estimates arrive.
		calculateFeeView.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecastwithcolor), "", "")));
		couponInfoView.setText("");

		// Set the tab to default state
		locator.start();
		locator.register(locator);
	}
	
	/**
	 * Query all airports from local SQLite db
	 */
	private List<Airports> queryAirports(){
		return DataSupport.findAll(Airports.class);
	}

	/**
	 * Query all railwayStations from local SQLite db
	 */
	private List<RailwayStations> queryRailwayStations(){
		return DataSupport.findAll(RailwayStations.class);
	}

	/**
	 * Needs a non-null order, because the time dialog takes the order and the address dialog takes
	 * its service type; initFromIntent calls it only after the order is set.
	 */
	private void initDialogs(){
		// Initialize time, contact and address dialogs
		timePicker = new OrderTimeDialog(this, handler, order, chooseTimeView, "", "");
		contactDialog = new ContactDialog(this, handler, contactView);
		addressDialog = new AirportChooseDialog(this, order.getServiceType(), handler);

		refreshDialogService();
	}

	/*
	 * Passes the order's current service type to the address dialog.
	 * This method should be called when order changes its service type.
	 */
	final void refreshDialogService(){
		addressDialog.setType(order.getServiceType());
	}

	/**
	 * Rebuilds the static car type list for a service type: types 1 and 2 take every stored car
	 * type, any other type skips id 7, and then only ids paired with this service type in
	 * CityServicesCar are kept. Example: stored ids 1, 3 and 9 with pairs for 1 and 9 leave [1,
	 * 9].
	 */
	private void loadCarTypes(int serviceType) {
		switch (serviceType) {
		case 1:
		case 2:
			carTypes = DataSupport.findAll(CityCarTypes.class);
			break;

		default: // exclude car type 7
			carTypes = DataSupport
			.where("cityCarTypes_id != ?", String.valueOf(7)).find(CityCarTypes.class);
			break;
		}

		List<CityServicesCar> serviceCars = DataSupport.where("serviceType == ?", new StringBuilder().append(serviceType).toString())
		.find(CityServicesCar.class);

		// Exclude invalid service - car type pairs
		for (int i = 0; i < carTypes.size();) {
			CityCarTypes type = carTypes.get(i);
			boolean valid = false;

			for (CityServicesCar assoc : serviceCars) {
				// The pair's car type id is parsed through Long.valueOf, so the types are compared
				// numerically, not by object.
				if (type.getCityCarTypes_id() == Long.valueOf(assoc.getCarTypeId()).longValue()) {
					valid = true;
					break;
				}
			}

			if (!valid) {
				carTypes.remove(type);
			}
			else {
				++i;
			}
		}

	}

	/**
	 * Schedules a single DelayedCheckTask 3000 ms later on a new Timer thread; each call makes its
	 * own Timer.
	 */
	private void startDelayedCheck() {
		TimerTask timetask = new DelayedCheckTask(this);
		Timer timer = new Timer();
		timer.schedule(timetask, 3000);
	}

	/**
	 * Takes the order from the intent extras or starts a new one
	 */
	private void initFromIntent() {
		Bundle args = getIntent().getExtras();
		// An order passed in under the "order" key is reused as is; otherwise a fresh order gets
		// the current city id, and its service type is whatever the bean holds by default.
		if (args != null && args.containsKey("order")) {
			// Retrieve data from intent
			order = (SubmitOrderBean)args.getSerializable("order");
		}
		else {
			// Start a new order set
			order = new SubmitOrderBean();
			// Use the current city
			order.setCityId(AppUtils.getCurrentCity().getCity_id());
		}

		// The order of the following calls matters: car types must be loaded before
		// setupCarGallery builds the adapter, and the pickup time is set before applyServiceType.
		estimateFee = new EstimateResultFeeBean();

		loadCarTypes(order.getServiceType());
		setPickupTime(order.getServiceType());
		applyServiceType(order.getServiceType(), true);

		fillUserInfo(); // Fill user infomation if present
		initDialogs();
		setupCarGallery(); // Show car type choose view

		// Requests the default car type selection from the server; the result comes back through
		// handler and can end in selectCarTypes.
		PlaceOrderUtil.loadDefaultCarTypes(this, order.getCityId(), order.getServiceType(), handler);
	}

	/**
	 * Retrieve current city's airport info from local SQLite, and fill AddressBean and textview
	 */
	private void fillAirportAddress(int serviceType){
		// Fills the airport end of an airport transfer only when the local table holds exactly one
		// airport; with zero or several nothing changes, and the user picks one through the
		// address dialog.
		AddressBean address = new AddressBean();
		
		// Use the airport only if exactly one is stored
		List<Airports> airports = DataSupport.findAll(Airports.class);
		if (airports.size() > 0 && airports.size() == 1) {
			// Fill in our address data
			Airports origin = airports.get(0);
			order.setAirportId((int)origin.getAirports_id());
			address.setShort_address(origin.getName());
			address.setLat(origin.getLat());
			address.setLng(origin.getLng());
			address.setDetail_address(origin.getName());

			// Type 3 makes the airport the pickup (slot 1, top view); any other type passed here
			// makes it the drop-off (slot 2, bottom view).
			if (serviceType == 3) {
				order.setAddressToData(address,1);
				getOnAddrView.setText(address.getShort_address());
			}
			else {
				order.setAddressToData(address,2);
				getOffAddrView.setText(address.getShort_address());
			}	
			transferAddress = address;
		}
	}

	/**
	 * Station version of fillAirportAddress: the same single-row rule, with type 5 putting the
	 * station in the pickup slot.
	 */
	private void fillStationAddress(int serviceType){
		AddressBean address = new AddressBean();
		
		// Use the station only if exactly one is stored
		List<RailwayStations> railwayStations = DataSupport.findAll(RailwayStations.class);
		if (railwayStations.size() > 0 && railwayStations.size() == 1) {
			// Fill in our address data
			RailwayStations origin = railwayStations.get(0);
			// The station id goes into the same airportId field, which submitOrder posts when it
			// is above 0.
			order.setAirportId((int)origin.getRailwayStations_id());
			address.setShort_address(origin.getName());
			address.setLat(origin.getLat());
			address.setLng(origin.getLng());
			address.setDetail_address(origin.getName());

			if (serviceType == 5) {
				order.setAddressToData(address,1);
				getOnAddrView.setText(address.getShort_address());
			}
			else {
				order.setAddressToData(address,2);
				getOffAddrView.setText(address.getShort_address());
			}	
			transferAddress = address;
		}
	}

	/**
	 * Shows the header, then fills the transfer end for types 3–6; other types only get the header
	 * shown.
	 */
	final void loadTransferAddress() {
		this.headerView.setVisibility(View.VISIBLE);
		int serviceType = order.getServiceType();
		if (serviceType == 3
				|| serviceType == 4) {
			fillAirportAddress(serviceType);
		}
		else if (serviceType == 5
				|| serviceType == 6) {
			fillStationAddress(serviceType);
		}
	}

	private void setPickupTime(int serviceType) {
		// Type 2 gets its time from DateUtils.getDateAfter(15 minutes) while the label reads "现在".
		// Other types clear the time, so validateOrder and the fee row open the time picker first.
		if (serviceType == 2) {
			// The text that formatDate makes from this date is what submitOrder posts as
			// shangCheTime.
			Date time = DateUtils.getDateAfter(15);
			chooseTimeView.setText("现在");
			order.setShangCheTime(DateUtils.formatDate(time));
		}
		else {
			chooseTimeView.setText("");
			order.setShangCheTime(null);
		}
	}

	/**
	 * A null or empty title hides the title view instead of showing blank text.
	 */
	private void setTitleText(String text) {
		if (text != null && !text.equals(""))
			titleView.setText(text);
	    else
	    	titleView.setVisibility(View.GONE);
	}

	/**
	 * @param serviceType
	 * @param locate 是否需要定位
	 */
	private void applyServiceType(int serviceType, boolean locate) {
		// Set Activity's title
		if (this.order.getServiceType() == 3
				|| this.order.getServiceType() == 4) {
			// Transferring airport
			setTitleText("");
	    	titleView.setVisibility(View.GONE);
	    	locator.setLeftText("接机");
	    	locator.setRightText("送机");
			if (this.order.getServiceType() == 3) {
				flightNumberEdit.setVisibility(View.VISIBLE);
			}
			else {
				flightNumberEdit.setVisibility(View.GONE);
			}

			loadTransferAddress();
			// isPackaged is sent to SelectAddressActivity as "isalreadypackage", telling the
			// picker whether a transfer is already in progress.
			isPackaged = true;
		}
		else if (this.order.getServiceType() == 5
				|| this.order.getServiceType() == 6) {
			// Transferring station
			setTitleText("");
	    	titleView.setVisibility(View.GONE);
	    	locator.setLeftText("接站");
	    	locator.setRightText("送站");

			loadTransferAddress();
			isPackaged = true;
		}
		else {
			if (this.order.getServiceType() == 2) {
				setTitleText(getString(R.string.cartype_title_ordernow));
			}
			else {
				setTitleText(getString(R.string.cartype_title_order));
			}
			isPackaged = false;

			// Address-picker results call this with locate false, so a new location request and
			// delayed check start only from initFromIntent.
			if (locate) {
				// Start location
				AppUtils.requestLocation(this, handler);

				startDelayedCheck();
			}
		}
	}

	/**
	 * Request code 101 marks the pickup picker and any other code the drop-off picker; the same
	 * code comes back to onActivityResult to pick the slot to fill.
	 */
	private void openAddressPicker(int requestCode) {
		Intent intent = new Intent(this, SelectAddressActivity.class);
        if (requestCode == 101) {
            intent.putExtra("isStart", true);
        }
        else {
            intent.putExtra("isStart", false);
        }
        intent.putExtra("isalreadypackage", isPackaged);
        intent.putExtra("servicetype", order.getServiceType());
        startActivityForResult(intent, requestCode);
	}

	private void openFeeDetail() {
		Intent intent = new Intent(this, EstimateFeeDetailActivity.class);
		intent.putExtra("estimateResultFeeBean", estimateFee);
		startActivity(intent);
	}

	/**
	 * Flips between the two directions of a transfer, 3↔4 and 5↔6; any other service type is left
	 * unchanged.
	 */
	final void swapServiceType() {
		if (order.getServiceType() == 3) {
			order.setServiceType(4);
		}
		else if (order.getServiceType() == 4) {
			order.setServiceType(3);
		}
		else if (order.getServiceType() == 6) {
			order.setServiceType(5);
		}
		else if (order.getServiceType() == 5) {
			order.setServiceType(6);
		}
	}

	/**
	 * Reads the type already stored, so once swapServiceType has run, the transfer address moves
	 * to match the new direction: for types 3 and 5 it becomes the pickup and the drop-off is
	 * cleared; for 4 and 6 the reverse. Only type 3 shows the flight number field.
	 */
	final void swapAddresses() {
		if (order.getServiceType() != 4 &&
				order.getServiceType() != 6) {
			getOffAddrView.setText("");
			order.setAddressToData(null, 2);
			order.setAddressToData(transferAddress, 1);

			if (transferAddress != null) {
				getOnAddrView.setText(transferAddress.getShort_address());
			}
			// 显示航班号
			if (order.getServiceType() == 3) {
				flightNumberEdit.setVisibility(View.VISIBLE);
			}
		}
		else {
			order.setAddressToData(null, 1);
			order.setAddressToData(transferAddress, 2);

			getOnAddrView.setText("");
			if (transferAddress != null) {
				getOffAddrView.setText(transferAddress.getShort_address());
			}
			// 隐藏航班号
			flightNumberEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * The gallery opens on the first selected car type, or on index 0 if none is selected.
	 */
	final void setupCarGallery() {
		carTypeAdapter = new CarTypeAdapter(carTypes, this);
		carTypeAdapter.setOnCarTypeSelectListener(carTypeSelectListener);
		carGallery.setAdapter(carTypeAdapter);
		carGallery.setOnItemSelectedListener(new CarGallerySelectListener(this));
		
		carGallery.setSelection(indexOfSelected(carTypes));
	}



	/**
	 * A field initializer, so the listener exists before setupCarGallery attaches it.
	 */
	private CarTypeAdapter.OnCarTypeSelectListener carTypeSelectListener = new CarTypeSelectHandler(this);

	/**
	 * Counts the selected car types first so the last one can't be turned off. Example: with two
	 * selected, tapping a selected one clears it; with one selected, the toast shows and nothing
	 * changes. A cleared selection is saved by resetting isSelected to its default on that row's
	 * id. A new selection is saved with updateAll on every row that has the same cityCarTypes_id.
	 */
	public static void toggleCarType(int position, Context context) {
			int min = 0;
			for (int i = 0; i < carTypes.size(); ++i) {
				if (carTypes.get(i).getIsSelected() == 1) {
					++min;
				}
			}
			if (carTypes.get(position).getIsSelected() == 1) {
				if (min == 1) {
					// Always require one car type for upcoming order
					Toast.makeText(context, "最少选择一种车型！", Toast.LENGTH_LONG).show();
					return;
				}
				// Disable that car type
				carTypes.get(position).setIsSelected(0);
				CityCarTypes type = new CityCarTypes();
				type.setToDefault("isSelected");
				type.update(carTypes.get(position).getId());
			}
			else {
				// Enable that car type
				carTypes.get(position).setIsSelected(1);
				CityCarTypes type = new CityCarTypes();
				type.setIsSelected(1);
				type.updateAll("cityCarTypes_id = ?", String.valueOf(carTypes.get(position).getCityCarTypes_id()));
			}

			carTypeAdapter.setData(carTypes);
	}

	/*
	 * Marks the car types whose ids are in the comma separated list as selected
	 * and clears the selection of all others
	 */
	final void selectCarTypes(String ids) {
		List<String> idList = Arrays.asList(ids.split(","));
		for (int i = 0; i < carTypes.size(); i++) {
			if (idList.contains(String.valueOf(carTypes.get(i).getCityCarTypes_id()))) {
				carTypes.get(i).setIsSelected(1);
				CityCarTypes type = new CityCarTypes();
				type.setIsSelected(1);
				type.updateAll("cityCarTypes_id = ?", String.valueOf(carTypes.get(i).getCityCarTypes_id()));
			}
			else {
				carTypes.get(i).setIsSelected(0);
				CityCarTypes type = new CityCarTypes();
				type.setToDefault("isSelected");
				type.update(carTypes.get(i).getId());
			}
		}
		int pos = indexOfSelected(carTypes);
		carGallery.setSelection(pos);
		showEstimate(pos);
	}

	/**
	 * Returns 0 both when nothing is selected and when the list is empty, so callers always get an
	 * index, but one that is only valid if the list has entries.
	 */
	private int indexOfSelected(List<CityCarTypes> carTypes) {
		for (int i = 0; i < carTypes.size(); ++i) {
			if (carTypes.get(i).getIsSelected() == 1)
				return i;
		}
		return 0;
	}

	/*
	 * Refresh the estimate fee detail view with corresponding textview
	 */
	final void showEstimate(int position) {
		if (carTypes != null && carTypes.size() == 0) {
			calculateFeeView.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecastwithcolor), "", "")));
			couponInfoView.setText("");
		} else {
			String feeInfo = "";
			Float priceFloatRate = null;
			// position indexes carTypes. The estimate is matched to that car type by id.
			EstimatesData estimate = null;
			if (estimateFee.getEstimatesData() != null) {
				for (EstimatesData item : estimateFee.getEstimatesData()) {
					if (item != null && item.getCarType() == carTypes.get(position).getCityCarTypes_id()) {
						estimate = item;
						break;
					}
				}
			}
			if (estimate != null && estimate.getPriceFloatRateTxt() != null) {
				feeInfo = estimate.getPriceFloatRateTxt();
				priceFloatRate = Float.valueOf(estimate.getPriceFloatRate());
			}

			// Without a price from refreshEstimates the fee row keeps its previous text.
			if (carTypes.get(position).getEstimateTotallPrice() != null) {
				if (priceFloatRate == null || priceFloatRate == 1) {
					calculateFeeView.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecastwithcolor)+" >", carTypes.get(position).getEstimateTotallPrice(), "")));
				} else {
					calculateFeeView.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecastwithcolor)+" >", carTypes.get(position).getEstimateTotallPrice(), feeInfo)));
				}
			}

			// A null coupon count means no coupon data for this car type, and the fixed no-coupon
			// message is shown.
			if (carTypes.get(position).getTotalCoupons() != null) {
				couponInfoView.setText(Html.fromHtml(String.format(getResources().getString(R.string.order_view_couponinfo), carTypes.get(position).getTotalCoupons(), carTypes.get(position).getMaxYhMoney())));
			} else {
				couponInfoView.setText("该车型暂无可用优惠券");
			}
		}
	}

	/*
	 * Update car types with estimate result in {@link estimateFee}
	 */
	final void refreshEstimates() {
		if (estimateFee != null) {
			List<EstimatesData> estimatesDatas = estimateFee.getEstimatesData();
			if(null != estimatesDatas && estimatesDatas.size()>0){
				for (int i = 0; i < estimatesDatas.size(); i++) {
					for (int j = 0; j < carTypes.size(); j++) {
						if (estimatesDatas.get(i).getCarType() == carTypes.get(j).getCityCarTypes_id()) {
							carTypes.get(j).setEstimateTotallPrice(estimatesDatas.get(i).getTotalPrice());
							carTypes.get(j).setMaxYhMoney(estimatesDatas.get(i).getMaxYhMoney());
							carTypes.get(j).setTotalCoupons(estimatesDatas.get(i).getTotalCoupons());
						}
					}
				}
				for (int i = 0; i < carTypes.size();) {
					CityCarTypes cityCarType = carTypes.get(i);
					if(null == cityCarType.getEstimateTotallPrice() || cityCarType.getEstimateTotallPrice().equals("")){
						carTypes.remove(i);
					}else{
						++i;
					}
				}
			}
		}

		// Runs even when no estimates were returned, so the adapter, gallery and fee row always
		// show the current list.
		carTypeAdapter.setData(carTypes);
		int pos = indexOfSelected(carTypes);
		carGallery.setSelection(pos);
		showEstimate(pos);
	}

	/**
	 * The contact label always shows the user name, but the passenger takes the nick first and the
	 * mobile number first, each falling back to the user name when empty.
	 */
	private void fillUserInfo() {
		UserData me = UserData.getInfo(this);
		if (me != null) {
			if (passenger == null) {
				passenger = new Passenger();
			}
			contactView.setText("自己:" + me.getUserName());
			if (me.getNick() != null && !me.getNick().equals("")) {
				passenger.setPassengerName(me.getNick());
			}
			else {
				passenger.setPassengerName(me.getUserName());
			}

			if (me.getMobile() != null && !me.getMobile().equals("")) {
				passenger.setPassengerPhone(me.getMobile());
			}
			else {
				passenger.setPassengerPhone(me.getUserName());
			}
		}
	}

	private BroadcastReceiver finishOrderReceiver = new FinishOrderReceiver(this);

	/**
	 * Registered once in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * or the receiver leaks or the unregister throws.
	 */
	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_order");
		this.registerReceiver(finishOrderReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is started through AppUtils.requestLocation in applyServiceType and
		// is stopped here only if one exists.
		if (AppUtils.getLocationClient() != null) {
			// Stop location client
			AppUtils.stopLocationClient();
		}
		this.unregisterReceiver(finishOrderReceiver);
		FenbeTraApplication.getInstance().releaseMemory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the pickup picker, 102 the drop-off picker and 106 the contact picker, as sent by
		// openAddressPicker and the contact dialog.
		switch (requestCode) {
		case 101:
			if (Activity.RESULT_OK == resultCode) {
				// Provide city id for order
				order.setCityId(AppUtils.getCurrentCity().getCity_id());

				PlaceOrderUtil.loadDefaultCarTypes(this, order.getCityId(), order.getServiceType(), handler);

				SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
				boolean isCityChange = data.getBooleanExtra("cityischange", false);
				if (isCityChange) {
					loadCarTypes(order.getServiceType());
				}
				order.setAddressToData(bean, 1);
				getOnAddrView.setText(bean.getShort_address());

				// A pickup address with a package name and type 3 or 5 turns the order into an
				// airport or station pickup: the service type and airport id change, car types,
				// time, UI and dialog are reset, and the drop-off slot is cleared.
				if (bean.getPackageName() != null && !bean.getPackageName().equals("")
						&& (bean.getServiceType() == 3 || bean.getServiceType() == 5)) {
					transferAddress = bean;
					// 设置机场或火车站服务
					order.setServiceType(bean.getServiceType());
				    order.setAirportId(bean.getAirportId());
				    loadCarTypes(order.getServiceType());
					carTypeAdapter.setData(carTypes);

					setPickupTime(order.getServiceType());
					applyServiceType(order.getServiceType(), false);
					refreshDialogService();

					order.setAddressToData(null, 2);
				}
			}

			// Checks only that data is non-null and the drop-off text is non-empty, so it can also
			// run when the picker did not return RESULT_OK.
			if (null != data && !getOffAddrView.getText().equals("")) {
				PlaceOrderUtil.loadEstimates(this, PlaceOrderUtil.toOrderInfoParams(order, passenger), handler);
			}
			break;
		case 102:
			if (Activity.RESULT_OK == resultCode) {
				SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
				getOffAddrView.setText(bean.getShort_address());
				order.setAddressToData(bean, 2);

				// For airport or station transfers
				if (bean.getServiceType() == 4 || bean.getServiceType() == 6) {
					transferAddress = bean;

					if (bean.getServiceType() == 4) {
						order.setServiceType(4);
					}
					else if (bean.getServiceType() == 6) {
						// For station transfer
						order.setServiceType(6);
					}
					order.setAirportId(bean.getAirportId());
					loadCarTypes(order.getServiceType());
					
					locator.setCount(1, locator.getTotal() - locator.getUsed());

					setPickupTime(order.getServiceType());
					applyServiceType(order.getServiceType(), false);
					refreshDialogService();
				}
			}

			if(Activity.RESULT_OK == resultCode){
				// Estimates are reloaded after every accepted drop-off, whether or not the service
				// type changed.
				PlaceOrderUtil.loadEstimates(this, PlaceOrderUtil.toOrderInfoParams(order, passenger), handler);
			}
			break;

		case 106:
			if (Activity.RESULT_OK == resultCode) {
				// The dialog and the passenger both take the contact returned under the "name" and
				// "num" extras; a missing passenger is created first.
				contactDialog.setContact(data);
				// Update our passenger info
				if (passenger == null) {
					passenger = new Passenger();
				}
				passenger.setPassengerName(data.getStringExtra("name"));
				passenger.setPassengerPhone(data.getStringExtra("num"));
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.placeOrder_chooseTime:
				timePicker.show();
				MobclickAgent.onEvent(PlaceOrder.this, "OrderScheduledTime");
				break;
			case R.id.placeOrder_getOnAddr:
				// On the fixed end of a transfer (pickup for 3/5, drop-off for 4/6) the
				// airport/station dialog opens only when the local table has rows; otherwise the
				// free address picker opens.
				if(order.getServiceType() == 3 || order.getServiceType() == 5){
					if(order.getServiceType() == 3){
						if(queryAirports() != null && queryAirports().size() > 0){
							addressDialog.show();
						}
					}else{
						if(queryRailwayStations() != null && queryRailwayStations().size() > 0){
							addressDialog.show();
						}
					}
				}else{
					openAddressPicker(101);
				}
				break;
			case R.id.placeOrder_getOffAddr:
				if(order.getServiceType() == 4 || order.getServiceType() == 6){
					if(order.getServiceType() == 4){
						if(queryAirports() != null && queryAirports().size() > 0){
							addressDialog.show();
						}
					}else{
						if(queryRailwayStations() != null && queryRailwayStations().size() > 0){
							addressDialog.show();
						}
					}
				}else{
					openAddressPicker(102);
				}
				break;
			case R.id.placeOrder_contact_layout:
			    contactDialog.show();
				break;
			case R.id.placeOrder_calculateFee_layout:
				// The fee detail needs both addresses; when the time is still unset, the time
				// picker opens instead of the detail.
				if(getOffAddrView.getText().equals("") || getOnAddrView.getText().equals("")){
					showToast(getResources().getString(R.string.cartype_notice_detail));
				}else{
					if (order.getShangCheTime() == null) {
						timePicker.show();
					}
					else {
						openFeeDetail();
					}
				}
				break;
			case R.id.placeOrder_submitOrder:
				FenbeTraApplication.getInstance().releaseMemory();
				submitOrder();
				break;
			}
			
		}
	}

	/*
	 * Check the validity of the order
	 */
	private boolean validateOrder() {
		// Computed up front, but its message is used only once a pickup time is set.
		String msg = checkPassengerInfo();
		if (order.getShangCheTime() == null) {
			timePicker.show();
		}
		else if (!AppUtils.isEmpty(msg)) {
			showToast(msg);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
		} else if (!AppUtils.isNetworkAvailable(this)) {
			msg = getResources().getString(R.string.app_withoutnetwork);
			showToast(msg);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
		}  else if (order.getServiceType() != 2 && (order.getXiaChe() == null || order.getXiaChe().equals(""))) {
			// for normal service, we need information of destination address
			msg = getResources().getString(R.string.fee_detail_orderdownaddress);
			showToast(msg);
		} else if (!FenbeTraApplication.getInstance().isLoggedIn()) {

			Intent intent = new Intent(this, RegAndLog.class);
			startActivity(intent);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
		}else if(order.getXiaChe() == null || order.getXiaChe().equals("")){
			showToast("请输入下车地址！");
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
		}else {
			return true;
		}
		return false;
	}

	/*
	 * Post order data to server
	 * The method is synchronized and guarded by a flag so that only one submission runs at a time
	 */
	private synchronized void submitOrder() {
		if (submitting == true)
			return;
		submitting = true;

		if (!validateOrder()) {
			submitting = false;
			return;
		}
		
		FinalHttp finalHttp = new FinalHttp();
		// The session id is sent as a JSESSIONID cookie header on this request.
		finalHttp.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());

		AjaxParams params = new AjaxParams();
		params.put("serviceType", String.valueOf(order.getServiceType()));
		params.put("cityId", String.valueOf(order.getCityId()));

		params.put("shangChe", order.getShangChe());
		params.put("shangCheAddress", order.getShangCheAddress());
		params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
		params.put("shangCheLat", String.valueOf(order.getShangCheLat()));

		params.put("xiaChe", order.getXiaChe());
		params.put("xiaCheAddress", order.getXiaCheAddress());
		params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
		params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
		// airportId is sent only when above 0; for a station transfer it holds the station id.
		if (order.getAirportId() > 0) {
		    params.put("airportId", String.valueOf(order.getAirportId()));
		}
		// The flight number is always sent, trimmed, even when its field is hidden.
		params.put("hangBanCode", flightNumberEdit.getText().toString().trim());

		params.put("isTeShuChengKe", "0");
		params.put("isTalk", "0");
		params.put("des", "");
		params.put("shangCheTime", order.getShangCheTime());

		params.put("ccrName", passenger.getPassengerName());
		params.put("ccrPhone", passenger.getPassengerPhone());
		params.put("origin", "12");
		params.put("estimateMoney", "1");
		// The comma-joined selected car type ids, in the same format selectCarTypes parses.
		params.put("likeCarType", this.buildLikeCarTypes());
		params.put("estimateFlowId", String.valueOf(this.estimateFee.getEstimateFlowId()));
		
		// The callback receives this activity twice, as context and as the activity it reports
		// back to.
		finalHttp.post(ApiUrls.SUBMIT_ORDER, params, new SubmitOrderAjaxCallback(this, this));

	}

	/**
	 * A field initializer, so it exists before onCreate passes it to the dialogs, to
	 * PlaceOrderUtil and to the location request as their route back to this activity.
	 */
	Handler handler = new OrderHandler(this);

	/**
	 * Returns the message for the first missing or bad field, or "" when all are fine; a pickup
	 * latitude of 0 counts as no pickup.
	 */
	private String checkPassengerInfo() {
		String msg = "";
		if (order.getShangCheLat() == 0 || TextUtils.isEmpty(order.getShangChe()))
			msg = getResources().getString(R.string.cartype_notice_getonisnone);
		else if (passenger == null || AppUtils.isEmpty(passenger.getPassengerName()))
			msg = getResources().getString(R.string.cartype_notice_personisnone);
		else if (AppUtils.isEmpty(passenger.getPassengerPhone()))
			msg = getResources().getString(R.string.cartype_notice_telisnone);
		else if (!AppUtils.isPhoneNumber(passenger.getPassengerPhone()))
			msg = getResources().getString(R.string.cartype_notice_teliserror);

		return msg;
	}

	/**
	 * Joins the ids of the selected car types with commas and drops the trailing comma. Example:
	 * selected ids 2 and 5 give "2,5"; with none selected the result is "".
	 */
	private String buildLikeCarTypes() {
		StringBuffer buffer = new StringBuffer();
		if (order.getXiaChe() == null || order.getXiaChe().equals("")) {
			for (int i = 0; i < carTypes.size(); i++) {
				if (this.carTypes.get(i).getIsSelected() == 1) {
					buffer.append(carTypes.get(i).getCityCarTypes_id())
					.append(",");
				}
			}
		} else {
			for (int i = 0; i < carTypes.size(); i++) {
				if (this.carTypes.get(i).getIsSelected() == 1) {
					buffer.append(carTypes.get(i).getCityCarTypes_id())
					.append(",");
				}
			}
		}

		return (buffer.length() == 0) ? "" : buffer.substring(0,
				buffer.length() - 1);
	}
}
