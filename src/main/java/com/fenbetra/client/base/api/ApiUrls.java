/*
 * Holds the client's server addresses as static strings. Each address is built once, when the
 * class loads, by joining one of three hosts read from AppConfig with a fixed path. Static fields
 * are initialized in the order they are written, so the three host fields come first and every
 * address below them finds them already set. A few addresses are String.format templates with
 * numbered placeholders that the caller fills in. The last block gives several earlier addresses
 * second names, so both names refer to the same string object.
 */
package com.fenbetra.client.base.api;

import com.fenbetra.client.app.AppConfig;

public class ApiUrls {

/**
 * Read once from the app config when the class loads. It is the only host left non-final, but
 * assigning it later changes nothing already built. Each address below copied its value by
 * concatenation at load time, so only code that reads apiHost itself would see a new host.
 */
public static  String apiHost = AppConfig.getInstance().getConfig().getApiHost();

/**
 * Both hosts come from the same config object as apiHost. If the config returns null, Java string
 * concatenation does not fail: it makes every address below begin with the text null.
 */
public static  final String bizHost = AppConfig.getInstance().getConfig().getBizHost();
public static  final String webHost = AppConfig.getInstance().getConfig().getWebHost();

/**
 * Each address must stay below the host it uses. Moving one above its host either fails to compile
 * as an illegal forward reference or, if the host is written as ApiUrls.bizHost, reads the host
 * while it is still null.
 */
public final  static String anonymityBindUrl= bizHost + "/papp/minibus/anonymity/bind";
public final  static String drawCashUrl = bizHost + "/dapp/minibus/appDrawCash";
public final  static String jpushUpdateUrl =  bizHost + "/papp/minibus/jpush/update";
/**
 * Unlike its neighbours, this address is built on apiHost, so it follows that host's setting and
 * not bizHost's.
 */
public final  static String bindPushInfoUrl =  apiHost + "/app/customapp/bind-push!bindInfo.do";
public final  static String jpushGetUrl = bizHost + "/papp/minibus/jpush/get";
public final  static String accessUrl = apiHost + "/minibus/app/comm/access!access.do";
public final  static String combinationTokenUrl = apiHost + "/app/combination-key!getCombinationToken.do";
public final  static String sendVerifyCodeUrl = apiHost + "/minibus/app/account!sendNewVerifyCode.do";
public final  static String loginUrl = apiHost + "/minibus/app/account!minibusLogin.do";
public final  static String autoLoginUrl = apiHost + "/minibus/app/account!minibusAutoLogin.do";

public final  static String customAddressListUrl = apiHost + "/app/customapp/custom-address!getData.do";

public final  static String customAddressAddUrl  = apiHost + "/app/customapp/custom-address!add.do";
public final  static String driverShiftListUrl = bizHost + "/papp/minibus/driver/shift/list";
public final  static String cityListUrl = bizHost + "/dapp/minibus/area/cityList";
public final  static String crossCityListUrl = bizHost + "/dapp/minibus/area/crossCityList";//异地接单  城市列表
public final  static String roleVerifyUrl = bizHost + "/dapp/minibus/roleVertify";


public final  static String rongcloudTokenUrl = bizHost + "/dapp/minibus/rongcloud/getToken";//融云token获取
public final  static String isSupplementUrl = apiHost + "/minibus/app/business/getIsSupplement.do";

/**
 * A String.format template: %1$s takes the step number and %2$s the customer id. For example,
 * String.format(driverJoinStepUrl, 3, "88") puts 3 into the page name and 88 into the query.
 * Calling String.format with fewer than two arguments throws MissingFormatArgumentException.
 */
public final  static String driverJoinStepUrl = webHost + "/driverJoin/update/step%1$s.html?customId=%2$s";//%1$s 第N步，%2$s custoMid
/**
 * Template with one placeholder, %1$s, for the customer id. Like the step page it is built on
 * webHost, but it takes no step number.
 */
public final  static String driverJoinDetailUrl = webHost + "/driverJoin/update/detail.html?customId=%1$s";
/**
 * Template whose single %1$s is the phone number. String.format inserts the value as it is, with
 * no URL encoding.
 */
public final static String driverJoinHitchUrl = webHost + "/driverJoin/registe/hitch.html?phone=%1$s";


public final static String invitedDemandListUrl = bizHost + "/dapp/minibus/invited/demand/list";//邀约需求单
public final static String curPointDemandListUrl = bizHost + "/dapp/minibus/curpoint/demand/list";//门店需求单
public final static String demandDetailUrl = bizHost + "/dapp/minibus/demand/detail";
public final static String favoriteListUrl = bizHost + "/dapp/minibus/customer/favorite/list";//获取我的收藏列表
public final static String favoriteCancelUrl = bizHost + "/dapp/minibus/customer/favorite/cancel";//取消收藏

public final static String toDoOrderListUrl = bizHost + "/dapp/minibus/toDoOderList";//待办订单
public final static String demandTimeOrderListUrl = bizHost + "/dapp/minibus/demandtime/orderlist";

public final static String ordDetailUrl = bizHost + "/dapp/minibus/ordDetail";

public final static String orderPickupPublishUrl = bizHost + "/dapp/minibus/order/pickup/publish";
/**
 * Also published as publishTravel at the end of the class. Both names hold this one string, so
 * changing the path here changes both.
 */
public final static String orderPublishUrl = bizHost + "/dapp/minibus/order/publish";
public final static String orderTagListUrl = bizHost + "/dapp/minibus/order/tag/list";
public final static String orderDemandListUrl = bizHost + "/dapp/minibus/order/demand/list";
public final static String orderVisitorListUrl = bizHost + "/dapp/minibus/order/visitorlist";
/**
 * CANCEL_TRIP below is this same string.
 */
public final static String orderCancelUrl = bizHost + "/dapp/minibus/order/cancel";

/**
 * SUBMIT_CCR below is an alias of this address.
 */
public final static String modifySeatUrl = bizHost + "/dapp/minibus/order/modifyseat";
public final static String oftenShiftListUrl = bizHost + "/dapp/minibus/getOftenShiftList";
public final static String updateDriverShiftUrl = bizHost + "/dapp/minibus/updateDriverShift";
public final static String shiftDetailUrl = bizHost + "/dapp/minibus/shift/detail";
public final static String modifyRemarkUrl = bizHost + "/dapp/minibus/order/modifyremark";

//订单开始，结束，强制退单 的接口
public final static String orderStartUrl = bizHost + "/dapp/minibus/order/start";
public final static String orderEndUrl = bizHost + "/dapp/minibus/order/end";
public final static String forcingRefundUrl = bizHost + "/dapp/minibus/forcingRefundTicket";

/**
 * Same host and path as orderPickupPublishUrl, but in a separate field, so a path change has to be
 * made in both.
 */
public  final static String pickupPublishUrl = bizHost + "/dapp/minibus/order/pickup/publish";

public final static String savePrivateOrderUrl= bizHost + "/dapp/minibus/savePrivateOrder";
public  final static String cancelPrivateOrderUrl= bizHost + "/dapp/minibus/cancelPrivateOrder";
/**
 * Template where %1$s is the order id. It is built on apiHost, as the demand share address is, so
 * both share pages follow that host.
 */
public  final static String lineShareUrl= apiHost + "/minibus/minibus/driver/lineShare.html?orderId=%1$s";//线路分享的url

public final static String driverInfoUrl = bizHost + "/dapp/minibus/getDriverInfo";
public final static String driverSettleInfoUrl = bizHost + "/dapp/minibus/getDriverSettleInfo";
public final static String drawCashApplyListUrl = bizHost + "/dapp/minibus/getDrawCashApplyList";
public final static String drawCashApplyUrl = bizHost + "/dapp/minibus/drawCashApply";
public final static String driverBillListUrl = bizHost + "/dapp/minibus/driverBillList";
public final static String historyOrderListUrl = bizHost + "/dapp/minibus/historyOrderList";
/**
 * Same host and path as ordDetailUrl, in two separate fields with equal text. Editing one path
 * does not change the other, though ORDER_DETAIL follows ordDetailUrl.
 */
public final static String ordDetailDriverUrl = bizHost + "/dapp/minibus/ordDetail";

public final static String hotTransmitListUrl = bizHost + "/dapp/minibus/hottransmit/list";
public final static String quickPublishUrl = bizHost + "/dapp/minibus/order/quick/publish";//快速发布接口

public final static String oftenShiftEditUrl = bizHost + "/dapp/minibus/oftenshift/edit";
public final static String commonShiftCancelUrl = bizHost + "/dapp/minibus/commonshift/cancel";
public final static String oftenShiftDetailUrl = bizHost + "/dapp/minibus/oftenshift/detail";//常用班的详情
public final static String curPointShiftListUrl = bizHost + "/papp/minibus/curpoint/shift/list";//门店班列表

public final static String passengerShiftDetailUrl = bizHost + "/papp/minibus/shift/detail";//班次详情
public final static String ticketBuyUrl = bizHost + "/papp/minibus/ticket/buy";//下单
public final static String payUrl = bizHost + "/papp/minibus/pay";
public final static String ticketCancelPayUrl = bizHost + "/papp/minibus/ticket/cancelpay";

public final static String demandTagListUrl = bizHost + "/papp/minibus/demand/tag/list";
public final static String demandPublishUrl = bizHost + "/papp/minibus/demand/publish";
public final static String demandVisitDetailUrl = bizHost + "/papp/minibus/demand/getDemandVisitDetail";

public final static String pointDemandListUrl = bizHost + "/papp/minibus/point/demand/list";
public final static String shiftSearchByDemandUrl = bizHost + "/papp/minibus/shift/searchListByDemand";//班次搜索


public final static String oftenDemandListUrl = bizHost + "/papp/minibus/oftendemand/list";//常用需求
public final static String passengerDemandDetailUrl = bizHost + "/papp/minibus/queryPassengerDemandDetail";

public final static String shiftListUrl = bizHost + "/papp/minibus/shiftList";

public final static String districtListUrl = bizHost + "/papp/minibus/area/districtList";//地点区域列表
public final static String crossCityListByDemandUrl = bizHost + "/papp/minibus/area/crossCityListByDemand";

public final static String areaDemandListUrl = bizHost + "/papp/minibus/area/demand/list";

public final static String districtListByDemandUrl = bizHost + "/dapp/minibus/area/districtListByDemand";

public final static String oftenDemandSetCircleUrl = bizHost + "/papp/minibus/oftendemand/setcircle";
public final static String oftenDemandCancelUrl = bizHost + "/papp/minibus/oftendemand/cancel";//常用需求 取消
public final static String passengerDemandByCustomIdUrl = bizHost + "/papp/minibus/selectPassengerDemandByCustomId";
public final static String historyPassengerDemandUrl = bizHost + "/papp/minibus/historyPassengerDemand";

public final static String ticketDetailUrl = bizHost + "/papp/minibus/ticket/detail";

public final static String unpayTicketUrl = bizHost + "/papp/minibus/queryUnpayTicket";//未支付列表
/**
 * Template for String.format with %1$s as the demand id. For example,
 * String.format(demandShareUrl, 42) ends the address with 42 as the demandId query value.
 */
public final static String demandShareUrl = apiHost + "/minibus/minibus/driver/demandShare.html?demandId=%1$s";//需求单分享
public final static String deletePassengerDemandUrl = bizHost + "/papp/minibus/deletePassengerDemand";
public final static String historyTicketUrl = bizHost + "/papp/minibus/queryHistoryTicket";//历史用车



public final static String customInfoUrl = bizHost + "/papp/minibus/customInfo";
public final static String cityByPointUrl = bizHost + "/papp/minibus/getCityByPoint";
public final static String modifyDemandPriceUrl = bizHost + "/papp/minibus/modifyDemandPrice";
public final static String refundTicketUrl = bizHost + "/papp/minibus/refundTicket";//退单
/**
 * Same host and path as ticketDetailUrl, kept in a separate field.
 */
public final static String passengerTicketDetailUrl = bizHost + "/papp/minibus/ticket/detail";



public final static String isCollectShiftUrl = bizHost + "/papp/minibus/isCollectShift";//判定是否已收藏当前班次
public final static String isCollectedUrl = bizHost + "/papp/minibus/isCollected";
public final static String  addFavoriteUrl = bizHost + "/papp/minibus/addFavorite";//收藏
public final static String  addCollectShiftUrl = bizHost + "/papp/minibus/addCollectShift";//收藏班次


public final static String couponDiscountUrl = bizHost + "/papp/minibus/pay/getCouponDiscount";//代金券抵扣
public final static String balanceUrl = bizHost + "/papp/minibus/pay/getBalance";
public final static String customerTripUrl = bizHost + "/papp/minibus/customer/trip";//我的行程列表
public final static String ticketConfirmGetonUrl = bizHost + "/papp/minibus/ticket/confirm/geton";//确认上车
public final static String standardTicketPriceUrl = bizHost + "/papp/minibus/findStandardTicketPrice";//班次查询价格



public final static String selListFavoriteUrl = bizHost + "/papp/minibus/selListFavorite";
public final static String delFavoriteUrl = bizHost + "/papp/minibus/delFavorite";

public final static String passengerWxAdvertUrl = bizHost + "/papp/minibus/getPassengerWXAdvert";
public final static String paramValueUrl = apiHost + "/minibus/app/system-param!getParamValue.do";


/**
 * Same host and path as standardTicketPriceUrl, kept in a separate field.
 */
public final static String passengerStandardTicketPriceUrl = bizHost + "/papp/minibus/findStandardTicketPrice";
public final static String oftenDemandEditUrl = bizHost + "/papp/minibus/oftendemand/edit";
public final static String demandQuickPublishUrl=bizHost + "/papp/minibus/demand/quick/publish";//快速发布接口


public final static String versionUrl = bizHost + "/papp/minibus/version/get";//获取版本更新


public final static String ticketCountUrl = bizHost + "/papp/minibus/customerinfo/ticketcount";

    // The names the driver trip screens use for the addresses above.
    public static final String ORDER_DETAIL = ordDetailUrl;
    /**
     * Each alias copies the reference of a field initialized above, so it must stay after that
     * field. For example, START_ORDER and orderStartUrl are the same string, and renaming a path
     * in the source field carries over to the alias.
     */
    public static final String START_ORDER = orderStartUrl;
    public static final String FINISH_ORDER = orderEndUrl;
    public static final String CANCEL_TRIP = orderCancelUrl;
    public static final String REFUND_TICKET = forcingRefundUrl;
    public static final String SAME_PERSON_LIST = orderDemandListUrl;
    public static final String VISIT_LIST = orderVisitorListUrl;
    public static final String SUBMIT_CCR = modifySeatUrl;
    public static final String UPDATE_REMARK = modifyRemarkUrl;
    public static final String publishTravel = orderPublishUrl;
    public static final String updateCircleShift = updateDriverShiftUrl;
    /**
     * Unlike the aliases above, this builds its own address from bizHost, with a path no other
     * field uses.
     */
    public static final String SUBMIT_DEMAND = bizHost + "/dapp/minibus/order/demand/add";
}
