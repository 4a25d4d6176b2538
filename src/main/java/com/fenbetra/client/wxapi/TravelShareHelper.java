/*
 * Shows a share dialog for minibus ride, order, demand and invitation content, and passes a filled
 * ShareData to WeChatHelper.share once the dialog calls back. Every method follows the same path:
 * open a ShareDialog, read the chosen target from args[0] in the callback, and build a title,
 * content, URL and logo. It also adds a header image when an advert is cached under
 * PreferenceKeys.MainKeys.advertData. Nothing is built until the dialog calls back, so the cache
 * is read at share time, not when the dialog opens.
 */
package com.fenbetra.client.wxapi;

import android.content.Context;
import android.text.TextUtils;

import app.util.ArrayUtils;
import app.util.CacheManager;

import com.fenbetra.client.app.AppConfig;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.DemandData;
import com.fenbetra.client.activity.minibus.activity.widget.ShareDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.bean.main.AdvertListBean;

import java.text.ParseException;
import java.util.Date;

/**
 * Opens the share dialog for minibus rides, orders, demands and invitations.
 */
public class TravelShareHelper {


    /**
     * Builds the share from one SFTodoOrderData: route, departure time, passenger price and
     * getCcrNum seat count go in the title, and the order id goes in the URL.
     */
    public static void shareTodoOrder(final Context context, final SFTodoOrderData order) {
        new ShareDialog(context, "", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                // The dialog passes the selected share target as its first argument, and it is
                // handed to WeChatHelper.share unchanged. A non-Integer value would throw
                // ClassCastException, which the ParseException catch below does not handle.
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    // getJieSongTime must match "yyyy-MM-dd HH:mm:ss". If parsing fails, control
                    // jumps to the catch, so nothing is shared after the dialog's callback. A time
                    // part of "08:30:00" gives a clockTime of "08:30".
                    Date time = DateUtils.parseDate(order.getJieSongTime(), "yyyy-MM-dd HH:mm:ss");
                    String date = DateUtils.formatDate(time, "M月d日");
                    String clockTime = DateUtils.formatDate(time, "HH:mm");
                    data.setTitle(order.getShangChe() + "→" + order.getXiaChe() + " " + date + clockTime + "分，" + order.getPricePassenger() + "元，" + order.getCcrNum() + "个座位，点击预定；顺风出行，邻里相约！顺风车邀您同行！");
                    String mid = "";
                    // The transit phrase is added only when getTransitNames is non-empty. With no
                    // stops, the content is just the greeting followed by the full stop.
                    if (!TextUtils.isEmpty(order.getTransitNames())) {
                        mid = "，我途经" + order.getTransitNames();
                    }
                    data.setContent("欢迎乘坐我发布的顺风车" + mid + "。");
                    // lineShareUrl is a format string, and the order id fills its placeholder.
                    data.setUrl(String.format(ApiUrls.lineShareUrl, order.getId()));
                    data.setImg(R.drawable.sf_app_logo);
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    // When no advert is cached, headPath stays unset and the share carries only
                    // the drawable logo.
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) cacheManager.getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Same share as shareTodoOrder, but built from nested detail data. Route, time, seat count and
     * id come from getOrderDetail().getZcOrder(), while the price comes from getShiftDetail().
     */
    public static void shareTodoOrderDetail(final Context context, final SFTodoOrderDetailData order) {
        new ShareDialog(context, "", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    Date time = DateUtils.parseDate(order.getOrderDetail().getZcOrder().getJieSongTime(), "yyyy-MM-dd HH:mm:ss");
                    String date = DateUtils.formatDate(time, "M月d日");
                    String clockTime = DateUtils.formatDate(time, "HH:mm");
                    data.setTitle(order.getOrderDetail().getZcOrder().getShangChe() + "→" + order.getOrderDetail().getZcOrder().getXiaChe() + " " + date + clockTime + "分，" + order.getShiftDetail().getPricePassenger() + "元，" + order.getOrderDetail().getZcOrder().getCcrNum() + "个座位，点击预定；顺风出行，邻里相约！顺风车邀您同行！");
                    StringBuffer content = new StringBuffer("欢迎乘坐我发布的顺风车");
                    // The first and last entries are the start and end points; only the stops between them are listed.
                    if (order.getTransitList() != null && order.getTransitList().size() > 2) {
                        content.append("，我途经");
                        // Iterates only indices 1 through size-2. For [A, B, C, D], B gets ",",
                        // and C, at index size-2, gets "。". For [A, B, C], only B is written,
                        // ending with "。".
                        for (int i = 1; i < order.getTransitList().size() - 1; i++) {
                            if (i == order.getTransitList().size() - 2) {
                                content.append(order.getTransitList().get(i).getName());
                                content.append("。");
                            } else {
                                content.append(order.getTransitList().get(i).getName());
                                content.append(",");
                            }
                        }
                    } else {
                        // Reached when the list is null or holds at most the two endpoints, so the
                        // content ends right after the greeting.
                        content.append("。");
                    }
                    data.setContent(content.toString());
                    data.setUrl(String.format(ApiUrls.lineShareUrl, order.getOrderDetail().getZcOrder().getId()));
                    data.setImg(R.drawable.sf_app_logo);
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) cacheManager.getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }


    /**
     * Takes route names, price and getRemainingCount from getShift(), but the departure time and
     * the id in the URL from getOrder(). Both must be non-null.
     */
    public static void shareShiftDetail(final Context context, final SFShiftDetailData detail) {
        new ShareDialog(context, "", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    Date time = DateUtils.parseDate(detail.getOrder().getJieSongTime(), "yyyy-MM-dd HH:mm:ss");
                    String date = DateUtils.formatDate(time, "M月d日");
                    String clockTime = DateUtils.formatDate(time, "HH:mm");
                    // This variant uses the shift's remaining count as the seat number, where the
                    // order-based variants use getCcrNum.
                    data.setTitle(detail.getShift().getStartName() + "→" + detail.getShift().getEndName() + " " + date + clockTime + "分，" + detail.getShift().getPricePassenger() + "元，" + detail.getShift().getRemainingCount() + "个座位，点击预定；顺风出行，邻里相约！顺风车邀您同行！");
                    String mid = "";
                    if (!TextUtils.isEmpty(detail.getShift().getTransitNames())) {
                        mid = "，我途经" + detail.getShift().getTransitNames();
                    }
                    data.setContent("欢迎乘坐我发布的顺风车" + mid + "。");
                    data.setUrl(String.format(ApiUrls.lineShareUrl, detail.getOrder().getId()));
                    data.setImg(R.drawable.sf_app_logo);
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) cacheManager.getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }


    /**
     * Uses the ShareDialog overload that also takes a heading and a description. No date is
     * parsed, so the catch covers any Exception raised while building the share.
     */
    public static void inviteFriend(final Context context, final String phone, final String nick) {
        new ShareDialog(context, "邀请好友", "邀请邻里，获得出行鼓励金，快告诉您的小伙伴吧！", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    String friendData = cacheManager.getString(PreferenceKeys.MainKeys.paramValueData);
                    // The cached paramValueData is the bonus amount shown in the title. An empty
                    // value or "0" drops the amount. A value such as "20" is inserted before the
                    // closing "元！".
                    if (ArrayUtils.isEmpty(friendData) || "0".equals(friendData)) {
                        data.setTitle("邻里邀你乘坐顺风车，可获得出行鼓励金!");
                    } else {
                        data.setTitle("邻里邀你乘坐顺风车，可获得出行鼓励金最高达" + friendData + "元！");
                    }
                    data.setContent("绿色共享，邻里互助！顺风车与您同行！");
                    // The invite link is the configured web host plus a fixed page path. phone and
                    // nick are concatenated directly as query parameters.
                    data.setUrl(AppConfig.getInstance().getHostConfig().getWebHost() +
                            "/minibus/minibus/buyticket/invite.html?phone=" + phone + "&nick=" + nick);
                    data.setImg(R.drawable.sf_app_logo);
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) CacheManager.getInstance(context).getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Takes each field as a separate string instead of a data object. Only jieSongTime is parsed;
     * price and count are placed in the title as given.
     */
    public static void shareRide(final Context context, final String jieSongTime, final String startName, final String endName, final String price, final String count, final String id) {
        new ShareDialog(context, "", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    Date time = DateUtils.parseDate(jieSongTime, "yyyy-MM-dd HH:mm:ss");
                    String date = DateUtils.formatDate(time, "M月d日");
                    String clockTime = DateUtils.formatDate(time, "HH:mm");
                    // startName, the arrow and endName are followed directly by price with no
                    // space, and date, time and count are separated by single spaces.
                    data.setTitle("我要坐车：" + startName + "→" + endName + price + "元 " + date + " " + clockTime + " " + count + "人同行");
                    data.setContent("点击进入，邀请Ta同行");
                    // Demand shares use demandShareUrl rather than lineShareUrl, with id filling
                    // its placeholder.
                    data.setUrl(String.format(ApiUrls.demandShareUrl, id));
                    data.setImg(R.drawable.sf_app_logo);
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) cacheManager.getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Builds a demand share without parsing, so getJieSongTime is placed in the title exactly as
     * stored. The broad Exception catch covers failures in any getter or in WeChatHelper.share.
     */
    public static void shareDemand(final Context context, final DemandData demand) {
        new ShareDialog(context, "", new UpdateCallback() {
            @Override
            public void onUpdate(Object... args) {
                int shareApp = (int) args[0];
                ShareData data = new ShareData();
                try {
                    data.setTitle(
                            "邀我同行：" + demand.getShangChe() + "---" + demand.getXiaChe() + demand.getJieSongTime() + demand.getCcrNum() + "人同行");
                    data.setContent("点击进入，邀请Ta同行。");
                    // Prefixing "" turns getId() into a String before it fills the placeholder in
                    // demandShareUrl.
                    data.setUrl(String.format(ApiUrls.demandShareUrl, "" + demand.getId()));
                    data.setImg(R.drawable.sf_app_logo);
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    AdvertListBean.AdvertisementsBean advert = (AdvertListBean.AdvertisementsBean) cacheManager.getObject(PreferenceKeys.MainKeys.advertData);
                    if (advert != null) {
                        data.setHeadPath(advert.getArticleBigImageUrl());
                    }
                    WeChatHelper.share(data, shareApp, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }
}
