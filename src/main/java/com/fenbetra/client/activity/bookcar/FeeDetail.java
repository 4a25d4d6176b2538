/*
 * Shows an estimated fare for each car type passed in, for the trip described by the intent's
 * "data" extra. onCreate builds the list with a text header, reads the time and mileage ratios,
 * and, when the network is up, shows a progress dialog and starts a driving-route search between
 * the trip's start and end points. queryAllFees reads each car type's fee row from the local
 * "system_db" database for the trip's service type. When one row per car type has been added, the
 * list is sorted and refreshed, and the dialog is dismissed.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.FeeDetailAdapter;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.prefs.PayStats;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class FeeDetail extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    FeeDetailAdapter adapter;
    /**
     * The adapter is given this same list object, so rows are added to it in place and then shown
     * with notifyDataSetChanged rather than by passing a new list.
     */
    private List<Fees> fees;

    int startIndex = 0;
    int endIndex = 0;
    /**
     * Counts the fee rows added by queryFee. When it reaches carTypes.size(), the list is
     * complete.
     */
    private int loadedCount = 0;
    private final int timeoutSeconds = 60 * 60;

    private final String defaultFeeKey = "default_fee";

    private FinalDb db;
    private EavluationData evaluationData;
    private List<EavluationData> evaluations;
    TextView headerText;
    private List<CityCarTypes> carTypes;

    private MKSearch searchService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookcar_feedetail);
        initViews();
        initData();
    }

    private void initViews() {
        titleView.setText(getResources().getString(R.string.cartype_title_feedetail));
        leftButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.fee_detail_lv);
    }

    private void initData() {
        // Opens the local FinalDb database named "system_db". queryFee reads the Fees rows from
        // it.
        db = FinalDb.create(this, "system_db");

        loadRatios(app);

        evaluations = new ArrayList<EavluationData>();
        fees = new ArrayList<Fees>();
        evaluationData = (EavluationData) getIntent().getSerializableExtra("data");
        // carTypes must be present, because queryAllFees, findOrderBy and the completion check all
        // read its size.
        carTypes = (List<CityCarTypes>) getIntent().getSerializableExtra("list");

        adapter = new FeeDetailAdapter(this, fees, evaluationData, carTypes);

        // The header goes in before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        addListHeader();
        listView.setAdapter(adapter);

        // With no network the method returns before planRoute, so no dialog appears, no fees load,
        // and only the header shows.
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        planRoute();
    }

    /**
     * Adds the same evaluationData reference to evaluations once per car type and loads that
     * type's fee. For example, three car types cause three queries, and the third one triggers the
     * sort.
     */
    final void queryAllFees() {
        for (int index = 0; index < carTypes.size(); index++) {
            evaluations.add(evaluationData);
            queryFee((int) carTypes.get(index).getCityCarTypes_id());
        }
    }

    private void addListHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.fee_detail_head, null);
        headerText = (TextView) headView.findViewById(R.id.lv_head);
        listView.addHeaderView(headView);
        headerText.setText(getResources().getString(R.string.cartype_txt_forecast));
    }

    private void sortFees() {
        Collections.sort(fees, new FeeOrderComparator(this));
    }

    double timeRatio;
    double mileageRatio;

    /**
     * A ratio object held by the application wins. Otherwise the stored PayStats strings are
     * parsed, and empty text falls back to 1.2 for time and 1.0 for mileage. Non-numeric stored
     * text makes Double.valueOf throw NumberFormatException.
     */
    private void loadRatios(final FenbeTraApplication application) {
        if (FenbeTraApplication.getRatio() == null) {
            if (PayStats.getTimeRatio().equals("")) {
                timeRatio = 1.2;
            } else {
                timeRatio = Double.valueOf(PayStats.getTimeRatio());
            }
            if (PayStats.getMileageRatio().equals("")) {
                mileageRatio = 1.0f;
            } else {
                mileageRatio = Double.valueOf(PayStats.getMileageRatio());
            }
        } else {
            timeRatio = FenbeTraApplication.getRatio().getTime_ratio();
            mileageRatio = FenbeTraApplication.getRatio().getMileage_ratio();
        }
    }

    private void planRoute() {
        evaluationData = (EavluationData) getIntent().getSerializableExtra("data");

        LoadingDialogUtils.showProgress(this, getResources().getString(R.string.cartype_notice_calculate));

        searchService = new MKSearch();
        searchService.init(FenbeTraApplication.getInstance().mapManager, new FeeSearchListener(this));
        // Passes null city names and only the two points. The search result arrives asynchronously
        // through FeeSearchListener.
        searchService.drivingSearch(null, evaluationData.getStartAddressPoint(), null,
                evaluationData.getEndAddressPoint());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the orderBy of the car type whose id matches. If none matches, it falls back to the
     * id itself, so id 7 with no match yields 7.
     */
    private long findOrderBy(int carTypeId) {
        long res = carTypeId;
        for (int index = 0; index < carTypes.size(); index++) {
            if (carTypeId == carTypes.get(index).getCityCarTypes_id()) {
                res = carTypes.get(index).getOrderBy();
                break;
            }
        }
        return res;
    }

    /**
     * Both values are ints and are appended unquoted. For example, carTypeId 3 and serviceType 1
     * give " carTypeId=3 and  serviceType=1".
     */
    private String buildFeeWhere(int carTypeId, int serviceType) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(" carTypeId=");
        sqlBuilder.append(carTypeId);
        sqlBuilder.append(" and ");
        sqlBuilder.append(" serviceType=");
        sqlBuilder.append(serviceType);
        return sqlBuilder.toString();
    }

    private void queryFee(int carTypeId) {
        List<Fees> list = db.findAllByWhere(Fees.class, buildFeeWhere(carTypeId, evaluationData.getServiceType()));

        // Only the first matching row is used. If no row matches, get(0) throws
        // IndexOutOfBoundsException.
        Fees feeItem = list.get(0);
        // Copies the car type's orderBy onto the fee row, so the sort in sortFees can order the
        // rows.
        feeItem.setOrderBy(findOrderBy(carTypeId));
        fees.add(feeItem);
        loadedCount++;
        // True only on the call that adds the last expected row. That call runs the sort,
        // refreshes the list and closes the dialog opened in planRoute.
        if (loadedCount == carTypes.size()) {
            sortFees();
            adapter.notifyDataSetChanged();
            LoadingDialogUtils.dismissProgress();
        }
    }
}
