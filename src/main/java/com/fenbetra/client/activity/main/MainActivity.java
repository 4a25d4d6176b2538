package com.fenbetra.client.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.InviteFragment;
import com.fenbetra.client.activity.fragement.MoreFragment;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.dialog.AdRollDialog;
import com.fenbetra.client.activity.main.config.MainPopConfig;
import com.fenbetra.client.activity.main.fragment.BaoCheFragment;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.main.fragment.TakeCarFragment;
import com.fenbetra.client.activity.main.util.FragmentSwitcher;
import com.fenbetra.client.activity.main.home.MainPresenter;
import com.fenbetra.client.activity.main.view.MenuAdView;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.activity.more.CustomAddressActivity;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.activity.wallet.WalletActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.AdBean;
import com.fenbetra.client.bean.MyinfoAdImgBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.view.CircleImageView;

import java.util.List;

import app.base.NetActivity;
import app.http.HttpResponse;
import app.util.CacheManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The main screen: the ride types in a tab strip over their fragment in R.id.content, the title bar
 * with the ride-type menu, the unpaid-order banner, and the drawer with the user's header and the
 * account menu. It reports to MainPresenter (user menu, adverts, chat token) and follows the
 * MainPopConfig.ActionNames broadcasts.
 */
public class MainActivity extends NetActivity implements MenuAdView {
    /** The strip's ride types: their FragmentSwitcher.selectTab index and their name. */
    private static final int[] TAB_INDEXES = {0, 1, 2, 4, 404, 405, 406, 407};
    private static final String[] TAB_NAMES = {MainPopConfig.CarTypeNames.NAME_1, MainPopConfig.CarTypeNames.NAME_7,
            MainPopConfig.CarTypeNames.NAME_8, MainPopConfig.CarTypeNames.NAME_3, MainPopConfig.CarTypeNames.NAME_4,
            MainPopConfig.CarTypeNames.NAME_2, MainPopConfig.CarTypeNames.NAME_6, MainPopConfig.CarTypeNames.NAME_9};
    /** A second back press within this time leaves the app. */
    private static final long EXIT_INTERVAL = 2000;

    /** When the back key last asked to leave, so that a second press leaves. */
    public static long lastExitTime = 0L;

    LinearLayout lvTabs;
    HorizontalScrollView mHorizontalScrollView;
    ImageView ivAllPurposeType;
    TextView tvCenterTitle;
    TextView tvSure;
    ImageView ivRight;
    ImageView ivLeft;
    ImageView ivBack;
    ImageView ivNotify;
    ImageView ivGift;
    TextView tvCountMsg;
    RelativeLayout rvHeader;
    CircleImageView ivHead;
    TextView tvGrade;
    TextView tvIntegral;
    TextView tvName;
    TextView tvCredit;
    TextView tvPayManager;
    TextView tvOrder;
    TextView tvNotice;
    TextView tvShare;
    TextView tvRegister;
    TextView tvGuide;
    TextView tvUsually;
    TextView tvMore;
    ImageView ivAdvert;
    LinearLayout myMenu;
    DrawerLayout drawer;
    RelativeLayout rvPay;
    TextView tvDesc;

    /** The name of the chosen ride type, such as 星星车; the tab fragments read it as their type. */
    public String currentTabName = MainPopConfig.CarTypeNames.NAME_1;

    /**
     * The tab fragments in R.id.content; FragmentSwitcher makes and switches them.
     */
    public TakeCarFragment takeCarFragment;
    public BaoCheFragment baoCheFragment;
    public SFIndexFragment sfIndexFragment;

    private Unbinder unbinder;
    private FragmentSwitcher fragmentSwitcher;
    private MainPresenter mainPresenter;
    private MainMenuData menuData;
    private MyinfoAdImgBean memberAd;
    private PopupWindow typeMenu;

    /**
     * What a tab fragment tells the main screen: it is loading, it needs the chosen ride type, its
     * data changed, or the user's city changed.
     */
    public interface MainCallback {
        void setLoading(boolean visible);

        String getToken();

        void refreshData();

        void onCitySelected(Citys city);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MainPopConfig.ActionNames.REFRESH_USER.equals(action) || "com.fenbetra.client.activity.new_main.RefreshUserinfo".equals(action)) {
                refreshUser();
            } else if (MainPopConfig.ActionNames.OUT_LOGIN.equals(action)) {
                showLoggedOut();
            } else if (MainPopConfig.ActionNames.SHOW_ORDERING.equals(action)) {
                setTitleMode(true);
            } else if (MainPopConfig.ActionNames.HIDE_ORDERING.equals(action)) {
                setTitleMode(false);
            } else if ("com.fenbetra.client.activity.new_main.RefreshAds".equals(action)) {
                showAds((List<AdBean>) intent.getSerializableExtra("ads"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);

        initTitle();
        initTabs();
        initMenu();

        IntentFilter filter = new IntentFilter();
        filter.addAction(MainPopConfig.ActionNames.REFRESH_USER);
        filter.addAction(MainPopConfig.ActionNames.OUT_LOGIN);
        filter.addAction(MainPopConfig.ActionNames.SHOW_ORDERING);
        filter.addAction(MainPopConfig.ActionNames.HIDE_ORDERING);
        filter.addAction("com.fenbetra.client.activity.new_main.RefreshUserinfo");
        filter.addAction("com.fenbetra.client.activity.new_main.RefreshAds");
        registerReceiver(actionReceiver, filter, "com.fenbetra.client.permission.MAIN_ACTIONS", null);

        // The ride tab is shown first.
        fragmentSwitcher = new FragmentSwitcher(this);
        fragmentSwitcher.showTakeCarFragment();
        getSupportFragmentManager().executePendingTransactions();
        selectTab(0);

        mainPresenter.loadMainAds(false);
        mainPresenter.loadMyinfoAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUser();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(actionReceiver);
        if (typeMenu != null) {
            typeMenu.dismiss();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    private void initTitle() {
        ivLeft.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCenterTitle.setOnClickListener(this);
        ivAllPurposeType.setOnClickListener(this);
    }

    /** Fills the strip; the carpool tab shows unless the system data turned the minibus off. */
    private void initTabs() {
        String showMinibus = CacheManager.getInstance(this).getString(PreferenceKeys.MainKeys.showMiniBus);
        for (int i = 0; i < TAB_INDEXES.length; i++) {
            if (TAB_INDEXES[i] == 4 && "0".equals(showMinibus)) {
                continue;
            }
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab_btn, lvTabs, false).findViewById(R.id.btn);
            ((View) tab.getParent()).setTag(TAB_INDEXES[i]);
            tab.setText(TAB_NAMES[i]);
            tab.setTextColor(getResources().getColor(R.color.main_tab_text));
            final int index = TAB_INDEXES[i];
            ((View) tab.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            lvTabs.addView((View) tab.getParent());
        }
    }

    private void initMenu() {
        rvHeader.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivAdvert.setOnClickListener(this);
        for (View entry : new View[]{tvPayManager, tvOrder, tvNotice, ivNotify, tvShare, tvUsually, tvMore}) {
            entry.setOnClickListener(this);
        }
    }

    /** A tab or an entry of the ride-type menu was chosen. */
    private void onTabClick(int index) {
        fragmentSwitcher.selectTab(index);
    }

    /** Shows the chosen ride type in the strip and the title, once its fragment is shown. */
    public void selectTab(int index) {
        for (int i = 0; i < lvTabs.getChildCount(); i++) {
            View tab = lvTabs.getChildAt(i);
            boolean selected = Integer.valueOf(index).equals(tab.getTag());
            tab.setSelected(selected);
            ((TextView) tab.findViewById(R.id.btn)).setTextColor(getResources().getColor(
                    selected ? R.color.main_tab_selected : R.color.main_tab_text));
        }
        tvCenterTitle.setText(currentTabName);
        CacheManager.getInstance(this).put(PreferenceKeys.MainKeys.tabCurrentIndex, index);
    }

    /** While an order is being set up the title bar offers a way back instead of the tabs. */
    public void setTitleMode(boolean ordering) {
        ivBack.setVisibility(ordering ? View.VISIBLE : View.GONE);
        ivLeft.setVisibility(ordering ? View.GONE : View.VISIBLE);
        mHorizontalScrollView.setVisibility(ordering ? View.GONE : View.VISIBLE);
        ivAllPurposeType.setVisibility(ordering ? View.GONE : View.VISIBLE);
    }

    /** The user's city changed: it is saved, its data loaded, and the tab fragments told. */
    public void setCity(Citys city) {
        Citys saved = CommonUtil2.getSavedCitys();
        FenbeTraApplication.getInstance().setCity(city);
        if (saved == null || saved.getCity_id() != city.getCity_id()) {
            CommonUtil2.selectCity(this, city, false);
            sendBroadcast(new Intent(MainPopConfig.ActionNames.CHANGE_CITY));
            mainPresenter.loadMainAds(false);
        }
    }

    /** Reloads the user's data (and with it the unpaid-order banner) while showing the loading dialog. */
    public void reloadWithLoading() {
        if (LoginUtils.isLogin(this)) {
            showLoading(null);
            mainPresenter.loadUserMenu(false);
        }
    }

    /** Shows the unpaid-order banner when the user has an order waiting for payment. */
    public void refreshNeedPay() {
        if (menuData != null && !TextUtils.isEmpty(menuData.getNeedPayOrder()) && LoginUtils.isLogin(this)) {
            tvDesc.setText(R.string.mainfragment_txt_needpay1);
            rvPay.setVisibility(View.VISIBLE);
        } else {
            rvPay.setVisibility(View.GONE);
        }
    }

    public void hideNeedPay() {
        rvPay.setVisibility(View.GONE);
    }

    private void refreshUser() {
        if (LoginUtils.isLogin(this)) {
            mainPresenter.loadUserMenu(true);
            mainPresenter.loadChatToken();
        } else {
            showLoggedOut();
        }
    }

    private void showLoggedOut() {
        menuData = null;
        FenbeTraApplication.getInstance().setMenuData(null);
        tvName.setText(R.string.main_menu_login);
        tvGrade.setText("");
        tvIntegral.setText("");
        tvCredit.setText("");
        ivHead.setImageResource(R.drawable.default_headpic);
        tvCountMsg.setVisibility(View.GONE);
        rvPay.setVisibility(View.GONE);
    }

    @Override
    public void showMainMenu(MainMenuData bean) {
        dismissLoading();
        menuData = bean;
        FenbeTraApplication.getInstance().setMenuData(bean);
        String name = bean.getNick();
        if (TextUtils.isEmpty(name)) {
            name = UserData.getInfo(this).getUserName();
        }
        tvName.setText(name);
        tvGrade.setText(getString(R.string.main_menu_grade, bean.getLevel()));
        tvIntegral.setText(getString(R.string.main_menu_integral, bean.getScore()));
        tvCredit.setText(getString(R.string.main_menu_credit, bean.getMoney()));
        if (!TextUtils.isEmpty(bean.getHeadPicUrl())) {
            Glide.with(this).load(bean.getHeadPicUrl()).placeholder(R.drawable.default_headpic).into(ivHead);
        }
        tvCountMsg.setText(String.valueOf(bean.getNotifyNum()));
        tvCountMsg.setVisibility(bean.getNotifyNum() > 0 ? View.VISIBLE : View.GONE);
        refreshNeedPay();
    }

    @Override
    public void showMyinfoAd(MyinfoAdImgBean bean) {
        memberAd = bean;
        if (bean != null && bean.getStatus() == 1 && !TextUtils.isEmpty(bean.getPictureURL())) {
            ivAdvert.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getPictureURL()).into(ivAdvert);
        } else {
            ivAdvert.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAds(List<AdBean> beanList) {
        if (beanList == null || beanList.isEmpty() || isFinishing()) {
            return;
        }
        new AdRollDialog(this, beanList, new AdRollDialog.OnAdClickListener() {
            @Override
            public void onAdClick(AdBean ad) {
                openWebPage(ad.getLinkURL(), ad.getTitle());
            }
        }).show();
    }

    /** A failed user request routes as any of the app's requests: a lost login is logged in again. */
    @Override
    public void setStatus(int sta) {
        dismissLoading();
        if (sta == -9999 || sta == 1001 || sta == 1002) {
            HttpResponse response = new HttpResponse();
            response.setCode(sta);
            onFailure(0, response);
        }
    }

    private void showTypeMenu() {
        View content = LayoutInflater.from(this).inflate(R.layout.main_pop_menu, null);
        boolean business = menuData != null && menuData.getIsEnterpriseAcc() == 1;
        String[] titles = MainPopConfig.getPopTitles(business);
        typeMenu = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < titles.length; i++) {
            TextView item = (TextView) content.findViewById(MainPopConfig.POP_TITLE_IDS[i]);
            item.setText(titles[i]);
            item.setCompoundDrawablesWithIntrinsicBounds(MainPopConfig.POP_ICON_IDS[i], 0, 0, 0);
            item.setVisibility(View.VISIBLE);
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeMenu.dismiss();
                    onTabClick(index);
                }
            });
        }
        typeMenu.setOutsideTouchable(true);
        typeMenu.showAsDropDown(tvCenterTitle, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    private void openWebPage(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.URL_KEY, url);
        intent.putExtra(CommonWebViewActivity.TITLE_KEY, title);
        startActivity(intent);
    }

    /** The drawer's screens of the user's own data: the login first when nobody is logged in. */
    private void openLoggedIn(Class<?> screen) {
        if (LoginUtils.checkLogin(this, true)) {
            startActivity(new Intent(this, screen));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                drawer.openDrawer(myMenu);
                break;
            case R.id.iv_back:
                if (fragmentSwitcher.getSelectedTab() == 404) {
                    baoCheFragment.resetEstimate();
                } else {
                    takeCarFragment.resetToInitialState();
                }
                setTitleMode(false);
                break;
            case R.id.tv_centerTitle:
            case R.id.iv_allPurposeType:
                showTypeMenu();
                break;
            case R.id.rv_header:
                LoginUtils.checkLogin(this, true);
                break;
            case R.id.tv_guide:
                openWebPage(com.fenbetra.client.config.ApiUrls.guideUrl, getString(R.string.morefragment_txt_guide));
                break;
            case R.id.tv_register:
                if (LoginUtils.checkLogin(this, true)) {
                    String phone = CacheManager.getInstance(this).getString(PreferenceKeys.LoginKeys.loginPhone);
                    openWebPage(String.format(ApiUrls.driverJoinHitchUrl, phone), tvRegister.getText().toString());
                }
                break;
            case R.id.iv_advert:
                if (memberAd != null) {
                    openWebPage(memberAd.getLinkURL(), memberAd.getTitle());
                }
                break;
            case R.id.tv_payManager:
                openLoggedIn(WalletActivity.class);
                break;
            case R.id.tv_order:
                openLoggedIn(OrderListActivity.class);
                break;
            case R.id.tv_notice:
            case R.id.iv_notify:
                openLoggedIn(UserMsgActivity.class);
                break;
            case R.id.tv_share:
                openLoggedIn(InviteFragment.class);
                break;
            case R.id.tv_usually:
                openLoggedIn(CustomAddressActivity.class);
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, MoreFragment.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(myMenu)) {
                drawer.closeDrawer(myMenu);
                return true;
            }
            if (System.currentTimeMillis() - lastExitTime > EXIT_INTERVAL) {
                showToast(getString(R.string.exit));
                lastExitTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
