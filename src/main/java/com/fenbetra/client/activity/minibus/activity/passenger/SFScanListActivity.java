/*
 * Shows a paged list of passenger trip demands from the area demand URL, filtered by district or,
 * in cross-city mode, by city, and by departure day. initParams reads the intent extras and seeds
 * the shared params map, and setupViews builds the time choices and requests the area options.
 * Each popup choice writes into params and calls reload, so the filters stack until they are
 * changed. onSuccess routes replies by request id: 1 is districts, 2 is cities, and 3 is one
 * demand detail that opens the invite screen. Any other id is a list page, which goes to the base
 * class.
 */
package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.CheckItemData;
import com.fenbetra.client.activity.minibus.activity.data.CityData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.SFAreaData;
import com.fenbetra.client.activity.minibus.activity.driver.invite.TravelInviteActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.widget.CheckView;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedGenericActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description :按行政区域或城市筛选的乘客出行需求列表
 */
public class SFScanListActivity extends TrackedGenericActivity<SFDemandDetailData> {

    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.tv_time)
    TextView tvTime;

    List<SFAreaData> districts;
    List<CityData> cities;

    List<CheckItemData> timeItems;

    CheckView checkView;

    /**
     * Set from the "isCrossCity" intent extra in initParams and sent to the server as is. When it
     * is 1, the area filter lists cities instead of districts.
     */
    int crossCity=0;//默认0,为1,则显示跨城市行程

    /**
     * Only the value "client" changes behavior: rows then hide their arrow and get no click
     * handler.
     */
    private String userType = "";

    @Override
    public void setupViews() {
        super.setupViews();
        ButterKnife.bind(this);
        setTitle("乘客出行需求");
        ViewClickUtil.setViewsClickListener(this, tvArea, tvTime);

        checkView = new CheckView(this);
        // The time choices are built locally, so the time popup has items before any network reply
        // arrives.
        buildTimeItems();

        loadDistricts();
        // In cross-city mode the area label reads "城市" and the popup uses the cities from request
        // 2. Otherwise it uses the districts from request 1.
        if (crossCity==1) {
            loadCities();
            tvArea.setText("城市");
        }else {
            loadDistricts();
        }
    }

    @Override
    public void initParams() {
        layoutId = R.layout.sf_activity_scan_list;
        entityClass = null;
        showDivider = false;
        listKey = "page.list";
        itemType = R.layout.sf_invite_list_item;

        url = ApiUrls.areaDemandListUrl;

        // A missing extra gives 0, which means district filtering.
        crossCity = getIntent().getIntExtra("isCrossCity", 0);

        // This can be null when the extra is absent. bindItem tests it with "client".equals, so
        // null counts as non-client.
        userType = getIntent().getStringExtra("userType");

        // These entries go with every page request. The popups later add or remove cityId,
        // districtCode and jieSongTime in this same map.
        params.put("isCrossCity", crossCity);
        params.put("searchType", 2);
    }

    /**
     * 获取当前城市行政区域列表
     */
    void loadDistricts(){
        Map<String,Object> params=new HashMap<>();
        // The city id comes from the cached preferences and falls back to 3 when none is stored.
        params.put("cityId",CacheManager.getInstance(this).get(PreferenceKeys.CityKeys.cityId,Integer.valueOf(3)).intValue());
        // Request id 1 sends the reply to the district branch of onSuccess, where an "all" entry
        // is put in front.
        request(
                1,
                ApiUrls.districtListByDemandUrl,
                params,SFAreaData.class,
                true,
                "districtList"
        );
    }
    /**
     * 获取跨城市列表
     */

    void loadCities(){
        Map<String,Object> params=new HashMap<>();
        params.put("cityId",CacheManager.getInstance(this).get(PreferenceKeys.CityKeys.cityId,Integer.valueOf(3)).intValue());
        // Request id 2 sends the reply to the city branch of onSuccess.
        request(
                2,
                ApiUrls.crossCityListByDemandUrl,
                params, CityData.class,
                true,
                "cityList"
        );
    }

    /**
     * description : 列表时间筛选列表
     */
    void buildTimeItems(){
        timeItems=new ArrayList<>();
        String[] refers=new String[]{"所有","今天","明天","后天"};
        // Each day offset is i-1: "今天" adds 0 days, "明天" adds 1 and "后天" adds 2. The key keeps the
        // current clock time rather than midnight.
        for (int i = 0; i < refers.length; i++) {
            // A fresh Calendar is made on each pass, so the day offsets do not add up across
            // items.
            Calendar calendar=Calendar.getInstance();
            CheckItemData item=new CheckItemData();
            // The first item has an empty key, which is sent as jieSongTime when it is chosen.
            if (i==0){
                item.setValue("所有");
                item.setKey("");
                timeItems.add(item);
            }else {
                calendar.add(Calendar.DAY_OF_YEAR,i-1);
                item.setKey(DateUtils.formatDate(calendar.getTime(),"yyyy-MM-dd HH:mm:ss"));
                item.setValue(refers[i]);
                timeItems.add(item);
            }
        }
    }

    /**
     * description : 加载需求详情
     * @param demandId 需求id
     */
    void loadDemandDetail(String demandId){
        Map<String,Object> params=new HashMap<>();
        params.put("demandId",demandId);
        // Request id 3. Its reply opens TravelInviteActivity with the detail.
        request(
                3,
                ApiUrls.demandDetailUrl,
                params,
                SFDemandDetailData.class,
                true
        );
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_area:
                if (crossCity==1){
                    checkView.showCityPopup(this, tvArea, cities, new CheckView.OnSelectListener() {
                        @Override
                        public void onSelected(Object... selectedObj) {
                            CityData item= (CityData) selectedObj[0];
                            // A negative id is the "全部" placeholder that onSuccess adds with -1.
                            // Choosing it drops the city filter instead of sending -1.
                            if (item.getCityId()<0){
                                params.remove("cityId");
                            }else {
                                params.put("cityId",item.getCityId());
                            }
                            // reload runs the list request again with the updated params.
                            reload();
                        }
                    });
                }else {
                    checkView.showAreaPopup(this, tvArea, districts, new CheckView.OnSelectListener() {
                        @Override
                        public void onSelected(Object... selectedObj) {
                            SFAreaData data= (SFAreaData) selectedObj[0];
                            // This uses the same placeholder scheme as cities: the -1 entry from
                            // onSuccess clears districtCode.
                            if(data.getDistrictCode()<0){
                                params.remove("districtCode");
                            }else {
                                params.put("districtCode",data.getDistrictCode());
                            }
                            reload();
                        }
                    });
                }
                break;
            case R.id.tv_time:
                checkView.showOtherItemPopup(this, tvTime, timeItems, new CheckView.OnSelectListener() {
                    @Override
                    public void onSelected(Object... selectedObj) {
                        CheckItemData data= (CheckItemData) selectedObj[0];
                        // The key is empty for "所有" and a formatted date-time for each day choice.
                        params.put("jieSongTime",data.getKey());
                        reload();
                    }
                });
                break;
        }
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFDemandDetailData item = getItem(position);
        ((TextView) holder.getView(R.id.tv_peerCount)).setText("同行"+item.getDemand().getCcrNum()+"人");
        DateTextUtils.setDepartureText(((TextView)holder.getView(R.id.tv_time)),item.getDemand().getJieSongTime());
        // The "" prefix turns a null start city into the text "null" before the compare. When the
        // two city names match, the bare pickup and drop-off addresses are shown. Otherwise each
        // address gets its city name in front.
        if (("" + item.getDemand().getStartCityName()).equals(item.getDemand().getEndCityName())) {
            ((TextView) holder.getView(R.id.tv_startAddr)).setText(item.getDemand().getShangChe());
            ((TextView) holder.getView(R.id.tv_endAddr)).setText(item.getDemand().getXiaChe());
        } else {
            ((TextView) holder.getView(R.id.tv_startAddr)).setText(item.getDemand().getStartCityName()+"-"+item.getDemand().getShangChe());
            ((TextView) holder.getView(R.id.tv_endAddr)).setText(item.getDemand().getEndCityName()+"-"+item.getDemand().getXiaChe());
        }
        if ("client".equals(userType)) {
            holder.getView(R.id.iv_right).setVisibility(View.GONE);
        } else {
            // Non-client users tap a row to fetch its full detail. The final item lets the
            // listener keep that row's own demand.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDemandDetail("" + item.getDemand().getId());
                }
            });
        }
    }
    @Override
    public void onSuccess(int resultCode, HttpResponse res) {
        if (resultCode==1){
            dismissLoading();
            // The -1 placeholder goes in at index 0, so the popup's first choice means all
            // districts. A null list stays null and gets no placeholder.
            districts= (List<SFAreaData>) res.getData();
            if (districts!=null){
                SFAreaData areaData = new SFAreaData();
                areaData.setDistrictName("全部");
                areaData.setDistrictCode(-1);
                districts.add(0,areaData);
            }
        }else if(resultCode==2){
            dismissLoading();
            // This mirrors the district branch, with cityId -1 as the "all" entry.
            cities= (List<CityData>) res.getData();
            if (cities!=null){
                CityData cityData = new CityData();
                cityData.setCityName("全部");
                cityData.setCityId(-1);
                cities.add(0,cityData);
            }
        }else if (resultCode==3){
            dismissLoading();
            SFDemandDetailData detail= (SFDemandDetailData) res.getData();
            Intent intent=new Intent(getActivity(), TravelInviteActivity.class);
            intent.putExtra("SFDemandDetailData",detail);
            startActivity(intent);
        }else {
            // The page data is turned into its string form and parsed again with Gson into a typed
            // list before the base class handles the page.
            Type type = new TypeToken<List<SFDemandDetailData>>(){}.getType();
            res.setData((List<SFDemandDetailData>)new Gson().fromJson(""+res.getData(),type));
            super.onSuccess(resultCode, res);
        }
    }

}
