/*
 * Lets the user pick a pickup or destination address for a car booking, either from a list built
 * from local LitePal tables or from a Baidu POI keyword search in the chosen city. Typing posts a
 * search that runs two seconds after the last change. The POI listener fills the search adapter
 * and posts a view-switch message to the shared handler. That handler does all switching between
 * the search list, the history list and the empty layout, and it also receives the reverse-geocode
 * reply for history picks. chooseAddress then returns the pick to the caller, opens the editor for
 * an unset fast-select row, or, for a pickup in another city, fetches that city's system data,
 * checks that the service is offered and offers to switch city.
 */
package com.fenbetra.client.activity.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.bookcar.util.StationAddressHelper;
import com.fenbetra.client.adapter.SelectAddressAdapter;
import com.fenbetra.client.adapter.SlideAddressAdapter;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.BICityHotBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CarType;
import com.fenbetra.client.bean.systemdata.CityHots;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataLoader;
import app.http.HttpClient;
import app.http.HttpResponse;
import com.roamer.slidelistview.SlideListView;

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
 * Extends TitleBarActivity, whose leftButton, middleButton, rightButton and app members are used
 * below. It handles its own clicks for the back button, the right title button, the city label and
 * the search layout.
 */
public class SelectAddressWithDeleteActivity extends TitleBarActivity implements
        View.OnClickListener {

    /**
     * 返回搜索结果
     */
    protected static final int MSG_SHOW_SEARCH_RESULT = 1;

    /**
     * 返回历史数据
     */
    protected static final int MSG_SHOW_HISTORY = 2;

    /**
     * 返回空白画面
     */
    protected static final int MSG_SHOW_NO_RESULT = 3;

    /**
     * 搜索请求失败 返回历史存在提示
     */
    protected static final int MSG_SHOW_LOAD_FAILED = 4;

    /**
     * 搜索数据添加延时处理
     */
    protected static final int MSG_DO_SEARCH = 5;

    /**
     * 切换城市后 选中的城市id
     */
    public static final String JUST_CHANGE_CITY_ID = "justChange_cityId";

    /**
     * Clicking it opens the city picker with request code 103, except for theme-car bookings.
     */
    protected TextView cityText; //左上角选择城市

    /**
     * City whose history rows and hot places are listed. It is set from the saved city in initData
     * and replaced only when the picker returns a different id, which reloads the history. The POI
     * listener compares it with the saved city to decide whether to add station suggestions.
     */
    protected long cityId;  //城市id
    private String logTag = "SelectAddressActivity";
    private boolean initialized = false;
    /**
     * Read from the 'shangcheTime' extra and parsed as yyyy-MM-dd HH:mm:ss. When it is non-empty,
     * checkServiceOpen treats the request as a booked trip and matches product entries on its date
     * part.
     */
    protected String bookingTime = null;
    /**
     * Compared with each product entry's service type in checkServiceOpen and turned into a
     * display name by getServiceName. readExtras reads it with Bundle.getInt, which gives 0 when
     * the key is absent, so -1 remains only when there are no extras at all.
     */
    protected int serviceType = -1; //用车类型（预约 接送机 现在用车）
    /**
     * Set in onDestroy. The city-switch handler checks it so that load-failure handling is not
     * started for a finished screen.
     */
    private boolean destroyed = false; //页面已销毁
    /**
     * When true, checkServiceOpen looks for product id 2 instead of 1.
     */
    private boolean isSecondProduct = false;

    protected SlideListView historyList; //历史列表
    /**
     * Selects pickup (true) or destination behaviour: the title, hint and icon, the prefilled
     * address, reverse geocoding of history picks, and the cross-city check in chooseAddress.
     */
    protected boolean isStart; //是否为上车地点（上车地点/目的地）
    protected boolean isAlreadyPackage; //是否是包车
    protected boolean isThemeCar; //是否是主题用车
    protected EditText searchEdit; //领上车地址的搜索输入框
    protected LinearLayout searchLayout; //搜索输入框布局
    protected View deleteButton; //删除文字缓冲
    protected TextView searchTip; //未搜索到提示
    protected TextView historyTip; //无历史记录提示
    protected String cityName; //城市名
    protected ListView searchList; //搜索列表
    protected SelectAddressAdapter searchAdapter; //搜索地址adapter
    protected SlideAddressAdapter historyAdapter; //搜索历史adapter
    protected ProgressBar progressBar; //搜索中的progressbar
    private RelativeLayout emptyLayout; //无搜索记录等提示的流程

    /**
     * Rows placed before the city hot places: the two fast-select rows plus up to two recent and
     * eight frequent rows, so at most 12. It is passed to the history adapter together with the
     * rows.
     */
    private int historyCount; //历史记录数量(不含城市热门地点)
    /**
     * Backing list given to historyAdapter. refreshHistory clears it and refills it in place.
     */
    private List<SelectAddressBean> historyItems; //历史表集合
    /**
     * Row last clicked in the history list, set there or through setClickedPosition. For request
     * 107, onActivityResult maps 0 to the home fast-select row and 1 to the other one.
     */
    private int clickedPosition; //正在单击的position

    /**
     * 获取某些手机信息
     *
     * @param info (1(手机型号) 2（安卓系统）)
     * @return
     */
    private String getDeviceInfo(int info) {
        // Returns the device model for 1, the Android release string for 2, and null for any other
        // value. Only 2 is requested here, for the analytics event.
        if (1 == info) {
            return android.os.Build.MODEL;
        } else if (2 == info) {
            return android.os.Build.VERSION.RELEASE;
        } else

        {
            return null;
        }
    }

    /**
     * 界面信息初始化
     */
    private void initView() {
        // Views are looked up before any listener is attached because every listener below reads
        // them. The handler field already exists, since instance initializers run before onCreate,
        // so the text watcher can post to it.
        cityText = (TextView) findViewById(R.id.txt_city);
        searchEdit = (EditText) findViewById(R.id.edit);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        searchLayout.setOnClickListener(this);
        historyList = (SlideListView) findViewById(R.id.list_history);
        searchList = (ListView) findViewById(R.id.list_search);
        emptyLayout = (RelativeLayout) findViewById(R.id.select_empty_rl);
        deleteButton = findViewById(R.id.delete);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Clearing the text fires onTextChanged with length 0, which hides the search controls and
        // shows the history list again.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchTip = (TextView) findViewById(R.id.search_tip);
        historyTip = (TextView) findViewById(R.id.history_tip);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the search layout and the clear button. Empty text hides
                // them and the search results and brings the history list back.
                if (s.length() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);
                }
                // Each change drops any pending MSG_DO_SEARCH and posts a new one 2000 ms later,
                // so typing five letters quickly ends in one search two seconds after the last
                // letter. Clearing the text also posts one, but doSearch returns at once on blank
                // input.
                if (handler.hasMessages(MSG_DO_SEARCH)) {
                    handler.removeMessages((MSG_DO_SEARCH));
                }
                handler.sendEmptyMessageDelayed(MSG_DO_SEARCH, 2000);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int end, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter searches immediately on key down. Returning true consumes that down event,
                // and every other key falls through to the field.
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // The history adapter keeps a reference to historyItems, so refreshHistory refills this
        // same list object rather than replacing it.
        historyItems = new ArrayList<SelectAddressBean>();
        historyAdapter = new SlideAddressAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);

        searchAdapter = new SelectAddressAdapter(this);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists refuse picks while offline, because a pick may need the network for
                // the city check or for reverse geocoding.
                if (!CommonUtil2.isNetworkAvailable(SelectAddressWithDeleteActivity.this)) {
                    showToast(getResources().getString(
                            R.string.app_withoutnetwork));
                    return;
                }
                SelectAddressBean item = (SelectAddressBean) parent.getAdapter().getItem(position);
                // Search results carry the city id found from the first POI's city, so they go
                // straight to chooseAddress.
                chooseAddress(item, position);
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtil2.isNetworkAvailable(SelectAddressWithDeleteActivity.this)) {
                    showToast(getResources().getString(
                            R.string.app_withoutnetwork));
                    return;
                }
                // Stored before any asynchronous step so that onActivityResult can later map it to
                // a fast-select row.
                clickedPosition = position;
                final SelectAddressBean item = (SelectAddressBean) parent.getAdapter()
                        .getItem(position);

                // Only rows with a short address are reported. The fast-select rows created by
                // ensureDefaultAddresses start without one.
                if (!TextUtils.isEmpty(item.getShort_address())) {
                    trackAddressClick(item);
                }
                //如果从上车点选择 要判断该地址所在城市与当前城市一致（逆地理编码)
                if (isStart
                        && item.getLat() > 0 && item.getLng() > 0) {
                    // A pickup with coordinates is passed to reverseGeocode with code 210. The
                    // handler's case 210 reads the bean from msg.obj and the position from arg1,
                    // resolves the city id by name and then calls chooseAddress. Destinations and
                    // rows without coordinates go to chooseAddress directly.
                    CommonUtil2.reverseGeocode(handler, item, position, 210);
                } else {
                    chooseAddress(item, position);
                }
            }
        });
    }

    /**
     * 获取到传过来的值
     */
    private void readExtras() {
        // Without extras every flag keeps its field default. isThemeCar, serviceType and
        // bookingTime are read without explicit defaults, so Bundle's false, 0 and null apply when
        // those keys are missing.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            isStart = extras.getBoolean("isStart", false);
            isThemeCar = extras.getBoolean("isThemeCar");
            isAlreadyPackage = extras.getBoolean("isalreadypackage", false);
            serviceType = extras.getInt("serviceType");
            bookingTime = extras.getString("shangcheTime");
        }
    }

    /**
     * 当前用户无地址记录时 初始化2条快捷地址（家与非家）
     */
    private void ensureDefaultAddresses() {
        // Counts the rows stored under the logged-in username. On zero, it saves two fast-select
        // rows for the current city, the first flagged as home and the second not, both with an
        // empty detail address and no coordinates. saveAddressHistory sets no username, so history
        // rows never count here.
        List<AddressDataBaseBean> findAll = DataSupport
                .where("username = ? ", UserData.getLoinInfo(this).getUsername())
                .find(AddressDataBaseBean.class);
        if (findAll.size() == 0) {
            AddressDataBaseBean address = new AddressDataBaseBean();
            address.setCity_id(cityId);
            address.setUsername(UserData.getLoinInfo(this).getUsername());
            address.setDetail_address("");
            address.setFastSelectAddr(true);
            address.setHomeAddr(true);
            address.save();

            address = new AddressDataBaseBean();
            address.setCity_id(cityId);
            address.setUsername(UserData.getLoinInfo(this).getUsername());
            address.setFastSelectAddr(true);
            address.setHomeAddr(false);
            address.setDetail_address("");
            address.save();
        }
    }

    /**
     * 将预约用车时间转为yyyy-MM-dd格式
     *
     * @return yyyy-MM-dd
     */
    private String formatBookingDate() {
        // Keeps only the date part of a yyyy-MM-dd HH:mm:ss booking time. A null, empty or
        // unparsable time gives an empty string, and a parse failure is only logged.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        String bookingDate = "";
        try {
            if (null != bookingTime && !bookingTime.equals("")) {
                bookingDate = sdf3.format(sdf2.parse(bookingTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bookingDate;
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistoryOnUiThread() {
        // refreshHistory touches the adapter and views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() { //切换城市 更新历史表记录
            @Override
            public void run() {
                refreshHistory();
            }
        });
    }

    /**
     * key is already trimmed, so a value of only spaces returns here without touching the views.
     */
    private void doSearch() { //获取百度的地址搜索结果
        String key = searchEdit.getText().toString().trim();
        if ("".equals(key.trim())) return;
        // The search and clear buttons stay hidden and the spinner stays shown until
        // onGetPoiResult or the load-failed message restores them.
        searchLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Requests the first page of up to 15 POIs in cityName. poiSearch is created in initData,
        // so this must not run before initData.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(cityName)
                .keyword(key)
                .pageCapacity(15).pageNum(0));
    }

    /**
     * 打开家和目的地选择器
     *
     * @param position
     */
    public void openAddressEditor(int position) {
        // Opens the address editor with request code 107. It returns a SelectAddressBean under
        // 'address', which onActivityResult writes into the fast-select row chosen by
        // clickedPosition.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("selectPosition", position);

        intent.putExtra("isNotNeedPackage", true);

        intent.putExtra("isHome", true);
        startActivityForResult(intent, 107);
    }

    /**
     * 设置当前position
     *
     * @param clickedPosition
     */
    public void setClickedPosition(int clickedPosition) {
        // Lets code outside this class set which fast-select row the next request-107 result will
        // update.
        this.clickedPosition = clickedPosition;
    }

    /**
     * 城市名数据初始化
     */
    protected void initData() {
        // cityName comes from the saved city when one exists, and cityId is read from the same
        // saved city.
        if (CommonUtil2.getSavedCitys() != null) {
            cityName = CommonUtil2.getSavedCitys().getName();
        }
        readExtras();
        cityId = CommonUtil2.getSavedCitys().getCity_id();
        // For a pickup, a non-blank 'address' extra is placed in the search box. The text watcher
        // then shows the clear button and posts a delayed search for that text.
        if (isStart) { //上车地点
            String address = getIntent().getStringExtra("address");
            if (!CommonUtil2.isBlank(address)) { //有地址直接设搜索框
                deleteButton.setVisibility(View.VISIBLE);
                searchEdit.setText(address);
            }
        }
        cityText.setText(cityName); //当前执行城市名的更改
        rightButton.setText(CommonUtil2.getSavedCitys().getName());
        // The listener is registered here, once per screen, so every doSearch reply arrives at
        // poiResultListener.
        poiSearch = PoiSearch.newInstance(); //百度地址搜索
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,// 页面选中的返回
                                    Intent intent) {
        switch (requestCode) {
            // Request 103 is the city picker. Its 'city' extra becomes the label and the search
            // city, and the search box is cleared.
            case 103:
                if (RESULT_OK == resultCode) {
                    Log.v(logTag, "cancel ok, do get data");
                    Citys selectCity = (Citys) intent.getExtras().getSerializable("city");
                    cityText.setText(selectCity.getName());
                    cityName = selectCity.getName();
                    searchEdit.setText("");

                    // History depends on cityId, so it is reloaded only when the id actually
                    // changed.
                    if (cityId != selectCity.getCity_id()) {
                        cityId = selectCity.getCity_id();
                        refreshHistoryOnUiThread();
                    }
                }
                if (RESULT_CANCELED == resultCode) {
                    Log.v(logTag, "cancel select, do nothing");
                }
                break;
            case 107:
                // Request 107 is the address editor. A null intent or a missing address leaves the
                // table unchanged.
                if (null != intent) {
                    SelectAddressBean address = (SelectAddressBean) intent.getExtras().getSerializable("address");
                    if (address != null) {
                        int ishome = -1;
                        // Positions 0 and 1 are the two fast-select rows that refreshHistory always
                        // places first. Position 0 maps to the home row (1) and position 1 to the
                        // other row (0). Any other position gives -1.
                        if (clickedPosition == 0)
                            ishome = 1;
                        else if (clickedPosition == 1) ishome = 0;
                        // Writes the picked city, uid, addresses and coordinates into the
                        // fast-select rows whose ishomeaddr equals ishome as text. The list is
                        // then reloaded so the row shows the new values.
                        ContentValues values = new ContentValues();
                        values.put("city_id", address.getCity_id());
                        values.put("uid", address.getBaidu_uid());
                        values.put("detail_address", address.getDetail_address());
                        values.put("short_address", address.getShort_address());
                        values.put("strlng", address.getLng());
                        values.put("strlat", address.getLat());
                        DataSupport.updateAll(AddressDataBaseBean.class, values, "ishomeaddr = ? and isfastselectaddr = ?", ishome + "", "1");
                        refreshHistory();
                    }
                }
                break;
            default:
                Log.e(logTag, "unknow requestCode = " + requestCode);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for the back button, the right title button, the city label and the
        // search layout.
        switch (v.getId()) {
            case R.id.button_left:
                // Hides the soft keyboard only when the window already has a decor view, then
                // closes without a result.
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                finish();
                return;
            case R.id.button_right: // 切换城市
                // Opens the plain city picker. Its result comes back as request 103.
                Intent intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.txt_city: //左上角开启新的切换城市页面
                // Theme-car bookings cannot change city from the label. Other bookings open the
                // picker with shouldCheckOpen set and a slide-in animation.
                if (!isThemeCar) {
                    Intent intent1 = new Intent(this, SelectCityActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("shouldCheckOpen", true);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 103);
                    this.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
                break;
            case R.id.search:
                // Tapping the search layout searches at once, without the two-second delay.
                doSearch();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData writes to the views. initData must run before
        // setupStartEndUi, which reads isStart. refreshHistory needs cityId and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address);

        initView();  //视图初始化
        initData(); //执行参数数据初始化

        setupStartEndUi(); //设置入口UI样式
        refreshHistory();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that a late SysDataLoader callback can see that the screen
        // is gone.
        destroyed = true;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void refreshHistory() {
        // Runs first so that the two fast-select rows exist before they are queried.
        ensureDefaultAddresses(); //初始化2条快捷地址
        List<AddressDataBaseBean> addresses = null;
        // Builds the list in this order: the first two fast-select rows, up to two most recently
        // updated non-fast rows for cityId, up to eight more of those by click count, then the
        // city's hot places. Each later query excludes the ids already taken, so no row appears
        // twice.
        addresses = DataSupport
                .where("isfastselectaddr =?", "1")
                .limit(2) //头两条数据
                .find(AddressDataBaseBean.class);

        // Recent and frequent rows are added only when both fast-select rows exist. The frequent
        // query runs only when two recent rows were found, because its filter names both of their
        // ids.
        if (addresses != null && addresses.size() >= 2) {
            List<AddressDataBaseBean> aboveAddrsses = DataSupport
                    .where("id !=? and id != ? and city_id = ? and isfastselectaddr != ?",
                            addresses.get(0).getId() + "",
                            addresses.get(1).getId() + "",
                            cityId + "",
                            "1")
                    .order("updateTime desc ")
                    .limit(2)
                    .find(AddressDataBaseBean.class);
            if (aboveAddrsses != null && aboveAddrsses.size() > 0) {
                addresses.addAll(aboveAddrsses);
                if (aboveAddrsses.size() > 1) {
                    List<AddressDataBaseBean> tmp = DataSupport.order("clickCount desc")
                            .limit(8)
                            .where("id !=? and id != ? and id != ? and id != ? and city_id = ? and isfastselectaddr != ?",
                                    addresses.get(0).getId() + "", addresses.get(1).getId() + "",
                                    aboveAddrsses.get(0).getId() + "",
                                    aboveAddrsses.get(1).getId() + "", cityId + "", "1")
                            .find(AddressDataBaseBean.class);
                    if (null != tmp && tmp.size() > 0) {
                        addresses.addAll(tmp);
                    }
                }
            }
        }
        // Taken before hot places are appended, so it counts only the user's rows. For example, 2
        // fast + 2 recent + 8 frequent gives 12, whatever the number of hot places.
        historyCount = addresses.size();
        // 增加城市热门常用地点
        List<CityHots> cityHots = DataSupport.where("cityId = ?", cityId + "").find(CityHots.class);
        List<AddressDataBaseBean> addressDataBaseBeans = toAddressBeans(cityHots);
        if (addressDataBaseBeans.size() > 0) {
            addresses.addAll(addressDataBaseBeans);
        }


        // An empty combined list changes nothing. Otherwise the shared list is refilled, the
        // adapter is set on the view again and MSG_SHOW_HISTORY switches to the history list.
        if (addresses != null && addresses.size() > 0) {
            List<SelectAddressBean> tmp = toSelectBeans(addresses);
            historyItems.clear();
            historyItems.addAll(tmp);
            historyAdapter.updateAddresses(tmp, historyCount, false);
            historyList.setAdapter(historyAdapter);
            handler.sendEmptyMessage(MSG_SHOW_HISTORY);
        }
    }

    /**
     * Title, hint and left icon follow isStart, with the arrow on the right of the city label.
     * Bounds are set explicitly because setCompoundDrawables does not size the drawables itself.
     */
    protected void setupStartEndUi() {
        Drawable rightDrawable = getResources().getDrawable(
                R.drawable.arrow);
        rightDrawable.setBounds(0, 0,
                rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());//切换城市名的下拉箭头
        if (isStart) { //上车地点
            middleButton.setText(getResources().getString(R.string.selectadd_txt_start));
            searchEdit.setHint(getResources().getString(R.string.selectadd_txt_start));
            Drawable cityDrawable = getResources().getDrawable(R.drawable.odering_icon_start);
            cityDrawable.setBounds(0, 0, cityDrawable.getMinimumWidth(), cityDrawable.getMinimumHeight());//上车地址图标
            cityText.setCompoundDrawables(cityDrawable, null, rightDrawable, null);
        } else { //目的地
            middleButton.setText(getResources().getString(R.string.selectadd_txt_end));
            searchEdit.setHint(getResources().getString(R.string.selectadd_txt_end));
            Drawable cityDrawable = getResources().getDrawable(R.drawable.odering_icon_end);
            cityDrawable.setBounds(0, 0, cityDrawable.getMinimumWidth(), cityDrawable.getMinimumHeight());//目的地址图标
            cityText.setCompoundDrawables(cityDrawable, null, rightDrawable, null);
        }

        // Click listeners are attached here, so they depend on onCreate calling this after
        // initView.
        leftButton.setOnClickListener(this);//返回键
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        cityText.setOnClickListener(this); //城市切换
    }

    /**
     * 弹出切换城市对话框
     *
     * @param context
     * @param bean    所选地址
     */
    private void showCitySwitchDialog(final Context context, final SelectAddressBean bean) {
        // Shows a confirm dialog, and only the confirm button continues into switchCityForAddress.
        new AlertDialogHelper() {
            @Override
            public void onConfirm() {
                switchCityForAddress(context, bean);
            }
        }.showConfirmDialog(this, context
                .getString(R.string.select_city_title),
                context.getString(R.string.select_city_msg));
    }

    /**
     * Turns hot places into unsaved rows for the current city, with an empty username and the
     * hot-place flag set, so that they can be merged into the history list. An empty input gives
     * an empty list.
     */
    private List<AddressDataBaseBean> toAddressBeans(List<CityHots> cityHots) {
        List<AddressDataBaseBean> addrLists = new ArrayList<>();
        if (cityHots.size() > 0) {
            for (int i = 0; i < cityHots.size(); i++) {
                CityHots hots = cityHots.get(i);
                AddressDataBaseBean addressDataBaseBean = new AddressDataBaseBean();
                addressDataBaseBean.setCity_id(cityId);
                addressDataBaseBean.setUsername("");
                addressDataBaseBean.setDetail_address(hots.getLongAddress());
                addressDataBaseBean.setShort_address(hots.getShortAddress());
                addressDataBaseBean.setLat(Double.valueOf(hots.getLat()));
                addressDataBaseBean.setLng(Double.valueOf(hots.getLng()));
                addressDataBaseBean.setFastSelectAddr(false);
                addressDataBaseBean.setHomeAddr(false);
                addressDataBaseBean.setCityHotAddr(true);
                addressDataBaseBean.setUid(hots.getUid());
                addrLists.add(addressDataBaseBean);
            }
        }
        return addrLists;
    }

    /**
     * Copies the fields that the list rows and chooseAddress read. The database uid becomes
     * baidu_uid, and the fast-select and hot flags carry over. Order is kept, so positions match
     * the order from refreshHistory.
     */
    private List<SelectAddressBean> toSelectBeans(List<AddressDataBaseBean> addresses) {
        List<SelectAddressBean> temp = new ArrayList<SelectAddressBean>();
        for (int i = 0; i < addresses.size(); i++) {
            AddressDataBaseBean item = addresses.get(i);
            SelectAddressBean bean = new SelectAddressBean();
            bean.setDetail_address(item.getDetail_address());
            bean.setShort_address(item.getShort_address());
            bean.setLat(item.getLat());
            bean.setLng(item.getLng());
            bean.setCity_id(item.getCity_id());
            bean.setBaidu_uid(item.getUid());
            bean.setFastAddr(item.isFastSelectAddr());
            bean.setCityHotAddr(item.isCityHotAddr());
            temp.add(bean);
        }
        return temp;
    }

    protected void chooseAddress(SelectAddressBean address, int position) { //选择完地址后
        // There are three outcomes. An address with positive lat and lng is returned or sent to
        // the city check. A fast-select row without them opens the editor. Anything else,
        // including null, shows the unsupported-address toast.
        if (address != null) {
            if (address.getLat() > 0 && address.getLng() > 0) {
                // 上车点 城市不是当前城市时 弹出切换城市
                if (isStart && address.getCity_id() != CommonUtil2.getSavedCitys().getCity_id()) {
                    if (isThemeCar) {
                        showToast(getResources().getString(R.string.theme_car_notLocalActive));
                        return;
                    }
                    fetchSystemDataThenChoose(this, address.getCity_id(), address, position);
                    return;
                }
                // Only addresses without a package name are recorded in history.
                if (TextUtils.isEmpty(address.getPackageName())) {
                    saveAddressHistory(address);
                }
                // The caller receives 'onoroff' set to isStart and the address itself, and this
                // screen closes.
                Intent data = new Intent();
                data.putExtra("onoroff", isStart);
                data.putExtra("address", address);
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            if (address.isFastAddr()) { //未设置坐标的快捷地址 进入编辑
                openAddressEditor(position);
                return;
            }
        }
        Toast.makeText(this, "您选择的地址不支持下单！", Toast.LENGTH_SHORT).show();
    }

    private void trackAddressClick(SelectAddressBean item) {
        // Builds an analytics event for the clicked row: the hot-place flag as 是 or 否, the short
        // address, the click time in milliseconds, the Android release, the username, the page
        // title and the user id.
        BICityHotBean bean = new BICityHotBean();
        if (item.isCityHotAddr()) {
            bean.setCityhot("是");
        } else {
            bean.setCityhot("否");
        }
        bean.setCityname(item.getShort_address());
        bean.setClicktime(System.currentTimeMillis() + "");
        bean.setEquisys(getDeviceInfo(2));
        bean.setPhone(UserData.getLoinInfo(this).getUsername());
        bean.setSore(middleButton.getText().toString());
        try {
            // A failure to read the version name is only logged, and the event is still sent.
            bean.setVersiono(CommonUtil2.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setUserid(app.fetchUserData().getId() + "");
        BICountUtil.reportHotCity(this, bean);
    }

    /**
     * 获取城市系统参数后校验该城市是否开通所选服务
     *
     * @param context
     * @param cityId
     */
    protected void fetchSystemDataThenChoose(Context context, long cityId, SelectAddressBean bean, int position) {
        // Posts the city id with an empty version to the system-parameter endpoint under a loading
        // dialog. Both callbacks dismiss the dialog first.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", cityId + "");
        map.put("version", "");// 版本号
        LoadingDialogUtils.prepare(context, getResources().getString(R.string.payment_notice_getdata));
        LoadingDialogUtils.show();
        // 系统参数获取地址
        HttpClient.getInstance().postAsync(ApiUrls.sysParamDataUrl, map,
                MainSystemData.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int httpCode, HttpResponse httpResponse) {
                        LoadingDialogUtils.dismiss();
                        // On failure the response message is shown as a toast, and the address is
                        // neither returned nor saved.
                        showToast(httpResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(int httpCode, HttpResponse httpResponse) {
                        LoadingDialogUtils.dismiss();
                        MainSystemData data = (MainSystemData) httpResponse
                                .getData();
                        // Only a parsed MainSystemData with a non-null address continues. Its
                        // product list and the requested serviceType go to checkServiceOpen.
                        if (null != data && null != bean) {
                            checkServiceOpen(data.getProductServerScheme(), serviceType, bean);
                        }
                    }
                });
    }

    //切换城市
    private void switchCityForAddress(final Context context, final SelectAddressBean bean) {
        // 看该城市系统数据是否已经获取
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // On 604 the city row with the address's city id is looked up. If it is found, it
                // is saved as the current city. The address is returned with 'cityischange', a
                // 'change_cityname' broadcast carries the city and the order flag, and the screen
                // closes.
                if (msg.what == 604) {
                    List<Citys> citys = DataSupport.where("city_id=?", String.valueOf(bean.getCity_id()))
                            .find(Citys.class);
                    if (citys != null && citys.size() > 0) {
                        CommonUtil2.saveCitys(citys.get(0));
                        Intent data = new Intent();
                        data.putExtra("address", bean);
                        data.putExtra("cityischange", true);
                        setResult(RESULT_OK, data);
                        Intent intent = new Intent("change_cityname");
                        intent.putExtra("city", (Serializable) citys.get(0));
                        // 订单上的切换城市标志
                        intent.putExtra("order_for_changecity", true);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // A missing city row is handled like the 605 and 601 codes. Both failure
                        // paths are skipped once the activity is destroyed, and this handler is
                        // passed to handleLoadFailed.
                        if (destroyed) {
                            return;
                        }
                        SysDataLoader.handleLoadFailed(
                                SelectAddressWithDeleteActivity.this, this);
                    }
                } else if (msg.what == 605
                        || msg.what == 601) {
                    if (destroyed) {
                        return;
                    }
                    SysDataLoader.handleLoadFailed(SelectAddressWithDeleteActivity.this, this);
                }
            }
        };
        // The loader reports back through this local handler. It uses the no-argument constructor,
        // so it must be created on the UI thread, as it is when the dialog's confirm button calls
        // this method.
        SysDataLoader.load(context, bean.getCity_id(), handler, false);
    }

    /**
     * 保存上车点
     *
     * @param addressBean
     */
    protected void saveAddressHistory(SelectAddressBean addressBean) {
        // Matches by Baidu uid. A repeat pick bumps clickCount and updateTime, which drive the
        // recent and frequent ordering in refreshHistory.
        List<AddressDataBaseBean> historyBeans = DataSupport
                .where("uid = ?", String.valueOf(addressBean.getBaidu_uid())).find(AddressDataBaseBean.class);
        // Only the first matching row is updated. For example, a row with clickCount 3 becomes 4,
        // and its updateTime is set to now, which moves it up in both history orderings.
        if (historyBeans != null && historyBeans.size() > 0) {
            AddressDataBaseBean addressDataBaseBean = historyBeans.get(0);
            addressDataBaseBean.setClickCount(addressDataBaseBean.getClickCount()
                    + 1L);
            addressDataBaseBean.setUpdateTime(DateUtils.now());
            addressDataBaseBean.update(addressDataBaseBean.getId());
        } else {
            // New history rows are not fast-select rows and get no username, so they appear in
            // refreshHistory only by city.
            AddressDataBaseBean addressDataBaseBean = new AddressDataBaseBean();
            addressDataBaseBean.setLat(addressBean.getLat());
            addressDataBaseBean.setLng(addressBean.getLng());
            addressDataBaseBean.setCity_id(addressBean.getCity_id());
            addressDataBaseBean.setDetail_address(addressBean
                    .getDetail_address());
            addressDataBaseBean.setShort_address(addressBean
                    .getShort_address());
            addressDataBaseBean.setUid(addressBean.getBaidu_uid());
            addressDataBaseBean.setUpdateTime(DateUtils.now());
            addressDataBaseBean.setClickCount(1L);
            // A new row starts with clickCount 1 and the current time.
            addressDataBaseBean.save();
        }
    }

    private void checkServiceOpen(List<ProductServerBean> bean,
                                  int serviceType, SelectAddressBean selectBean) {
        // 只要有一个拥有服务就可以执行下去
        int count = 0;
        // 是否预约用车
        boolean useBook = false;
        String quoteDate = "";

        // A non-empty bookingTime makes this a booked trip, and product entries must then match
        // its yyyy-MM-dd date.
        if (!TextUtils.isEmpty(bookingTime)) {
            useBook = true;
            quoteDate = formatBookingDate();
        }

        // 商品类型
        int quoteType = 1;
        if (isSecondProduct) {
            quoteType = 2;
        }

        // 校验该城市是否存在用户下单填写条件的服务
        if (null != bean && bean.size() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CarType>>() {
            }.getType();
            // Stops at the first entry that meets all of these: its product id equals quoteType,
            // its date matches for booked trips, its service type parses to serviceType, and its
            // car-type JSON holds at least one entry. count is therefore 0 or 1.
            for (int i = 0, lenght = bean.size(); i < lenght; i++) {
                ProductServerBean series = bean.get(i);
                String jsonCarType = series.getCarType();
                if (quoteType == series.getProductId()) {
                    // For a booked trip, an entry for the right product on another date is skipped
                    // even when its service type and car types match.
                    if (useBook) {
                        // 当前日期相等
                        if (bean.get(i).getDate().equals(quoteDate)) {
                            if (serviceType == Integer.valueOf(series
                                    .getServieType()) && hasCarTypes(gson, jsonCarType, type, null)) {
                                count++;
                                break;
                            }
                        }
                    } else {
                        if (serviceType == Integer.valueOf(series
                                .getServieType()) && hasCarTypes(gson, jsonCarType, type, null)) {
                            count++;
                            break;
                        }
                    }

                }
            }
        }

        // A match offers the city switch. Otherwise, the selected city's name, when found locally,
        // replaces cityName for the toast, and it stays there, so later searches use that city.
        if (count > 0) {
            // 切换城市流程
            showCitySwitchDialog(this, selectBean);
        } else {
            List<Citys> findAll = DataSupport
                    .where("city_id = ?", selectBean.getCity_id() + "")
                    .find(Citys.class);
            if (findAll != null && findAll.size() > 0) {
                cityName = findAll.get(0).getName();
            }
            showToast(cityName + "暂未开通\"" + getServiceName(serviceType) + "\"服务");
        }
    }

    /**
     * 获取该城市对应服务产品时候含有有效车款
     *
     * @param gson
     * @param jsonCarType
     * @param type
     * @param carTypes
     * @return
     */
    private boolean hasCarTypes(Gson gson, String jsonCarType, Type type, List<CarType> carTypes) {
        // True only when the JSON parses to a non-empty List<CarType>. Empty text gives false, and
        // Gson throws on malformed JSON.
        if (!TextUtils.isEmpty(jsonCarType)) {
            carTypes = gson.fromJson(jsonCarType, type);
            if (null != carTypes && carTypes.size() > 0) {
                return true;
            }
        }
        return false;
    }


    private String getServiceName(int serviceType) {
        // Maps codes 1 to 6 and 11 to the Chinese service names used in the toast. Any other code
        // gives null.
        if (serviceType == 1) {
            return "预约用车";
        }
        if (serviceType == 3) {
            return "接机";
        }
        if (serviceType == 5) {
            return "接站";
        }
        if (serviceType == 4) {
            return "送机";
        }
        if (serviceType == 6) {
            return "送站";
        }
        if (serviceType == 2) {
            return "现在用车";
        }
        if (serviceType == 11) {
            return "包车";
        }
        return null;
    }


    /**
     * Created in initData and used only by doSearch.
     */
    protected PoiSearch poiSearch = null;
    /**
     * Created during construction on the main thread, so its messages run there and can change
     * views. It switches between the search list, the history list and the empty layout, runs
     * delayed searches, and finishes history picks after reverse geocoding.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_SEARCH_RESULT: //正常搜索结果
                    // Search results replace the history list and hide the empty layout.
                    searchList.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_HISTORY: //搜索历史数据
                    // Shows the history list and hides both the search list and the empty layout.
                    searchList.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_NO_RESULT: //显示空结果
                    historyList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    historyTip.setVisibility(View.VISIBLE);
                    searchTip.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_LOAD_FAILED: //请求失败
                    // The load-failed view also restores the search and clear buttons, hides the
                    // spinner that doSearch showed, and re-enables the field.
                    historyList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    historyTip.setVisibility(View.GONE);
                    searchTip.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    searchEdit.setEnabled(true);
                    break;
                case 210: //逆地理编码完成 按城市名匹配城市后选择地址
                    final SelectAddressBean bean = (SelectAddressBean) msg.obj;
                    final int pos = msg.arg1;
                    // Every 市 in the name is removed, then Citys is searched with like on the
                    // remaining name. With no match, nothing happens and the pick is dropped.
                    String geoCodeCityName = bean.getGeoCodeCityName();
                    // 去除结尾的市字样
                    if (geoCodeCityName.contains("市")) {
                        geoCodeCityName = geoCodeCityName.replace("市", "");
                    }
                    // 本地化城市名
                    List<Citys> find = DataSupport.where("name like ? ", geoCodeCityName)
                            .find(Citys.class);
                    if (find != null && find.size() > 0) {
                        // The bean's city id is overwritten before chooseAddress, so the
                        // cross-city check uses the geocoded city rather than the stored one.
                        bean.setCity_id(find.get(0).getCity_id());
                        chooseAddress(bean, pos);
                    }
                    break;
                case MSG_DO_SEARCH: //搜索数据添加延时处理
                    doSearch();
                    break;
            }
        }
    };
    //百度地址搜索结果
    private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            try {
                // A null result or RESULT_NOT_FOUND shows the load-failed view. Any exception
                // while building the list, including one from an empty POI list, ends the same way
                // through the catch below.
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    handler.sendEmptyMessage(MSG_SHOW_LOAD_FAILED);
                } else {
                    List<SelectAddressBean> list = new ArrayList<SelectAddressBean>();
                    List<PoiInfo> allPoi = result.getAllPoi();
                    // Every row gets the city id that matches the first POI's city text.
                    Citys city = AppConstants.findCityInText(allPoi.get(0).city, SelectAddressWithDeleteActivity.this);
                    for (int i = 0; i < allPoi.size(); i++) {
                        SelectAddressBean bean = new SelectAddressBean();
                        if (TextUtils.isEmpty(allPoi.get(i).address)) {
                            bean.setDetail_address(allPoi.get(i).name);
                        } else {
                            bean.setDetail_address(allPoi.get(i).address);
                        }
                        bean.setShort_address(allPoi.get(i).name);
                        // Coordinates arrive as integer micro-degrees. For example, a latitudeE6
                        // of 31000000 becomes 31.0.
                        bean.setLat((double) allPoi.get(i).location.latitudeE6 / 1000000);
                        bean.setLng((double) allPoi.get(i).location.longitudeE6 / 1000000);
                        bean.setCity_id(city.getCity_id());
                        bean.setBaidu_uid(allPoi.get(i).uid);

                        list.add(bean);
                    }
                    // Station suggestions are added only when the listed city is the saved city
                    // and the booking is neither a charter nor a theme car. A keyword match is
                    // tried first, then a station near the results, and any hit goes to the top of
                    // the list.
                    if (cityId == CommonUtil2.getSavedCitys().getCity_id()) {
                        // 获取预约时间字符串
                        String tripDate = formatBookingDate();

                        // 获取该城市服务点数据（包车与主题用车不查询）
                        if (!isAlreadyPackage && !isThemeCar) {
                            SelectAddressBean nearestAirport = StationAddressHelper
                                    .findStationByKeyword(SelectAddressWithDeleteActivity.this,
                                            searchEdit.getText()
                                                    .toString().trim(),
                                            isStart, tripDate);

                            if (null == nearestAirport) {
                                nearestAirport = StationAddressHelper
                                        .findNearbyStation(SelectAddressWithDeleteActivity.this, list,
                                                isStart, tripDate);
                            }

                            // 将该服务点结果加入到结果列表第一个
                            if (null != nearestAirport) {
                                list.add(0, nearestAirport);
                            }
                        }
                    }
                    // Restores the controls that doSearch hid, then hands the list to the adapter
                    // before switching to the search view.
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    searchEdit.setEnabled(true);
                    searchAdapter.setAddresses(list);
                    handler.sendEmptyMessage(MSG_SHOW_SEARCH_RESULT);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(MSG_SHOW_LOAD_FAILED);// 异常时同样按载入失败处理
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

        }
    };
}
