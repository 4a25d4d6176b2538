/*
 * Collects the details of a passenger trip demand (departure time, start and end locations, seat
 * count, price, remark, repeat days and tags) and sends them to the server, either as a new demand
 * or, in fast mode, as an edit of the demand named by the "id" extra. onCreate binds the views,
 * fills fields from intent extras in initView and then asks for the tag list. Chosen values live
 * in view tags: the raw time string, SFLocationData for each endpoint and the seat count as an
 * Integer, and submit reads them back from there. Once both endpoints are known, a standard price
 * is fetched for the price hint and the price dialog. Server replies arrive in onSuccess, keyed by
 * request ids 1 to 4: tags, publish, standard price, edit.
 */
package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.HttpResponse;
import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.SelectItemData;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.IdData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.StandTicketPriceData;
import com.fenbetra.client.activity.minibus.activity.index.search.SFSearchActivity;
import com.fenbetra.client.activity.minibus.activity.login.collection.SFCollectionTicketNoticeActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.WaittingOrderActivity;
import com.fenbetra.client.activity.minibus.activity.widget.ChangeDatePopwindow;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.main.widget.NormalSelectDialog;
import com.fenbetra.client.activity.minibus.activity.widget.PriceDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiftCompleteActivity extends TrackedSimpleActivity {

    /**
     * Request codes for the location search screen; onActivityResult uses them to decide which
     * endpoint the returned location fills.
     */
    private static final int REQUEST_START_ADDR = 100;
    private static final int REQUEST_END_ADDR = 101;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_complete)
    RelativeLayout rvComplete;
    /**
     * Choices for one to four travellers, filled at the end of initView; each item's id is the
     * seat count that ends up as tvSeat's tag.
     */
    List<SelectItemData> seatOptions = new ArrayList<>();
    @BindView(R.id.fl_travel_remark_impression)
    FlowLayout flTravelRemarkImpression;
    @BindView(R.id.cb_workday_issue)
    CheckBox cbWorkdayIssue;
    @BindView(R.id.cb_weekend_issue)
    CheckBox cbWeekendIssue;
    @BindView(R.id.view_starttime_line)
    View viewStarttimeLine;

    /**
     * Result of request 3, null until that reply arrives; submit hands it to PriceDialog as it
     * stands, so the dialog can receive null.
     */
    StandTicketPriceData standPrice;

    /**
     * Tag contents from the "tags" extra; showTags checks each box whose content text equals one
     * of these strings.
     */
    private String[] initialTags;
    /**
     * Beans of the tag boxes currently checked; submit joins their ids into the "tags" parameter.
     */
    private ArrayList<TagsData.SourceTagListBean> selectedTags = new ArrayList<>();

    /**
     * Request 1 with no parameters; the reply goes through onSuccess to showTags, which relies on
     * initialTags already being set by initView.
     */
    void loadTags() {
        Map<String, Object> params = new HashMap<>();
        request(1, ApiUrls.demandTagListUrl, params, TagsData.class, true);
    }

    /**
     * Must run after ButterKnife.bind, because every step here uses the bound views.
     */
    void initView() {
        ViewUtils.addInputFilter(etDesc, 200);
        etPrice.addTextChangedListener(new TextWatcher() {

            // Setting text inside this callback fires the watcher again with the new text, so each
            // rule sees the corrected value on the next pass.
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // if.小数点 在第一位
                if (temp.indexOf(".") == 0) {
                    // A leading dot is replaced by "0." and the cursor is moved to the end of the
                    // new text.
                    etPrice.setText("0.");
                    etPrice.setSelection(etPrice.getText().length());
                }
                // Text that starts with "00" is reset to "0"; for example "007" becomes "0".
                if (temp.indexOf("00") == 0) {
                    etPrice.setText("0");
                    etPrice.setSelection(etPrice.getText().length());
                }
                if (temp.indexOf(".") < 0) {
                    return;
                }

                //小数点后2位
                int x = temp.indexOf(".");
                // Example: "12.345" gives x = 2, and 6 - 2 - 1 = 3 decimals is more than 2, so the
                // character at x+3 (the "5") is deleted, leaving "12.34"; each pass deletes only
                // that one character.
                if (temp.length() - x - 1 > 2) {
                    s.delete(x + 3, x + 4);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Taps on these six views are routed to onClick.
        ViewClickUtil.setViewsClickListener(this, tvStartTime, tvStartAddr, tvEndAddr, tvSeat, tvSubmit, tvRule);
        // The "isFast" extra selects edit mode: the submit label changes, the title comes from
        // "activityTitle", the time shows a shortened form and submit calls the edit endpoint.
        fastMode = getIntent().getBooleanExtra("isFast", false);
        if (fastMode) {
            tvSubmit.setText("保存");
            setTitle(getIntent().getStringExtra("activityTitle"));
        }
        if (getIntent().hasExtra("time")) {
            String time = getIntent().getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                // The tag always keeps the full string that submit sends as jieSongTime; the text
                // is only for display. In fast mode substring(11, 16) takes characters 11 to 15,
                // which is HH:mm for a value laid out as yyyy-MM-dd HH:mm. A string shorter than
                // 16 characters throws StringIndexOutOfBoundsException.
                tvStartTime.setText(DateTextUtils.formatDepartureTime(time));
                if (fastMode) {
                    tvStartTime.setText(time.substring(11,16));
                }
                tvStartTime.setTag(time);
            }
        }
        if (getIntent().hasExtra("start")) {
            // A prefilled endpoint sets both the label and the tag that submit and
            // requestStandPrice read; a null parcel leaves the field empty.
            SFLocationData location = getIntent().getParcelableExtra("start");
            if (location != null) {
                tvStartAddr.setText(location.getName());
                tvStartAddr.setTag(location);
            }
        }
        if (getIntent().hasExtra("end")) {
            SFLocationData location = getIntent().getParcelableExtra("end");
            if (location != null) {
                tvEndAddr.setText(location.getName());
                tvEndAddr.setTag(location);
            }
        }
        if (getIntent().hasExtra("circleRule")) {
            // Codes: 1 checks workday, 2 checks weekend and 3 checks both. Any other value,
            // including the -1 default, leaves both unchecked. submit uses the same encoding.
            int circleRule = getIntent().getIntExtra("circleRule", -1);
            if (circleRule == 1) {//工作日
                cbWorkdayIssue.setChecked(true);
            } else if (circleRule == 2) {//周末
                cbWeekendIssue.setChecked(true);
            } else if (circleRule == 3) {//每天
                cbWorkdayIssue.setChecked(true);
                cbWeekendIssue.setChecked(true);
            }
        }
        // A price passed in is shown as it is. Otherwise the standard price is fetched, but only
        // when both endpoints were prefilled.
        if (getIntent().hasExtra("shiftPrice")) {
            etPrice.setText(getIntent().getStringExtra("shiftPrice"));
        } else {
            if (tvStartAddr.getTag() != null && tvEndAddr.getTag() != null) {
                requestStandPrice((SFLocationData) tvStartAddr.getTag(), (SFLocationData) tvEndAddr.getTag());
            }
        }
        if (getIntent().hasExtra("remark")) {
            etDesc.setText(getIntent().getStringExtra("remark"));
        }
        if (getIntent().hasExtra("ccrNum")) {
            // The tag holds the Integer count that submit sends as ccrNum and that its validation
            // requires.
            int ccrNum = getIntent().getIntExtra("ccrNum", 1);
            tvSeat.setText(ccrNum + "人");
            tvSeat.setTag(ccrNum);
        }
        if (getIntent().hasExtra("tags")) {
            if (getIntent().getStringExtra("tags") != null) {
                // A value without commas becomes a single-element array. A null value leaves
                // initialTags null, so no box is prechecked.
                if (getIntent().getStringExtra("tags").indexOf(",") != -1) {
                    initialTags = getIntent().getStringExtra("tags").split(",");
                } else {
                    initialTags = new String[]{getIntent().getStringExtra("tags")};
                }
            }
        }

        // Builds items whose id runs from 1 to 4 and whose name is that number followed by the
        // unit suffix.
        for (int i = 1; i <= 4; i++) {
            SelectItemData item = new SelectItemData();
            item.setName(i + "人");
            item.setId(i);
            seatOptions.add(item);
        }
    }

    //设置日期
    public void showDatePicker() {
        // The picker is anchored at the bottom of rvComplete. A chosen date is handled the same
        // way as the "time" extra in initView.
        ChangeDatePopwindow pop = new ChangeDatePopwindow(getActivity());
        pop.showAtLocation(rvComplete, Gravity.BOTTOM, 0, 0);
        pop.setOnDateSelectedListener(new ChangeDatePopwindow.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                pop.dismiss();
                tvStartTime.setText(DateTextUtils.formatDepartureTime(date));
                if (fastMode) {
                    tvStartTime.setText(date.substring(11, 16));
                }
                tvStartTime.setTag(date);
            }
        });
    }

    /**
     * Runs again after a missing value is supplied: the price dialog callback and onActivityResult
     * both call it, so each call opens the picker for the next empty field until everything is
     * filled.
     */
    void submit() {
        if (tvStartTime.getTag() == null) {
            // Each missing required field opens its own picker instead of showing a message, and
            // the checks run in order: time, start, end, seats, price.
            tvStartTime.performClick();
            return;
        } else if (tvStartAddr.getTag() == null) {
            tvStartAddr.performClick();
            return;
        } else if (tvEndAddr.getTag() == null) {
            tvEndAddr.performClick();
            return;
        } else if (tvSeat.getTag() == null) {
            tvSeat.performClick();
            return;
        } else if (TextUtils.isEmpty(etPrice.getText().toString())) {
            PriceDialog dialog = new PriceDialog(this, standPrice, new UpdateCallback() {
                @Override
                public void onUpdate(Object... results) {
                    // results[0] must be a boxed Double, or the cast throws ClassCastException.
                    // price + "" gives text such as "25.0", which the price watcher keeps
                    // unchanged.
                    double price = (double) results[0];
                    etPrice.setText(price + "");
                    submit();
                }
            });
            dialog.show();
            return;
        }
        // The agreement box is checked only after all fields are filled, and an unchecked box
        // gives a toast rather than opening a picker.
        if (!cbAgree.isChecked()) {
            showToast("请同意顺风车搭乘协议");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // ccrNum is the Integer tag set by the seat dialog or the extra; jieSongTime is the raw
        // time string from the tag.
        params.put("ccrNum", tvSeat.getTag());
        params.put("jieSongTime", tvStartTime.getTag());
        params.put("price", etPrice.getText().toString());

        params.put("remark", etDesc.getText().toString());
        SFLocationData startLocation = (SFLocationData) tvStartAddr.getTag();
        params.put("shangChe", startLocation.getName());
        params.put("startAddress", startLocation.getAddress());
        // Points are sent longitude first, e.g. "116.4,39.9" for longitude 116.4 and latitude
        // 39.9.
        params.put("startPoint", startLocation.getLatLng().longitude + "," + startLocation.getLatLng().latitude);
        SFLocationData endLocation = (SFLocationData) tvEndAddr.getTag();
        params.put("xiaChe", endLocation.getName());
        params.put("endAddress", endLocation.getAddress());
        params.put("endPoint", endLocation.getLatLng().longitude + "," + endLocation.getLatLng().latitude);

        // Both branches send the same "startStationId,endStationId" value; only fast mode adds
        // circleDemandId, taken from the "id" extra.
        if (fastMode) {
            params.put("stations", startLocation.getStationId() + "," + endLocation.getStationId());
            params.put("circleDemandId", getIntent().getStringExtra("id"));
        } else {
            params.put("stations", startLocation.getStationId() + "," + endLocation.getStationId());
        }

        // Encoding: 3 for both days, 1 for workday only, 2 for weekend only, 0 for neither.
        int circleRule = 0;
        if (cbWorkdayIssue.isChecked() && cbWeekendIssue.isChecked()) {
            circleRule = 3;
        } else if (cbWorkdayIssue.isChecked()) {
            circleRule = 1;
        } else if (cbWeekendIssue.isChecked()) {
            circleRule = 2;
        }
        params.put("circleRule", circleRule);
        // Builds ",5,8" for tag ids 5 and 8, then drops the first comma to give "5,8". The
        // parameter is omitted when no tag is checked.
        if (!selectedTags.isEmpty()) {
            String tagsIds = "";
            for (TagsData.SourceTagListBean tag : selectedTags) {
                tagsIds += "," + tag.getId();
            }
            params.put("tags", tagsIds.replaceFirst(",", ""));
        }
        if (fastMode) {
            // Request 4 edits and request 2 publishes; onSuccess handles each id differently.
            request(4, ApiUrls.oftenDemandEditUrl, params, IdData.class, true);
        } else {
            request(2, ApiUrls.demandPublishUrl, params, IdData.class, true);
        }
    }

    /**
     * Set in initView from "isFast"; false means a new demand is published.
     */
    private boolean fastMode = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SFLocationData location = data.getParcelableExtra("location");
            if (requestCode == REQUEST_START_ADDR) {
                tvStartAddr.setText(location.getName());
                tvStartAddr.setTag(location);
                if (tvEndAddr.getTag() != null) {
                    requestStandPrice(location, (SFLocationData) tvEndAddr.getTag());
                } else {
                    submit();
                }
            } else if (requestCode == REQUEST_END_ADDR) {
                tvEndAddr.setText(location.getName());
                tvEndAddr.setTag(location);
                if (tvStartAddr.getTag() != null) {
                    requestStandPrice((SFLocationData) tvStartAddr.getTag(), location);
                } else {
                    submit();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startTime:
                showDatePicker();
                break;
            case R.id.tv_startAddr:
                Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                intent.putExtra("title", "请选择线路起点");
                intent.putExtra("start", (Parcelable) tvStartAddr.getTag());
                intent.putExtra("end", (Parcelable) tvEndAddr.getTag());
                startActivityForResult(intent, REQUEST_START_ADDR);
                break;
            case R.id.tv_endAddr:
                Intent intent1 = new Intent(getActivity(), SFSearchActivity.class);
                intent1.putExtra("title", "请选择线路终点");
                intent1.putExtra("start", (Parcelable) tvStartAddr.getTag());
                intent1.putExtra("end", (Parcelable) tvEndAddr.getTag());
                startActivityForResult(intent1, REQUEST_END_ADDR);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_rule:
                Intent intent2 = new Intent(getActivity(), SFCollectionTicketNoticeActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_seat:
                // The current label is passed as the preselected choice. The picked item's name
                // becomes the text and its id becomes the seat tag.
                NormalSelectDialog dialog = new NormalSelectDialog(this, "出行人数", seatOptions, tvSeat.getText().toString(), new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... results) {
                        SelectItemData item = (SelectItemData) results[0];
                        tvSeat.setText(item.getName());
                        tvSeat.setTag(item.getId());
                    }
                });
                dialog.show();
                dialog.applyWindowStyle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_shift_complete);
        ButterKnife.bind(this);
        setBackTitle("完善需求");
        initView();
        loadTags();
    }

    /**
     * Request 3; the reply sets standPrice in onSuccess. Callers must pass two non-null locations,
     * because their points are read directly.
     */
    void requestStandPrice(SFLocationData start, SFLocationData end) {
        Map<String, Object> params = new HashMap<>();
        params.put("startPointStr", start.getLatLng().longitude + "," + start.getLatLng().latitude);
        params.put("endPointStr", end.getLatLng().longitude + "," + end.getLatLng().latitude);
        request(3, ApiUrls.standardTicketPriceUrl, params, StandTicketPriceData.class, false);
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        super.onSuccess(requestId, response);
        if (requestId == 1) {
            TagsData data = (TagsData) response.getData();
            showTags(data);
        } else if (requestId == 2) {
            showToast("发布成功");
            IdData data = (IdData) response.getData();
            Intent intent = new Intent(this, WaittingOrderActivity.class);
            intent.putExtra("demandId", data.getDemandId());
            intent.putExtra("time", tvStartTime.getTag() + "");
            intent.putExtra("start", (SFLocationData) tvStartAddr.getTag());
            intent.putExtra("end", (SFLocationData) tvEndAddr.getTag());
            intent.putExtra("price", etPrice.getText().toString());
            intent.putExtra("persons", tvSeat.getTag().toString());
            startActivity(intent);
            RxBus.getInstance().post(BroadcastActions.indexReload, true);
            finish();
        } else if (requestId == 3) {
            // Any typed price is cleared so that the suggested average shows as the hint; this
            // also happens each time an endpoint changes. With null data the old hint remains.
            standPrice = (StandTicketPriceData) response.getData();
            etPrice.setText("");
            if (standPrice != null) {
                etPrice.setHint("建议出价" + standPrice.getValues().getAvgPrice() + "元");
            }
        } else if (requestId == 4) {
            // Edit mode returns RESULT_OK to the screen that started it.
            showToast("保存成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Null data hides the flow layout. Otherwise one checkbox is added per tag, with its bean
     * stored under R.id.view_tag so the listener can get it back.
     */
    void showTags(TagsData data) {
        if (data != null) {
            flTravelRemarkImpression.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getSourceTagList().size(); i++) {
                final View v = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
                CheckBox item = (CheckBox) v.findViewById(R.id.cb_impression);
                item.setText(data.getSourceTagList().get(i).getContent());
                item.setPadding(10, 10, 10, 10);
                item.setTag(R.id.view_tag, data.getSourceTagList().get(i));
                item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        TagsData.SourceTagListBean itemData = (TagsData.SourceTagListBean) buttonView.getTag(R.id.view_tag);
                        if (isChecked) {
                            if (itemData != null) {
                                selectedTags.add(itemData);
                            }
                        } else {
                            if (itemData != null) {
                                selectedTags.remove(itemData);
                            }
                        }
                    }
                });
                //是否为历史数据
                if (initialTags != null) {
                    // The listener is attached before this precheck, so setChecked(true) adds the
                    // bean to selectedTags just as a tap would. Matching uses the content text,
                    // not the id.
                    for (String tag : initialTags) {
                        if (tag.equals(data.getSourceTagList().get(i).getContent())) {
                            item.setChecked(true);
                        }
                    }
                }
                flTravelRemarkImpression.addView(v);
            }
        } else {
            flTravelRemarkImpression.setVisibility(View.GONE);
        }
    }
}
