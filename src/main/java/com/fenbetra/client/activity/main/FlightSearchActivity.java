/*
 * Looks up a flight number and lets the user pick a travel day, plus one flight when the server
 * returns several. It then finds the arrival airport through a Baidu POI search and returns the
 * arrival time, airport code, flight number and location as the activity result. Control runs from
 * searchFlight to onSuccess (request code 3), then the date dialog and, in list mode, the
 * flight-list dialog, then the POI search, then poiListener or the date callback, and finally
 * returnResult. The flight fields, location, flightListMode and selectedIndex are shared state
 * these callbacks fill in turn. Up to five searched numbers are cached under "historyAirNo".
 */
package com.fenbetra.client.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.ToolbarActivity;
import app.http.HttpResponse;
import app.util.CacheManager;
import app.util.JsonUtil;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.DateUtil;
import com.fenbetra.client.utils.DebugLog;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.view.DateTimeWheelDialog;
import com.xx.hbframe.widget.DividerItemDecoration;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班查询
 */
public class FlightSearchActivity extends ToolbarActivity {
  
  /**
   * Created in initView and destroyed in onDestroy; its results arrive in poiListener.
   */
  private PoiSearch poiSearch = null;

  @BindView(R.id.et_flightno)
  AutoCompleteTextView etFlightno;
  @BindView(R.id.et_flight_time)
  TextView etFlightTime;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.rv_history)
  RecyclerView rvHistory;
  private DateTimeWheelDialog dateDialog;
  private DateTimeWheelDialog flightListDialog;
  String arrCity;
  /**
   * Set only by poiListener from the first POI hit; null until then, and cleared whenever a day is
   * picked in list mode.
   */
  private SFLocationData location;
  String arrCode;
  /**
   * Arrival times have the 'T' between date and time replaced by a space, so they match the
   * yyyy-MM-dd HH:mm:ss pattern in computeFlightTime.
   */
  String scheduledTime;
  String estimatedTime;
  String actualTime;
  String[] dateOptions;
  /**
   * True when the last search returned a JSON array of flights. It decides whether the date dialog
   * opens the flight list and whether a POI result finishes the activity.
   */
  boolean flightListMode = false;
  /**
   * Day offset chosen in the date dialog in list mode, kept for poiListener.
   */
  int selectedIndex = 0;
  private final int arrivalOffsetMinutes = 20;

  /**
   * Flight numbers in upper case, oldest first, at most five. It may come back null from the cache
   * and is then created in setupHistory.
   */
  ArrayList<String> historyList;

  /**
   * Reads the air_city.json asset as UTF-8 in 1024-char chunks and parses it into a map from
   * airport code to the name used as the POI search city. Any read or parse failure is printed and
   * an empty map is returned. Each call reads the file again.
   */
  private Map<String, Object> queryAirportCodes() {
    Map<String, Object> airCity = new HashMap<String, Object>();
    try {
      StringBuffer sb = new StringBuffer();
      InputStream is = this.getAssets().open("air_city.json");
      InputStreamReader isr = new InputStreamReader(is, "utf-8");
      BufferedReader br = new BufferedReader(isr);
      char[] tempbuffer = new char[1024];
      int temp;
      while ((temp = br.read(tempbuffer)) != -1) {
        sb.append(tempbuffer, 0, temp);
      }
      br.close();
      isr.close();
      airCity = JsonUtil.jsonStringToMap(sb.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return airCity;
  }

  public class FlightHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FlightHistoryAdapter(int layoutResId) {
      super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      helper.setBackgroundRes(android.R.id.text1, R.drawable.myinfo_item_selector);
      helper.setText(android.R.id.text1, item);
    }
  }

  /**
   * Rebuilds the autocomplete adapter and the history list from historyList, and is called again
   * after every history change so both views show the current entries.
   */
  private void setupHistory() {
    if (historyList == null) {
      historyList = new ArrayList<String>();
    }
    // The autocomplete adapter is built from an array made at this moment, so it must be rebuilt
    // whenever historyList changes.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList.toArray(new String[historyList.size( )]));
    etFlightno.setAdapter(adapter);
    FlightHistoryAdapter historyAdapter = new FlightHistoryAdapter(android.R.layout.simple_list_item_1);
    rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvHistory.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    rvHistory.setAdapter(historyAdapter);
    rvHistory.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A threshold above the text length stops the dropdown opening for this programmatic
        // setText. It is reset to 1 so typing a single character suggests again.
        etFlightno.setThreshold(100);
        etFlightno.setText(historyList.get(position));
        etFlightno.setThreshold(1);
        etFlightno.clearFocus();
        rvHistory.setVisibility(View.GONE);
      }
    });
    historyAdapter.setNewData(historyList);
    LinearLayout.LayoutParams layoutParaLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    TextView tvFooter = new TextView(this);
    tvFooter.setPadding(0, DensityUtils.dip2px(this, 10), 0, DensityUtils.dip2px(this, 10));
    tvFooter.setBackgroundResource(R.drawable.myinfo_item_selector);
    tvFooter.setGravity(Gravity.CENTER);
    tvFooter.setLayoutParams(layoutParaLL);
    tvFooter.setText("清空历史记录");
    tvFooter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing writes the empty list back to the cache before rebuilding the views.
        historyList.clear();
        CacheManager.get(FlightSearchActivity.this).put("historyAirNo", historyList);
        setupHistory();
      }
    });
    historyAdapter.addFooterView(tvFooter);
    etFlightno.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        // History shows only while the field is empty, and only if there are entries.
        if (s.length() == 0 && historyList.size() > 0) {
          rvHistory.setVisibility(View.VISIBLE);
        } else {
          rvHistory.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    if (historyList.size() == 0) {
      rvHistory.setVisibility(View.GONE);
    }
  }

  private void initView() {
    dateOptions = new String[]{"今天", "明天", "后天"};
    poiSearch = PoiSearch.newInstance();
    poiSearch.setOnGetPoiSearchResultListener(poiListener);
    for (int i = 0; i < dateOptions.length; i++) {
      Calendar calendar = Calendar.getInstance();
      // roll shifts only the day-of-year field by i, and the resulting date is appended to the
      // label after the leading space in the format pattern.
      calendar.roll(Calendar.DAY_OF_YEAR, i);
      Date date = calendar.getTime();
      String dateStr = DateUtil.formatDate(date, " yyyy-MM-dd");
      dateOptions[i] += dateStr;
    }
    dateDialog = new DateTimeWheelDialog(this, "", dateOptions, 0);
    dateDialog.setListener(new DateTimeWheelDialog.DateSelectListener() {
      @Override
      public void onDateSelected(DateTimeWheelDialog dialog, int index, String s) {
        etFlightTime.setText(s);
        dialog.dismiss();
        // In list mode the day is only remembered; the flight-list dialog opens next, its choice
        // starts the POI search, and poiListener returns the result.
        if (flightListMode) {
          selectedIndex = index;
          location = null;
          flightListDialog.show();
        } else {
          if (arrCity != null) {
            // In single-flight mode the POI search started in onSuccess may not have finished.
            // arrCode is non-null after any search, so a missing location brings a toast and a
            // repeat search, and the user must pick the day again. With arrCity null, nothing
            // happens.
            if (location == null && arrCode != null) {
              showToast("正在获取机场位置，请稍候再试");
              poiSearch.searchInCity((new PoiCitySearchOption())
                  .city("" + queryAirportCodes().get(arrCode))
                  .cityLimit(false)
                  .keyword(arrCity + "机场")
                  .pageNum(0));
            } else {
              // The location is known, so the adjusted arrival time is returned at once.
              returnResult(computeFlightTime(index, scheduledTime));
            }
          }
        }
      }
    });
    setupHistory();
    etFlightno.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean processed = false;
        // Enter arrives as down and up events. Acting only on ACTION_UP, or on the null event of
        // an IME action, runs the search once.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          processed = true;
          // an IME action comes without a key event
          if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            // At least three characters are needed, the same as for the search button.
            if (etFlightno.getText() != null && etFlightno.getText().length() > 2) {
              // Clearing arrCity and arrCode stops an earlier flight's data being used before the
              // new reply arrives.
              arrCity = null;
              arrCode = "";
              searchFlight("" + v.getText());
            }
          }
        }
        return processed;
      }
    });
  }


  /**
   * Request code 3 is what onSuccess matches to handle the reply.
   */
  void searchFlight(String airNo) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("airportNo", airNo);
    requestQuietly(3, ApiUrls.airportUrl, params, null);
  }


  @Override
  public void onSuccess(int requestCode, HttpResponse response) {
    super.onSuccess(requestCode, response);
    // Replies to other request codes go only to the base class.
    if (requestCode == 3 && response != null && response.getBody() != null) {
      try {
        JSONObject result = new JSONObject((String) response.getBody());
        if (result.has("reason") && "Success".equals(result.getString("reason"))) {
          // The typed number is stored in upper case without duplicates. With five entries, the
          // oldest at index 0 is dropped first, so adding a sixth keeps the newest five.
          if (!historyList.contains(etFlightno.getText().toString().toUpperCase())) {
            if (historyList.size() == 5) {
              historyList.remove(0);
            }
            historyList.add(etFlightno.getText().toString().toUpperCase());
            setupHistory();
          }
          // The cache is rewritten on every successful lookup, even when the list is unchanged.
          CacheManager.get(FlightSearchActivity.this).put("historyAirNo", historyList);
          // An array "result" means several flights. The flight-list dialog is built first so the
          // date dialog's callback can show it.
          if (result.get("result") instanceof JSONArray) {
            flightListMode = true;
            //多个航班
            showFlightList(result.getJSONArray("result"));
            etFlightTime.setVisibility(View.VISIBLE);
            dateDialog.show();
          } else {
            flightListMode = false;
            //一个航班
            JSONObject record = result.getJSONObject("result");
            scheduledTime = record.getString("ArrScheduled").replace("T", " ");
            estimatedTime = record.getString("ArrEstimated").replace("T", " ");
            actualTime = record.getString("ArrActual").replace("T", " ");
            etFlightTime.setVisibility(View.VISIBLE);
            arrCity = record.getString("ArrCity");
            arrCode = record.getString("ArrCode");
            // Avoids doubling the word when the city name already contains it.
            String keyword = arrCity.indexOf("机场") == -1 ? arrCity + "机场" : arrCity;
            // The date dialog and the POI search run side by side; the date callback can return at
            // once only if the search has already set location.
            dateDialog.show();
            poiSearch.searchInCity((new PoiCitySearchOption())
                .city("" + queryAirportCodes().get(arrCode))
                .cityLimit(false)
                .keyword(keyword)
                .pageNum(0));
          }
        } else {
          etFlightTime.setVisibility(View.GONE);
          showToast("未找到指定航班，请核对信息");
        }
      } catch (Exception e) {
        e.printStackTrace();
        etFlightTime.setVisibility(View.GONE);
        showToast("查询航班失败!");
      }
    }
  }

  /**
   * For index 0, the estimated time replaces the scheduled one when it lacks "0001-". The actual
   * time replaces both under the same test, since it is checked last. The chosen time plus 20
   * minutes and index days is returned in the same format: 10:45:00 with index 1 becomes 11:05:00
   * the next day. An unparsable time gives an empty string.
   */
  public String computeFlightTime(int index, String time) {
    if (index == 0 && estimatedTime.indexOf("0001-") == -1) {
      time = estimatedTime;
    }
    if (index == 0 && actualTime.indexOf("0001-") == -1) {
      time = actualTime;
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date date = format.parse(time);
      System.out.println("现在的日期是：" + date);
      // 增加天数以后
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      cal.add(Calendar.MINUTE, 20);
      cal.add(Calendar.DATE, index);
      time = format.format(cal.getTime());
      System.out.println("增加天数以后的日期：" + time);
    } catch (Exception e) {
      time = "";
    }
    return time;
  }

  /**
   * Builds one label per flight: departure city and arrival city, then the departure and arrival
   * clock times. It also builds a dialog whose choice copies that flight's arrival data into the
   * shared fields and starts the POI search. The list is final so the callback indexes the same
   * entries as the labels.
   */
  public void showFlightList(JSONArray flightsArray) throws JSONException {
    String[] list = new String[flightsArray.length()];
    final List<Map<String, Object>> flights = JsonUtil.jsonArrayToMapList(flightsArray);
    for (int i = 0; i < flights.size(); i++) {
      String depTime = "" + flights.get(i).get("DepScheduled");
      String arrTime = "" + flights.get(i).get("ArrScheduled");
      // Keeps the part after 'T', so "…T08:30:00" gives "08:30:00". With no 'T', indexOf is -1 and
      // the whole string is kept.
      depTime = depTime.substring(depTime.indexOf("T") + 1);
      arrTime = arrTime.substring(arrTime.indexOf("T") + 1);
      list[i] = queryAirportCodes().get(flights.get(i).get("DepCode")) + "-" + queryAirportCodes().get(flights.get(i).get("ArrCode")) + " " + depTime + "-" + arrTime;
    }
    flightListDialog = new DateTimeWheelDialog(this, "", list, 0);
    flightListDialog.setListener(new DateTimeWheelDialog.DateSelectListener() {
      @Override
      public void onDateSelected(DateTimeWheelDialog dialog, int index, String s) {
        dialog.dismiss();
        try {
          Map<String, Object> flight = flights.get(index);
          scheduledTime = ("" + flight.get("ArrScheduled")).replace("T", " ");
          estimatedTime = ("" + flight.get("ArrEstimated")).replace("T", " ");
          actualTime = ("" + flight.get("ArrActual")).replace("T", " ");
          arrCity = "" + flight.get("ArrCity");
          arrCode = "" + flight.get("ArrCode");
          String keyword = arrCity.indexOf("机场") == -1 ? arrCity + "机场" : arrCity;
          poiSearch.searchInCity((new PoiCitySearchOption())
              .city("" + queryAirportCodes().get(arrCode))
              .cityLimit(false)
              .keyword(keyword)
              .pageNum(0));
        } catch (Exception e) {
          showToast("查询航班失败!");
        }
      }
    });
  }

  OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
      // Only the first hit is used, and only if it has both a name and coordinates; otherwise
      // location stays null.
      if (poiResult != null && poiResult.getAllPoi() != null) {
        if (poiResult.getAllPoi().size() > 0) {
          PoiInfo info = poiResult.getAllPoi().get(0);
          if (info.name != null && info.location != null) {
            location = new SFLocationData();
            location.setAddress(info.address);
            location.setName(info.name);
            location.setLatLng(info.location);
            Citys city = FenbeTraApplication.getInstance().getCity();
            // Falls back to a fixed default city when the application has none.
            if (city == null) {
              city = new Citys();
              city.setId(3);
              city.setName("广州");
            }
            location.setCityId(city.getCity_id());
            location.setCity(city.getName());
            // In single-flight mode the date callback returns instead, so a result here only fills
            // location.
            if (flightListMode) {
              returnResult(computeFlightTime(selectedIndex, scheduledTime));
            }
          }
        } else {
          showToast("获取终点位置失败");
        }
      }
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
   * Sends the time, arrival code, flight number and SFLocationData location back with RESULT_OK,
   * then closes. location must be non-null here, because the log line calls its toString.
   */
  public void returnResult(String time) {
    Intent data = new Intent();
    data.putExtra("flytime", time);
    data.putExtra("airCode", arrCode);
    data.putExtra("flightNo", "" + etFlightno.getText());
    data.putExtra("location", location);
    setResult(RESULT_OK, data);
    DebugLog.logInfo("time--->" + "flytime:" + time + ",airCode=" + arrCode + ",flightNo=" + etFlightno.getText() + ",location=" + location.toString());
    finish();
  }


  @Override
  public void onFailure(int requestCode, HttpResponse remoteResponse) {
    super.onFailure(requestCode, remoteResponse);
    // Every failed request, whatever its code, gets the same toast.
    showToast("查询失败!");
  }

  @Override
  @OnClick({R.id.et_flight_time, R.id.tv_search})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_flight_time:
        // Reopening the date dialog reruns the same day handling as after a search.
        dateDialog.show();
        break;
      case R.id.tv_search:
        if (etFlightno.getText() != null && etFlightno.getText().length() > 2) {
          arrCity = null;
          arrCode = "";
          searchFlight("" + etFlightno.getText());
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flight_search);
    ButterKnife.bind(this);
    setBackTitle("航班信息");
    // May be null when nothing is cached; setupHistory then starts an empty list.
    historyList = (ArrayList<String>) CacheManager.get(this).getAsObject("historyAirNo");
    initView();
  }

  @Override
  protected void onDestroy() {
    // Releases the POI search before the activity is torn down.
    poiSearch.destroy();
    super.onDestroy();
  }
}
