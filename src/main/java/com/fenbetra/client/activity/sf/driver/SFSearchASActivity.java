/*
 * Shows a paged list of SFAirStationData entries for one city and one service type, and returns
 * the tapped entry to the caller. The entry goes back as an SFLocationData under "location", with
 * the current Citys under "city". initParams fills the request params that PagedListActivity
 * sends. Picking another city through SelectCityActivity overwrites cityId in those params and
 * calls reload() to fetch again. currentCity is shared by the request, the city button's label and
 * every returned result.
 */
package com.fenbetra.client.activity.sf.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.PagedListActivity;
import app.util.ViewClickUtil;
import core.kit.app.adapter.RecyclerAdapter;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.SelectCityActivity;
import com.fenbetra.client.bean.sf.SFAirStationData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.xx.hbframe.widget.DrawableCenterButton;

public class SFSearchASActivity extends PagedListActivity<SFAirStationData> {
    @BindView(R.id.tv_city)
    DrawableCenterButton tvCity;
    @BindView(R.id.et_keyword)
    AutoCompleteTextView etKeyword;
    private Citys currentCity;
    /**
     * Request code for SelectCityActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_CITY = 100;
    private String serviceType;
    private static final String LOCATION_KEY = "location";
    private static final String CITY_KEY = "city";

    @Override
    public void initParams() {
        layoutId = R.layout.sf_activity_search_as;
        entityClass = SFAirStationData.class;
        showDivider = true;
        itemType = R.layout.sf_keyword_item_as;
        url = ApiUrls.airportStationUrl;
        currentCity = FenbeTraApplication.getInstance().getCity();
        // With an application city, the list is filtered by its cityId. Otherwise the application
        // city's centre coordinates are sent instead, when that city is available.
        if (currentCity != null) {
            params.put("cityId", currentCity.getCity_id());
        } else {
            Citys appCity = FenbeTraApplication.getApplicationInstance().getCity();
            if (appCity != null) {
                params.put("lng", "" + appCity.getCenterLng());
                params.put("lat", "" + appCity.getCenterLat());
            }
        }

        // The "type" extra is forwarded unchanged as the type param; without that extra,
        // getStringExtra returns null and null is what gets put.
        serviceType = getIntent().getStringExtra("type");
        params.put("type", serviceType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_CITY) {
            final Citys city = (Citys) data.getExtras().getSerializable("city");
            // Cities are compared by getId(); a null or unchanged pick returns before params
            // change, so no reload is triggered.
            if (city == null || city.getId() == currentCity.getId()) {
                return; // 相同城市，不理会
            }

            currentCity = city;
            tvCity.setText(currentCity.getName());

            // Replaces cityId in the shared params so that the following reload() requests the
            // newly chosen city.
            params.put("cityId", currentCity.getCity_id());
            reload();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_city) {
            startActivityForResult(new Intent(FenbeTraApplication.getInstance(), SelectCityActivity.class), REQUEST_CITY);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = "设置线路详情";
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        setBackTitle(title);
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, tvCity);

        // Falls back to a Citys holding only id 3 and the name 广州, so the city button always has a
        // label.
        currentCity = FenbeTraApplication.getInstance().getCity();
        if (currentCity == null) {
            currentCity = new Citys();
            currentCity.setId(3);
            currentCity.setName("广州");
        }

        tvCity.setText(currentCity.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFAirStationData item = getItem(position);
        ((TextView) holder.findView(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.findView(R.id.tv_desc)).setVisibility(View.GONE);
        ((TextView) holder.findView(R.id.tv_desc)).setText(item.getId());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                SFLocationData location = new SFLocationData();
                location.setAsid(item.getId());
                location.setAddress(item.getName());
                location.setName(item.getName());
                // Without a current city, the returned location carries no city id or city name.
                if (currentCity != null) {
                    location.setCityId(currentCity.getCity_id());
                    location.setCity(currentCity.getName());
                }
                // LatLng takes latitude first, then longitude.
                location.setLatLng(new LatLng(item.getLat(), item.getLng()));

                intent.putExtra(LOCATION_KEY, location);
                intent.putExtra(CITY_KEY, currentCity);
                // The caller reads the "location" and "city" extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
