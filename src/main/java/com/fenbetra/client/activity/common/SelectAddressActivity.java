/*
 * Lets the user pick an address, either from history rows stored locally for the current city or
 * from a Baidu POI keyword search, and returns the chosen SelectAddressBean as the "address" extra
 * with result code -1. onCreate binds the views, reads the intent extras, sets hints and icons,
 * then loads history into one shared SelectAddressAdapter. Typing replaces the adapter's contents
 * with search results after a 2-second debounce through the handler, and clearing the text reloads
 * history. A tapped item may be saved to history, then it is returned, or, for a start point in
 * another city, it goes through a confirm dialog that loads that city's data first.
 */
package com.fenbetra.client.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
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
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.adapter.SelectAddressAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataLoader;
import com.roamer.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 选择地址
 *
 */
public class SelectAddressActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String tag = SelectAddressActivity.class.getSimpleName();
    /**
     * 是否从设置地址进入
     */
    private boolean fromSetting = false;

    /**
     * 为true时跳过下一次onResume的处理
     */
    private boolean skipNextResume = false;

    /**
     * 是否是起点
     */
    private boolean isStart;

    /**
     * 为true时不支持切换到其它城市的地址
     */
    private boolean notNeedPackage;
    /**
     * 服务项目
     */
    private int serviceType;
    /**
     * 搜索的内容
     */
    private EditText searchEdit;
    /**
     * 城市
     */
    private TextView cityText;
    /**
     * 搜索按钮的容器
     */
    private LinearLayout searchLayout;
    /**
     * 地址列表
     */
    private ListView searchList;

    /**
     * Found and hidden in initView; history and search results are both shown in searchList
     * instead.
     */
    private SlideListView historyList;
    /**
     * 无结果时显示的容器
     */
    private RelativeLayout emptyLayout;
    /**
     * 删除按钮
     */
    private View deleteButton;
    /**
     * 搜索无结果的提示
     */
    private TextView searchTip;
    /**
     * 历史记录的提示
     */
    private TextView historyTip;
    /**
     * 地址列表的adapter
     */
    private SelectAddressAdapter addressAdapter;
    /**
     * 当前的city
     */
    private String cityName;
    private int addressId;
    /**
     * City whose history rows are listed. It comes from the saved city, or from the application's
     * city when reading the saved one throws, and it is replaced when the city picker returns a
     * different id.
     */
    private long cityId;

    /**
     * Message codes for handler: 1 and 2 show the list, 3 and 4 show the empty layout with the
     * history or the search tip, and 5 runs searchPoi.
     */
    private static final int MSG_HISTORY_EMPTY = 3;
    private static final int MSG_HISTORY_LOADED = 2;
    private static final int MSG_SEARCH_RESULT = 1;
    private static final int MSG_SEARCH_EMPTY = 4;
    private static final int MSG_SEARCH = 5;
    public static final String KEY_JUST_CHANGE_CITY_ID = "justChange_cityId";
    /**
     * Stays -1 unless the "selectPosition" extra is given; 0 means home and 1 means company, which
     * change the hint, the icon and the BI tag prefix, and stop the pick from being saved to
     * history.
     */
    private int selectPosition = -1;

    /**
     * Set by markSpecialService for service types 3 to 6; no shown code sets it back to false.
     */
    private boolean specialService = false;
    private ProgressBar progressBar;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread; the view switches and the debounced search all run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH_RESULT:
                    searchList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case MSG_HISTORY_LOADED:
                    searchList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case MSG_HISTORY_EMPTY:
                    searchList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    historyTip.setVisibility(View.VISIBLE);
                    searchTip.setVisibility(View.GONE);
                    break;
                case MSG_SEARCH_EMPTY:
                    searchList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    historyTip.setVisibility(View.GONE);
                    searchTip.setVisibility(View.VISIBLE);
                    break;
                case MSG_SEARCH:
                    searchPoi();
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // 当前城市名称
        if (CommonUtil2.getSavedCitys() != null) {
            // cityName stays null when no city is saved, and that null goes as-is to the city
            // label and to the POI city search.
            cityName = CommonUtil2.getSavedCitys().getName();
        }
        selectPosition = getIntent().getIntExtra("selectPosition", -1);
        isStart = getIntent().getBooleanExtra("isStart", false);
        notNeedPackage = getIntent().getBooleanExtra("isNotNeedPackage", false);
        serviceType = getIntent().getIntExtra("servicetype", 0);
        addressId = getIntent().getIntExtra("id", 0);

        markSpecialService(serviceType);
        // A null saved city makes this call throw, and the catch then falls back to the
        // application's current city.
        try {
            cityId = CommonUtil2.getSavedCitys().getCity_id();
        } catch (Exception e) {
            cityId = FenbeTraApplication.getInstance().getCity().getCity_id();
        }

        // Only a start point is prefilled. setText runs the TextWatcher, which posts a search 2 s
        // later, so it runs after mPoiSearch has been created below.
        if (isStart) {
            String address = getIntent().getStringExtra("address");
            if (!CommonUtil2.isBlank(address)) {
                deleteButton.setVisibility(View.VISIBLE);
                searchEdit.setText(address);
            }
        }
        // 城市
        cityText.setText(cityName);
        // rightButton is hidden in initTitleAndSearch, so this text is only seen if that changes.
        rightButton.setText(cityName);

        // 创建一个poi检索实例
        mPoiSearch = PoiSearch.newInstance();
        // 设置poi检索监听者
        mPoiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
    }

    /**
     * 初始化界面
     */
    private void initView() {
        cityText = (TextView) findViewById(R.id.txt_city);
        searchEdit = (EditText) findViewById(R.id.edit);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        // Tapping the search button container searches at once instead of waiting for the
        // debounce.
        searchLayout.setOnClickListener(this);
        searchList = (ListView) findViewById(R.id.list_search);
        // 历史记录用SlideListView
        historyList = (SlideListView) findViewById(R.id.list_history);
        historyList.setVisibility(View.GONE);
        // 无结果时显示的容器
        emptyLayout = (RelativeLayout) findViewById(R.id.select_empty_rl);
        // 删除按钮
        deleteButton = findViewById(R.id.delete);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Clearing the text runs the TextWatcher's empty branch, which hides the buttons and
        // reloads history.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchTip = (TextView) findViewById(R.id.search_tip);
        historyTip = (TextView) findViewById(R.id.history_tip);

        // 对内容添加监听，搜索地址
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the search and delete buttons. Empty text hides them and the
                // list, then reloadsas history; loadHistory makes the list visible again through
                // MSG_HISTORY_LOADED.
                if (s.length() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    loadHistory();
                }
                // A pending MSG_SEARCH is dropped before a new one is posted, so each edit
                // restarts the 2000 ms wait. Typing "a", "b", "c" quickly fires one search 2 s
                // after the "c". The message is also posted when the text is emptied, and
                // searchPoi then returns without searching.
                if (handler.hasMessages(MSG_SEARCH))
                    handler.removeMessages(MSG_SEARCH);
                handler.sendEmptyMessageDelayed(MSG_SEARCH, 2000); // 设定延迟提交搜索的时间
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置监听器，监听软键盘的回车键
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按回车键
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchPoi();
                    return true;
                }
                return false;
            }
        });

        // One adapter serves both history and search results; each load replaces its whole list.
        addressAdapter = new SelectAddressAdapter(this);
        searchList.setOnItemClickListener(this);
        searchList.setAdapter(addressAdapter);
    }

    /**
     * 载入历史记录地址
     */
    private void loadHistory() {
        // Takes the two most recently updated rows for cityId that are not fast-select. Only when
        // both exist does it add up to 8 more, ordered by click count, excluding those two ids and
        // uids, for at most 10 rows. With 0 or 1 recent rows, only those are shown.
        List<AddressDataBaseBean> addressDataBaseBeans = DataSupport.where("isFastSelectAddr != ? and city_id = ?", "1", cityId + "")
                .order("updateTime desc, isfastselectaddr desc ").limit(2).find(AddressDataBaseBean.class);
        List<AddressDataBaseBean> addressDataBaseOtherBeans = null;
        if (addressDataBaseBeans != null && addressDataBaseBeans.size() >= 2) {
            addressDataBaseOtherBeans = DataSupport.order("clickCount desc").limit(8)
                    .where("id !=? and id != ? and city_id = ? and isFastSelectAddr != ? and uid != ? and uid != ?", addressDataBaseBeans.get(0).getId() + "",
                            addressDataBaseBeans.get(1).getId() + "", cityId + "", "1", addressDataBaseBeans.get(0).getUid() + "",
                            addressDataBaseBeans.get(1).getUid() + "").find(AddressDataBaseBean.class);
            if (addressDataBaseOtherBeans != null && addressDataBaseOtherBeans.size() > 0) {
                addressDataBaseBeans.addAll(addressDataBaseOtherBeans);
            }
        }
        // Both branches send MSG_HISTORY_LOADED, so the list is made visible even when it has no
        // rows; the else branch clears the adapter.
        if (addressDataBaseBeans != null && addressDataBaseBeans.size() > 0) {
            List<SelectAddressBean> selectAddressBeans = toSelectAddressBeans(addressDataBaseBeans);
            addressAdapter.setAddresses(selectAddressBeans);
            addressAdapter.notifyDataSetChanged();
            handler.sendEmptyMessage(MSG_HISTORY_LOADED);
        } else {
            ArrayList<SelectAddressBean> selectAddressBeans = new ArrayList<>();
            addressAdapter.setAddresses(selectAddressBeans);
            addressAdapter.notifyDataSetChanged();
            handler.sendEmptyMessage(MSG_HISTORY_LOADED);
        }
    }

    /**
     * 初始化标题栏和搜索框
     */
    private void initTitleAndSearch() {
        // The hint and icon depend first on selectPosition (0 home, 1 company), then on isStart.
        // Each branch puts its icon left of cityText and the arrow on its right. The bounds are
        // set from each drawable's minimum size because setCompoundDrawables draws with the bounds
        // it is given.
        cityText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.selectadd_txt_adddetail));

        // 第一步，提示搜索框内容
        if (selectPosition == 0) {
            // 家
            searchEdit.setHint(getResources().getString(R.string.selectadd_txt_home));
            Drawable drawable = getResources().getDrawable(R.drawable.address_home);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = getResources().getDrawable(R.drawable.arrow);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            cityText.setCompoundDrawables(drawable, null, drawable2, null);
        } else if (selectPosition == 1) {
            // 公司
            searchEdit.setHint(getResources().getString(R.string.selectadd_txt_company));
            Drawable drawable = getResources().getDrawable(R.drawable.address_company);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = getResources().getDrawable(R.drawable.arrow);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            cityText.setCompoundDrawables(drawable, null, drawable2, null);
        } else {
            if (isStart) {
                titleText.setText(getResources().getString(R.string.selectadd_txt_start));
                searchEdit.setHint(getResources().getString(R.string.selectadd_txt_start));
                Drawable drawable = getResources().getDrawable(R.drawable.odering_icon_start);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                Drawable drawable2 = getResources().getDrawable(R.drawable.arrow);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                cityText.setCompoundDrawables(drawable, null, drawable2, null);
            } else {
                titleText.setText(getResources().getString(R.string.selectadd_txt_end));
                searchEdit.setHint(getResources().getString(R.string.selectadd_txt_end));
                Drawable drawable = getResources().getDrawable(R.drawable.odering_icon_end);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                Drawable drawable2 = getResources().getDrawable(R.drawable.arrow);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                cityText.setCompoundDrawables(drawable, null, drawable2, null);
            }
        }

        // fromSetting is assigned only in onResume, which runs after onCreate, so during onCreate
        // this check sees its initial false.
        if (fromSetting) {
            titleText.setText(getResources().getString(R.string.selectadd_txt_settingaddress));
            searchEdit.setHint(getResources().getString(R.string.selectadd_txt_search));
        }


        // 第二步，设置标题栏按钮
        leftButton.setOnClickListener(this);
        // The right button is hidden, so the city picker is reached through cityText.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }

    /**
     * Runs loadHistory on the UI thread: directly when already on it, otherwise posted there.
     */
    private void reloadAddresses() {

        // Keeps the database read and the adapter update on the UI thread, whichever thread calls
        // this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadHistory();

            }
        });
    }

    /**
     * 兴趣搜索
     */
    private void searchPoi() {
        // The text is trimmed, so input made only of spaces returns without searching or changing
        // any view.
        final String searchAddress = searchEdit.getText().toString().trim();
        if ("".equals(searchAddress.trim())) {
            return;
        }

        // The search button and delete button give way to the progress bar until onGetPoiResult
        // restores them.
        searchLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Asks for the first page of up to 15 POIs matching the keyword in cityName; the answer
        // arrives asynchronously in PoiResultListener.
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityName).keyword(searchAddress).pageCapacity(15).pageNum(0));

    }

    // POI检索
    private PoiSearch mPoiSearch;

    /**
     * Turns search results into SelectAddressBeans tagged as search and shows them, or shows the
     * search-empty tip.
     */
    private class PoiResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The buttons and spinner are restored for every outcome. Errors other than NO_ERROR
            // and RESULT_NOT_FOUND leave the list as it was.
            searchLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            searchEdit.setEnabled(true);
            // A null result or RESULT_NOT_FOUND switches to the empty layout with the search tip.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                handler.sendEmptyMessage(MSG_SEARCH_EMPTY);
                return;
            }

            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                try {
                    List<SelectAddressBean> selectAddressBeans = new ArrayList<>();
                    // Every result gets the city id found from the first POI's city name. Any
                    // exception in the loop, such as from an empty or null POI list or a null city
                    // lookup, shows the search-empty tip instead.
                    Citys citys = AppConstants.findCityInText(poiResult.getAllPoi().get(0).city, SelectAddressActivity.this);
                    for (PoiInfo addressBean : poiResult.getAllPoi()) {
                        SelectAddressBean selectAddressBean = new SelectAddressBean();
                        // An empty or null address falls back to the POI name, so the detail line
                        // is never blank when the name is present.
                        if (addressBean.address != null && !addressBean.address.equals("")) {
                            selectAddressBean.setDetail_address(addressBean.address);
                        } else {
                            selectAddressBean.setDetail_address(addressBean.name);
                        }
                        selectAddressBean.setShort_address(addressBean.name);
                        // E6 values are degrees times one million; a latitudeE6 of 39915000
                        // becomes 39.915.
                        selectAddressBean.setLat(addressBean.location.latitudeE6 / 1E6);
                        selectAddressBean.setLng(addressBean.location.longitudeE6 / 1E6);
                        selectAddressBean.setCity_id(citys.getCity_id());
                        selectAddressBean.setBaidu_uid(addressBean.uid);
                        selectAddressBean.setAddressType(SelectAddressBean.ADDRESS_TYPE.search);
                        selectAddressBeans.add(selectAddressBean);
                    }
                    addressAdapter.setAddresses(selectAddressBeans);
                    addressAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(MSG_SEARCH_RESULT);
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_SEARCH_EMPTY);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103 is the request code used for the city picker, and -1 is RESULT_OK.
        if (requestCode == 103 && -1 == resultCode) {
            Citys city = (Citys) data.getExtras().getSerializable("city");
            cityText.setText(city.getName());
            cityName = city.getName();
            // setText runs the TextWatcher, whose history reload still uses the old cityId. The
            // reload below repeats it with the new id only when the city actually changed.
            searchEdit.setText("");
            if (cityId != city.getCity_id()) {
                cityId = city.getCity_id();
                reloadAddresses();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // Wired, but rightButton is hidden in initTitleAndSearch.
                intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.search:
                searchPoi();
                break;
            // Same picker and request code as the right button, but it asks the picker to check
            // the city with "shouldCheckOpen" and slides in from the left.
            case R.id.txt_city:
                intent = new Intent(this, SelectCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("shouldCheckOpen", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 103);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * initView must run before initData, which writes to deleteButton, searchEdit and cityText.
     * initTitleAndSearch needs selectPosition and isStart from initData. loadHistory needs cityId
     * and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address);
        initView();
        initData();
        initTitleAndSearch();
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag consumes one resume, and fromSetting keeps its previous value.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // Any non-null "from" extra counts, whatever its value.
        if (getIntent().getStringExtra("from") != null) {
            fromSetting = true;
        } else {
            fromSetting = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the POI search. The destroyed flag makes the city-switch handler skip reloading
        // system data once the activity is gone.
        mPoiSearch.destroy();
        CommonUtil2.hideKeyboard(this);
        destroyed = true;
    }

    private boolean destroyed = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 无网络则禁止点击
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }

        Adapter adapter = parent.getAdapter();
        SelectAddressBean item = (SelectAddressBean) adapter.getItem(position);
        // A missing item or a coordinate of 0 or less is refused with a toast, so nothing is
        // logged, saved or returned.
        if (item == null || item.getLat() <= 0 || item.getLng() <= 0) {
            Toast.makeText(this, "您选择的地址不支持下单！", Toast.LENGTH_SHORT).show();
            return;
        }
        logAddressClick(item);

        // Saved only in plain start/end mode (selectPosition -1), and only for items with an empty
        // or null package name.
        if ((item.getPackageName() == null || item.getPackageName().equals("")) && selectPosition == -1) {
            saveAddressHistory(item);
        }

        // Compared against the saved city, or cityId while none is saved. A different city matters
        // only for a start point; an end point in another city is returned normally.
        if (item.getCity_id() != (CommonUtil2.getSavedCitys() == null ? cityId : CommonUtil2.getSavedCitys().getCity_id())) {
            // Another city is refused for a start point when notNeedPackage is set; otherwise the
            // user is asked to switch city.
            if (isStart) {
                if (notNeedPackage) {
                    showToast(getResources().getString(R.string.theme_car_notLocalActive));
                    return;
                } else {
                    switchCity(SelectAddressActivity.this, item);
                    return;
                }
            }
        }
        // Same city, or an end point: the item goes back with result -1. The BI report below still
        // runs after finish(), which only schedules the close.
        Intent intent = new Intent();
        intent.putExtra("address", item);
        setResult(-1, intent);
        finish();
        if (selectPosition == 0 || selectPosition == 1) {
            BICountUtil.reportAddressSelect(this, selectPosition, item);
        }
    }

    /**
     * 当城市切换时，弹出dialog提示
     *
     * @param context
     * @param addressBean void
     */
    private void switchCity(Context context, final SelectAddressBean addressBean) {
        // On confirm, loads the data for the item's city. Code 604 looks up that city's row. When
        // the row is found, it is saved as the current city, the address is returned with
        // "cityischange" true, a "change_cityname" broadcast is sent, and the activity finishes.
        // Codes 605 and 601, or a missing row, reload system data through this activity's handler
        // unless it has been destroyed.
        new AlertDialogHelper() {
            @Override
            public void onConfirm() {

                SysDataLoader.loadCityData(context, addressBean.getCity_id(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The loading dialog is dismissed for every reply code, including ones
                        // that fall to default.
                        LoadingDialogUtils.dismiss();
                        switch (msg.what) {
                            case 604:
                                List<Citys> citysList = DataSupport
                                        .where("city_id=?",
                                                String.valueOf(addressBean.getCity_id()))
                                        .find(Citys.class);
                                if (citysList != null && citysList.size() > 0) {
                                    CommonUtil2.saveCitys(citysList.get(0));
                                    Intent intent = new Intent();
                                    intent.putExtra("address", addressBean);
                                    intent.putExtra("cityischange", true);
                                    SelectAddressActivity.this.setResult(-1, intent);
                                    Intent intent2 = new Intent(
                                            "change_cityname");
                                    SelectAddressActivity.this.sendBroadcast(intent2);
                                    SelectAddressActivity.this.finish();
                                } else {
                                    if (SelectAddressActivity.this.destroyed) {
                                        return;
                                    }
                                    SysDataLoader.reloadSysData(SelectAddressActivity.this, SelectAddressActivity.this.handler);
                                }
                                break;
                            case 605:
                            case 601:
                                if (SelectAddressActivity.this.destroyed) {
                                    return;
                                }
                                SysDataLoader.reloadSysData(SelectAddressActivity.this, SelectAddressActivity.this.handler);
                                break;
                            default:
                                break;
                        }
                    }
                }, false);
            }
        }.showConfirmDialog(SelectAddressActivity.this,
                context.getString(R.string.select_city_title), context.getString(
                        R.string.select_city_msg));

    }

    /**
     * BI数据打点用
     *
     * @param addressBean void
     * @title logAddressClick
     */
    private void logAddressClick(SelectAddressBean addressBean) {

        //	家：ADRS_HOM_，公司：ADRS_COM_
        //	搜索结果：POI_，历史记录：HIS_
        //	最后拼接百度uid，没有则为0

        StringBuilder logTag = new StringBuilder();
        // 1
        if (selectPosition == 0) {
            logTag.append("ADRS_HOM_");
        } else if (selectPosition == 1) {
            logTag.append("ADRS_COM_");
        }

        // 2
        switch (addressBean.getAddressType()) {
            // History items add "HIS_", search items add "POI_", and any other type adds nothing.
            case history:
                logTag.append("HIS");
                logTag.append("_");
                break;
            case search:
                logTag.append("POI");
                logTag.append("_");
                break;
            default:
                break;
        }

        // 3
        if (!TextUtils.isEmpty(addressBean.getBaidu_uid())) {
            // Tracing selectPosition 0 with a history item whose uid is "abc" gives
            // "ADRS_HOM_HIS_abc"; selectPosition -1 with a search item with no uid gives "POI_0".
            logTag.append(addressBean.getBaidu_uid());
        } else {
            logTag.append("0");
        }

        // log
        BICountUtil.logPageExplain(this, logTag.toString(), null);

    }

    /**
     * Only sets the flag, never clears it, and returns the flag's current value.
     */
    private boolean markSpecialService(int ServiceType) {
        // 服务类型为3、4、5、6时置为true
        if (ServiceType == 3 || ServiceType == 4
                || ServiceType == 5 || ServiceType == 6) {
            specialService = true;
        }
        return specialService;
    }

    /**
     * Returns the first Fees row whose servicetype column equals the activity's serviceType field,
     * or null when there is none.
     */
    public Fees findFees(int ServiceType) {
        List<Fees> feesList = DataSupport.where("servicetype=?", String.valueOf(serviceType))
                .find(Fees.class);
        if (feesList != null && feesList.size() > 0) {
            return feesList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 记录选择历史
     *
     * @param selectAddressBean
     */
    private void saveAddressHistory(SelectAddressBean selectAddressBean) {
        // History is keyed by Baidu uid, so selecting the same place again updates its row instead
        // of adding a new one.
        List<AddressDataBaseBean> addressDataBaseBeans = DataSupport.where("uid = ?", String.valueOf(selectAddressBean.getBaidu_uid())).find(
                AddressDataBaseBean.class);
        if (addressDataBaseBeans != null && addressDataBaseBeans.size() > 0) {
            AddressDataBaseBean addressDataBaseBean = addressDataBaseBeans.get(0);
            // Raising clickCount and updateTime moves the row up both history orderings in
            // loadHistory.
            addressDataBaseBean.setClickCount(addressDataBaseBean.getClickCount() + 1L);
            addressDataBaseBean.setUpdateTime(DateUtils.getCurrentTime());
            addressDataBaseBean.update(addressDataBaseBean.getId());
        } else {
            AddressDataBaseBean addressDataBaseBean = new AddressDataBaseBean();
            addressDataBaseBean.setLat(selectAddressBean.getLat());
            addressDataBaseBean.setLng(selectAddressBean.getLng());
            addressDataBaseBean.setCity_id(selectAddressBean.getCity_id());
            addressDataBaseBean.setDetail_address(selectAddressBean.getDetail_address());
            addressDataBaseBean.setShort_address(selectAddressBean.getShort_address());
            addressDataBaseBean.setUid(selectAddressBean.getBaidu_uid());
            addressDataBaseBean.setUpdateTime(DateUtils.getCurrentTime());
            addressDataBaseBean.setClickCount(1L);
            // A new row starts at clickCount 1; it has no isFastSelectAddr value set here.
            addressDataBaseBean.save();
        }
    }

    /**
     * Copies every stored row in order and tags it as history, so logAddressClick tags it HIS_ and
     * saveAddressHistory matches it by uid.
     */
    private List<SelectAddressBean> toSelectAddressBeans(List<AddressDataBaseBean> dataBaseBeans) {
        List<SelectAddressBean> selectAddressBeans = new ArrayList<>();
        for (int i = 0; i < dataBaseBeans.size(); i++) {
            AddressDataBaseBean tmp = dataBaseBeans.get(i);
            SelectAddressBean selectAddressBean = new SelectAddressBean();
            selectAddressBean.setDetail_address(tmp.getDetail_address());
            selectAddressBean.setShort_address(tmp.getShort_address());
            selectAddressBean.setLat(tmp.getLat());
            selectAddressBean.setLng(tmp.getLng());
            selectAddressBean.setCity_id(tmp.getCity_id());
            selectAddressBean.setBaidu_uid(tmp.getUid());
            selectAddressBean.setAddressType(SelectAddressBean.ADDRESS_TYPE.history);
            selectAddressBeans.add(selectAddressBean);
        }
        return selectAddressBeans;
    }
}
