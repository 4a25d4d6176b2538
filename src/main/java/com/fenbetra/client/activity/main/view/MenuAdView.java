/*
 * Callbacks through which a screen receives promotion info, side menu data, a list of ads and an
 * integer status.
 */
package com.fenbetra.client.activity.main.view;

import com.fenbetra.client.bean.AdBean;
import com.fenbetra.client.bean.MyinfoAdImgBean;
import com.fenbetra.client.bean.main.MainMenuData;

import java.util.List;

public interface MenuAdView {
    /**
     * 显示促销信息
     */
    void showMyinfoAd(MyinfoAdImgBean bean);

    /**
     * 显示左侧菜单
     */
    void showMainMenu(MainMenuData bean);

    /**
     * 显示广告
     */
    void showAds(List<AdBean> beanList);

    void setStatus(int sta);
}
