/*
 * Shows one withdrawal application passed in the applyData extra by a row tap in SFApplyActivity:
 * apply and finish dates, three amounts and a status label. It sets its own layout, binds the
 * views, then fills them once in initView.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFApplyData;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

public class SFApplyDetailActivity extends TrackedSimpleActivity {


    @BindView(R.id.tv_applyDate)
    TextView tvApplyDate;

    @BindView(R.id.tv_arrivalDate)
    TextView tvArrivalDate;

    @BindView(R.id.tv_applyMoney)
    TextView tvApplyMoney;

    @BindView(R.id.tv_arrivalMoney)
    TextView tvArrivalMoney;

    @BindView(R.id.tv_deductionMoney)
    TextView tvDeductionMoney;

    @BindView(R.id.tv_applyStatus)
    TextView tvApplyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.sf_activity_apply_detail);
        ButterKnife.bind(this);
        setBackTitle("提现详情");

        initView();
    }

    void initView() {
        // Reads the extra under the same key SFApplyActivity writes; the cast requires an
        // SFApplyData to be stored there.
        SFApplyData applyData = (SFApplyData) getIntent().getSerializableExtra("applyData");
        // Prefixing "" turns each field into display text whatever its type.
        tvApplyDate.setText("" + applyData.getInsert_time());
        tvArrivalDate.setText("" + applyData.getFinish_time());
        tvApplyMoney.setText("" + applyData.getTx_sjk_money());
        tvArrivalMoney.setText("" + applyData.getTx_money());
        tvDeductionMoney.setText("" + applyData.getTx_sxf());

        tvApplyStatus.setText(statusText(applyData.getTx_status()));
    }

    /**
     * 5.处理中 6.提现成功 7.提现失败
     **/
    String statusText(int status) {
        // Same mapping as SFApplyActivity.statusText; change both together.
        String result = "";
        // For example, 7 gives the failure label, and any value other than 5, 6 or 7 gives the
        // default label.
        switch (status) {
            case 5:
                result = "处理中";
                break;
            case 6:
                result = "提现成功";
                break;
            case 7:
                result = "提现失败";
                break;
            default:
                result = "已提交申请";
                break;
        }
        return result;
    }
}
