/*
 * Switches the content area of a MainActivity between three fragments that are kept as fields on
 * that activity, and sets the activity's title mode, pay notice and the ride fragment's state for
 * each tab index. selectTab is the entry point: it reloads, runs the setup for the index, which
 * calls one of the show methods, then resets the ride fragment if needed, stores the index and
 * reports it to the activity. Each show method creates its fragment on first use, adds it to
 * R.id.content, hides every existing fragment and shows the chosen one in a single transaction, so
 * only one remains visible. The fragments and currentTabName live on the activity and are shared
 * with it, while selectedTab is kept only here.
 */
package com.fenbetra.client.activity.main.util;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.fragment.BaoCheFragment;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.main.fragment.TakeCarFragment;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.DebugLog;

public class FragmentSwitcher {

    private MainActivity activity;
    /**
     * Starts at 0, so a first call to selectTab(0) returns at once without creating or showing
     * anything.
     */
    private int selectedTab = 0;

    public FragmentSwitcher(MainActivity activity) {
        this.activity = activity;
    }

    public void showBaoCheFragment() {
        // Skips a new transaction when the fragment is already on screen. isVisible is false for a
        // hidden fragment, so a hidden one falls through and is shown.
        if (activity.baoCheFragment != null && activity.baoCheFragment.isVisible()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (activity.baoCheFragment == null) {
            activity.baoCheFragment = new BaoCheFragment();
            // The callback sends the fragment's loading flag to the title mode and its chosen city
            // to the activity. getToken returns the current tab name.
            activity.baoCheFragment.setListener(new MainActivity.MainCallback() {

                @Override
                public void setLoading(boolean visible) {
                    activity.setTitleMode(visible);
                }

                @Override
                public String getToken() {
                    return activity.currentTabName;
                }

                @Override
                public void refreshData() {

                }

                @Override
                public void onCitySelected(Citys city) {
                    activity.setCity(city);
                }
            });
            // The fragment is added only when it is first created; later calls reuse the instance
            // held on the activity and only toggle its visibility.
            ft.add(R.id.content, activity.baoCheFragment);
        }
        // Hiding runs after the add, so the new fragment is hidden along with the rest and then
        // shown by the next line in the same commit.
        hideAllFragments(ft);
        ft.show(activity.baoCheFragment);
        ft.commit();
    }

    public void showSFIndexFragment() {
        if (activity.sfIndexFragment != null && activity.sfIndexFragment.isVisible()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (activity.sfIndexFragment == null) {
            activity.sfIndexFragment = new SFIndexFragment();
            ft.add(R.id.content, activity.sfIndexFragment);
        }
        hideAllFragments(ft);
        ft.show(activity.sfIndexFragment);
        ft.commit();
    }

    public void showTakeCarFragment() {
        if (activity.takeCarFragment != null && activity.takeCarFragment.isVisible()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (activity.takeCarFragment == null) {
            activity.takeCarFragment = new TakeCarFragment();
            // For this fragment, refreshData sets the title mode from whether the submit view is
            // visible, and setLoading does nothing.
            activity.takeCarFragment.setCityCallback(new MainActivity.MainCallback() {

                @Override
                public void setLoading(boolean visible) {

                }

                @Override
                public String getToken() {
                    return activity.currentTabName;
                }

                @Override
                public void refreshData() {
                    activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                }

                @Override
                public void onCitySelected(Citys city) {
                    activity.setCity(city);
                }
            });
            ft.add(R.id.content, activity.takeCarFragment);
        }
        hideAllFragments(ft);
        ft.show(activity.takeCarFragment);
        ft.commit();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Hides each fragment that exists, including the one about to be shown, inside the caller's
     * transaction without committing it.
     */
    void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (activity.takeCarFragment != null) {
            fragmentTransaction.hide(activity.takeCarFragment);
        }
        if (activity.sfIndexFragment != null) {
            fragmentTransaction.hide(activity.sfIndexFragment);
        }
        if (activity.baoCheFragment != null) {
            fragmentTransaction.hide(activity.baoCheFragment);
        }
    }

    /**
     * Selecting the index that is already current does nothing.
     */
    public void selectTab(int index) {
        if (selectedTab == index) {
            return;
        }

        // Index 4 shows the other fragment, so it skips the reload.
        if (index != 4) {
            activity.reloadWithLoading();
        }
        switch (index) {
            case 0:// 星星车
                activity.currentTabName = "星星车";
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                // A ride state of 2 is kept as it is; any other state is set to 1.
                if (!(activity.takeCarFragment.rideState == 2)) {
                    activity.takeCarFragment.setRideState(1);
                }
                activity.takeCarFragment.handleBackAction();
                break;
            case 1:// 接送机
                activity.setTitleMode(false);
                activity.currentTabName = "接送机";
                // Indices 1 and 2 write rideState and reset the ride fragment before
                // showTakeCarFragment runs, and index 3 reads it before showing. These cases need
                // takeCarFragment to exist already.
                activity.takeCarFragment.rideState = 3;
                activity.takeCarFragment.resetToInitialState();
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                activity.takeCarFragment.setRideState(3);
                activity.takeCarFragment.handleBackAction();
                break;
            case 2:// 接送站
                activity.setTitleMode(false);
                activity.currentTabName = "接送站";
                activity.takeCarFragment.rideState = 5;
                activity.takeCarFragment.resetToInitialState();
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                activity.takeCarFragment.setRideState(5);
                activity.takeCarFragment.handleBackAction();
                break;
            case 3:// 企业用车
                //未登录
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    activity.startActivity(new Intent(activity, RegAndLog.class));
                    return;
                }
                activity.currentTabName = "企业用车";
                activity.refreshNeedPay();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                showTakeCarFragment();
                if (!(activity.takeCarFragment.rideState == 2)) {
                    activity.takeCarFragment.setRideState(1);
                }
                activity.takeCarFragment.handleBackAction();
                break;
            case 4:// 顺风车
                activity.currentTabName = "顺风车";
                activity.hideNeedPay();
                showSFIndexFragment();
                activity.setTitleMode(false);
                break;
            case 404:// 包车
                activity.currentTabName = "包车";
                activity.refreshNeedPay();
                // Index 404 resets the application status and pending count before showing the
                // fragment, then sets the title mode from hasEstimate.
                FenbeTraApplication.getInstance().setStatus(0);
                FenbeTraApplication.getApplicationInstance().setPendingCount(1);
                showBaoCheFragment();
                activity.setTitleMode(activity.baoCheFragment.hasEstimate());
                break;
            case 405:// 星优选
                activity.currentTabName = "星优选";
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                // Indices 405, 406 and 407 differ only in tab name and ride state, which are 13,
                // 14 and 15.
                activity.takeCarFragment.setRideState(13);
                activity.takeCarFragment.handleBackAction();
                break;
            case 406:// 广深线
                activity.currentTabName = "广深线";
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                activity.takeCarFragment.setRideState(14);
                activity.takeCarFragment.handleBackAction();
                break;
            case 407:// 深一线
                activity.currentTabName = "深一线";
                activity.refreshNeedPay();
                showTakeCarFragment();
                activity.setTitleMode(activity.takeCarFragment.isSubmitVisible());
                activity.takeCarFragment.setRideState(15);
                activity.takeCarFragment.handleBackAction();
                break;
        }
        // Runs for every index that gets past the checks above, including 4 and indices with no
        // case, once takeCarFragment exists.
        if (activity.takeCarFragment != null) {
            activity.takeCarFragment.refreshAddressView();
        }
        if (activity.takeCarFragment != null) {
            // selectedTab still holds the previous index here, so leaving tab 1 or 2 resets the
            // fragment. Example: going from tab 2 to tab 0 runs case 0 first, then this reset.
            if (selectedTab == 1 || selectedTab == 2) {
                activity.takeCarFragment.resetToInitialState();
            }
        }
        // Any index, including one with no matching case, is stored and passed to the activity.
        selectedTab = index;
        DebugLog.logInfo("mainhelp setSelectedTab(index);");
        activity.selectTab(index);
    }
}
