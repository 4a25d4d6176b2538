/*
 * Names of broadcast actions, kept as mutable static strings. Sender and receiver must read the
 * same field, since reassigning it changes the name for both.
 */
package com.fenbetra.client.base.api;

public class BroadcastActions {
    //等待接单完成的广播
    public static String waitingOrderFinish="waitting_order_finish";
    public static String tripListRefresh="trip_list_refresh";
    public static String indexReload="index_reload";
    public static String indexCompleteRefresh="index_complete_refresh";
    public static String commonUseListRefresh="common_use_list_refresh";
    public static String userWxAuthorization="user_wx_authorization";
    public static String paySuccess="pay_success";//支付成功
}
