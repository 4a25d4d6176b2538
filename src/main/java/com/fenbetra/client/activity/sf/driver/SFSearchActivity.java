/*
 * Lets the user pick a location, returned to the caller in the "location" and "city" result
 * extras. With an empty keyword it shows geoList: cached addresses from AddressCacheUtil, then a
 * header row, then the hot spots fetched for currentCity. Typing runs a Baidu POI search in the
 * city shown on tvCity, while changing city with a keyword present runs a suggestion search; both
 * fill searchResults for mRecyclerView. Home and company shortcuts are loaded from the server as
 * action 1, or picked by opening another instance of this activity with "hide" set and then saved
 * as action 2. onCreate reads "hide" before initData, and initData creates the cache before
 * initView and requests hot spots (action 3) only after initView has set currentCity.
 */
package com.fenbetra.client.activity.sf.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;
import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.SelectCityActivity;
import com.fenbetra.client.activity.sf.driver.util.AddressCacheUtil;
import com.fenbetra.client.bean.OperateFastAddressResultBean;
import com.fenbetra.client.bean.data.CommonAddressData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.CityHots;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.session.SessionActivity;
import com.xx.hbframe.widget.DividerItemDecoration;
import com.xx.hbframe.widget.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFSearchActivity extends SessionActivity implements RecyclerAdapter.ItemBinder {

    /**
     * Request codes: city selection, home pick, company pick, and a refresh of the common
     * addresses.
     */
    private static final int REQUEST_CITY = 100;
    private static final int REQUEST_HOME = 101;
    private static final int REQUEST_COMPANY = 102;
    private static final int REQUEST_REFRESH_COMMON = 99;

    private static final String LOCATION_KEY = "location";
    private static final String CITY_KEY = "city";

    @BindView(R.id.et_keyword)
    AutoCompleteTextView etKeyword;
    @BindView(R.id.lv_search)
    LinearLayout lvSearch;
    @BindView(R.id.geoRecyclerView)
    RecyclerView mGeoRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_commonAddress)
    LinearLayout lvCommonAddress;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_city)
    DrawableCenterButton tvCity;
    private Citys currentCity;
    private SuggestionSearch suggestionSearch = null;
    /**
     * The rows of mRecyclerView; bindItem reads this field by position, so it must hold the list
     * the adapter is currently showing.
     */
    private List<SFLocationData> searchResults = null;
    /**
     * The rows of mGeoRecyclerView, read by geoItemBinder; it is rebuilt in place and never
     * replaced.
     */
    private List<SFLocationData> geoList = null;
    private RecyclerAdapter<SFLocationData> searchAdapter = null;
    private RecyclerAdapter<SFLocationData> geoAdapter = null;
    private boolean hideCommonAddress = false;
    private PoiSearch poiSearch = null;
    private AddressCacheUtil addressCache = null;
    private List<SFLocationData> cachedLocations = null;
    /**
     * Suggestion results build a fresh list and a fresh adapter using the sf_keyword_item layout,
     * and attach it to mRecyclerView, replacing any POI adapter.
     */
    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            searchResults = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                // Entries without a name or a point are skipped, so every row carries coordinates
                // that saveFastAddress and the caller can use.
                if (info.key == null || info.pt == null) {
                    continue;
                }
                SFLocationData location = new SFLocationData();
                location.setAddress(info.address);
                location.setName(info.key);
                location.setLatLng(info.pt);
                searchResults.add(location);
            }

            searchAdapter = new RecyclerAdapter<>(SFSearchActivity.this, searchResults, R.layout.sf_keyword_item, 11, SFSearchActivity.this);
            mRecyclerView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Only the POI list result is used; the detail and indoor callbacks are left empty.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null || poiResult.getAllPoi() == null) {
                return;
            }

            // Unlike the suggestion path, the existing list object is cleared and refilled in
            // place, so an adapter already built on it can simply be notified.
            if (searchResults == null) {
                searchResults = new ArrayList<>();
            } else {
                searchResults.clear();
            }
            for (PoiInfo info : poiResult.getAllPoi()) {
                if (info.name == null || info.location == null) {
                    continue;
                }
                SFLocationData location = new SFLocationData();
                location.setAddress(info.address);
                location.setName(info.name);
                location.setLatLng(info.location);
                searchResults.add(location);
            }

            // The adapter, with the sf_keyword_item_sf layout and no divider, is created only when
            // none exists; after a suggestion search, the suggestion adapter is reused instead.
            if (searchAdapter == null) {
                searchAdapter = new RecyclerAdapter<>(SFSearchActivity.this, searchResults, R.layout.sf_keyword_item_sf, 11, SFSearchActivity.this);
                searchAdapter.setDividerEnabled(false);
                mRecyclerView.setAdapter(searchAdapter);
            }
            searchAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Action id 1; onSuccess turns the response into the home and company shortcuts.
     */
    void requestCommonAddresses() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", -1);
        requestQuietly(1, ApiUrls.customAddressDataUrl, params, CommonAddressData.class);
    }

    /**
     * Action id 3; currentCity must already be set, which is why initData calls this after
     * initView.
     */
    void requestCityHotSpots() {
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", currentCity.getCity_id());
        requestQuietly(3, ApiUrls.cityDataUrl, params, MainSystemData.class);
    }

    /**
     * addressCache has to exist before initView, which loads cached addresses from it. The click
     * listeners route taps on the city, home and company views to onClick.
     */
    void initData() {
        addressCache = new AddressCacheUtil(this);
        ViewClickUtil.setViewsClickListener(this, tvCity, tvHome, tvCompany);

        initMap();
        initView();

        if (!hideCommonAddress) {
            requestCommonAddresses();
        }
        requestCityHotSpots();
    }

    /**
     * Keeps the first character, replaces characters 1 and 2 with "**", and keeps everything from
     * index 3 on: "ABCDE" gives "A**DE", while "ABC" and "AB" both give "A**". The name must be
     * non-null and non-empty, or substring(0, 1) throws.
     */
    String maskName(String name) {
        String tail = "";
        if (name.length() > 3) {
            tail = name.substring(3, name.length());
        }
        return name.substring(0, 1) + "**" + tail;
    }

    void initMap() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    void initView() {
        if (hideCommonAddress) {
            lvCommonAddress.setVisibility(View.GONE);
        }

        currentCity = FenbeTraApplication.getInstance().getCity();
        if (currentCity == null) {
            currentCity = new Citys();
            currentCity.setId(3);
            currentCity.setName("广州");
        }

        tvCity.setText(currentCity.getName());

        // The keyword decides which list is visible: empty shows the cached and hot-spot list,
        // anything else shows search results.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() <= 0) {
                    mGeoRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mGeoRecyclerView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Every text change starts a new POI search for page 0, limited to the city
                    // name currently shown on tvCity.
                    poiSearch.searchInCity(new PoiCitySearchOption()
                            .city(tvCity.getText().toString())
                            .keyword(charSequence.toString())
                            .pageNum(0));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(SFSearchActivity.this.getActivity(), LinearLayout.VERTICAL));
        // Returning false lets the touch continue to the list, so scrolling and row clicks still
        // work while the keyboard is dismissed.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        mGeoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGeoRecyclerView.addItemDecoration(new DividerItemDecoration(SFSearchActivity.this.getActivity(), LinearLayout.VERTICAL));
        mGeoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        geoList = new ArrayList<>();
        // The geo list starts with cached addresses only; hot spots are appended when action 3
        // succeeds.
        cachedLocations = addressCache.loadAddresses();
        geoList.addAll(cachedLocations);

        geoAdapter = new RecyclerAdapter<>(this, geoList, R.layout.sf_keyword_item, 11, geoItemBinder);
        mGeoRecyclerView.setAdapter(geoAdapter);
        geoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CITY) {
            final Citys city = (Citys) data.getExtras().getSerializable("city");
            // Cities are compared by getId(); picking the current city again changes nothing.
            if (city.getId() == currentCity.getId()) {
                return; // 相同城市，不理会
            }

            currentCity = city;
            tvCity.setText(currentCity.getName());
            // With no keyword, the hot spots for the new city are refetched. Otherwise the
            // existing keyword is re-run as a suggestion search limited to the new city.
            if (etKeyword.getText().length() <= 0) {
                mGeoRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                requestCityHotSpots();
            } else {
                mGeoRecyclerView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(etKeyword.getText().toString()).city(tvCity.getText().toString()).citylimit(true));
            }
        } else if (requestCode == REQUEST_HOME) {
            // The nested instance returns its pick under "location"; it becomes the shortcut's
            // tag, is shown masked, and is saved with type 1 for home and type 2 for company.
            final SFLocationData location = data.getParcelableExtra("location");
            tvHome.setTag(location);
            tvHome.setText(maskName(location.getName()));
            saveFastAddress(1, location);
        } else if (requestCode == REQUEST_COMPANY) {
            final SFLocationData location = data.getParcelableExtra("location");
            tvCompany.setTag(location);
            tvCompany.setText(maskName(location.getName()));
            saveFastAddress(2, location);
        } else if (requestCode == REQUEST_REFRESH_COMMON) {
            if (!hideCommonAddress) {
                requestCommonAddresses();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_city:
                startActivityForResult(new Intent(FenbeTraApplication.getInstance(), SelectCityActivity.class), REQUEST_CITY);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_home: {
                // An empty shortcut opens another instance with "hide" set, so that instance shows
                // no shortcuts and cannot recurse into itself. Its result comes back through
                // REQUEST_HOME.
                if (tvHome.getTag() == null) {
                    Intent intent = new Intent(this, SFSearchActivity.class);
                    intent.putExtra("hide", true);
                    startActivityForResult(intent, REQUEST_HOME);
                } else {
                    // A filled shortcut is returned at once as the result. Only "location" is set
                    // here, with no "city" extra, unlike the list rows.
                    final Intent data = new Intent();
                    data.putExtra("location", (SFLocationData) tvHome.getTag());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
            break;
            case R.id.tv_company: {
                if (tvCompany.getTag() == null) {
                    Intent intent = new Intent(this, SFSearchActivity.class);
                    intent.putExtra("hide", true);
                    startActivityForResult(intent, REQUEST_COMPANY);
                } else {
                    final Intent data = new Intent();
                    data.putExtra("location", (SFLocationData) tvCompany.getTag());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_search);
        ButterKnife.bind(this);
        String title = "设置线路详情";
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        // Must be read before initData, because initView and initData check it to hide the
        // shortcuts and to skip requesting them.
        hideCommonAddress = getIntent().getBooleanExtra("hide", false);
        setBackButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion and POI searches before the activity is torn down.
        suggestionSearch.destroy();
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(int actionId, HttpResponse response) {
        super.onSuccess(actionId, response);
        if (actionId == 1) {
            final CommonAddressData data = (CommonAddressData) response.getData();
            // These status values start AutoLoginService by class name and stop, leaving the
            // shortcuts unfilled.
            if (data.getStatus() == -9999 || data.getStatus() == -1 || data.getStatus() == -3) {
                // session失效
                Intent intent = new Intent();
                intent.setClassName(this, "com.fenbetra.client.service.AutoLoginService");
                startService(intent);
                return;
            }

            if (data.getCustomCommonAddress() == null || data.getCustomCommonAddress().isEmpty()) {
                return;
            }

            // home company
            for (CommonAddressData.CustomCommonAddressBean bean : data.getCustomCommonAddress()) {
                if (bean.getType() == 1) {
                    // home
                    SFLocationData location = new SFLocationData();
                    location.setCityId(bean.getCityId());
                    location.setCity(bean.getCityName());
                    location.setLatLng(new LatLng(bean.getLat(), bean.getLng()));
                    location.setName(bean.getShortAddress());
                    location.setAddress(bean.getLongAddress());
                    tvHome.setTag(location);
                    tvHome.setText(maskName(bean.getShortAddress()));
                } else if (bean.getType() == 2) {
                    SFLocationData location = new SFLocationData();
                    location.setCityId(bean.getCityId());
                    location.setCity(bean.getCityName());
                    location.setLatLng(new LatLng(bean.getLat(), bean.getLng()));
                    location.setName(bean.getShortAddress());
                    location.setAddress(bean.getLongAddress());
                    tvCompany.setTag(location);
                    tvCompany.setText(maskName(bean.getShortAddress()));
                }
            }
        } else if (actionId == 2) {
            OperateFastAddressResultBean resp = (OperateFastAddressResultBean) response.getData();
            // A failed save is reported only by a toast; the shortcut keeps the new tag and text
            // set in onActivityResult.
            if (resp.getStatus() != 1) {
                showToast("设置地址失败");
            }
        } else if (actionId == 3) {
            // 城市热点
            MainSystemData data = (MainSystemData) response.getData();
            // An empty or missing hot-spot response leaves geoList as it is, so the cached
            // addresses stay visible.
            if (data == null || data.getCityHotSpots() == null || data.getCityHotSpots().isEmpty()) {
                return;
            }
            List<SFLocationData> hotSpots = new ArrayList<>();
            for (CityHots spot : data.getCityHotSpots()) {
                // Hot spots are stamped with currentCity, the city the request was made for.
                SFLocationData location = new SFLocationData();
                location.setCityId(currentCity.getCity_id());
                location.setCity(currentCity.getName());
                location.setName(spot.getShortAddress());
                location.setAddress(spot.getLongAddress());
                location.setLatLng(new LatLng(Double.valueOf(spot.getLat()), Double.valueOf(spot.getLng())));
                hotSpots.add(location);
            }
            if (hotSpots.isEmpty()) {
                return;
            }

            // 清除之前的列表项
            geoList.clear();

            // 刷新缓存列表
            geoList.addAll(cachedLocations);

            // 增加城市热点列表
            SFLocationData tipSpot = new SFLocationData();
            // geoList is rebuilt in this order: cached addresses, then this header row, then the
            // hot spots. The header has only a name, and geoItemBinder recognises it by this
            // exact text.
            tipSpot.setName("城市热点");
            geoList.add(tipSpot);
            geoList.addAll(hotSpots);
            geoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a shortcut to the server as action 2, with every number sent as text; location must
     * have a non-null LatLng.
     */
    void saveFastAddress(int type, final SFLocationData location) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("longAddress", location.getAddress());
        params.put("shortAddress", location.getName());
        params.put("lng", "" + location.getLatLng().longitude);
        params.put("lat", "" + location.getLatLng().latitude);
        params.put("isDelete", "0");
        params.put("cityId", location.getCityId());
        params.put("cityName", location.getCity());
        requestQuietly(2, ApiUrls.customAddressAddUrl, params, OperateFastAddressResultBean.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFLocationData item = searchResults.get(position);
        ((TextView) holder.findView(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.findView(R.id.tv_desc)).setText(item.getAddress());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Intent intent = new Intent();
                // The chosen result is stamped with currentCity before being cached and returned,
                // since search results carry no city of their own.
                item.setCity(currentCity.getName());
                item.setCityId(currentCity.getCity_id());
                addressCache.saveAddress(item); // 缓存搜入的地址
                intent.putExtra(LOCATION_KEY, item);
                intent.putExtra(CITY_KEY, currentCity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Binds geoList rows: cached addresses, the hot-spot header, and hot spots.
     */
    RecyclerAdapter.ItemBinder geoItemBinder = new RecyclerAdapter.ItemBinder() {
        @Override
        public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
            final SFLocationData item = geoList.get(position);

            // The header is recognised only by its name; it shows tv_tip and has its click
            // listener removed, so it cannot be picked.
            if (item.getName().equals("城市热点")) {
                // 显示提示
                holder.findView(R.id.tv_name).setVisibility(View.GONE);
                holder.findView(R.id.tv_desc).setVisibility(View.GONE);
                holder.findView(R.id.tv_tip).setVisibility(View.VISIBLE);
                holder.getRootView().setOnClickListener(null);
                return;
            }

            // Views are reset explicitly because holders are recycled: a holder that last showed
            // the header would otherwise keep its name and description hidden.
            holder.findView(R.id.tv_name).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_desc).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_tip).setVisibility(View.GONE);
            ((TextView) holder.findView(R.id.tv_name)).setText(item.getName());
            ((TextView) holder.findView(R.id.tv_desc)).setText(item.getAddress());
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Unlike bindItem, the item's city fields are kept as they are. Hot spots
                    // already carry their city, and cached entries keep whatever city was stored
                    // with them.
                    try {
                        Intent intent = new Intent();
                        addressCache.saveAddress(item);// 缓存搜入的地址
                        intent.putExtra(LOCATION_KEY, item);
                        intent.putExtra(CITY_KEY, currentCity);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
}
