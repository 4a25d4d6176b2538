/*
 * Driver's personal centre: shows the cached driver profile, the account totals and the state of
 * the driver's join paperwork, and routes taps to history, bills, fellow passengers, community,
 * browser-hosted join pages, invite sharing, withdrawal help and logout. onCreate binds the views,
 * then initPage wires the clicks, fills the profile from cache, starts the supplement lookup,
 * requests account data under code 2 and subscribes to WeChat authorization events on RxBus. The
 * account reply stores the withdrawable amount in ktxAmount, and a successful authorization event
 * passes that amount on to SFApplyActivity. The bus subscription is dropped in onDestroy.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFAccountData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSupplementData;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideCircleTransform;
import com.fenbetra.client.activity.minibus.activity.passenger.SFCommunityActivity;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.bean.sf.SFRoleValid.DriverInfoBean;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedActivity;
import com.fenbetra.client.wxapi.TravelShareHelper;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SFUserActivity extends TrackedActivity {

    @BindView(R.id.tv_orders)
    TextView tvOrders;

    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tv_carInfo)
    TextView tvCarInfo;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;


    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.tv_totalRMB)
    TextView tvTotalRMB;

    @BindView(R.id.iv_historyRoute)
    ImageView ivHistoryRoute;

    @BindView(R.id.rv_history)
    RelativeLayout rvHistory;

    @BindView(R.id.tv_canWithdrawals)
    TextView tvCanWithdrawals;

    @BindView(R.id.rv_withdrawals)
    RelativeLayout rvWithdrawals;

    @BindView(R.id.rv_share)
    RelativeLayout rvShare;

    @BindView(R.id.rv_message)
    RelativeLayout rvMessage;

    @BindView(R.id.tv_supplement)
    TextView tvSupplement;

    @BindView(R.id.rl_exit_login)
    RelativeLayout rlExitLogin;


    @BindView(R.id.rl_other_driver)
    RelativeLayout rlOtherDriver;

    @BindView(R.id.rv_ontheway)
    RelativeLayout rvOntheway;

    @BindView(R.id.tv_historyRoute)
    TextView tvHistoryRoute;

    @BindView(R.id.rv_invite)
    RelativeLayout rvInvite;

    /**
     * Set only when the supplement lookup returns status 1; the supplement tap does nothing while
     * this is null.
     */
    SFSupplementData supplementData;

    /**
     * Kept so that onDestroy can unregister the same observable from RxBus.
     */
    Observable authSubscription;

    @BindView(R.id.tv_corporation_name)
    TextView tvCorporationName;

    /**
     * Withdrawable amount from the latest account reply; it stays 0.0 until that reply arrives.
     */
    private double ktxAmount=0.00;

    /**
     * Fetches the SHARE_INCENTIVE_FUND_RADIX parameter, caches it, then shares an invite built
     * from the cached driver info. A failed request only hides the loading indicator, so nothing
     * is shared.
     */
    private void shareInviteLink() {
        showLoading("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("paramCode", "SHARE_INCENTIVE_FUND_RADIX");
        HttpClient.getInstance().post(ApiUrls.paramValueUrl, params,null, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestCode, HttpResponse response) {
                dismissLoading();
            }

            @Override
            public void onSuccess(int requestCode, HttpResponse response) {

                dismissLoading();
                String result = response.getResultString();

                try {
                    JSONObject json = new JSONObject(result);

                    // Only a reply with code 1 caches the server's value.
                    if (json.has("code") && 1 == json.getInt("code")) {
                        CacheManager.getInstance(SFUserActivity.this).put(PreferenceKeys.MainKeys.paramValueData, json.getString("value"));
                    } else {
                        // Any other code caches "0" in place of a server value.
                        CacheManager.getInstance(SFUserActivity.this).put(PreferenceKeys.MainKeys.paramValueData, "0");
                    }

                    DriverInfoBean driverInfoBean = (DriverInfoBean) CacheManager.getInstance(getActivity()).get(PreferenceKeys.ChatKeys.driverData);

                   // Without cached driver data there is no mobile number or nickname to share, so
                   // a failure toast is shown instead.
                   if(driverInfoBean!=null){
                       TravelShareHelper.inviteFriend(SFUserActivity.this,driverInfoBean.getDirverMobile(),driverInfoBean.getDriverNick());
                   }else{
                       showToast("分享失败!");
                   }
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Wires click handling, fills the profile from cache, requests account data and subscribes to
     * authorization events. It reads the bound view fields, so it must run after ButterKnife.bind.
     */
    void initPage() {

        ViewClickUtil.setViewsClickListener(this, btnBack, tvCanWithdrawals, rvHistory, rvMessage, rvInvite, rvWithdrawals, tvSupplement, rlExitLogin, rvOntheway, tvCarInfo, rlOtherDriver);

        showDriverInfo();

        loadAccountData();

        // Registers for the WeChat authorization action; the returned observable is stored so
        // onDestroy can unregister it.
        authSubscription= RxBus.getInstance().register(BroadcastActions.userWxAuthorization, BaseResp.class);
        authSubscription.subscribe(new Consumer<BaseResp>(){

            @Override
            public void accept(BaseResp resp) throws Exception {
                dismissLoading();

                // errCode 0 is the WeChat SDK success code; any other result only hides the
                // loading indicator. The cast below assumes every event on this action is a
                // SendAuth.Resp, whose code is passed along with ktxAmount to the apply screen.
                if(resp.errCode == 0){
                    Intent intent=new Intent(SFUserActivity.this,SFApplyActivity.class);
                    intent.putExtra("ktxMoney",ktxAmount);
                    intent.putExtra("code",((SendAuth.Resp)resp).code);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the header from the DriverInfoBean cached under driverData. With no cached bean,
     * nothing is shown and the supplement lookup is never started.
     */
    void showDriverInfo(){

        DriverInfoBean bean=(DriverInfoBean) CacheManager.getInstance(getActivity()).get(PreferenceKeys.ChatKeys.driverData);
        if(bean!=null) {
            tvName.setText(bean.getDriverNick());
            tvOrders.setText(bean.getCompletedCount() + "单");
            tvFans.setText(bean.getFavoriteCount() + "粉丝");
            // Shown on two lines: the plate number, then colour and sub-brand joined by " . ".
            tvCarInfo.setText(bean.getCarNo() + "\n" + bean.getCarColor() + " . " + bean.getCarSubBrand());
            tvCorporationName.setText(bean.getCorporationName());

            Glide.with(SFUserActivity.this)
                    .load(bean.getDriverHeadPicUrl())
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(SFUserActivity.this)})
                    .error(R.drawable.sf_default_headpic)
                    .into(ivHead);

            //加载司机入驻状态
            loadSupplementStatus(bean.getDriverId()+"");
        }
    }

    /**
     * Asks the server whether the driver's paperwork is a supplement and how far its application
     * has got. It uses code 3 and its own callback, not the activity's onSuccess. Failures are
     * ignored, which leaves tvSupplement and tvCarInfo as the layout set them.
     */
    void loadSupplementStatus(String driverId){

        Map<String, Object> params = new HashMap<>();
        params.put("customId",driverId);

        HttpClient.getInstance().postAsync(3, ApiUrls.isSupplementUrl, params, SFSupplementData.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestCode, HttpResponse response) {
            }

            @Override
            public void onSuccess(int requestCode, HttpResponse response) {

                SFSupplementData tempData=(SFSupplementData)response.getData();

                // Only status 1 is acted on, and only then is supplementData replaced.
                if(tempData.getStatus()==1){
                    supplementData=tempData;

                    // Supplement case: application status -1 or 0 shows the supplement entry with
                    // its layout text, and status 2 shows it as rejected. In every supplement case
                    // the car info loses its click and its arrow.
                    if(supplementData.getDatas().getIsSupplement()==1){//补录

                        if(supplementData.getDatas().getBusinessApplyStatus()==-1||supplementData.getDatas().getBusinessApplyStatus()==0){
                            tvSupplement.setVisibility(View.VISIBLE);
                        }

                        if(supplementData.getDatas().getBusinessApplyStatus()==2){
                            tvSupplement.setText("资料审核不通过");
                            tvSupplement.setVisibility(View.VISIBLE);
                        }

                        tvCarInfo.setClickable(false);
                        tvCarInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    }else{
                        // Non-supplement case: only an approved application (status 1) makes the
                        // car info clickable with a right arrow.
                        if (supplementData.getDatas().getBusinessApplyStatus()==1){
                            tvCarInfo.setClickable(true);
                            tvCarInfo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(R.drawable.sf_referral_right_arrow), null);
                        }
                    }

                    // A non-supplement driver with status -1 also gets an inert car info; other
                    // non-supplement statuses leave it unchanged.
                    if(supplementData.getDatas().getIsSupplement()==0&&supplementData.getDatas().getBusinessApplyStatus()==-1){
                        tvCarInfo.setClickable(false);
                        tvCarInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_user);
        // Must come before initPage, which uses the bound fields.
        ButterKnife.bind(this);
        initPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_carInfo:

                // The join detail page is a format string filled with the cached login user id and
                // opened with ACTION_VIEW.
                String url = String.format(ApiUrls.driverJoinDetailUrl,CacheManager.getInstance(this).getString(PreferenceKeys.LoginKeys.userId));

                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.tv_supplement:

                // Nothing happens until the supplement lookup has succeeded.
                if(supplementData==null)
                    return;

                // The page to open is one past the stored step when the step was submitted with
                // commit type 2. Example: step 0 gives 1; step 2 with commit type 2 gives 3; step
                // 2 with any other commit type stays 2.
                int step=supplementData.getDatas().getStep();

                if(step==0){
                    step=1;
                }else{
                    if(supplementData.getDatas().getCommitType()==2){
                        step+=1;
                    }
                }

                DriverInfoBean bean=(DriverInfoBean) CacheManager.getInstance(getActivity()).get(PreferenceKeys.ChatKeys.driverData);
                // The step page URL also takes the driver id from the cached DriverInfoBean.
                String supplementUrl = String.format(ApiUrls.driverJoinStepUrl,""+step,bean.getDriverId());

                // A rejected application (status 2) opens the detail page instead of a step page.
                if(supplementData.getDatas().getBusinessApplyStatus()==2){
                    supplementUrl = String.format(ApiUrls.driverJoinDetailUrl,CacheManager.getInstance(this).getString(PreferenceKeys.LoginKeys.userId));
                }

                Intent intent2= new Intent();
                intent2.setAction("android.intent.action.VIEW");
                Uri content_url2 = Uri.parse(supplementUrl);
                intent2.setData(content_url2);
                startActivity(intent2);
                break;
            case R.id.rv_history:

                startActivity(new Intent(this, SFHistoryListActivity.class));
                break;
            case R.id.rv_withdrawals:
                startActivity(new Intent(this, SFBillActivity.class));
                break;
            case R.id.rv_invite:
                shareInviteLink();
                break;
            case R.id.rl_exit_login:
                //退出登陆
                new NormalDialog(getActivity(), "您确认要退出登录吗？", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... results) {
                        LoginUtils.logout(SFUserActivity.this);
                        finish();
                    }
                }).show();
                break;

            case R.id.tv_canWithdrawals:

                // The dialog explains that withdrawal is done through the WeChat public account.
                // Its callback opens WeChat and copies the account name to the clipboard, or asks
                // the user to install WeChat.
                Dialog dialog=new NormalDialog(getActivity(), "温馨提示", "当前版本暂不支持提现，\n请关注微信公众号“示例出行”进行提现。", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... results) {
                        if(WeChatHelper.getApi(SFUserActivity.this).isWXAppInstalled()){

                            WeChatHelper.getApi(SFUserActivity.this).openWXApp();
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪贴板
                            ClipData clipData = ClipData.newPlainText("Label", "示例出行");

                            // 把clipData内容放到系统剪贴板里。
                            cmb.setPrimaryClip(clipData);
                            showToast("已复制微信公众号名称!");

                        }else{
                            showToast("您未安装微信，请先安装。");
                        }
                    }
                });

                // The buttons are relabelled by id after the dialog is built, so NormalDialog's
                // layout must hold btn_cancel and btn_confirm.
                Button btn_cancel=(Button)dialog.findViewById(R.id.btn_cancel);
                btn_cancel.setText("取消");

                Button btn_next=(Button)dialog.findViewById(R.id.btn_confirm);
                btn_next.setText("打开微信");

                dialog.show();

                break;
            case R.id.rv_ontheway:
                startActivity(new Intent(this, SFTogetherListActivity.class));
                break;

            case R.id.rl_other_driver:
                Intent intentCommunity=new Intent(this, SFCommunityActivity.class);
                intentCommunity.putExtra("isCrossCity",0);
                intentCommunity.putExtra("userType","driver");
                startActivity(intentCommunity);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops authorization events from reaching this destroyed activity.
        if(authSubscription!=null){
            RxBus.getInstance().unregister(BroadcastActions.userWxAuthorization, authSubscription);
        }
    }

    /**
     * Requests the driver's settlement totals under code 2; onSuccess then fills the totals and
     * ktxAmount.
     */
    void loadAccountData() {

        Map<String, Object> params = new HashMap<>();

        request(2, ApiUrls.driverSettleInfoUrl, params, SFAccountData.class,true);
    }

    /**
     * Requests fresh driver info under code 1; on success, onSuccess refreshes the profile views
     * and then requests account data again.
     */
    void loadDriverInfo() {

        Map<String, Object> params = new HashMap<>();

        request(1, ApiUrls.driverInfoUrl, params, DriverInfoBean.class,true,"driverCarInfo");
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // The base handler runs first; the cases below then fill the views for their request.
        super.onSuccess(requestCode, response);

        switch (requestCode) {
            case 1:

                // Unlike showDriverInfo, this path does not update the corporation name or start
                // the supplement lookup.
                DriverInfoBean bean = (DriverInfoBean) response.getData();

                tvName.setText(bean.getDriverNick());
                tvOrders.setText(bean.getCompletedCount() + "单");
                tvFans.setText(bean.getFavoriteCount() + "粉丝");
                tvCarInfo.setText(bean.getCarNo() + "\n" + bean.getCarColor() + " . " + bean.getCarSubBrand());

                Glide.with(SFUserActivity.this)
                        .load(bean.getDriverHeadPicUrl())
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(SFUserActivity.this)})
                        .error(R.drawable.sf_default_headpic)
                        .into(ivHead);

                loadAccountData();
                break;
            case 2:
                SFAccountData data=(SFAccountData)response.getData();

                tvTotalRMB.setText("￥"+data.getTotalAmount());
                // Kept for the authorization event, which forwards it to SFApplyActivity.
                ktxAmount=data.getKtxAmount();

                // Shown as two lines: the label, then the amount in colour #fea805.
                tvCanWithdrawals.setText(Html.fromHtml("可提现<br><font color=#fea805>￥" + data.getKtxAmount()+"</font>"));

                break;
        }
    }
}
