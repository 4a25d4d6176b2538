/*
 * Abstract base screen for picking the start or end address of a trip. It reads the direction and
 * service flags from the launching intent, then shows the saved city, a map when the screen is for
 * a start point, home and company quick addresses fetched from the server, and a keyword search
 * backed by Baidu POI city search. Typing schedules a search two seconds after the last change
 * through uiHandler, whose messages also switch between the search button, progress bar, result
 * list, empty view and map. Every chosen address goes through finishWithAddress, which returns it
 * to the caller and may record it in the local history table. Start points are first reverse
 * geocoded so that their city id can be resolved. Quick addresses are edited through a child
 * picker (request 107) and saved to the server.
 */
package com.fenbetra.client.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.bookcar.util.StationAddressHelper;
import com.fenbetra.client.adapter.SelectAddressAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.BICityHotBean;
import com.fenbetra.client.bean.FastAddress;
import com.fenbetra.client.bean.FastAddressBean;
import com.fenbetra.client.bean.OperateFastAddressResultBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CarType;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.TutorialRecorder;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.utils.SysDataStateTracker;
import com.fenbetra.client.view.hilight.HighLight;
import com.fenbetra.client.view.hilight.listener.HighLightListener;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 地址选择 抽象基类
 */
public abstract class SelectAddressBaseActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * True when picking the pick-up point. It is read from the "isStart" extra before the views
     * are built, and it decides the title and hint, whether the map is shown, whether reverse
     * geocoding runs on selection, and the prefix of analytics keys.
     */
    private boolean isStart; //当前是否为起点

    /**
     * When true, the city picker does not open, and a start address in a city other than the saved
     * one is refused with a toast instead of being returned.
     */
    private boolean isThemeCar;
    /**
     * When set, as when isThemeCar is set, local-city search results get no station suggestion
     * prepended.
     */
    private boolean isAlreadyPackage; //是否包车
    /**
     * Stays -1 only when the intent has no extras; with extras but no "serviceType" key,
     * Bundle.getInt yields 0. The value 2 hides the map even for a start address.
     */
    protected int serviceType = -1;

    protected GeoCoder geoCoder;

    /**
     * Boarding time in "yyyy-MM-dd HH:mm:ss" form; formatShangcheDate cuts it to the date that is
     * passed to the station lookups.
     */
    private String shangcheTime = null;  //上车时间(包车)

    protected AddressBean address; //传递过来的地址


    protected boolean isPendingSearch = false;

    protected final int pageCapacity = 200;


    /**
     * Set at the end of onDestroy; the city-reload handler in changeCity checks it so that no new
     * load starts after the screen is gone.
     */
    private boolean isDestroyed = false;

    /**
     * Station suggestions are added to search results only while this equals the saved city's id;
     * it changes when the user picks a different city.
     */
    protected long cityId;
    /**
     * Used as the city of every POI search and shown in cityText.
     */
    protected String cityName;

    private TextView cityText;  //城市名称
    /**
     * Quick addresses loaded from the server plus the ones saved in this session;
     * selectFastAddress uses the last entry whose type equals the tapped slot plus one.
     */
    private List<FastAddress> fastAddresses = new ArrayList<FastAddress>(); //快捷地址集合
    protected EditText searchEdit; //搜索编辑文本框

    private TextView homeAddressView, companyAddressView;

    protected LinearLayout searchLayout; //搜索按钮布局

    protected View deleteView; //搜索编辑框中删除键

    protected ProgressBar progressBar; //搜索进度圆圈

    protected ListView poiListView; //地理百度地图poi 搜索地址

    protected ListView searchListView; //收索地址后 列表

    private RelativeLayout emptyLayout;//地址为空 界面

    /**
     * Looked up only when the map is shown and null otherwise, which is why every use checks it
     * first.
     */
    private RelativeLayout mapLayout;  //地图布局

    protected TextureMapView mapView; //地图视图组件

    protected BaiduMap baiduMap;  // 百度地图

    protected ImageView backToCurrentButton; //重新返回到当前

    private SelectAddressAdapter addressAdapter; //选择地址适配器

    private PoiSearch poiSearch; //POI搜索

    protected View dividerView; //分割线

    /**
     * Slot of the quick address being chosen: 0 home, 1 company, -1 until one is tapped.
     * saveFastAddress sends it plus one as the server type.
     */
    private int fastAddressType = -1; //快捷地址类型

    private final int typeHome = 1; //家

    private final int typeCompany = 2; //公司

    private final int typeOther = 3;  //其他

    private boolean isTutorialShown = false; //引导

    private HighLight highLight;  //高亮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_select_position);
        // Order matters here. Extras must be read before initViews because initMap tests isStart
        // and serviceType. The saved city must be loaded before initViews_he shows its name.
        // initListeners must follow initViews, since the PoiSearch it registers on is created in
        // initMap.
        loadExtras();
        loadSavedCity();
        initViews();
        initViews_he();
        initListeners();
        loadFastAddress();
    }

    private void loadSavedCity(){
        // When no city is saved, cityId stays 0 and cityName null, so cityText is left unchanged
        // and searches go out with a null city.
        if(CommonUtil2.getSavedCitys()!=null){
            cityId = CommonUtil2.getSavedCitys().getCity_id();
            cityName = CommonUtil2.getSavedCitys().getName();
        }
    }

    /**
     * 界面初始化
     */
    private void initViews() {
        cityText = (TextView) findViewById(R.id.txt_city);

        searchEdit = (EditText) findViewById(R.id.edit);

        //快捷地址view
        homeAddressView = (TextView) findViewById(R.id.address_home);
        companyAddressView = (TextView) findViewById(R.id.address_company);

        //列表view
        searchLayout = (LinearLayout) findViewById(R.id.search);
        deleteView = findViewById(R.id.delete);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        poiListView = (ListView) findViewById(R.id.list_poi);
        searchListView = (ListView) findViewById(R.id.list_search);
        emptyLayout = (RelativeLayout) findViewById(R.id.select_empty_rl);
        dividerView = findViewById(R.id.divider_below_list);

        // initMap runs before initComponenet; both need the views found above.
        initMap();
        initComponenet();
    }


    /**
     *开启地图，并创建地理编码和POI搜索
     */
    private void initMap() {
        //地图
        if (isStart && serviceType != 2) { //起点且不是现在用车时显示地图

            mapLayout = (RelativeLayout) findViewById(R.id.map_rl);
            mapLayout.setVisibility(View.VISIBLE);
            mapView = (TextureMapView) findViewById(R.id.mapView);
            baiduMap = mapView.getMap();

            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            backToCurrentButton = (ImageView) findViewById(R.id.image_backto_current);
        } else { //不显示
            if (mapLayout != null) {
                mapLayout.setVisibility(View.GONE);
            }
            if (baiduMap != null) {
                baiduMap.clear();
            }
        }
        // The geocoder and POI searcher are created in both branches; onDestroy releases them.
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
    }

    /**
     * 初始化搜索结果适配器
     */
    private void initComponenet() {

        //地址适配器
        addressAdapter = new SelectAddressAdapter(this);
        // poiResultListener fills this adapter through setAddresses after each search.
        searchListView.setAdapter(addressAdapter);
    }

    /**
     * 加载快捷地址
     */
    private void loadFastAddress() {

        // Without network a toast is shown and the quick-address views stay empty, so tapping them
        // opens the address picker instead of using a stored address.
        if (!CommonUtil2.isNetworkAvailable(SelectAddressBaseActivity.this)) {
            showToastFromResource(R.string.net_unknown_error);
            return;
        }
        // The list is cleared before the request, so loading again does not duplicate entries; an
        // HTTP failure only closes the loading dialog.
        fastAddresses.clear();
        LoadingDialogUtils.showLoading(SelectAddressBaseActivity.this, "");
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("type", "-1");

        HttpClient.getInstance().postAsync(ApiUrls.customAddressDataUrl, jsonMap, FastAddressBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse response) {

                LoadingDialogUtils.dismissLoading();

            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {

                LoadingDialogUtils.dismissLoading();
                FastAddressBean fastAddressBean = (FastAddressBean) response.getBody();
                // Only status "1" is handled. Entries flagged isDelete 1 are skipped; the rest are
                // kept in fastAddresses and their short address is shown masked.
                if (fastAddressBean.getStatus().equals("1")) {
                    if (fastAddressBean.getCustomCommonAddress() != null && fastAddressBean.getCustomCommonAddress().size() > 0) {
                        for (FastAddress address : fastAddressBean.getCustomCommonAddress()) {
                            if (address.getIsDelete() == 1) {
                                continue;
                            }
                            fastAddresses.add(address);
                            // Type 1 fills the home view, and every other type fills the company
                            // view.
                            if (address.getType() == 1) {
                                // Masking works as follows. A 3-character name keeps its first
                                // character plus two stars ("ABC" becomes "A**"). A longer name
                                // keeps its first character, two stars and everything from index 4
                                // ("ABCDEF" becomes "A**EF"). Names of 2 or fewer characters are
                                // shown unchanged.
                                if (address.getShortAddress().length() > 2 && address.getShortAddress().length() < 4) {
                                    try {
                                        String addressText = address.getShortAddress().substring(0, 1) + "**";
                                        homeAddressView.setText(addressText);
                                    } catch (Exception e) {
                                        homeAddressView.setText(address.getShortAddress());
                                    }
                                } else if (address.getShortAddress().length() > 3) {
                                    try {
                                        String addressText = address.getShortAddress().substring(0, 1)
                                                + "**"
                                                + address.getShortAddress().substring(4,
                                                address.getShortAddress().length());
                                        homeAddressView.setText(addressText);
                                    } catch (Exception e) {
                                        homeAddressView.setText(address.getShortAddress());
                                    }
                                } else {
                                    homeAddressView.setText(address.getShortAddress());
                                }

                            } else {
                                // Same masking rules as for home, applied to the company view.
                                if (address.getShortAddress().length() > 2 && address.getShortAddress().length() < 4) {
                                    try {
                                        String addressText = address.getShortAddress().substring(0, 1) + "**";
                                        companyAddressView.setText(addressText);
                                    } catch (Exception e) {
                                        companyAddressView.setText(address.getShortAddress());
                                    }
                                } else if (address.getShortAddress().length() > 3) {
                                    try {
                                        String addressText = address.getShortAddress().substring(0, 1)
                                                + "**"
                                                + address.getShortAddress().substring(4,
                                                address.getShortAddress().length());
                                        companyAddressView.setText(addressText);
                                    } catch (Exception e) {
                                        companyAddressView.setText(address.getShortAddress());
                                    }
                                } else {
                                    companyAddressView.setText(address.getShortAddress());
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 读取传入参数
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isStart = extras.getBoolean("isStart", false);
            isThemeCar = extras.getBoolean("isThemeCar");
            isAlreadyPackage = extras.getBoolean("isalreadypackage", false);
            // serviceType and the other values keep their field defaults when the intent carries
            // no extras at all.
            serviceType = extras.getInt("serviceType");
            shangcheTime = extras.getString("shangcheTime");
            address = (AddressBean) extras.getSerializable("address");
        }
    }

    /**
     * 设置监听
     */
    private void initListeners() {

        //poi 监听
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);

        leftButton.setOnClickListener(this);
        homeAddressView.setOnClickListener(this);
        companyAddressView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        // Each text change restarts the delayed search; Enter in the box searches at once through
        // searchKeyListener.
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnKeyListener(searchKeyListener);

        searchListView.setOnItemClickListener(searchItemClickListener);
        poiListView.setOnItemClickListener(poiItemClickListener);
    }

    /**
     * 界面组件初始化
     */
    private void initViews_he() {
        // The right title button is hidden, and the title and hint read "起点" or "终点" depending on
        // isStart.
        rightButton.setVisibility(View.GONE);
        if (isStart) {
            middleButton.setText("起点");
            searchEdit.setHint("起点");
        } else {
            middleButton.setText("终点");
            searchEdit.setHint("终点");
            // setCompoundDrawables draws each drawable within its own bounds, so the bounds are
            // set from the minimum size first.
            Drawable endIcon = getResources().getDrawable(R.drawable.odering_icon_end); //终点
            endIcon.setBounds(0, 0, endIcon.getMinimumWidth(), endIcon.getMinimumHeight());
            Drawable arrow = getResources().getDrawable(R.drawable.arrow);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            cityText.setCompoundDrawables(endIcon, null, arrow, null);
        }
        if (cityName != null) {
            cityText.setText(cityName);
        }
    }

    // 更换城市
    protected abstract void onCityChanged(Citys city);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // On OK from SelectCityActivity, the name and search box are always updated, but
            // onCityChanged runs only when the id really differs. Clearing the text fires the
            // watcher, whose delayed search then ends at once because the input is empty.
            case 103: //城市改变
                if (RESULT_OK == resultCode) {
                    Bundle extras = intent.getExtras();
                    Citys city = (Citys) extras.getSerializable("city");
                    cityText.setText(city.getName());
                    cityName = city.getName();
                    searchEdit.setText("");
                    if (cityId != city.getCity_id()) {
                        cityId = city.getCity_id();
                        onCityChanged(city);
                    }
                }
                break;

            // The picked SelectAddressBean is saved as the quick address for the slot held in
            // fastAddressType; a result without an intent does nothing.
            case 107: //选择快捷地址
                if (intent != null) {
                    Bundle result = intent.getExtras();
                    SelectAddressBean addressBean = (SelectAddressBean) result.getSerializable("address");
                    if (addressBean != null) {
                        saveFastAddress(addressBean);
                    }
                }
                break;
        }
    }

    /**
     * 选择快捷地址
     *
     * @param position 选择位置
     */
    public void startSelectAddress(int position) {
        // Opens the picker for quick-address slot position (0 home, 1 company); the pick comes
        // back in onActivityResult under request 107.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("selectPosition", position);
        intent.putExtra("isNotNeedPackage", true);
        intent.putExtra("isHome", true);
        startActivityForResult(intent, 107);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_left:
                // 在finish之前需要把键盘收回
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.txt_city:
                // In theme-car mode the city is fixed, so the picker is not opened.
                if (!isThemeCar) {
                    Intent intent = new Intent(this, SelectCityActivity.class);
                    startActivityForResult(intent, 103);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
                break;
            case R.id.search: // 搜索键搜索
                // Searches at once with the current text; blank text is ignored by searchPoi.
                searchPoi(searchEdit.getText().toString());
                break;
            case R.id.delete: // 删除键
                searchEdit.setText("");
                break;
            case R.id.address_home: // 家
                selectFastAddress(homeAddressView, 0);
                break;

            case R.id.address_company: // 公司
                selectFastAddress(companyAddressView, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 快捷地址点击：已设置则直接使用，未设置则去选择
     *
     * @param addressView 快捷地址view
     * @param type        0 家，1 公司
     */
    private void selectFastAddress(TextView addressView, int type) {
        // The slot is stored before branching so that saveFastAddress knows which slot a later
        // pick fills.
        logFastAddressType(type);
        fastAddressType = type;
        // Non-empty view text means a quick address was loaded or saved for this slot; empty text
        // opens the picker instead.
        if (!TextUtils.isEmpty(addressView.getText().toString())) {
            FastAddress currentAddress = null;
            for (FastAddress fastAddress : fastAddresses) {
                // Server types are 1 for home and 2 for company, one above the slot index. The
                // loop keeps the last match, so an entry saved in this session overrides a loaded
                // one.
                if (fastAddress.getType() == type + 1) {
                    currentAddress = fastAddress;
                }
            }

            // If the view has text but no matching entry exists, the tap does nothing.
            if (currentAddress == null) {
                return;
            }

            SelectAddressBean addr = toSelectAddressBean(currentAddress);
            logAddressClick(addr);
            // For a start point, the city id is resolved by reverse geocoding, and uiHandler's
            // REQUEST_REVERSE_GEOCODE case finishes the screen. End points finish at once.
            if (isStart) {
                CommonUtil2.reverseGeocode(uiHandler, addr, type, REQUEST_REVERSE_GEOCODE);
            } else {
                finishWithAddress(addr);
            }
        } else {
            startSelectAddress(type);
        }
    }

    /**
     * Flags the bean as a quick address. finishWithAddress then does not store it in history, and
     * returns silently when its coordinates are not positive. Coordinates are copied through the
     * string setters.
     */
    private SelectAddressBean toSelectAddressBean(FastAddress fastAddress) {
        SelectAddressBean addr = new SelectAddressBean();
        addr.setDetail_address(fastAddress.getLongAddress());
        addr.setShort_address(fastAddress.getShortAddress());
        addr.setCityHotAddr(false);
        addr.setFastAddr(true);
        addr.setStrlat(fastAddress.getLat());
        addr.setStrlng(fastAddress.getLng());
        addr.setCity_id(fastAddress.getCityId());
        addr.setCity_name(fastAddress.getCityName());
        return addr;
    }

    /**
     * Sets the left compound drawable with explicit bounds and clears any top, right or bottom
     * drawable on the view.
     */
    private void setCompoundIcon(int resId, TextView view) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 记录快捷地址
     *
     * @param bean 选择地址
     */
    private void saveFastAddress(final SelectAddressBean bean) {
        if (!CommonUtil2.isNetworkAvailable(SelectAddressBaseActivity.this)) {
            showToastFromResource(R.string.net_unknown_error);
            return;
        }
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        // The server type is the slot plus one, matching the types read back in loadFastAddress.
        // Coordinates and the city id are sent as strings, and isDelete "0" marks the entry
        // active.
        jsonMap.put("type", "" + (fastAddressType + 1));
        jsonMap.put("longAddress", bean.getDetail_address());
        jsonMap.put("shortAddress", bean.getShort_address());
        jsonMap.put("lng", "" + bean.getLng());
        jsonMap.put("lat", "" + bean.getLat());
        jsonMap.put("isDelete", "0");
        jsonMap.put("cityId", "" + bean.getCity_id());
        jsonMap.put("cityName", bean.getCity_name());
        LoadingDialogUtils.showLoading(SelectAddressBaseActivity.this, "");

        HttpClient.getInstance().postAsync(ApiUrls.customAddressAddUrl, jsonMap, OperateFastAddressResultBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();

                OperateFastAddressResultBean resultBean = (OperateFastAddressResultBean) response.getBody();
                // On status 1 the view shows the full short address, without the masking used at
                // load time, and an entry is appended so that later taps find it. Other statuses
                // show a retry toast.
                if (resultBean.getStatus() == 1) {
                    if (fastAddressType == 0) {
                        homeAddressView.setText(bean.getShort_address());
                    } else if (fastAddressType == 1) {
                        companyAddressView.setText(bean.getShort_address());
                    }
                    FastAddress address = new FastAddress();
                    address.setLat(String.valueOf(bean.getLat()));
                    address.setLng(String.valueOf(bean.getLng()));
                    address.setShortAddress(bean.getShort_address());
                    address.setLongAddress(bean.getDetail_address());
                    address.setCityId(bean.getCity_id());
                    address.setType(fastAddressType + 1);
                    fastAddresses.add(address);
                } else {
                    showToast("选择地址失败，请重试");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view follows the activity lifecycle only when the map was created; the POI
        // searcher and geocoder are released here as well.
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (poiSearch != null) {
            poiSearch.destroy();
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView is null when the map is not shown, so pausing is skipped.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // This runs on every resume, but showTutorial records the tutorial, so it appears only
        // once.
        showTutorial();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 开启搜索
     *
     * @param input 输入内容
     */
    private void searchPoi(String input) {
        // Blank or whitespace-only input is ignored. Otherwise the search button and delete key
        // give way to the progress bar until a uiHandler message restores them.
        if (TextUtils.isEmpty(input.trim())) {
            return;
        }
        searchLayout.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Requests the first page of 15 results in cityName; the answer arrives in
        // poiResultListener.onGetPoiResult.
        poiSearch.searchInCity(new PoiCitySearchOption().city(cityName)
                .keyword(input).pageCapacity(15)
                .pageNum(0));

    }

    /**
     * Type 1 yields the device model, 2 the OS release string, and any other value null.
     */
    private String getDeviceInfo(int type) {
        String deviceInfo = null;
        // 机型
        if (type == 1) {
            deviceInfo = Build.MODEL;
        } else if (type == 2) {
            deviceInfo = Build.VERSION.RELEASE;
        }
        return deviceInfo;
    }

    /**
     * Passed with uiHandler to CommonUtil2.reverseGeocode; the handler case with this code expects
     * msg.obj to be the SelectAddressBean.
     */
    public static final int REQUEST_REVERSE_GEOCODE = 210;

    private static final int HIDE_SEARCH_PROGRESS = 1;
    private static final int SHOW_SEARCH_RESULT = 2;

    private static final int START_GEO_SEARCH = 3;
    /**
     * Debounce delay in milliseconds: a search runs 2 s after the last text change.
     */
    private static final int DELAY_OF_GEO_SEARCH = 2000;

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on that
     * thread's looper; every visibility change after a search goes through it.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // No result: the empty view replaces the POI list, the search button and delete
                // key return, and a start screen's map is hidden.
                case HIDE_SEARCH_PROGRESS:
                    poiListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    if (isStart) {
                        if (mapLayout != null) {
                            mapLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                // Results: the search list replaces the POI list and the empty view, and a start
                // screen's map is hidden.
                case SHOW_SEARCH_RESULT:
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    poiListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    if (isStart) {
                        if (mapLayout != null) {
                            mapLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                case START_GEO_SEARCH:
                    // Fired by the debounce in searchTextWatcher.
                    searchPoi(searchEdit.getText().toString());
                    break;

                // The reverse-geocoded city name has "市" removed and is looked up in the local
                // Citys table. The first match supplies city_id and the address is finished; with
                // no match nothing happens and the screen stays open.
                case REQUEST_REVERSE_GEOCODE:
                    SelectAddressBean addr = (SelectAddressBean) msg.obj;
                    String city = addr.getGeoCodeCityName();
                    if (city.contains("市")) {
                        city = city.replace("市", "");
                    }
                    List<Citys> cities = DataSupport.where("name like ? ", city)
                            .find(Citys.class);
                    if (cities != null && cities.size() > 0) {
                        addr.setCity_id(cities.get(0).getCity_id());
                        finishWithAddress(addr);
                    }
                    break;

            }
        }

    };

    /**
     * 地址编辑回调
     */
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the search button and delete key. Empty text brings back the
            // POI list and, for a start screen, the map.
            if (s.length() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                poiListView.setVisibility(View.VISIBLE);
                if (isStart) {
                    if (mapLayout != null) {
                        mapLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Removing the pending message first makes this a debounce: typing five characters
            // quickly gives one search, 2000 ms after the last one.
            if (uiHandler.hasMessages(START_GEO_SEARCH)) {
                uiHandler.removeMessages(START_GEO_SEARCH);
            }
            uiHandler.sendEmptyMessageDelayed(START_GEO_SEARCH, DELAY_OF_GEO_SEARCH);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 软键盘回车键搜索
     */
    View.OnKeyListener searchKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the ACTION_DOWN event of Enter searches, so the key-up does not trigger a
            // second search. Returning true consumes it.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                searchPoi(searchEdit.getText().toString());
                return true;
            }
            return false;
        }
    };

    /**
     * 地址历史记录（存储）
     *
     * @param bean
     */
    protected void saveAddressHistory(SelectAddressBean bean) {
        // History rows are keyed by the Baidu uid, and only the first matching row is updated.
        List<AddressDataBaseBean> beans = DataSupport.where("uid = ?", String.valueOf(bean.getBaidu_uid()))
                .find(AddressDataBaseBean.class);

        if (beans != null && beans.size() > 0) {
            AddressDataBaseBean addrOld = beans.get(0);
            // A repeat pick raises the click count by one and refreshes the update time; a new uid
            // is stored with a count of 1.
            addrOld.setClickCount(addrOld.getClickCount() + 1L);
            addrOld.setUpdateTime(DateUtils.now());
            addrOld.update(addrOld.getId());
        } else {
            AddressDataBaseBean addressDataBaseBean = new AddressDataBaseBean();
            addressDataBaseBean.setLat(bean.getLat());
            addressDataBaseBean.setLng(bean.getLng());
            addressDataBaseBean.setCity_id(bean.getCity_id());
            addressDataBaseBean.setDetail_address(bean.getDetail_address());
            addressDataBaseBean.setShort_address(bean.getShort_address());
            addressDataBaseBean.setUid(bean.getBaidu_uid());
            addressDataBaseBean.setUpdateTime(DateUtils.now());
            addressDataBaseBean.setClickCount(1L);
            addressDataBaseBean.save();
        }
    }

    /**
     * 判断是否情况车辆数据
     *
     * @param gs
     * @param carArrayStr
     * @param type
     * @param types
     * @return boolean
     */
    private boolean hasCarTypes(Gson gs, String carArrayStr, Type type, List<CarType> types) {
        // Returns true only when the string is non-empty and Gson parses it into a non-empty list.
        if (!TextUtils.isEmpty(carArrayStr)) {
            List<CarType> ss = gs.fromJson(carArrayStr, type);
            if (ss != null && ss.size() > 0) {
                return true;
            }
        }
        return false;
    }

    // 城市确认提示
    private void confirmCityChange(final Context context, final SelectAddressBean selectedAddress) {

        // Shows a confirm dialog with the select-city title and message; only confirming calls
        // changeCity.
        new AlertDialogHelper() {

            @Override
            public void onConfirm() {
                changeCity(context, selectedAddress);

            }
        }.showConfirmDialog(SelectAddressBaseActivity.this, context.getString(R.string.select_city_title), context.getString(R.string.select_city_msg));
    }


    /**
     * 地址选择，城市改变
     *
     * @param context
     * @param selectedAddress 选择地址
     */
    private void changeCity(Context context, final SelectAddressBean selectedAddress) {

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    // On 604 the target city is looked up locally. If found, it becomes the saved
                    // city, the address is returned with "cityischange" true, a "change_cityname"
                    // broadcast carries the city, and the activity finishes. If not found, city
                    // data is loaded again with this handler.
                    case 604:

                        System.out.println("else  success");
                        List<Citys> city = DataSupport.where("city_id=?", String.valueOf(selectedAddress.getCity_id()))
                                .find(Citys.class);
                        if (city != null && city.size() > 0) {
                            CommonUtil2.saveCitys(city.get(0));
                            Intent intent = new Intent();
                            intent.putExtra("address", selectedAddress);
                            intent.putExtra("cityischange", true);
                            setResult(RESULT_OK, intent);
                            // 发送广播
                            Intent intent2 = new Intent("change_cityname");
                            intent2.putExtra("city", (Serializable) city.get(0));
                            intent2.putExtra("order_for_changecity", true);

                            SelectAddressBaseActivity.this.sendBroadcast(intent2);
                            finish();
                        } else {
                            System.out.println("else  fail");
                            // The reload is skipped once the activity is destroyed, so no load is
                            // started for a finished screen.
                            if (isDestroyed) {
                                return;
                            }

                            // 加载数据库城市表信息
                            SysDataLoader.loadCityData(SelectAddressBaseActivity.this, this);
                        }
                        break;

                    // Codes 605 and 601 also trigger a reload, unless the activity is gone.
                    case 605:
                    case 601:
                        if (isDestroyed) {
                            return;
                        }

                        // 加载数据库城市表信息
                        SysDataLoader.loadCityData(SelectAddressBaseActivity.this, this);
                        break;
                }
            }

        };

        // The load for the selected city id starts only when SysDataStateTracker reports no load
        // in progress.
        if (!SysDataStateTracker.isDataLoading()) {
            SysDataLoader.loadCityData(context, selectedAddress.getCity_id(), false);
        }
    }


    /**
     * 地址bean转换写显示地址
     *
     * @param addressBeans
     * @param caculateSize
     * @return
     */
    protected List<SelectAddressBean> toSelectAddressBeans(List<AddressDataBaseBean> addressBeans, int caculateSize) {
        // The first caculateSize entries are tagged history and the rest cityhot. For example,
        // with five rows and caculateSize 2, rows 0 and 1 are history and rows 2 to 4 are cityhot.
        List<SelectAddressBean> addrs = new ArrayList<SelectAddressBean>();
        for (int i = 0; i < addressBeans.size(); i++) {
            AddressDataBaseBean addressBean = addressBeans.get(i);
            SelectAddressBean selectaddress = new SelectAddressBean();
            selectaddress.setDetail_address(addressBean.getDetail_address());
            selectaddress.setShort_address(addressBean.getShort_address());
            selectaddress.setLat(addressBean.getLat());
            selectaddress.setLng(addressBean.getLng());
            selectaddress.setCity_id(addressBean.getCity_id());
            selectaddress.setBaidu_uid(addressBean.getUid());
            selectaddress.setFastAddr(addressBean.isFastSelectAddr());
            selectaddress.setCityHotAddr(addressBean.isCityHotAddr());
            if (i < caculateSize) {
                selectaddress.setAddressType(SelectAddressBean.ADDRESS_TYPE.history);
            } else {
                selectaddress.setAddressType(SelectAddressBean.ADDRESS_TYPE.cityhot);
            }
            addrs.add(selectaddress);
        }
        return addrs;
    }

    /**
     * Maps service codes to labels; any code not listed, such as 7, returns null.
     */
    private String getServiceName(int type) {
        String serviceName = null;
        switch (type) {
            case 1:
                serviceName = "预约用车";
                break;
            case 2:
                serviceName = "现在用车";
                break;
            case 3:
                serviceName = "接机";
                break;
            case 5:
                serviceName = "接站";
                break;
            case 4:
                serviceName = "送机";
                break;
            case 6:
                serviceName = "送站";
                break;
            case 11:
                serviceName = "包车";
                break;
        }
        return serviceName;
    }

    /**
     * 地址查询监听
     */
    OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            try {
                // A null result or "not found" shows the empty view. Any exception thrown later in
                // this block is caught below and also shows the empty view.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    uiHandler.sendEmptyMessage(HIDE_SEARCH_PROGRESS);
                    return;
                }

                List<SelectAddressBean> list = new ArrayList<SelectAddressBean>();//存储信息

                // Every result gets the city of the first POI, resolved by
                // AppConstants.findCityInText. An empty list makes get(0) throw, which ends in the
                // empty view.
                String poiCityName = poiResult.getAllPoi().get(0).city;  //获取城市名字
                Citys city = AppConstants.findCityInText(poiCityName, SelectAddressBaseActivity.this);

                for (PoiInfo info : poiResult.getAllPoi()) {
                    SelectAddressBean bean = new SelectAddressBean();

                    // An item without a street address uses its name as the detail address; the
                    // name is always the short address.
                    if (TextUtils.isEmpty(info.address)) {
                        bean.setDetail_address(info.name);  //没有具体地址时用名称
                    } else { //有具体地址
                        bean.setDetail_address(info.address);
                    }
                    bean.setShort_address(info.name);
                    // E6 values are integers scaled by one million: a latitudeE6 of 39915000
                    // becomes 39.915.
                    bean.setLat(info.location.latitudeE6 / 1E6);
                    bean.setLng(info.location.longitudeE6 / 1E6);
                    bean.setCity_id(city.getCity_id());
                    bean.setBaidu_uid(info.uid);
                    bean.setAddressType(SelectAddressBean.ADDRESS_TYPE.search);

                    list.add(bean);

                }
                // Station suggestions are considered only while the search city is the saved city.
                if (cityId == CommonUtil2.getSavedCitys().getCity_id()) { // 本地城市

                    String formattedShangcheDate = formatShangcheDate();

                    // A station matching the typed keyword is preferred; otherwise one near the
                    // results is sought. A station that is found goes first in the list, tagged as
                    // a search result.
                    if (!isAlreadyPackage && !isThemeCar) { // 不是预约包车和主题用车路线
                        // 查询收索地址
                        SelectAddressBean addr = StationAddressHelper.findStationByKeyword(
                                SelectAddressBaseActivity.this, searchEdit.getText().toString().trim(), isStart,
                                formattedShangcheDate);
                        if (addr == null) { // 未找到
                            addr = StationAddressHelper.findNearbyStation(SelectAddressBaseActivity.this, list,
                                    isStart, formattedShangcheDate);
                        }
                        if (addr != null) {
                            addr.setAddressType(SelectAddressBean.ADDRESS_TYPE.search);
                            list.add(0, addr); // 第一个为合理地址
                        }
                    }
                }

                // The adapter is updated directly, while visibility changes are posted through
                // uiHandler.
                addressAdapter.setAddresses(list);
                uiHandler.sendEmptyMessage(SHOW_SEARCH_RESULT);

            } catch (Exception e) {
                e.printStackTrace();
                uiHandler.sendEmptyMessage(HIDE_SEARCH_PROGRESS);
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {

        }
    };

    /**
     * 地址item点击监听
     */
    AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Without network a tap only shows a toast and nothing is selected.
            if (!CommonUtil2.isNetworkAvailable(SelectAddressBaseActivity.this)) {
                showToast(getResources().getString(R.string.app_withoutnetwork));
                return;
            }
            SelectAddressBean selectedAddress = (SelectAddressBean) (parent.getAdapter()).getItem(position);
            // The address is passed to finishWithAddress before logging; the log still runs when
            // finishWithAddress shows a toast instead of finishing.
            finishWithAddress(selectedAddress);

            logSelectedAddress(selectedAddress);
        }
    };

    /**
     * Handles taps on poiListView, whose adapter items are also SelectAddressBeans.
     */
    AdapterView.OnItemClickListener poiItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (!CommonUtil2.isNetworkAvailable(SelectAddressBaseActivity.this)) {
                showToast(getResources().getString(R.string.app_withoutnetwork));
                return;
            }
            SelectAddressBean selectedAddress = (SelectAddressBean) (parent.getAdapter()).getItem(position);
            // The hot-city report runs only for items with a short address; the selection log runs
            // for every item.
            if (!TextUtils.isEmpty(selectedAddress.getShort_address())) {
                logAddressClick(selectedAddress);
            }
            logSelectedAddress(selectedAddress);

            // Start points with positive coordinates are reverse geocoded first, so their city id
            // comes from the geocoded city; everything else finishes directly.
            if (isStart && selectedAddress.getLat() > 0 && selectedAddress.getLng() > 0) {
                CommonUtil2.reverseGeocode(uiHandler, selectedAddress, position, REQUEST_REVERSE_GEOCODE);
            } else {
                finishWithAddress(selectedAddress);
            }
        }
    };

    /**
     * Builds an analytics key from a direction prefix, a source segment and the Baidu uid or "0".
     * For example, a start search result with uid "abc" gives "ADRS_STR_POI_abc", and an unlisted
     * type adds no segment.
     */
    private void logSelectedAddress(SelectAddressBean selectedAddress) {
        if (selectedAddress == null) {
            return;
        }

        StringBuilder selBuilder = new StringBuilder();
        if (isStart) {
            selBuilder.append("ADRS_STR_");
        } else {
            selBuilder.append("ADRS_END_");
        }
        switch (selectedAddress.getAddressType()) {
            case cityhot:
                selBuilder.append("HOT_");
                break;
            case current:
                selBuilder.append("CURRENT_");
                break;
            case history:
                selBuilder.append("HIS_");
                break;
            case recommend:
                selBuilder.append("GEO_");
                break;
            case search:
                selBuilder.append("POI_");
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(selectedAddress.getBaidu_uid())) {
            selBuilder.append(selectedAddress.getBaidu_uid());
        } else {
            selBuilder.append("0");
        }
        BICountUtil.logPageExplain(this, selBuilder.toString(), null);
    }

    protected void finishWithAddress(SelectAddressBean selectedAddress) {
        if (selectedAddress != null) {
            // Both coordinates must be positive. Otherwise the toast below is shown, unless the
            // address is a quick address, which returns silently.
            if (selectedAddress.getLat() > 0 && selectedAddress.getLng() > 0) {
                // A start point in a city other than the saved one is returned without writing
                // history; in theme-car mode it is refused with a toast.
                if (isStart && selectedAddress.getCity_id() != CommonUtil2.getSavedCitys().getCity_id()) { // 判断城市
                    if (isThemeCar) {
                        showToast(getResources().getString(R.string.theme_car_notLocalActive));
                        return;
                    }
                    Intent intent = new Intent();
                    // The caller receives isStart as "onoroff" and the bean as "address", the same
                    // extras as the normal path below.
                    intent.putExtra("onoroff", isStart);
                    intent.putExtra("address", selectedAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                // 不是包车路线时记录历史
                if (TextUtils.isEmpty(selectedAddress.getPackageName()) && !selectedAddress.isFastAddr()
                        && !TextUtils.isEmpty(selectedAddress.getBaidu_uid()) && !TextUtils.isEmpty(selectedAddress.getDetail_address())) {
                    saveAddressHistory(selectedAddress);
                }

                Intent intent = new Intent();
                intent.putExtra("onoroff", isStart);
                intent.putExtra("address", selectedAddress);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            if (selectedAddress.isFastAddr()) {
                return;
            }
        }
        // Reached for a null address, or for one without usable coordinates that is not a quick
        // address.
        showToast("您选择的地址不支持下单！");
    }

    /**
     * 格式化预约用车时间
     *
     * @return
     */
    private String formatShangcheDate() {
        // Returns "" for a null, empty or unparseable time. Otherwise it keeps only the date,
        // turning "yyyy-MM-dd HH:mm:ss" input into "yyyy-MM-dd".
        String result = "";
        SimpleDateFormat fromDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat toDateformat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            if (shangcheTime != null && !shangcheTime.equals("")) {
                result = toDateformat.format(fromDateformat.parse(shangcheTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 记录地址点击
     *
     * @param selectedAddress 选择地址
     */
    private void logAddressClick(SelectAddressBean selectedAddress) {
        // Fills the hot-city report with the cityhot flag "是" or "否", the short address, the click
        // time in epoch milliseconds, the OS release, the username, the title text ("起点" or "终点")
        // and the app version.
        BICityHotBean hotBean = new BICityHotBean();
        if (selectedAddress.isCityHotAddr()) {
            hotBean.setCityhot("是");
        } else {
            hotBean.setCityhot("否");
        }
        hotBean.setCityname(selectedAddress.getShort_address());
        hotBean.setClicktime("" + System.currentTimeMillis());
        hotBean.setEquisys(getDeviceInfo(2));
        hotBean.setPhone(UserData.getLoinInfo(this).getUsername());
        hotBean.setSore(middleButton.getText().toString());
        try {
            // If reading the version name throws, the version is left unset and the report still
            // proceeds.
            hotBean.setVersiono(CommonUtil2.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The report is sent only when the user is logged in, and then it carries the user id.
        if (UserData.getLoinInfo(appContext).isIslogin()) {
            hotBean.setUserid("" + app.fetchUserData().getId());
            BICountUtil.reportHotCity(this, hotBean);
        }

    }

    /**
     * 记录快捷地址类型
     *
     * @param type 0 家，1 公司
     */
    private void logFastAddressType(int type) {
        // The key is the direction prefix plus HOME for slot 0 or COMPANY for slot 1, for example
        // "ADRS_END_COMPANY"; any other slot adds nothing.
        StringBuilder selBuilder = new StringBuilder();
        if (isStart) {
            selBuilder.append("ADRS_STR_");
        } else {
            selBuilder.append("ADRS_END_");
        }

        switch (type) {
            case 1:
                selBuilder.append("COMPANY");
                break;
            case 0:
                selBuilder.append("HOME");
                break;
        }
        BICountUtil.logPageExplain(this, selBuilder.toString(), null);
    }

    /**
     * 显示高亮蒙板
     */
    private void showTutorial() {
        // The tutorial shows only if it is not yet recorded. It is recorded right after show, so
        // later resumes skip it.
        isTutorialShown = TutorialRecorder.isRecorded("TutorialTypeStartAddress");
        if (!isTutorialShown) {

            isTutorialShown = true;
            highLight = new HighLight(this);
            // The overlay cannot be cancelled, so the close image set up below is how it gets
            // dismissed.
            highLight.setCancelable(false);
            highLight.setCallbacks(new HighLightListener() {
                @Override
                public void onLayoutInflated(int layoutId, View view) {
                    if (layoutId == R.layout.hl_address_layout) {
                        ImageView closeImage = (ImageView) view.findViewById(R.id.hl_i_know_img_close);
                        closeImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                highLight.dismiss();
                            }
                        });
                    }
                }
            });

            // Highlights the address row with hl_address_layout; the close image is wired once
            // that layout is inflated.
            highLight.addHighLight(findViewById(R.id.address_ll), R.layout.hl_address_layout, new HighLight.HighLightCallback() {
                @Override
                public void computePosition(float top, float left, RectF rectF, HighLight.HighLightParams highlightParams) {
                    // The tip is placed with x taken from the top argument and y at the bottom
                    // edge of the highlighted area.
                    highlightParams.x = top;
                    highlightParams.y = rectF.top + rectF.height();
                }
            }, false);
            highLight.show();
            TutorialRecorder.record(this, "TutorialTypeStartAddress");
        }
    }


}
