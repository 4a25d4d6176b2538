/*
 * Hosts the car-booking order screens: a ViewPager of three order pages, plus a separate container
 * for the now-car, charter and theme fragments, which are added by fragment transaction.
 * onCreateView works out the account flag and calls initViews, which registers an account-change
 * receiver, binds views, reads the launching activity's intent extras and shows a first page
 * chosen by serviceType or the theme flag. createFragments builds all six fragments together the
 * first time any show method needs one, and each show method records currentFragment (and
 * currentIndex for pager pages). Tab clicks run a product-service check once per tab and cache the
 * result in pageStates, and the account broadcast clears that cache. Outside callers switch
 * screens through dispatchToPage and dispatchToPageWithDate.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.SecureFragment;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.ThemeCarBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.CustomViewPager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Handles clicks on the left and right title buttons through onClick; tab clicks use
 * TabClickListener instead.
 */
public class OrderPagerFragment extends SecureFragment implements View.OnClickListener{
	private String logTag = "OrderActivity";

	/**
	 * Request codes for the dispatch methods; only TO_ORDER and TO_NOW_CAR are matched there, and
	 * any other value reaches the default branch, which only logs when AppConstants.appFlag is
	 * set.
	 */
	public static final int TO_ORDER = 0;
	public static final int TO_TRANSFER = 1;
	public static final int TO_TRAIN = 2;
	public static final int TO_NOW_CAR=100;
	public static final int TO_CHARTER_ALT = 101;


	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private ImageView cursorView;

	/**
	 * The length of this array fixes the page count: createFragments sizes pageFragments by it and
	 * initCursor divides the width by it.
	 */
	private String[] tabTitles = new String[] {"预约", "接送机", "接送站"};
	private OrderPagerAdapter pagerAdapter = null;
	private CustomViewPager viewPager;
	private int cursorOffset = 0;
	private int currentIndex = 0;
	/**
	 * Stays -1 until initCursor measures the third tab; onPageSelected multiplies it by page
	 * indices to get cursor pixel positions.
	 */
	private int cursorWidth = -1;
	/**
	 * Index 0 is the booking page, 1 a ServiceSwitchFragment and 2 an AirportTransferFragment; the
	 * casts in the show methods rely on this order, and the array is null until createFragments
	 * runs.
	 */
	private PlaceOrderFragment pageFragments[] = null;
	/**
	 * These three are shown in nowContainer rather than in the pager.
	 */
	private PlaceOrderFragment nowFragment = null;
	private PlaceOrderFragment charterFragment = null;
	private PlaceOrderFragment themeFragment = null;
	private SubmitOrderBean submitOrder = null;
	private OrderChangeListener orderChangeListener = null;
	private FrameLayout nowContainer;

	/**
	 * Target of the title buttons and the source of the analytics service type; onClick and
	 * reportOrderTabClick read it without a null check, so a show method must have run first.
	 */
	private PlaceOrderFragment currentFragment = null;
	/**
	 * Chooses the first screen: 1 and 3 to 6 use the pager, 2 the now-car page and 11 the charter
	 * page; -1 matches none of these.
	 */
	private int serviceType = -1;
	private boolean isThemeCar=false;
	/**
	 * readIntentExtras can set this to null, because Bundle.getString returns null for a missing
	 * key, which is why the users check for null before comparing.
	 */
	private String isNoDriver="";
	/**
	 * True when the last login type is 1 or 2; it switches the product-service queries from
	 * productId "1" to "2".
	 */
	private boolean isSpecialAccount = false;
	protected SelectAddressBean onAddressBean,offAddressBean;
	/**
	 * Set only by dispatchToPageWithDate and later read by showOrderPage and showNowCarPage.
	 */
	private SelectAddressBean fromAddress = null;
	private SelectAddressBean toAddress = null;
	protected View rootView = null;

	/**
	 * Without an "order" extra it starts a fresh order for the saved city; readIntentExtras reads
	 * the same extra again and also takes the service type from it.
	 */
	private void loadOrder(){
		Bundle extras = getActivity().getIntent().getExtras();
		if(extras!=null&&extras.containsKey("order")){
			this.submitOrder = (SubmitOrderBean)extras.getSerializable("order");
		}else{
			this.submitOrder= new SubmitOrderBean();
			this.submitOrder.setCityId(CommonUtil2.getSavedCitys().getCity_id());
		}
	}

	/**
	 * Needs viewPager, so it must be called only after onCreateView has run bindViews.
	 */
	public void setCurrentPage(int index) {

		viewPager.setCurrentItem(index);
	}

	public void checkThemePageInfo(String cityId, boolean success, Object object) {
		if(success && (object instanceof ThemeCarBean)){
			ThemeCarBean themeCarBean=(ThemeCarBean)object;
			TextUtils.isEmpty(themeCarBean.getPageinfo());
		}
	}

	/**
	 * After an account switch the login type may differ, so the flag is recomputed and the cached
	 * tab checks are dropped; each tab then runs its service check again on the next click.
	 */
	private BroadcastReceiver accountReceiver = new BroadcastReceiver(){
		public void onReceive(Context c, Intent intent) {
			if("action_order_changeaccount".equals(intent.getAction())){
				isSpecialAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType()==1||UserData.getLoinInfo(getActivity()).getLastLoginFromType()==2;

				pageStates.clear();
			}
			
		}
	};
	
	/**
	 * Registered on each onCreateView and paired with the unregister in onDestroyView; registering
	 * twice without that pairing would leave a duplicate receiver.
	 */
	private void initReceiver(){
		final IntentFilter theFilter = new IntentFilter();
		
		theFilter.addAction("action_order_changeaccount");

		getActivity().registerReceiver(this.accountReceiver, theFilter);
	}
	
	private void bindViews() {
		this.nowContainer = (FrameLayout)rootView.findViewById(R.id.bookcar_now_container);
		this.viewPager = (CustomViewPager)rootView.findViewById(R.id.pager);
		// A limit of 3 is at least the page count, so the pager keeps all three order pages alive
		// while switching.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setCanScroll(false);

	}

	/**
	 * The cursor spans the third tab's measured width plus its margins and is centred in one tab
	 * slot; e.g. totalWidth 1080 gives 360 per tab, a width of 200 with 10 + 10 margins gives
	 * cursorWidth 220, and the offset is (360 - 220) / 2 = 70. The null guard means this runs only
	 * once.
	 */
	private void initCursor(int totalWidth) {
		if(this.cursorView==null){
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.tabThree.getLayoutParams();

			this.cursorView = (ImageView) rootView.findViewById(R.id.cursor);

			ViewGroup.LayoutParams cursorLayoutParams = cursorView.getLayoutParams();
			cursorLayoutParams.width = this.tabThree.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
			this.cursorView.setLayoutParams(cursorLayoutParams);
			this.cursorWidth = cursorLayoutParams.width;
			this.cursorOffset = (totalWidth / this.tabTitles.length - this.cursorWidth)/2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(this.cursorOffset, 0);
			this.cursorView.setImageMatrix(matrix);
			
		}
	}

	/**
	 * Keyed by tab id; a key that is present means that tab's service check has already finished.
	 */
	private HashMap<Integer, PageState> pageStates = new HashMap<Integer, PageState>();
	
	/**
	 * Holds the result of one tab's service check, as reported to TabClickListener.
	 */
	public static class PageState {
		private int type = -1;
		private int index = -1;
		private String label = null;
		private boolean loaded = false;
		private boolean ready = false;
		private boolean pending = false;

		
		/**
		 * The argument order is type, index, ready, then loaded, which differs from the
		 * ready-before-loaded order of the callback that supplies them.
		 */
		public PageState(int type, int index, boolean ready, boolean loaded, String label) {
			super();
			this.type = type;
			this.index = index;
			this.ready = ready;
			this.loaded = loaded;
			this.label = label;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public int getIndex() {
			return this.index;
		}
		public boolean isReady() {
			return ready;
		}
		public boolean isLoaded() {
			return loaded;
		}
		public String getLabel() {
			return label;
		}
		public void setLoaded(boolean loaded) {
			this.loaded = loaded;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public void setReady(boolean ready) {
			this.ready = ready;
		}
		
	}
	
	/**
	 * Tab ids are used directly as pager indices, so tab 0 is page 0.
	 */
	private void selectTab(int tabId) {

		this.pageStates.get(tabId).isReady();
		this.viewPager.setCurrentItem(tabId);
		
	}
	
	/**
	 * Returns true when the local LitePal table has no ProductServerBean row for this service type
	 * and product; e.g. a special account checking type 3 queries servieType "3" with productId
	 * "2".
	 */
	private boolean isServiceMissing(int serviceType) {

		// the product id depends on the account's login type
		String productId = isSpecialAccount?"2":"1";
	
		List<ProductServerBean> result = DataSupport.where("servieType = ? and productId = ?", ""+serviceType, productId).find(ProductServerBean.class);
	
		if(result.size()==0) {
			return true;
		}
		
		return false;
	}

	public PlaceOrderFragment getCurrentFragment(){
		return this.currentFragment;
	}

	/**
	 * The order matters: views must be bound before any page is shown, and showInitialPage runs
	 * last because it needs serviceType and isThemeCar from readIntentExtras.
	 */
	private void initViews() {
		initReceiver();
		
		bindViews();
		loadOrder();
		
		readIntentExtras();
		
		showInitialPage();
	}
	
	/**
	 * The adapter reads pageFragments, so createFragments must have run before the adapter is set.
	 */
	private void initViewPager() {
		if (this.pagerAdapter == null) {
			this.pagerAdapter = new OrderPagerAdapter(getActivity().getSupportFragmentManager());
		}
		this.viewPager.setAdapter(new OrderPagerAdapter(getActivity().getSupportFragmentManager()));

		this.viewPager.setOnPageChangeListener(new PageChangeListener());
		this.viewPager.setCurrentItem(this.currentIndex);
	}
	

	/**
	 * The theme flag overrides serviceType; a type outside 1 to 6 and 11 shows nothing and leaves
	 * currentFragment null.
	 */
	private void showInitialPage() {
		if(this.isThemeCar){
			this.showThemeCarPage();
			return;
		}
		
		switch(this.serviceType) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
			this.showTransferPage(null,-1);
			break;
		case 2:
			this.showNowCarPage(null);
			break;
		case 11:
			this.showCharterPage();
			break;
		}

	}


	/**
	 * createFragments rebuilds all six fragments, including the pager pages; the isAdded check
	 * stops the charter fragment being added to the container twice.
	 */
	private void showCharterPage() {
		this.showNowContainer("包车");
		if (charterFragment==null) {
			this.createFragments();
		}
		if (!charterFragment.isAdded()){
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.bookcar_now_container, charterFragment, "BookCarNowFragment");
			fragmentTransaction.commit();
		}
		this.currentFragment = charterFragment;
	}
	
	/**
	 * Only page selection does any work: it slides the cursor and updates currentIndex and
	 * currentFragment.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		} 

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The start position is computed before currentIndex changes; e.g. with cursorWidth
			// 220, moving from page 0 to page 2 slides from 0 to 440 pixels.
			Animation animation = new TranslateAnimation(cursorWidth * currentIndex, cursorWidth * position, 0, 0);
			currentIndex = position;
			currentFragment = pageFragments[position % pageFragments.length];
			// 动画持续时间，单位毫秒
			animation.setFillAfter(true);
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});

			cursorView.startAnimation(animation);

		}

	}

	

	/**
	 * Binds one tab id to the service type that is checked before that tab can be shown.
	 */
	private class TabClickListener implements View.OnClickListener {

		private int tabId = 0;
		private int serviceType = -1;
		
		public TabClickListener(int tabId, int serviceType) {
			super();
			this.tabId = tabId;
			this.serviceType = serviceType;
		}

		@Override
		public void onClick(View v) {
			
			// Analytics are reported before the check, so every click is logged, whether or not
			// the tab is already cached.
			reportOrderTabClick(v);

			// The first click on a tab shows a loading dialog while CommonUtil2 checks the
			// service, and it selects the tab only once the result comes back.
			if(!pageStates.containsKey(tabId)) {
				CommonUtil2.checkProductService(getActivity(), serviceType, isSpecialAccount, true, new CommonUtil2.ServiceCheckListener(){

					@Override
					public void onStart() {
						LoadingDialogUtils.create(getActivity(), getResources().getString(R.string.loading));
						LoadingDialogUtils.show();
					}

					@Override
					public void onResult(Activity con, boolean ready, int index,
							boolean loaded, String label) {
						LoadingDialogUtils.dismiss();
						// Caching the result means later clicks skip the check until the account
						// receiver clears pageStates.
						pageStates.put(tabId, new PageState(tabId, index, ready, loaded, label));

						getOuter().selectTab(tabId);
					}

					@Override
					public void onProgress(Integer... arg0) {


					}
				});
				
			} else {
				getOuter().selectTab(tabId);
			}

		}

		final OrderPagerFragment getOuter() {
			return OrderPagerFragment.this;
		}
	}

	/**
	 * Loads page 0 and then picks the page from serviceType; unlike showTransferPage it does not
	 * move the pager itself.
	 */
	private void showOrderPage(Calendar notifyTime) {
		if(this.pageFragments==null) {
			this.createFragments();
		}
		if(isNoDriver!=null){
			// When isNoDriver is "true" only fromAddress is handed over, as a pending address with
			// state 2; otherwise the time and both addresses go to the page.
			if(!isNoDriver.equals("") && isNoDriver.equals("true")){
				Log.e("testaaa",offAddressBean+"----6");
				pageFragments[0].setPendingAddress(fromAddress, 2);
			}else{
				Log.e("testaaa",toAddress+"----7");
				pageFragments[0].setTimeAndAddresses(notifyTime, fromAddress, toAddress);
			}
		}else{
			pageFragments[0].setTimeAndAddresses(notifyTime, fromAddress, toAddress);
		}	
		switch(this.serviceType) {
		case 1:
			this.showViewPager("预约用车");
			this.currentFragment = this.pageFragments[0];
			this.currentIndex = 0;
			break;
		case 3:
		case 4:
			this.showViewPager("接送机");
			this.currentFragment = this.pageFragments[1];
			this.currentIndex = 1;
			// Only type 4 is pushed to the airport page here; type 3 leaves the page with whatever
			// type createFragments gave it.
			if(4==this.serviceType) {
				((ServiceSwitchFragment)this.currentFragment).setServiceType(this.serviceType);
			}
			break;
		case 5:
		case 6:
			this.showViewPager("接送站");
			this.currentFragment = this.pageFragments[2];
			this.currentIndex = 2;
			// Likewise only type 6 is pushed to the station page.
			if(6==this.serviceType) {
				((AirportTransferFragment)this.currentFragment).setServiceType(this.serviceType);
			}
			break;

		}

	}

    /**
     * Shows the container and hides the pager, so only one of the two is visible at a time.
     */
    private void showNowContainer(String title) {
        this.viewPager.setVisibility(View.GONE);
        this.nowContainer.setVisibility(View.VISIBLE);
    }

	/**
	 * The reverse of showNowContainer.
	 */
	private void showViewPager(String title) {
		this.viewPager.setVisibility(View.VISIBLE);
		this.nowContainer.setVisibility(View.GONE);
	}

    /**
     * When isNoDriver is "true" page 0 is built with offAddressBean as the first address and
     * onAddressBean as the second. Afterwards, if the database has no row for service 3 the
     * airport page switches to type 4, and with no row for 5 the station page switches to 6.
     */
    private void createFragments(){
        pageFragments = new PlaceOrderFragment[this.tabTitles.length];
        if(isNoDriver!=null){
			if(isNoDriver.equals("true")){
				this.pageFragments[0] = PickupOrderFragment.newInstanceWithAddresses("BookCarOrderFragment", offAddressBean, onAddressBean, isNoDriver);
			}else{
				this.pageFragments[0] = PickupOrderFragment.newInstance("BookCarOrderFragment");
			}
		}else{
			this.pageFragments[0] = PickupOrderFragment.newInstance("BookCarOrderFragment");
		}
		
		this.pageFragments[1] = ServiceSwitchFragment.newInstance("BookCarPlaneFragment");
		this.pageFragments[2] = AirportTransferFragment.newInstance("BookCarTrainFragment");
		
		this.nowFragment = NowOrderFragment.newInstance("BookCarNowFragment");
		this.charterFragment =  BaoCheFragment2.newInstance("BaoCheFragment");
		this.themeFragment = BookCarFragment2.newInstance("ThemeCarFragment");
		
		// The isSpecialAccount flag must already be set, because isServiceMissing uses it to
		// choose the productId.
		if(isServiceMissing(3)) {
			ServiceSwitchFragment ssFragment = (ServiceSwitchFragment)this.pageFragments[1];
			ssFragment.setServiceType(4);
		}

		if(isServiceMissing(5)) {
			AirportTransferFragment atFragment = (AirportTransferFragment)this.pageFragments[2];
			atFragment.setServiceType(6);
		}

	}

	
	/**
	 * The time and addresses are applied only when notifyTime is given; dispatchToPage passes
	 * null, so the page keeps any values it already had.
	 */
	private void showNowCarPage(Calendar notifyTime) {
		if(this.nowFragment==null) {
			this.createFragments();
		}
		
		
		if(notifyTime!=null){

		nowFragment.setTimeAndAddresses(notifyTime,fromAddress, toAddress);
		}

		this.showNowContainer("现在用车");
		if (!nowFragment.isAdded()){
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.bookcar_now_container, nowFragment, "BookCarNowFragment");
			fragmentTransaction.commit();
		}
		this.currentFragment = nowFragment;
	}
	/**
	 * readIntentExtras replaces this value when the intent carries an "order" extra, so it takes
	 * effect only without one.
	 */
	public void setServiceType(int serviceType){
		this.serviceType=serviceType;
	}
	/**
	 * The theme page is shown with an empty title and the "ThemeCarFragment" tag.
	 */
	private void showThemeCarPage() {
		this.showNowContainer("");
		if (themeFragment==null) {
			this.createFragments();
		}
		if (!themeFragment.isAdded()){
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.bookcar_now_container, themeFragment, "ThemeCarFragment");
			fragmentTransaction.commit();
		}
		this.currentFragment = themeFragment;
	}

	/**
	 * The same page choice as showOrderPage, but it also forwards the given address and address
	 * state as pending to the airport or station page.
	 */
	private void showTransferPage(SelectAddressBean address,int addressState) {
		if(this.pageFragments==null) {
			this.createFragments();
		}
		
		switch(this.serviceType) {
		case 1:
			this.showViewPager("预约用车");
			this.currentFragment = this.pageFragments[0];
			this.currentIndex = 0;
			break;
		case 3:
		case 4:
			this.showViewPager("接送机");
			this.currentFragment = this.pageFragments[1];
			this.currentIndex = 1;
			((ServiceSwitchFragment)this.currentFragment).setServiceType(this.serviceType);
			this.currentFragment.setPendingAddress(address, addressState);
			break;
		case 5:
		case 6:
			this.showViewPager("接送站");
			this.currentFragment = this.pageFragments[2];
			this.currentIndex = 2;
			((AirportTransferFragment)this.currentFragment).setServiceType(this.serviceType);
			this.currentFragment.setPendingAddress(address, addressState);
			break;

		}

		// cursorView is set only by initCursor, so the pager is moved here only after the cursor
		// has been set up.
		if(this.cursorView!=null) {
			this.viewPager.setCurrentItem(this.currentIndex);
		}
	}

	/**
	 * getCount uses pageFragments.length, so pageFragments must be non-null before this adapter is
	 * used.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The modulo keeps any position inside the three-page array.
			return pageFragments[position % pageFragments.length];
		}

		@Override
		public int getCount() {
			return pageFragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length];
		}

	}

	/**
	 * Reads the service type, the isNoDriver string and the two addresses only when an "order"
	 * extra exists; isThemeCar is read separately and defaults to false.
	 */
	private void readIntentExtras() {
		Bundle extras = getActivity().getIntent().getExtras();
		if(extras!=null){
			if(extras.containsKey("order")){
				this.submitOrder = (SubmitOrderBean)extras.getSerializable("order");
				this.serviceType=this.submitOrder.getServiceType();
				isNoDriver=extras.getString("isNoDriver");
				offAddressBean=(SelectAddressBean)extras.getSerializable("offAddressBean");
				onAddressBean=(SelectAddressBean)extras.getSerializable("onAddessBean");
			}
			if(extras.containsKey("isThemeCar")){
				this.isThemeCar=extras.getBoolean("isThemeCar",false);
			}
		}
	}
	/**
	 * The left button cancels the current page's estimate before it finishes the activity; the
	 * right button acts only when the current page is a BookCarFragment2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			this.currentFragment.onCancelEstimate();
			getActivity().finish();
			break;
			
		case R.id.button_right:
			if(this.currentFragment instanceof BookCarFragment2){
				BookCarFragment2 currentFragment=(BookCarFragment2)this.currentFragment;
				currentFragment.openThemeDescription();
			}
			break;
		}
		
	}

	/**
	 * Builds the analytics event name from the current page's service type and the clicked tab;
	 * e.g. service type 3 with text2 clicked gives "OD_S3_AIR". An unmatched type or view id
	 * leaves that part of the name out.
	 */
	private void reportOrderTabClick(View v) {
		StringBuilder sb = new StringBuilder();
		int serviceType = this.currentFragment.submitBean.getServiceType();
		
		switch(serviceType) {
		case 1:
			sb.append("OD_S1_");
			break;
		case 3:
			sb.append("OD_S3_");
			break;
		case 4:
			sb.append("OD_S4_");
			break;
		case 5:
			sb.append("OD_S5_");
			break;
		case 6:
			sb.append("OD_S6_");
			break;
		}
		switch(v.getId()) {
		case R.id.text1:
			sb.append("YUYUE");
			break;
		case R.id.text2:
			sb.append("AIR");
			break;
		case R.id.text3:
			sb.append("STA");
			break;
		}

		BICountUtil.logPageExplain(getActivity(), sb.toString(), null);
	}
	
	/**
	 * Returns true only when neither service type has a row for the account's productId.
	 */
	private boolean isServicePairMissing(int serviceType1, int serviceType2) {

		// the product id depends on the account's login type
		String productId = isSpecialAccount?"2":"1";
	
		List<ProductServerBean> result = DataSupport.where("(servieType = ? or servieType = ?) and productId = ?", ""+serviceType1, ""+serviceType2, productId).find(ProductServerBean.class);
	
		if(result.size()==0) {
			return true;
		}
		
		return false;
	}

	
	/**
	 * Sizes are in raw pixels; this variant highlights tabThree and dims the other two.
	 */
	private void applyTabStyleFirst(int newSize, int oldSize, int newColor, int oldColor) {

		this.tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
		this.tabOne.setTextColor(oldColor);
		this.tabTwo.setTextColor(oldColor);
		this.tabThree.setTextColor(newColor);
	}

	/**
	 * Highlights tabTwo and dims the other two.
	 */
	private void applyTabStyleSecond(int newSize, int oldSize, int newColor, int oldColor) {

		this.tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
		this.tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabOne.setTextColor(oldColor);
		this.tabTwo.setTextColor(newColor);
		this.tabThree.setTextColor(oldColor);

	}

	/**
	 * Highlights tabOne and dims the other two.
	 */
	private void applyTabStyleThird(int newSize, int oldSize, int newColor, int oldColor) {

		this.tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
		this.tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
		this.tabOne.setTextColor(newColor);
		this.tabTwo.setTextColor(oldColor);
		this.tabThree.setTextColor(oldColor);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_order, container, false);
		// Computed before initViews, because the database checks in createFragments read this
		// flag.
		isSpecialAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType()==1||UserData.getLoinInfo(getActivity()).getLastLoginFromType()==2;

		initViews();
		return rootView;

	}


	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Undoes the registration made by initReceiver during onCreateView.
		getActivity().unregisterReceiver(this.accountReceiver);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(AppConstants.appFlag){
			Log.e(logTag, "onResume");
		}
		

	}

	/**
	 * Stores the listener for an order change.
	 */
	public void setOrderChangeListener(OrderChangeListener orderChangeListener) {
		this.orderChangeListener = orderChangeListener;
	}

	public static interface OrderChangeListener{
		void onOrderChanged();
	}

	/**
	 * The serviceType field, not toPageType, decides which pager page TO_ORDER shows.
	 */
	public void dispatchToPage(int toPageType, SelectAddressBean address, int addressState) {

		switch(toPageType) {
		case TO_ORDER:
			this.showTransferPage(address,addressState);
			break;
		case TO_NOW_CAR:
			this.showNowCarPage(null);
			break;
		default:
			if(AppConstants.appFlag) {
				Log.e(logTag, "wrong toPageType which is " + toPageType);
			}
		}
		

	}
	/**
	 * The addresses are stored first because showOrderPage and showNowCarPage read them from the
	 * fields.
	 */
	public void dispatchToPageWithDate(int toPageType, Calendar notifyTime,SelectAddressBean fromAddress,SelectAddressBean toAddress) {
		this.fromAddress=fromAddress;
		this.toAddress=toAddress;
		switch(toPageType) {
			case TO_ORDER:
				this.showOrderPage(notifyTime);
				break;
			case TO_NOW_CAR:
				this.showNowCarPage(notifyTime);
				break;
			default:
				if(AppConstants.appFlag) {
					Log.e(logTag, "wrong toPageType which is " + toPageType);
				}
		}

	}

}
