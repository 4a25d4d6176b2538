/*
 * Holds the client's server addresses as static strings, built once when the class is first
 * initialized. Four roots are read from the AppConfig singleton's environment, and most addresses
 * are a root plus a path. The roots must therefore be declared above every field that concatenates
 * them, because Java rejects reading a static field by its simple name before its declaration. The
 * closing blocks give further names to many addresses, mostly by copying the same String
 * reference, and add a few paths of their own. Some entries carry String.format placeholders and
 * must be formatted before use.
 */
package com.fenbetra.client.config;

import com.fenbetra.client.app.AppConfig;

/**
 * WebApi地址
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
public final class ApiUrls {

    // Literal address on a fixed host, so it does not follow the environment roots below. As a
    // compile-time constant it is copied into calling classes when they compile, so a change here
    // only reaches callers once they are rebuilt. Each of the five pairs that follow differs only
    // in its path.
    public static final String testAddressUrl = "http://fare.ridehail.example/testAddress";
    // Counterpart of testAddressUrl on the same fixed host, without the test prefix.
    public static final String addressUrl = "http://fare.ridehail.example/address";

    // In this pair the test marker is added at the end of the path rather than at the start.
    public static final String testUserBehaviorUrl = "http://fare.ridehail.example/userbehaviorTest";
    // Counterpart of testUserBehaviorUrl, also a compile-time literal.
    public static final String userBehaviorUrl = "http://fare.ridehail.example/userbehavior";

    // Pair on the fixed host. Like the others, neither string reads the environment.
    public static final String testUserShareUrl = "http://fare.ridehail.example/testUserShare";
    public static final String userShareUrl = "http://fare.ridehail.example/userShare";

    // Paired with cityHotClickUrl. The request goes to the path text, not the field name.
    public static final String testCityHotClickUrl = "http://fare.ridehail.example/testCityHotCilck";
    public static final String cityHotClickUrl = "http://fare.ridehail.example/cityHotCilck";

    // Last fixed-host pair. Every field after the roots below is computed at run time instead of
    // inlined.
    public static final String testUserClickLinkUrl = "http://fare.ridehail.example/testUserClickLink";
    public static final String userClickLinkUrl = "http://fare.ridehail.example/userClickLink";

    // Root for the track and sysparam addresses just below, read once through
    // AppConfig.getInstance() during class initialization. It is package-private and not final, so
    // code in this package may reassign it, but addresses already concatenated from it keep the
    // old root. If the getter returns null, the concatenation still succeeds and yields addresses
    // starting with the text null.
    static String devBaseUrl = AppConfig.getInstance().getEnvironment().getDevBaseUrl();
    // Root for most addresses here. It is public and not final, yet each derived field copies its
    // value at class initialization. A later assignment to baseUrl therefore changes only code
    // that reads baseUrl itself: orderDetailUrl still begins with the old root. If getInstance()
    // or a getter throws here, initialization fails with ExceptionInInitializerError, and later
    // uses of ApiUrls fail with NoClassDefFoundError.
    public static String baseUrl = AppConfig.getInstance().getEnvironment().getBaseUrl();
    // Final root used by rongTokenUrl and roleVertifyUrl, captured once at initialization.
    public static final String minibusBaseUrl = AppConfig.getInstance().getEnvironment().getMinibusBaseUrl();
    // Final and captured once. Being assigned from a method call, it is not a compile-time
    // constant, so callers read the value computed at run time.
    public static final String staticBaseUrl = AppConfig.getInstance().getEnvironment().getStaticBaseUrl();

    /**收集数据接口*/
    public static final String trackAddUrl = devBaseUrl + "/passenger/track/add";
    /**app启换跳服务器接口*/
    public static final String sysparamInitUrl = devBaseUrl + "/sysparam/init";

    /**获取三个token（融云token，融云密钥，极光Id）*/
    public static final String combinationTokenUrl = baseUrl + "/app/combination-key!getCombinationToken.do";
    /**获取Toolbar下各项信息*/
    public static final String customInfoUrl = baseUrl + "/app/customapp/menu-item!getCustomInfo.do";
    /**获取动车这个服务和更新城市的间隔时间*/
    public static final String updateCityServiceTimeUrl = baseUrl + "/app/customapp/system-param!getUpdateCitySerivceTime.do";
    /**四个底部bottom*/
    public static final String menuItemInfoUrl = baseUrl + "/app/customapp/menu-item!getInfo.do";
    /**修改用户基本信息*/
    public static final String modifyUserInfoUrl = baseUrl + "/app/comm/custom!modifyUserInfo.do";
    /**获取用户余额以及现金余额和账户余额*/
    public static final String balanceUrl = baseUrl + "/app/comm/custom!getBalance.do";
    /**id上传*/
    public static final String uploadUrl = baseUrl + "/app/upload!upload.do";
    /**提交邀请码*/
    public static final String inviteSubmitUrl =baseUrl + "/app/comm/custom!inviteSubmit.do";
    /**首次安装运行*/
    public static final String firstRunUrl = baseUrl + "/app/base-info!firstRun.do";
    /**修改推送信息*/
    public static final String updatePushInfoUrl = baseUrl + "/app/account!updatePushInfo.do";
    /**获取应用中心各信息*/
    public static final String memberCenterAdvertUrl = baseUrl + "/app/customapp/member-center-advert!getData.do";
    /**登录获取验证码*/
    public static final String sendVerifyCodeUrl = baseUrl + "/app/account!sendVerifyCode.do";
    /**注册登录*/
    public static final String registerLoginUrl = baseUrl + "/app/account!registerLogin.do";
    /**自动登录*/
    public static final String autoLoginUrl = baseUrl + "/app/account!autoLogin.do";
    /**邮寄信息：参数：fixedPhone；recipients及发向邮箱；第一步中的错误结果会员ID，手机，邮寄信息；检票密码*/
    public static final String mailUpInfoUrl = baseUrl + "/app/account!mailUpInfo.do";
    /**邮寄信息中：（邮箱发送）第二步获取并验证发送邮箱及验证码*/
    public static final String mailGetCheckCodeUrl = baseUrl + "/app/account!mailGetCheckCode.do";
    /**获取账户余额*/
    public static final String accountBalanceUrl = baseUrl + "/app/enterpriseapp/account-balance!getData.do";
    /**点击个人中心获取红点数据接口*/
    public static final String littleRedDotUrl = baseUrl + "/app/customapp/little-red-dot!getData.do";
    /**企业点击个人中心获取红点数据接口*/
    public static final String enterpriseLittleRedDotUrl = baseUrl + "/app/enterpriseapp/little-red-dot!getData.do";
    /**点击某一项红点消失接口*/
    public static final String clickMenuUrl = baseUrl + "/app/customapp/little-red-dot!clickMenu.do";
    /**企业端点击红点*/
    public static final String enterpriseClickMenuUrl = baseUrl + "/app/enterpriseapp/little-red-dot!clickMenu.do";
    // Submit action on the xie-yi-record controller. The xieyi pages further down are static HTML
    // under a different path.
    public static final String xieYiRecordSubmitUrl = baseUrl + "/app/customapp/xie-yi-record!submit.do";
    /**切换账户类型*/
    public static final String switchAccountTypeUrl = baseUrl + "/app/enterpriseapp/switch-account-type!switching.do";

    /**代扣功能：请求签约*/
    public static final String signAgreementUrl = baseUrl + "/alipay_unsecret/signAgreement.shtml";
    /**代扣功能，请求查询用户签约状态*/
    public static final String queryAgreementUrl = baseUrl + "/alipay_unsecret/queryAgreement.shtml";
    /**代扣功能，请求解约*/
    public static final String unSignAgreementUrl = baseUrl + "/alipay_unsecret/unSignAgreement.shtml";

    // Shares the change-car-type controller with changeAndSelectUrl; the part after the
    // exclamation mark picks the action.
    public static final String hasDriverUrl = baseUrl + "/app/customapp/change-car-type!hasDriver.do";
    /**判断是否代驾*/
    public static final String changeAndSelectUrl = baseUrl + "/app/customapp/change-car-type!changeAndSelect.do";

    /**分享订单红包获取红包瞎数据等*/
    public static final String shareOrderRedEnvelopeUrl = baseUrl + "/app/customapp/share-order-red-envelope!getData.do";
    /**获取充值提示信息*/
    public static final String rechargeHintsUrl = baseUrl + "/app/base-info!getRechargeHints.do";

    /**获取邀请有礼的信息*/
    public static final String inviteRewardsInitUrl = baseUrl + "/app/customapp/invite-rewards!initData.do";
    /**获取我的邀请列表*/
    public static final String myInvitationListUrl = baseUrl + "/app/customapp/invite-rewards!getMyInvitationList.do";

    /**发票历史记录中的申请发票列表*/
    public static final String haveInvoiceListUrl = baseUrl + "/app/customapp/invoice!getHaveInvoiceList.do";
    /**申请发票*/
    public static final String applyInvoiceUrl = baseUrl + "/app/customapp/invoice!applyInvoice.do";
    /**发票和行程记录中的未开发票的订单列表*/
    public static final String noInvoiceOrderListUrl = baseUrl + "/app/customapp/invoice!getNoInvoiceOrderList.do";
    /**申请发票详情，信息*/
    public static final String invoiceDetailUrl = baseUrl + "/app/customapp/invoice!getInvoiceDetailNew.do";
    /**重发发票*/
    public static final String sendInvoiceEmailUrl = baseUrl + "/app/customapp/invoice!sendInvoiceEmail.do";
    /**点击申请发票的初始化函数*/
    public static final String invoiceInitUrl = baseUrl + "/app/customapp/invoice!initData.do";
    /**发票收件人信息（areaCode）*/
    public static final String invoiceAreasUrl = baseUrl + "/app/customapp/invoice!getAreasData.do";
    /**撤销发票*/
    public static final String revocationInvoiceUrl = baseUrl + "/app/customapp/invoice!revocationInvoice.do";

    /**获取城市服务*/
    public static final String citiesServiceDataUrl = baseUrl + "/app/customapp/system-param!getCitySerivceData.do";
    /**获取系统参数*/
    public static final String sysParamDataUrl = baseUrl + "/app/customapp/system-param!getData.do";
    /**获取所有的城市*/
    public static final String allCitiesDataUrl = baseUrl + "/app/customapp/system-param!getDataAllCities.do";
    /**根据城市名测试是否开通该城市*/
    public static final String cityDataUrl = baseUrl + "/app/customapp/system-param!getDataOfCity.do";
    /**获取城市映射数据*/
    public static final String cityMappingDataUrl = baseUrl + "/app/customapp/system-param!getCityMappingData.do";

    /**获取城市机场信息*/
    public static final String airportsUrl = baseUrl + "/app/base-info!getAirports.do";
    /**获取所城市火车站信息*/
    public static final String railwayStationsUrl = baseUrl + "/app/base-info!getRailwayStations.do";

    /**获取最新版本信息*/
    public static final String headRevisionUrl = baseUrl + "/app/base-info!getHeadRevision.do?type=Android&serviceType=1";

    /**动态广告栏数据*/
    public static final String dynamicAdUrl = baseUrl + "/app/customapp/home-banner-advert!getDynamicAd.do";
    /**获取车种,和图片*/
    public static final String carTypeLogoUrl = baseUrl + "/app/customapp/car-type-logo!getData.do";
    /**获取降级图片*/
    public static final String downgradeOrderPictureUrl = baseUrl + "/app/customapp/downgrade-order-picture!getData.do";

    /**获取所有优惠券*/
    public static final String allCouponsListUrl = baseUrl + "/app/customapp/coupon!getAllCouponsList.do";
    /**获取可用优惠券*/
    public static final String useCouponsListUrl = baseUrl + "/app/customapp/coupon!getUseCouponsList.do";
    /**获取可领优惠券*/
    public static final String leadCouponsListUrl = baseUrl + "/app/customapp/coupon!getLeadCouponsList.do";
    /**兑换可领优惠券*/
    public static final String saveLeadCouponsInfoUrl = baseUrl + "/app/customapp/coupon!saveLeadCouponsInfo.do";
    /**获取抽奖信息*/
    public static final String couponDrawInfoUrl = baseUrl + "/app/customapp/coupon-app!getDrawInfo.do";
    /**获取优惠券规则*/
    public static final String couponRuleUrl = baseUrl + "/app/couponRule/rule.html";

    /**添加主题车订单*/
    public static final String addThemeCarOrderUrl = baseUrl + "/app/theme_car/addThemeCarOrder.do";

    /**微信抽奖信息*/
    public static final String wechatDrawInfoUrl = baseUrl + "/share/wechat_order/draw_info.shtml";
    /**获取道路中主要显示的订单信息*/
    @Deprecated
    public static final String myOrderListUrl = baseUrl + "/app/customapp/order-list!getMyOrderlist.do";
    /**添加订单*/
    public static final String orderAddUrl = baseUrl + "/app/customapp/order-add!add.do";
    /**获取所有的订单列表并分类*/
    public static final String myAllOrderUrl = baseUrl + "/app/customapp/order-list!getMyAllOrder.do";
    /**获取订单详情中的VIP并且时间距离*/
    public static final String mileageAndTimeUrl = baseUrl + "/app/customapp/order!getMileageAndTime.do";
    /**只有地铁站机场站*/
    public static final String airportStationUrl = baseUrl + "/app/base-info!getAirportStation.do";
    // Assigned from orderAddUrl, so it holds the very same String object and both equals and ==
    // hold. ORDER_SUBMIT_URL, SUBMIT_ORDER and SUBMIT_ORDER_URL below share that reference too.
    public static final String orderAddUrlAlias = orderAddUrl;
    /**包车订单*/
    public static final String baocheOrderAddUrl = baseUrl + "/app/customapp/baoche/order-add!add.do";
    // Under the same order-cancel controller as cancelOrderUrl, cancelOrderApplyUrl and
    // isFeeDeductionUrl.
    public static final String orderFailureMsgUrl = baseUrl + "/app/customapp/order-cancel!sendOrderFailureMSG.do";
    /**获取订单详情*/
    public static final String orderDetailUrl = baseUrl + "/app/customapp/order!getOrderDetail.do";
    /**取消订单*/
    public static final String cancelOrderUrl = baseUrl + "/app/customapp/order-cancel!cencel.do";
    /**订单取消申请*/
    public static final String cancelOrderApplyUrl = baseUrl + "/app/customapp/order-cancel!cancelOrderApply.do";
    /**订单是否扣费*/
    public static final String isFeeDeductionUrl = baseUrl + "/app/customapp/order-cancel!isFeeDeduction.do";
    /**订单投诉*/
    public static final String complaintUrl = baseUrl + "/app/comm/custom!touSu.do";
    /**通过电话转乘*/
    public static final String transferUrl = baseUrl + "/app/zc/custom!transfer.do";
    /**取消订单原因为其他*/
    public static final String submitCancelReasonUrl = baseUrl + "/app/zc/custom!submitCancelReason.do";

    /**获取路程信息，城市，订单提前小时*/
    public static final String orderAddInitUrl = baseUrl + "/app/customapp/order-add!initData.do";
    /**获取预估价格*/
    public static final String estimatePriceUrl = baseUrl + "/app/customapp/order-estimate-price!getData.do";
    /**包车预估价*/
    public static final String baocheEstimatePriceUrl = baseUrl + "/app/customapp/baoche/order-estimate-price!getData.do";
    /**约代驾计算当前里程时间价格*/
    public static final String themeCarEstimatePriceUrl = baseUrl + "/app/theme_car/getEstimatePrice.do";

    /**获取司机位置 司机id 经纬度 角度等等*/
    public static final String driverStatusUrl = baseUrl + "/app/customapp/order-show-driver!getStatus.do";
    // Passenger counterpart of enterpriseNearDriverTrackUrl; the two differ only in the customapp
    // or enterpriseapp segment.
    public static final String nearDriverTrackUrl = baseUrl + "/app/customapp/driver-track!getNearDriverTrack.do";
    /**订单详情点击某个司机的详情*/
    public static final String driverDetailForMapUrl = baseUrl + "/app/customapp/driver-detail!getDriverDetailForMap.do";

    /**动车地图屏幕周围的司机位置信息。读取司机信息API*/
    public static final String driverTrackByIdUrl = baseUrl + "/app/customapp/driver-track!getDriverTrackByDriverId.do";

    /**该地址为消费通地址*/
    public static final String xiaofeiShowUrl = baseUrl + "/xiaofei/show.shtml";

    /**消费通：预获取金额-参数：customId：会员ID */
    public static final String xiaofeiPrePayUrl = baseUrl + "/xiaofei/prePay.shtml";
    /**消费通：充值接口  参数：customId：会员ID；param1：选中充值项（20或100）；type：充值方式（alipay支付宝，wx/wxpay微信）*/
    public static final String xiaofeiPayUrl = baseUrl + "/xiaofei/pay.shtml";
    /**消费通：支付成功查询  参数：orderNo：订单号*/
    public static final String xiaofeiQueryPayUrl = baseUrl + "/xiaofei/queryPay.shtml";
    /**微信朋友圈 || 微信好友分享成功之后，给与抽奖机会 参数：shareType：分享类型（wx_friend，微信好友；wx_circle，朋友圈）；userId：会员ID */
    public static final String giveDrawGiftUrl = baseUrl + "/share/wechat_order/give_draw_gift.shtml";

    /**获取分享点击跳转的链接wap页面*/
    public static final String routeShareInfoUrl = baseUrl + "/app/customapp/order-route-share!getShareInfo.do";
    /**获取分享红包背景图*/
    public static final String shareBgImageUrl = baseUrl + "/app/customapp/share-order-red-envelope!getShareBGImage.do";

    /**投诉内容*/
    public static final String objectionInitUrl = baseUrl + "/app/customapp/order-objection!initData.do";
    /**提交投诉信息*/
    public static final String objectionSubmitUrl = baseUrl + "/app/customapp/order-objection!submit.do";
    /**更改订单地址*/
    public static final String changeAddressUrl = baseUrl + "/app/customapp/change-address!change.do";
    /**企业端更改订单地址*/
    public static final String enterpriseChangeAddressUrl = baseUrl + "/app/enterpriseapp/change-address!change.do";
    /**行程分享播放音乐的地址等*/
    public static final String themeCarInfoUrl = baseUrl + "/app/theme_car/getThemeCarInfo.do";

    /**收藏司机*/
    public static final String collectSiJiUrl = baseUrl + "/app/comm/custom!collectSiJi.do";
    /**删除收藏司机*/
    public static final String delCollectSiJiUrl =baseUrl + "/app/comm/custom!delCollectSiJi.do";


    // Driver position under the comm si-ji controller. DRIVER_LOCATION and DRIVER_POSITION later
    // reuse this reference.
    public static final String siJiPositionUrl = baseUrl + "/app/comm/si-ji!getSiJiPosition.do";

    // Uses the customapp driver-favorites controller, whereas collectSiJiUrl above uses the comm
    // custom controller.
    public static final String addFavoritesUrl = baseUrl + "/app/customapp/driver-favorites!addFavorites.do";
    // Counterpart of addFavoritesUrl. enterpriseDelFavoritesUrl swaps in the enterpriseapp
    // segment.
    public static final String delFavoritesUrl = baseUrl + "/app/customapp/driver-favorites!delFavorites.do";

    // Reused below as FEEDBACK.
    public static final String addFeedbackUrl = baseUrl + "/app/comm/feed-back!addFeedback.do";

    /**价格标准*/
    public static final String passengerPricingUrl = baseUrl + "/priceStandardh5/price-standard/passengerPricing.shtml";

    /**沿途指引*/
    public static final String guideUrl = baseUrl + "/app/pub/guide/guide.html";
    // The four xieyi pages differ only in the digit of the file name, and each sits in the same
    // guide folder as guideUrl.
    public static final String xieyi1Url = baseUrl + "/app/pub/guide/xieyi1.html";
    public static final String xieyi2Url = baseUrl + "/app/pub/guide/xieyi2.html";
    public static final String xieyi3Url = baseUrl + "/app/pub/guide/xieyi3.html";
    public static final String xieyi4Url = baseUrl + "/app/pub/guide/xieyi4.html";

    // Read from the base-info controller, unlike startAdvertUrl on the next line, which uses the
    // customapp start-advert controller.
    public static final String appAdInfoUrl = baseUrl + "/app/base-info!getAppAdInfo.do";
    public static final String startAdvertUrl = baseUrl + "/app/customapp/start-advert!getData.do";

    /**常见问题*/
    public static final String questionInfoUrl = baseUrl + "/app/question_info/index.html";

    // Sits beside questionInfoUrl in the same folder, and only the file name differs.
    // common_problem holds the other page.
    public static final String questionInfoEmtUrl = baseUrl + "/app/question_info/index_emt.html";

    // Page under the xingxinggroup mgr path; it ends in shtml rather than do.
    public static final String xingxingHomeUrl = baseUrl + "/xingxinggroup/mgr/home.shtml";

    // Gift list under customapp. liPinDetailUrl on the next line fetches one entry from the comm
    // controller.
    public static final String giftListUrl = baseUrl + "/app/customapp/custom!getGiftList.do";
    // Format template, not a ready address: String.format(liPinDetailUrl, 42) yields a string
    // ending in ?lipinId=42. The %d conversion accepts only integral types, so passing a String
    // throws IllegalFormatConversionException. Sending the template unformatted puts the literal
    // %d in the query.
    public static final String liPinDetailUrl = baseUrl + "/app/comm/custom!getLiPinDetail.do?lipinId=%d";

    // Reused as CREDIT_LIST_URL below.
    public static final String xykUrl = baseUrl + "/app/comm/custom!getXyk.do";
    // Reused as EXCHANGE_URL below.
    public static final String submitCodeUrl = baseUrl + "/app/customapp/favorable-exchange!submitCode.do";
    public static final String appTipsInfoUrl = baseUrl + "/app/customapp/app-tips-info!getData.do";

    // Callback path under pub pay, separate from the bind-card page in yeepayBindCardUrl.
    public static final String yeepayBindCardCallbackUrl = baseUrl + "/app/pub/pay!yeepayBindCardCallBack.do";

    // Format template with two indexed arguments: the first must be integral for customId, and the
    // second is rendered as text for IMEI. For example, String.format(yeepayBindCardUrl, 7, "abc")
    // ends in customId=7&from=appCredit&IMEI=abc, and the from value is fixed in the template.
    // Leaving out the second argument makes String.format throw MissingFormatArgumentException.
    public static final String yeepayBindCardUrl = baseUrl + "/yeepay/bingka.shtml?customId=%1$d&from=appCredit&IMEI=%2$s";
    // Under thirdPartPay, as are thirdPartRechargeUrl, checkBkConfigUrl and reChargeByCodeUrl.
    public static final String unbindCardUrl = baseUrl + "/thirdPartPay/unbindCard.shtml";

    // Shared by UNIONPAY_CHANNEL_URL, UNIONPAY_URL, UNIONPAY_CHARGE and UNIONPAY_PACK_CHARGE
    // below.
    public static final String unionpayRechargeUrl = baseUrl+"/unionpay/unionpayRecharge.shtml";

    // Second unionpay page beside unionpayRechargeUrl; only the file name differs.
    public static final String unionpayRechargeActUrl = baseUrl+"/unionpay/unionpayRechargeAct.shtml";
    // Reused as YEEPAY_CHARGE and YEEPAY_PACK_CHARGE below.
    public static final String thirdPartRechargeUrl = baseUrl+"/thirdPartPay/recharge.shtml";

    public static final String reChargeByCodeUrl = baseUrl+"/thirdPartPay/reChargeByCode.shtml";


    // Under the comm pay controller, the same controller as newPayOrderUrl and clientNotifyUrl.
    public static final String queryOrderPayResultUrl = baseUrl+"/app/comm/pay!queryOrderPayResult.do";


    // Four names below point at this one object: ALIPAY_CHANNEL_URL, ALIPAY_URL, ALIPAY_WAP_URL
    // and ALIPAY_CHARGE.
    public static final String alipayRechargeUrl = baseUrl + "/alipay_sdk_pay/pay/recharge.shtml";
    // Reused as ORDER_PAY_URL and PAY_ORDER.
    public static final String newPayOrderUrl = baseUrl+"/app/comm/pay!newPayOrder.do";
    // Reused as WX_PAY_URL and WXPAY_CHARGE.
    public static final String wxRechargeUrl = baseUrl + "/wx_pay_new_version/pay/recharge.shtml";

    // Reused as PAY_CONFIG_URL.
    public static final String checkBkConfigUrl = baseUrl+"/thirdPartPay/checkBkConfig.shtml";
    // Ends in .do, while the other thirdPartPay pages here end in .shtml. Reused as
    // UPAY_SEND_CODE_URL.
    public static final String mobileCodeUrl = baseUrl+"/thirdPartPay/getMobileCode.do";

    /**银联鉴权*/
    public static final String unionAuthUrl = baseUrl+"/union_online/rnAuth.shtml";

    // Message list under customapp. baseMessageListUrl two lines down reads messages from
    // base-info instead.
    public static final String messageListUrl = baseUrl + "/app/customapp/message!getMessageList.do";
    public static final String clearMessageUrl = baseUrl + "/app/customapp/message!clearMessage.do";
    public static final String baseMessageListUrl = baseUrl + "/app/base-info!messageList.do";

    // Under the same customapp custom controller as giftListUrl.
    public static final String giftBarCodeUrl = baseUrl + "/app/customapp/custom!getGiftBarCode.do";

    // driverDetailForMapUrl calls another action on this controller, and enterpriseDriverDetailUrl
    // swaps the app segment. DRIVER_INFO reuses this reference.
    public static final String driverDetailUrl = baseUrl+"/app/customapp/driver-detail!getDriverDetail.do";

    public static final String favoritesListUrl = baseUrl+"/app/customapp/driver-favorites!getFavoritesList.do";

    // The save and list actions of the order-evaluate controller. DRIVER_EVALUATE_OPTIONS near the
    // end adds a third action there.
    public static final String orderEvaluateSaveUrl = baseUrl+"/app/customapp/order-evaluate!save.do";
    public static final String orderEvaluateListUrl = baseUrl+"/app/customapp/order-evaluate!list.do";

    // Passenger side of the match-driver controller. enterprisePushStatisticUrl and
    // enterpriseMatchResultUrl mirror these two under enterpriseapp.
    public static final String matchDriverPushStatisticUrl = baseUrl+"/app/customapp/match-driver!pushStatistic.do";
    // Reused as MATCH_RESULT.
    public static final String matchResultUrl = baseUrl+"/app/customapp/match-driver!matchResult.do";

    // Reused as YOUHUI_NOTICE_URL.
    public static final String couponsRemindUrl = baseUrl+"/app/customapp/coupons-remind!getData.do";
    // This and changeFareUrl are further actions on the order-add controller that also serves
    // orderAddUrl and orderAddInitUrl.
    public static final String fareInfoByOrderUrl = baseUrl+"/app/customapp/order-add!getFareInfoByOrder.do";
    public static final String changeFareUrl = baseUrl+"/app/customapp/order-add!changeFare.do";

    // Referenced by both DRIVER_LIST_URL and NEARBY_DRIVERS. NEARBY_DRIVERS_ENT points at a
    // driver-track address instead.
    public static final String nearbyDriversUrl = baseUrl+"/app/base-info!getNearbyDrivers.do";

    // Reused as PAY_RESULT_REPORT.
    public static final String clientNotifyUrl = baseUrl + "/app/comm/pay!clientNotify.do";




    // Builds the same text as dynamicAdUrl, but by its own concatenation at class initialization.
    // The two are equal by equals yet are distinct objects, so compare addresses with equals.
    public static final String customHomeBannerUrl = baseUrl + "/app/customapp/home-banner-advert!getDynamicAd.do";
    // enterpriseHomeBannerAltUrl below repeats this exact path, so the two hold equal but separate
    // strings.
    public static final String enterpriseHomeBannerUrl = baseUrl+"/app/enterpriseapp/home-banner-advert!getDynamicAd.do";


    public static final String gpsRecordUrl = baseUrl+"/app/customapp/custom-postion-monitor!recordGPSInfo.do";


    // Same text as enterpriseHomeBannerUrl; editing one path leaves the other unchanged.
    public static final String enterpriseHomeBannerAltUrl = baseUrl+"/app/enterpriseapp/home-banner-advert!getDynamicAd.do";

    public static final String quitEnterpriseUrl = baseUrl+"/app/enterpriseapp/quit-enterprise!quit.do";
    // Uses the getDynamicAd action, whereas the passenger memberCenterAdvertUrl uses getData on
    // the matching controller.
    public static final String enterpriseMemberCenterAdvertUrl = baseUrl+"/app/enterpriseapp/member-center-advert!getDynamicAd.do";




    // These three mirror orderAddInitUrl, estimatePriceUrl and orderAddUrl, with enterpriseapp in
    // place of customapp. ESTIMATE_ENT and SUBMIT_ORDER_ENT reuse the last two.
    public static final String enterpriseOrderAddInitUrl = baseUrl+"/app/enterpriseapp/order-add!initData.do";
    public static final String enterpriseEstimatePriceUrl = baseUrl+"/app/enterpriseapp/order-estimate-price!getData.do";
    public static final String enterpriseOrderAddUrl = baseUrl+"/app/enterpriseapp/order-add!add.do";



    // Enterprise counterpart of menuItemInfoUrl.
    public static final String enterpriseMenuItemInfoUrl = baseUrl+"/app/enterpriseapp/menu-item!getInfo.do";
    // Same action name as the deprecated myOrderListUrl, but under enterpriseapp.
    public static final String enterpriseMyOrderListUrl = baseUrl+"/app/enterpriseapp/order-list!getMyOrderlist.do";


    // Reused as NEARBY_DRIVERS_ENT.
    public static final String enterpriseNearDriverTrackUrl = baseUrl+"/app/enterpriseapp/driver-track!getNearDriverTrack.do";
    public static final String enterpriseDriverTrackByIdUrl = baseUrl + "/app/enterpriseapp/driver-track!getDriverTrackByDriverId.do";


    public static final String enterprisePushStatisticUrl = baseUrl+"/app/enterpriseapp/match-driver!pushStatistic.do";

    public static final String enterpriseMatchResultUrl = baseUrl+"/app/enterpriseapp/match-driver!matchResult.do";
    // Among these addresses, the getFakeInformDriverNum action appears only on the enterprise
    // side.
    public static final String fakeInformDriverNumUrl = baseUrl+"/app/enterpriseapp/match-driver!getFakeInformDriverNum.do";


    public static final String enterpriseDriverDetailUrl = baseUrl+"/app/enterpriseapp/driver-detail!getDriverDetail.do";

    // Favorites list, add and delete for enterpriseapp, matching the customapp trio above.
    public static final String enterpriseFavoritesListUrl = baseUrl+"/app/enterpriseapp/driver-favorites!getFavoritesList.do";
    public static final String enterpriseAddFavoritesUrl = baseUrl+"/app/enterpriseapp/driver-favorites!addFavorites.do";
    public static final String enterpriseDelFavoritesUrl = baseUrl+"/app/enterpriseapp/driver-favorites!delFavorites.do";

    // Mirrors baocheEstimatePriceUrl and baocheOrderAddUrl under enterpriseapp.
    public static final String baocheEnterpriseEstimatePriceUrl = baseUrl+"/app/enterpriseapp/baoche/order-estimate-price!getData.do";
    public static final String baocheEnterpriseOrderAddUrl = baseUrl+"/app/enterpriseapp/baoche/order-add!add.do";


    // Uses the order-detail controller, while the passenger orderDetailUrl calls getOrderDetail on
    // the order controller.
    public static final String enterpriseOrderDetailUrl = baseUrl+"/app/enterpriseapp/order-detail!getOrderDetail.do";



    // Four actions on the custom-address controller: data, add, update and del. QUICK_ADDRESS_SAVE
    // later reuses the add address.
    public static final String customAddressDataUrl = baseUrl+"/app/customapp/custom-address!getData.do";
    public static final String customAddressAddUrl = baseUrl+"/app/customapp/custom-address!add.do";
    public static final String customAddressUpdateUrl = baseUrl+"/app/customapp/custom-address!update.do";
    public static final String customAddressDelUrl = baseUrl+"/app/customapp/custom-address!del.do";

    // getAirport on the order controller, separate from airportsUrl and airportStationUrl under
    // base-info.
    public static final String airportUrl = baseUrl+"/app/customapp/order!getAirport.do";

    // Built from minibusBaseUrl, not baseUrl, so it follows the environment's minibus root.
    public static final String rongTokenUrl = minibusBaseUrl + "/papp/minibus/rongcloud/getToken";

    // Also built on minibusBaseUrl, while minibusAccessUrl below is built from baseUrl.
    public static final String roleVertifyUrl = minibusBaseUrl + "/dapp/minibus/roleVertify";


    /**小巴通用访问链接*/
    public static final String minibusAccessUrl = baseUrl + "/minibus/app/comm/access!access.do";

    // On the same order controller as orderDetailUrl and mileageAndTimeUrl.
    public static final String callEmergencyUrl = baseUrl +"/app/customapp/order!callEmergency.do";

    // The names the older screens use. Most are another name of an address above.
    public static final String ACCOUNT_INFO_URL = balanceUrl;
    // ALIPAY_CHANNEL_URL, ALIPAY_URL and ALIPAY_WAP_URL all refer to the one alipayRechargeUrl
    // object.
    public static final String ALIPAY_CHANNEL_URL = alipayRechargeUrl;
    public static final String ALIPAY_URL = alipayRechargeUrl;
    public static final String ALIPAY_WAP_URL = alipayRechargeUrl;
    // CANCEL_ORDER and CANCEL_ORDER_URL are two names for cancelOrderUrl.
    public static final String CANCEL_ORDER = cancelOrderUrl;
    public static final String CANCEL_ORDER_URL = cancelOrderUrl;
    // CHARGE_CONFIG below holds the same reference.
    public static final String CHARGE_CONFIG_URL = rechargeHintsUrl;
    public static final String CREDIT_LIST_URL = xykUrl;
    // DRIVER_LIST_URL and NEARBY_DRIVERS both hold nearbyDriversUrl.
    public static final String DRIVER_LIST_URL = nearbyDriversUrl;
    public static final String DRIVER_LOCATION = siJiPositionUrl;
    public static final String EXCHANGE_URL = submitCodeUrl;
    public static final String FILE_UPLOAD_URL = uploadUrl;
    // GET_FEE, ESTIMATE and FORECAST_URL all hold estimatePriceUrl.
    public static final String GET_FEE = estimatePriceUrl;
    public static final String INVOICE_ADD_URL = applyInvoiceUrl;
    // LOGIN_URL and REGISTER_URL share the single registerLoginUrl address.
    public static final String LOGIN_URL = registerLoginUrl;
    public static final String MATCH_RESULT = matchResultUrl;
    public static final String NEARBY_DRIVERS = nearbyDriversUrl;
    // ORDER_DETAIL, ORDER_DETAIL_URL and ORDER_INFO_URL are three names for orderDetailUrl.
    public static final String ORDER_DETAIL = orderDetailUrl;
    public static final String ORDER_DETAIL_URL = orderDetailUrl;
    public static final String ORDER_INFO_URL = orderDetailUrl;
    // ORDER_PAY_URL and PAY_ORDER share newPayOrderUrl.
    public static final String ORDER_PAY_URL = newPayOrderUrl;
    public static final String ORDER_SHARE = routeShareInfoUrl;
    // ORDER_STATUS, ORDER_STATUS_URL, WAIT_STATUS and SHOW_DRIVER all hold driverStatusUrl.
    public static final String ORDER_STATUS = driverStatusUrl;
    public static final String ORDER_STATUS_URL = driverStatusUrl;
    // ORDER_SUBMIT_URL, SUBMIT_ORDER and SUBMIT_ORDER_URL each hold the orderAddUrl reference, as
    // does orderAddUrlAlias.
    public static final String ORDER_SUBMIT_URL = orderAddUrl;
    public static final String PAY_CONFIG_URL = checkBkConfigUrl;
    public static final String PAY_ORDER = newPayOrderUrl;
    // Saves through the custom-address add action.
    public static final String QUICK_ADDRESS_SAVE = customAddressAddUrl;
    public static final String REGISTER_URL = registerLoginUrl;
    public static final String SUBMIT_ORDER = orderAddUrl;
    public static final String UNIONPAY_CHANNEL_URL = unionpayRechargeUrl;
    public static final String UNIONPAY_URL = unionpayRechargeUrl;
    // Maps to the union_online rnAuth page.
    public static final String UPAY_BIND_URL = unionAuthUrl;
    public static final String UPAY_SEND_CODE_URL = mobileCodeUrl;
    public static final String USER_INFO_SAVE_URL = modifyUserInfoUrl;
    public static final String VERIFY_CODE_URL = sendVerifyCodeUrl;
    public static final String WAIT_STATUS = driverStatusUrl;
    public static final String WX_PAY_URL = wxRechargeUrl;
    // The rest of this block builds its own paths instead of copying an earlier field, so each is
    // a new string concatenated from baseUrl at class initialization.
    public static final String CHANGE_PASSWORD = baseUrl + "/app/account!changePassword.do";
    // Same path as CHOOSE_DRIVER_URL on the next line, built by a separate concatenation, so the
    // two are equal by equals but are separate objects.
    public static final String CHOOSE_DRIVER = baseUrl + "/app/customapp/order!chooseDriver.do";
    public static final String CHOOSE_DRIVER_URL = baseUrl + "/app/customapp/order!chooseDriver.do";
    // On the comm custom controller, which also serves getXyk through xykUrl.
    public static final String CREDIT_BIND_URL = baseUrl + "/app/comm/custom!bindXyk.do";
    // On the comm pay controller, next to PREPAY_INFO and newPayOrderUrl.
    public static final String CREDIT_PAYMENT_URL = baseUrl + "/app/comm/pay!xykPay.do";
    // DISPATCH_ORDER, DRIVER_LOOT, RESEND_ORDER and RETURN_ORDER are further actions on the
    // customapp order controller.
    public static final String DISPATCH_ORDER = baseUrl + "/app/customapp/order!dispatchOrder.do";
    public static final String DRIVER_LOOT = baseUrl + "/app/customapp/order!driverLoot.do";
    public static final String PREPAY_INFO = baseUrl + "/app/comm/pay!prePayInfo.do";
    public static final String RESEND_ORDER = baseUrl + "/app/customapp/order!resendOrder.do";
    public static final String RETURN_ORDER = baseUrl + "/app/customapp/order!returnOrder.do";
    // Coupon submit action, on the same controller as the coupon list actions near the top.
    public static final String SUBMIT_COUPON = baseUrl + "/app/customapp/coupon!submitCoupon.do";

    // Further names the screens use for the addresses above, and the addresses only they name.
    public static final String ACCOUNT_AMOUNT = balanceUrl;
    // Repeats the balanceUrl reference that ACCOUNT_INFO_URL also holds.
    public static final String ALIPAY_CHARGE = alipayRechargeUrl;
    public static final String CHARGE_CONFIG = rechargeHintsUrl;
    // CHECK_CODE_FOR_LOGIN and MSG_FOR_LOGIN map to the two mail steps, mailGetCheckCodeUrl and
    // mailUpInfoUrl.
    public static final String CHECK_CODE_FOR_LOGIN = mailGetCheckCodeUrl;
    public static final String MSG_FOR_LOGIN = mailUpInfoUrl;
    public static final String DRIVER_INFO = driverDetailUrl;
    public static final String DRIVER_POSITION = siJiPositionUrl;
    public static final String ESTIMATE = estimatePriceUrl;
    // Holds the enterprise estimate, unlike ESTIMATE above, which holds the passenger address.
    public static final String ESTIMATE_ENT = enterpriseEstimatePriceUrl;
    public static final String FEEDBACK = addFeedbackUrl;
    // Maps to the passenger pricing page under priceStandardh5.
    public static final String FEE_RULE = passengerPricingUrl;
    public static final String FORECAST_URL = estimatePriceUrl;
    // Points at the enterprise driver-track address, whereas NEARBY_DRIVERS points at the
    // base-info nearby drivers address.
    public static final String NEARBY_DRIVERS_ENT = enterpriseNearDriverTrackUrl;
    public static final String PAY_RESULT_REPORT = clientNotifyUrl;
    public static final String SHARE_ORDER = routeShareInfoUrl;
    public static final String SHOW_DRIVER = driverStatusUrl;
    // Enterprise order add, the counterpart of SUBMIT_ORDER_URL on the next line.
    public static final String SUBMIT_ORDER_ENT = enterpriseOrderAddUrl;
    public static final String SUBMIT_ORDER_URL = orderAddUrl;
    public static final String UNIONPAY_CHARGE = unionpayRechargeUrl;
    public static final String UNIONPAY_PACK_CHARGE = unionpayRechargeUrl;
    public static final String WXPAY_CHARGE = wxRechargeUrl;
    // YEEPAY_CHARGE and YEEPAY_PACK_CHARGE both hold thirdPartRechargeUrl.
    public static final String YEEPAY_CHARGE = thirdPartRechargeUrl;
    public static final String YEEPAY_PACK_CHARGE = thirdPartRechargeUrl;
    public static final String YOUHUI_NOTICE_URL = couponsRemindUrl;
    // Holds questionInfoUrl, not the index_emt page.
    public static final String common_problem = questionInfoUrl;
    // invoiceOrderListUrl reads the list of orders without an invoice, and invoiceTypesUrl reads
    // the invoice initialization data.
    public static final String invoiceOrderListUrl = noInvoiceOrderListUrl;
    public static final String invoiceTypesUrl = invoiceInitUrl;
    // The last five fields build paths that no earlier field holds, each concatenated from baseUrl
    // at class initialization.
    public static final String CONFIRM_ORDER = baseUrl + "/app/customapp/order!confirmOrder.do";
    public static final String DRIVER_EVALUATE_OPTIONS = baseUrl + "/app/customapp/order-evaluate!getOptions.do";
    public static final String NEAREST_DRIVER_TIME = baseUrl + "/app/customapp/driver-track!getNearestDriverTime.do";
    // RESET_PASSWORD and RESET_PASSWORD_CODE sit on the account controller, together with
    // CHANGE_PASSWORD, sendVerifyCodeUrl and registerLoginUrl.
    public static final String RESET_PASSWORD = baseUrl + "/app/account!resetPassword.do";
    public static final String RESET_PASSWORD_CODE = baseUrl + "/app/account!sendResetPasswordCode.do";
}
