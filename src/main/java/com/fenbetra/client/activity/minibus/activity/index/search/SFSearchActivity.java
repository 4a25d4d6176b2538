/*
 * Lets the user pick a location and returns it to the caller under the "location" extra. Typing a
 * keyword runs a Baidu POI search in the city shown on the city button and lists the matches. An
 * empty keyword shows a second list instead: points from the hot transmit list endpoint near the
 * "start" (and optional "end") location passed in the intent, followed by the entries of the local
 * address cache. Picking any row saves it to that cache and finishes with RESULT_OK. The home and
 * company shortcuts open a nested instance of this screen, keep its result in the view tag, post
 * it to the server, and on later taps return it directly. searchResults is shared by the
 * suggestion and POI listeners, the hot-point loader and bindItem; geoLocations is shared by
 * onSuccess, the reverse-geocode listener and geoItemBinder.
 */
package com.fenbetra.client.activity.minibus.activity.index.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.AddAddressData;
import com.fenbetra.client.activity.minibus.activity.data.PointData;
import com.fenbetra.client.activity.minibus.activity.data.CityData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.widget.CitySelectDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.AddressCacheUtil;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.xx.hbframe.widget.DividerItemDecoration;
import com.xx.hbframe.widget.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the item binder for the keyword list, so its bindItem reads rows from
 * searchResults.
 */
public class SFSearchActivity extends TrackedSimpleActivity implements RecyclerAdapter.ItemBinder {
    private SuggestionSearch suggestionSearch = null;
    /**
     * Backing list of the keyword adapter. It is cleared and refilled in place rather than
     * replaced, because searchAdapter is built once around this same list instance.
     */
    private List<SFLocationData> searchResults = new ArrayList<>();
    private RecyclerAdapter<SFLocationData> searchAdapter = null;

    @BindView(R.id.geoRecyclerView)
    RecyclerView mGeoRecyclerView;

    GeoCoder geoCoder = null;
    /**
     * Replaced by a new list on each load, so the geo adapter is rebuilt every time to point at
     * the new list.
     */
    private List<SFLocationData> geoLocations;
    private RecyclerAdapter<SFLocationData> geoAdapter = null;
    private boolean hideMode = false;
    /**
     * Extra key used both for the location this screen returns and for the result read back from
     * the nested home and company pickers.
     */
    private static final String LOCATION_KEY = "location";

    private String defaultCity = "广州";

    @BindView(R.id.tv_city)
    DrawableCenterButton tvCity;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.lv_commonAddress)
    LinearLayout lvCommonAddress;

    @BindView(R.id.lv_search)
    LinearLayout lvSearch;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_keyword)
    AutoCompleteTextView etKeyword;


    /**
     * Request codes for the nested pickers; onActivityResult maps them to save types 1 and 2.
     */
    private static final int REQUEST_CODE_HOME = 101;
    private static final int REQUEST_CODE_COMPANY = 102;
    /**
     * Local store of picked locations: every row click saves to it, and its entries are appended
     * after the server points in the empty-keyword list.
     */
    private AddressCacheUtil addressCache;
    private List<SFLocationData> cachedAddresses;

    /**
     * Fetches the city list under flag 3; onSuccess caches it as JSON and then reopens the city
     * dialog.
     */
    void loadCityList() {
        Map<String, Object> params = new HashMap<>();
        this.request(3, ApiUrls.cityListUrl, params, CityData.class, true, "cityList");

    }

    /**
     * Registers this activity as click handler so that onClick receives the city, home and company
     * taps. initMap runs before initView, so the Baidu clients that the text watcher calls already
     * exist when typing starts.
     */
    void initData() {
        ViewClickUtil.setViewsClickListener(this, tvCity, tvHome, tvCompany);
        addressCache = new AddressCacheUtil(this);
        initMap();
        initView();
    }

    /**
     * Set while a hot-point lookup started from a suggestion is in flight, so a burst of
     * suggestion results starts only one loadPoints. It is cleared when that lookup succeeds.
     */
    private boolean suggestPending = false;

    /**
     * Refills searchResults with the suggestions that have both a key and a coordinate; the
     * address joins city, district and key with no separator. Then it asks for two hot points near
     * the first suggestion, sent as "longitude,latitude", for example "113.32,23.13".
     */
    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            searchResults.clear();
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                if (info.key == null || info.pt == null) continue;

                SFLocationData data = new SFLocationData();
                data.setAddress(info.city + info.district + info.key);
                data.setName(info.key);
                data.setLatLng(info.pt);
                searchResults.add(data);
            }
            refreshSearchList();
            if (!searchResults.isEmpty() && !suggestPending && searchResults.get(0).getLatLng() != null) {
                suggestPending = true;
                loadPoints(2, searchResults.get(0).getLatLng().longitude + "," + searchResults.get(0).getLatLng().latitude);
            }
        }
    };

    /**
     * Builds the adapter lazily on first use; later calls only notify it, which works because the
     * adapter keeps the searchResults list it was given.
     */
    void refreshSearchList() {
        if (searchAdapter == null) {
            searchAdapter = new RecyclerAdapter<>(this, searchResults, R.layout.sf_keyword_item_sf, 11, this);
            searchAdapter.setSelectable(false);
            mRecyclerView.setAdapter(searchAdapter);
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Hot points last loaded near the first suggestion; replaced as a whole on each successful
     * loadPoints.
     */
    private List<PointData> recentPoints = new ArrayList<>();

    /**
     * Walks backwards and inserts each point at index 0 so the points end up at the top in their
     * original order. For points [A, B] and results [X], B goes in first giving [B, X], then A
     * giving [A, B, X]. Station id and attention rate are copied, so bindItem shows these rows
     * with the hot badge.
     */
    void addRecentPoints() {
        for (int i = recentPoints.size() - 1; i >= 0; i--) {
            PointData point = recentPoints.get(i);
            SFLocationData data = new SFLocationData();
            data.setAddress(point.getTransmitAddress());
            data.setName(point.getTransmitName());
            data.setLatLng(new LatLng(point.getLat(), point.getLng()));
            data.setStationId(point.getStationId());
            data.setAttentionRate(point.getAttentionRate());
            searchResults.add(0, data);
        }
    }

    /**
     * Uses the city list cached as JSON. When the cache is empty it starts a fetch and returns,
     * and the flag-3 success handler calls back here once the JSON is stored. A chosen city only
     * changes the button text, which the POI search reads on the next keystroke.
     */
    void showCityDialog() {
        CacheManager manager = CacheManager.getInstance(getActivity());
        String json = manager.getString(PreferenceKeys.ChatKeys.cityListJson);
        if (TextUtils.isEmpty(json)) {
            loadCityList();
            return;
        }
        List<CityData> dataList = (List<CityData>) JsonUtils.fromJson(json, new TypeToken<List<CityData>>() {
        }.getType());
        CitySelectDialog dialog = new CitySelectDialog(this, this.tvCity.getText().toString(), dataList, new UpdateCallback() {
            @Override
            public void onUpdate(Object... objs) {
                CityData data = (CityData) objs[0];
                tvCity.setText(data.getCityName());
            }
        });
        dialog.show();
    }

    // Keeps the first character, hides the second and third.
    String maskName(String name) {
        // Needs a name of at least one character. For example "Zhongshan" gives "Z" + "**" +
        // "ongshan" = "Z**ongshan", while "ab" and "abc" both give "a**".
        return name.substring(0, 1) + "**" + (name.length() > 3 ? name.substring(3, name.length()) : "");
    }

    /**
     * Creates the three Baidu search clients and attaches their listeners; onDestroy releases
     * them. If the intent carries a non-null "start" location, it requests 10 hot points from
     * start, and from end when one is given, under flag 4. Without that extra, no hot-point
     * request is made.
     */
    void initMap() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
        if (getIntent().hasExtra("start")) {
            SFLocationData startData = getIntent().getParcelableExtra("start");
            if (startData == null) {
                return;
            }
            // Coordinates go out as "longitude,latitude", with longitude first.
            String start = startData.getLatLng().longitude + "," + startData.getLatLng().latitude;
            SFLocationData endData = getIntent().getParcelableExtra("end");
            String end = "";
            if (endData != null) {
                end = endData.getLatLng().longitude + "," + endData.getLatLng().latitude;
            }
            requestRoute(start, end, 10);
        }
    }

    /**
     * Handles keyword results: clears searchResults, refills it with the POIs that have both a
     * name and a location, drops the rest, and refreshes the list. The detail and indoor callbacks
     * are part of the listener interface and do nothing here.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null || poiResult.getAllPoi() == null) {
                return;
            }
            searchResults.clear();
            for (PoiInfo info : poiResult.getAllPoi()) {
                if (info.name == null || info.location == null) continue;
                SFLocationData data = new SFLocationData();
                data.setAddress(info.address);
                data.setName(info.name);
                data.setLatLng(info.location);
                searchResults.add(data);
            }
            refreshSearchList();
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
    private PoiSearch poiSearch = null;

    void initView() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the hot-point list. Any text switches to the keyword list and
                // runs a fresh first-page city search on every change, so results follow each
                // keystroke.
                if (s.length() <= 0) {
                    mGeoRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mGeoRecyclerView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    poiSearch.searchInCity(new PoiCitySearchOption().city(tvCity.getText().toString()).keyword(s.toString()).pageNum(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Hides the keyboard when the list is touched. Returning false leaves the event to the
        // list, so scrolling and row clicks still work.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SFSearchActivity.this.hideKeyboard();
                return false;
            }
        });
        mGeoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGeoRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mGeoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SFSearchActivity.this.hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here without touching the shortcuts, so the extras are read
        // only for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_HOME:
                // The tag keeps the whole picked location, so a later tap returns it without
                // reopening the picker. The label shows the masked name, and the address is posted
                // with type 1 (the company branch uses 2).
                SFLocationData homeData = (SFLocationData) data.getParcelableExtra(LOCATION_KEY);
                tvHome.setTag(homeData);
                tvHome.setText(maskName(homeData.getName()));
                saveAddress(1, homeData);
                break;
            case REQUEST_CODE_COMPANY:
                SFLocationData companyData = (SFLocationData) data.getParcelableExtra(LOCATION_KEY);
                tvCompany.setTag(companyData);
                tvCompany.setText(maskName(companyData.getName()));
                saveAddress(2, companyData);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // tvCity, tvHome and tvCompany reach this method because initData registered the activity
        // as their click listener.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.tv_home:
                // With no stored home yet, opens a nested picker flagged with "hide" and waits for
                // REQUEST_CODE_HOME. Otherwise it hands the stored home straight back to the
                // caller and closes.
                if (tvHome.getTag() == null) {
                    intent = new Intent(this, SFSearchActivity.class);
                    intent.putExtra("hide", true);
                    startActivityForResult(intent, REQUEST_CODE_HOME);
                } else {
                    intent = new Intent();
                    intent.putExtra(LOCATION_KEY, (SFLocationData) tvHome.getTag());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_company:
                // Same flow as home, with REQUEST_CODE_COMPANY for the nested picker.
                if (tvCompany.getTag() == null) {
                    intent = new Intent(this, SFSearchActivity.class);
                    intent.putExtra("hide", true);
                    startActivityForResult(intent, REQUEST_CODE_COMPANY);
                } else {
                    intent = new Intent();
                    intent.putExtra(LOCATION_KEY, (SFLocationData) tvCompany.getTag());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_search_sf);
        // Views must be bound before initData, which uses the bound buttons and lists. The title
        // falls back to a fixed default when the intent has none.
        ButterKnife.bind(this);
        String title;
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "设置线路详情";
        }
        hideMode = getIntent().getBooleanExtra("hide", false);
        this.setBackButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFSearchActivity.this.hideKeyboard();
                SFSearchActivity.this.finish();
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the Baidu clients before the base teardown. They are not null here, because
        // onCreate creates them through initMap before any early return.
        geoCoder.destroy();
        suggestionSearch.destroy();
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(int postFlag, HttpResponse response) {
        super.onSuccess(postFlag, response);
        // Routes replies by request flag: 3 caches the city list and reopens the dialog, 4 builds
        // the hot-point list, and 2 (the address save) needs no action.
        switch (postFlag) {
            case 3:
                List<CityData> cities = (List<CityData>) response.getData();
                String json = JsonUtils.toJson(cities);
                CacheManager.getInstance(getActivity()).put(PreferenceKeys.ChatKeys.cityListJson, json);
                showCityDialog();
                break;
            case 4:
                List<PointData> data = (List<PointData>) response.getData();
                if (data == null) {
                    return;
                }
                // Server points come first, then every cached address. A fresh list and a fresh
                // adapter are made each time, since geoLocations is replaced.
                geoLocations = new ArrayList<>();
                for (PointData point : data) {
                    SFLocationData locationData = new SFLocationData();
                    locationData.setStationId(point.getStationId());
                    locationData.setAddress(point.getTransmitAddress());
                    locationData.setName(point.getTransmitName());
                    locationData.setLatLng(new LatLng(point.getLat(), point.getLng()));
                    locationData.setAttentionRate(point.getAttentionRate());
                    geoLocations.add(locationData);
                }
                cachedAddresses = addressCache.getAll();
                geoLocations.addAll(cachedAddresses);
                geoAdapter = new RecyclerAdapter<>(this, geoLocations, R.layout.sf_keyword_item_sf, 11, geoItemBinder);
                geoAdapter.setSelectable(false);
                mGeoRecyclerView.setAdapter(geoAdapter);
                geoAdapter.notifyDataSetChanged();
                break;
            case 2:
                break;
        }
    }

    /**
     * type is 1 for home and 2 for company, as called from onActivityResult. Coordinates are sent
     * as strings, so longitude 113.32 becomes "113.32", and isDelete is always "0". The request
     * uses flag 2, whose reply onSuccess ignores.
     */
    void saveAddress(int type, SFLocationData address) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("longAddress", address.getAddress());
        params.put("shortAddress", address.getName());
        params.put("lng", "" + address.getLatLng().longitude);
        params.put("lat", "" + address.getLatLng().latitude);
        params.put("isDelete", "0");
        params.put("cityId", address.getCityId());
        params.put("cityName", address.getCity());
        request(2, ApiUrls.customAddressAddUrl, params, AddAddressData.class, true);
    }

    /**
     * The endPoint parameter is omitted when end is empty. The reply arrives in onSuccess under
     * flag 4.
     */
    void requestRoute(String start, String end, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("startPoint", start);
        if (!TextUtils.isEmpty(end))
            params.put("endPoint", end);

        params.put("pageSize", count);
        request(4, ApiUrls.hotTransmitListUrl, params, PointData.class, true, "list");
    }

    /**
     * Posts through HttpClient with its own callback instead of the flag-routed request, so the
     * reply updates recentPoints and the keyword list here rather than in onSuccess.
     */
    void loadPoints(int count, String start) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", count);
        params.put("startPoint", start);

        HttpClient.getInstance().postAsync(ApiUrls.hotTransmitListUrl, params,
                PointData.class, true, "list", new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int postFlag, HttpResponse response) {
                        // Cleared before the null check, so a later suggestion can start a new
                        // lookup even when this reply carried no data.
                        suggestPending = false;
                        List<PointData> data = (List<PointData>) response.getData();
                        if (data == null) {
                            return;
                        }
                        recentPoints.clear();
                        recentPoints.addAll(data);
                        addRecentPoints();
                        refreshSearchList();
                    }

                    @Override
                    public void onFailure(int postFlag, HttpResponse response) {

                    }
                });
    }


    /**
     * Binds keyword rows from searchResults. Rows with a station id show the hot badge and an
     * attention count in red, and other rows hide both. Both branches set visibility because
     * holders are reused. Tapping a row hides the keyboard, stores the location in the address
     * cache and returns it under LOCATION_KEY.
     */
    @Override
    public void bindItem(int position, final RecyclerAdapter.ViewHolder holder) {
        final SFLocationData location = searchResults.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(location.getName());
        ((TextView) holder.getView(R.id.tv_desc)).setText(location.getAddress());

        if (!TextUtils.isEmpty(location.getStationId())) {
            holder.getView(R.id.tv_hot).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_attention).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_attention)).setText(Html.fromHtml("关注人数：<font color=red>" + location.getAttentionRate() + "</font>"));
        } else {
            holder.getView(R.id.tv_hot).setVisibility(View.GONE);
            holder.getView(R.id.tv_attention).setVisibility(View.GONE);
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFSearchActivity.this.hideKeyboard();

                Intent intent = new Intent();
                addressCache.save(location);
                intent.putExtra(LOCATION_KEY, location);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Forward geocode results are ignored. A missing or failed reverse geocode shows a toast; a
     * success replaces geoLocations with the returned POIs and rebuilds the geo adapter around the
     * new list.
     */
    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未能找到结果");
            } else {
                geoLocations = new ArrayList<>();
                for (PoiInfo info : result.getPoiList()) {
                    SFLocationData data = new SFLocationData();
                    data.setName(info.name);
                    data.setAddress(info.address);
                    data.setLatLng(info.location);
                    geoLocations.add(data);
                }
                geoAdapter = new RecyclerAdapter<>(SFSearchActivity.this, geoLocations, R.layout.sf_keyword_item_sf, 11, SFSearchActivity.this.geoItemBinder);
                mGeoRecyclerView.setAdapter(geoAdapter);
                geoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Uses the same row layout and click behaviour as bindItem but reads geoLocations. The return
     * step is wrapped in a try, so an exception while saving or finishing is only printed.
     */
    RecyclerAdapter.ItemBinder geoItemBinder = new RecyclerAdapter.ItemBinder() {
        @Override
        public void bindItem(int position, final RecyclerAdapter.ViewHolder holder) {
            final SFLocationData location = geoLocations.get(position);
            ((TextView) holder.getView(R.id.tv_name)).setText(location.getName());
            ((TextView) holder.getView(R.id.tv_desc)).setText(location.getAddress());
            if (!TextUtils.isEmpty(location.getStationId())) {
                holder.getView(R.id.tv_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_attention).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_attention)).setText(Html.fromHtml("关注人数：<font color=red>" + location.getAttentionRate() + "</font>"));
            } else {
                holder.getView(R.id.tv_hot).setVisibility(View.GONE);
                holder.getView(R.id.tv_attention).setVisibility(View.GONE);
            }
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SFSearchActivity.this.hideKeyboard();
                    try {
                        Intent intent = new Intent();
                        addressCache.save(location);
                        intent.putExtra(LOCATION_KEY, location);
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
