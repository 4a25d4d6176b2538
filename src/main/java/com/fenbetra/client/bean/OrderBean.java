/*
 * Holds the data of one order as a flat, serializable object whose fields are read and written
 * through plain getters and setters that neither check nor convert what they store. Times, some
 * amounts, rates and texts are kept as strings exactly as set, while prices, counts, flags and
 * coordinates are numbers. getDataToAddress is the one method that combines fields: it copies
 * either the shangChe group or the xiaChe group of four fields into a new AddressBean. Methods can
 * be called in any order, and the only state involved is the instance's own fields.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable{
	/**
	 * The UID is fixed, so Java serialization reads a stream even if its set of fields differs
	 * from this class; fields missing from the stream come back as 0 or null, not as the initial
	 * values written in their declarations, because deserialization does not run those
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;
//	创建时间
	private String insertTime;
//	订单ID
	private long id;
//	订单编码
	private String code;
//	用车时间
	private String dingcheTime;
	//叫车时间
	private String kaiShiTime;
	/**
	 * As with the other time fields, jieSuTime and jieSongTime are plain strings; nothing here
	 * parses or checks their format, so sorting or comparing them as times is left to the caller.
	 */
	private String jieSuTime;
	private String jieSongTime;
//	预付款
	private double payAmount;
//	取消原因
	private String cancelReason;
	/**
	 * Flags and codes such as urgent, status and type are plain ints with no range check, so any
	 * int a setter receives is kept, and unset ones read as 0.
	 */
	private int urgent;
	private String APP0013;
	private String APP0018;
	private String APP0019;
	private String carConfig;
	private String createTime;
//	出发地
	private String shangChe;
	private String shangCheAddress;
//	出发地经度
	private double shangCheLng;
//	出发地纬度
	private double shangCheLat;
	/**
	 * lowConsumption and siJiStar are floats, which keep only about seven significant digits, so a
	 * value like 4.9 is stored as the nearest float and becomes 4.900000095367432 when widened to
	 * a double.
	 */
	private float lowConsumption;
//	目的地
	private String xiaChe;
	private String xiaCheAddress;
//	目的地经度
	private double xiaCheLng;
//	目的地纬度
	private double xiaCheLat;
//	备注
	private String des;
//	司机ID
	private int siJiId;
//	司机姓名
	private String siJiName;
//	司机电话
	private String siJiMobile;
//	司机完成单量
	private int siJiOrderNum;
	private float siJiStar;
//	手机头像
	private String headPicUrl;
	private String dcrName;
	private String ccrName;
	private String ccrPhone;
	private String carNo;
	private String carBrand;
//	车辆颜色
	private String driverCarColor=null;
	/**
	 * Estimate, distance and duration are held as strings, not numbers, so any arithmetic on them
	 * needs the caller to parse them first, and this class does not fix their units.
	 */
	private String estimateMoney;
	private String totalDistance;
	private String totalTime;
//	是否特殊乘客 0-否 1-是
	private int isTeShuChengKe=0;
	/**
	 * Like siJiId and cityId this id is an int, while the order id is a long, so values above
	 * 2147483647 fit only in the order id.
	 */
	private int carTypeId;
	private String carTypeName;
	private int cityId;
	private int status;
//	订单类型
	private int type;
	private int isTalk=0;
//	优惠金额
	private double youHuiPrice = 0.00;
//	支付详情
	private double zhiFuPrice;
	/**
	 * Money is held in binary doubles, so sums can carry tiny errors: for example 0.1 + 0.2 gives
	 * 0.30000000000000004, so round before displaying or comparing amounts.
	 */
	private double totalPrice;
	private double startingPrice;
	private double priceBase;
	private double priceOverDistance;
	private double priceOverTime;
	/**
	 * The only boxed number in the class: it starts as null and getRefundStatus may return null,
	 * so assigning it to an int without a null check throws NullPointerException. Every other
	 * numeric field is a primitive whose unset value cannot be told apart from a real 0 or from
	 * its declared start value.
	 */
	private Integer refundStatus;
//	上车时间
	private String shangCheTime;
	private int monthOrderNum;
	private int exStatus=0;
//	车时
	private double timePrice;
//	车费
	private double distancePrice;
	/**
	 * discountPrice, youHuiPrice, firstDiscount and fixedPrice are independent fields; none is
	 * computed from another here, so setting one leaves the rest unchanged.
	 */
	private double discountPrice;
//	超距
	private double overDistancePrice;
//	超时
	private double overTimePrice;
//	其他
	private double otherPrice;
//	高速
	private double gaoSuPrice;
//	附加费用
	private double fuJiaPrice;
//	默认的倍率
	private String priceFloatRate="2.3";
	private String timePriceDesc;
	private String distancePriceDesc;
	private String overDistancePriceDesc;
	private String overTimePriceDesc;
	private int isPackage;
	private double packageKm;
	private double packagePrice;
	private double nightServicePrice;
	private int isLow;
//	订单来源
	private int origin=-1;
	private double firstDiscount;
//	优惠券说明
	private String couponInfo;
	/**
	 *优惠券，首单优惠
	 */
//	优惠券的有效优惠金额
	private double fixedPrice;
	private int useTime;
	private int useArea;
	/**
	 * isNeedRefresh, isShowChanageAddressButton and the other is-prefixed fields are ints, not
	 * booleans, so any value can be stored; only isTeShuChengKe has its 0 and 1 meaning documented
	 * in this class.
	 */
	private int isNeedRefresh;
	private int isShowChanageAddressButton;
	/**
	 * alreadyPay is a double, while maxDeduction and entDiscountRate below are strings, so
	 * comparing them needs parsing first, and any text set in those two is kept as is.
	 */
	private double alreadyPay;
//	最大抵扣金额
	private String maxDeduction;
//	企业可用额度不足发出的提示
	private String entAmountInsufficientHints;
//	企业折扣率
	private String entDiscountRate;
	private String orderFeeMemo;
	/**
	 * OrderInfoMainBean has its own waitingTips field; the two are not linked, so a value must be
	 * copied across if both need it.
	 */
	private String waitingTips;
	
	private int isShowRountShareButton;
	
	private int autoSendOrder;
	
	/**
	 * priceFloatRateTxt, the string priceFloatRate (which starts as "2.3" rather than null) and
	 * the double price_float_rate are three unlinked fields; setting one leaves the other two as
	 * they were.
	 */
	private String priceFloatRateTxt;
	//其它费用（费用明细）
	private String driverTipRewards=null;
	/**
	 * Starts at -1, so until a value is set the getter returns -1 rather than 0, which lets a
	 * caller tell an untouched field from a tip set to zero.
	 */
	private double chooseDriverTipRewards=-1;
	private String autoPaymentTips=null;
	private String paymentTips=null;
	
	//从后台获取订单详情后的费用显示
	private double fare = 0.0;
	/**
	 * rate_price and ratePrice are two distinct fields with their own accessors; writing one never
	 * changes the other, so a reader must use the same accessor the writer used.
	 */
	private double rate_price = 0.0;
	private double price_float_rate = 0.0;
	private double ratePrice = 0.0;
	private String ratePriceDes=null;
	/**
	 * Like origin, chooseDriverTipRewards and showObjectionButton, this starts at -1 when an
	 * instance is built with new; an instance restored by Java serialization from a stream lacking
	 * this field holds 0 instead.
	 */
	private int isNeedPay=-1;
	
	/**
	 * Both URL fields start as null and are stored exactly as given; nothing here checks that they
	 * form a valid address.
	 */
	private String orderCancelDesURL=null;
	private String questionInfoURL=null;
	
	private int shareOrderState=0;
	
	private String objectionButtonText=null;
	private int showObjectionButton=-1;
	
	private String watingDriverCouponsTips=null;
	/**
	 * A count held as an int with no lower bound, so a negative value set here is returned
	 * unchanged.
	 */
	private int watingPromptCouponsMinutes;
	private int noLogin = 0;
	/**
	 * setPingJia stores the list it is given by reference, without copying, so later changes to
	 * that list are visible here and getPingJia hands out that same list; it is null until set.
	 * Serializing an order with a non-empty list also needs the list and its elements to be
	 * serializable.
	 */
	private List<AppraiseBean> pingJia;
	
	public List<AppraiseBean> getPingJia() {
		return pingJia;
	}
	

	public void setPingJia( List<AppraiseBean> pingJia) {
		this.pingJia = pingJia;
	}


	public int getNoLogin() {
		return noLogin;
	}

	public void setNoLogin(int noLogin) {
		this.noLogin = noLogin;
	}

	public String getAPP0013() {
		return APP0013;
	}


	/**
	 * The field is assigned without this. and works only because the parameter is spelled aPP0013
	 * with a lowercase a; giving the parameter the field's exact name would make the line assign
	 * the parameter to itself and leave the field unchanged. The same holds for the two setters
	 * below.
	 */
	public void setAPP0013(String aPP0013) {
		APP0013 = aPP0013;
	}


	public String getAPP0018() {
		return APP0018;
	}


	public void setAPP0018(String aPP0018) {
		APP0018 = aPP0018;
	}


	public String getAPP0019() {
		return APP0019;
	}


	public void setAPP0019(String aPP0019) {
		APP0019 = aPP0019;
	}


	public int getWatingPromptCouponsMinutes() {
		return watingPromptCouponsMinutes;
	}
	public void setWatingPromptCouponsMinutes(int watingPromptCouponsMinutes) {
		this.watingPromptCouponsMinutes = watingPromptCouponsMinutes;
	}
	public String getWatingDriverCouponsTips() {
		return watingDriverCouponsTips;
	}
	public void setWatingDriverCouponsTips(String watingDriverCouponsTips) {
		this.watingDriverCouponsTips = watingDriverCouponsTips;
	}
	public String getObjectionButtonText() {
		return objectionButtonText;
	}
	public void setObjectionButtonText(String objectionButtonText) {
		this.objectionButtonText = objectionButtonText;
	}
	public int getShowObjectionButton() {
		return showObjectionButton;
	}
	public void setShowObjectionButton(int showObjectionButton) {
		this.showObjectionButton = showObjectionButton;
	}
	public int getShareOrderState() {
		return shareOrderState;
	}
	public void setShareOrderState(int shareOrderState) {
		this.shareOrderState = shareOrderState;
	}
	public String getOrderCancelDesURL() {
		return orderCancelDesURL;
	}
	public void setOrderCancelDesURL(String orderCancelDesURL) {
		this.orderCancelDesURL = orderCancelDesURL;
	}
	public String getQuestionInfoURL() {
		return questionInfoURL;
	}
	public void setQuestionInfoURL(String questionInfoURL) {
		this.questionInfoURL = questionInfoURL;
	}
	public int getIsNeedPay() {
		return isNeedPay;
	}
	public void setIsNeedPay(int isNeedPay) {
		this.isNeedPay = isNeedPay;
	}
	public double getRatePrice() {
		return ratePrice;
	}
	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}
	public String getRatePriceDes() {
		return ratePriceDes;
	}
	public void setRatePriceDes(String ratePriceDes) {
		this.ratePriceDes = ratePriceDes;
	}
	public double getFare() {
		return fare;
	}
	public void setFare(double fare) {
		this.fare = fare;
	}
	public double getPrice_float_rate() {
		return price_float_rate;
	}
	public void setPrice_float_rate(double price_float_rate) {
		this.price_float_rate = price_float_rate;
	}
	public double getRate_price() {
		return rate_price;
	}
	public void setRate_price(double rate_price) {
		this.rate_price = rate_price;
	}
	public String getAutoPaymentTips() {
		return autoPaymentTips;
	}
	public void setAutoPaymentTips(String autoPaymentTips) {
		this.autoPaymentTips = autoPaymentTips;
	}
	public String getPaymentTips() {
		return paymentTips;
	}
	public void setPaymentTips(String paymentTips) {
		this.paymentTips = paymentTips;
	}
	public String getDriverTipRewards() {
		return driverTipRewards;
	}
	public void setDriverTipRewards(String driverTipRewards) {
		this.driverTipRewards = driverTipRewards;
	}
	public double getChooseDriverTipRewards() {
		return chooseDriverTipRewards;
	}
	public void setChooseDriverTipRewards(double chooseDriverTipRewards) {
		this.chooseDriverTipRewards = chooseDriverTipRewards;
	}
	public String getPriceFloatRateTxt() {
		return priceFloatRateTxt;
	}
	public void setPriceFloatRateTxt(String priceFloatRateTxt) {
		this.priceFloatRateTxt = priceFloatRateTxt;
	}
	public int getIsAutoActivity() {
		return isAutoActivity;
	}
	public void setIsAutoActivity(int isAutoActivity) {
		this.isAutoActivity = isAutoActivity;
	}
	/**
	 * Declared between methods instead of with the other fields; placement has no effect in Java,
	 * and like the other ints without an initializer it starts at 0.
	 */
	private int isAutoActivity;
	public int getAutoSendOrder() {
		return autoSendOrder;
	}
	public void setAutoSendOrder(int autoSendOrder) {
		this.autoSendOrder = autoSendOrder;
	}
	public int getIsShowRountShareButton() {
		return isShowRountShareButton;
	}
	public void setIsShowRountShareButton(int isShowRountShareButton) {
		this.isShowRountShareButton = isShowRountShareButton;
	}
	public int getIsPackage() {
		return isPackage;
	}
	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}
	public String getWaitingTips() {
		return waitingTips;
	}
	public void setWaitingTips(String waitingTips) {
		this.waitingTips = waitingTips;
	}
	public String getOrderFeeMemo() {
		return orderFeeMemo;
	}
	public void setOrderFeeMemo(String orderFeeMemo) {
		this.orderFeeMemo = orderFeeMemo;
	}
	public String getMaxDeduction() {
		return maxDeduction;
	}
	public void setMaxDeduction(String maxDeduction) {
		this.maxDeduction = maxDeduction;
	}
	public String getEntAmountInsufficientHints() {
		return entAmountInsufficientHints;
	}
	public void setEntAmountInsufficientHints(String entAmountInsufficientHints) {
		this.entAmountInsufficientHints = entAmountInsufficientHints;
	}
	public String getEntDiscountRate() {
		return entDiscountRate;
	}
	public void setEntDiscountRate(String entDiscountRate) {
		this.entDiscountRate = entDiscountRate;
	}
	public double getAlreadyPay() {
		return alreadyPay;
	}
	public void setAlreadyPay(double alreadyPay) {
		this.alreadyPay = alreadyPay;
	}
	public int getUseArea() {
		return useArea;
	}
	public void setUseArea(int useArea) {
		this.useArea = useArea;
	}
	public int getUseTime() {
		return useTime;
	}
	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}
	public int getIsService() {
		return isService;
	}
	public void setIsService(int isService) {
		this.isService = isService;
	}
	/**
	 * Like isAutoActivity, this field sits among the methods, which changes nothing at run time;
	 * it starts at 0.
	 */
	private int isService;
	public int getIsNeedRefresh() {
		return isNeedRefresh;
	}
	public void setIsNeedRefresh(int isNeedRefresh) {
		this.isNeedRefresh = isNeedRefresh;
	}
	public int getOrigin() {
		return origin;
	}
	public void setOrigin(int origin) {
		this.origin = origin;
	}
	public double getFuJiaPrice() {
		return fuJiaPrice;
	}
	public void setFuJiaPrice(double fuJiaPrice) {
		this.fuJiaPrice = fuJiaPrice;
	}
	public double getPackageKm() {
		return packageKm;
	}
	public void setPackageKm(double packageKm) {
		this.packageKm = packageKm;
	}
	public double getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(double packagePrice) {
		this.packagePrice = packagePrice;
	}
	public double getNightServicePrice() {
		return nightServicePrice;
	}
	public void setNightServicePrice(double nightServicePrice) {
		this.nightServicePrice = nightServicePrice;
	}
	public int getIsLow() {
		return isLow;
	}
	public void setIsLow(int isLow) {
		this.isLow = isLow;
	}
	public int getIsShowChanageAddressButton() {
		return isShowChanageAddressButton;
	}
	public void setIsShowChanageAddressButton(int isShowChanageAddressButton) {
		this.isShowChanageAddressButton = isShowChanageAddressButton;
	}
	public double getTimePrice() {
		return timePrice;
	}
	public void setTimePrice(double timePrice) {
		this.timePrice = timePrice;
	}
	public double getDistancePrice() {
		return distancePrice;
	}
	public void setDistancePrice(double distancePrice) {
		this.distancePrice = distancePrice;
	}
	public double getOverDistancePrice() {
		return overDistancePrice;
	}
	public void setOverDistancePrice(double overDistancePrice) {
		this.overDistancePrice = overDistancePrice;
	}
	public double getOverTimePrice() {
		return overTimePrice;
	}
	public void setOverTimePrice(double overTimePrice) {
		this.overTimePrice = overTimePrice;
	}
	public double getOtherPrice() {
		return otherPrice;
	}
	public void setOtherPrice(double otherPrice) {
		this.otherPrice = otherPrice;
	}
	public double getGaoSuPrice() {
		return gaoSuPrice;
	}
	public void setGaoSuPrice(double gaoSuPrice) {
		this.gaoSuPrice = gaoSuPrice;
	}
	public String getPriceFloatRate() {
		return priceFloatRate;
	}
	public void setPriceFloatRate(String priceFloatRate) {
		this.priceFloatRate = priceFloatRate;
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getTimePriceDesc() {
		return timePriceDesc;
	}
	public void setTimePriceDesc(String timePriceDesc) {
		this.timePriceDesc = timePriceDesc;
	}
	public String getDistancePriceDesc() {
		return distancePriceDesc;
	}
	public void setDistancePriceDesc(String distancePriceDesc) {
		this.distancePriceDesc = distancePriceDesc;
	}
	public String getOverDistancePriceDesc() {
		return overDistancePriceDesc;
	}
	public void setOverDistancePriceDesc(String overDistancePriceDesc) {
		this.overDistancePriceDesc = overDistancePriceDesc;
	}
	public String getOverTimePriceDesc() {
		return overTimePriceDesc;
	}
	public void setOverTimePriceDesc(String overTimePriceDesc) {
		this.overTimePriceDesc = overTimePriceDesc;
	}
	public int getExStatus() {
		return exStatus;
	}
	public void setExStatus(int exStatus) {
		this.exStatus = exStatus;
	}
	public int getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getMonthOrderNum() {
		return monthOrderNum;
	}
	public void setMonthOrderNum(int monthOrderNum) {
		this.monthOrderNum = monthOrderNum;
	}
	public double getYouHuiPrice() {
		return youHuiPrice;
	}
	public void setYouHuiPrice(double youHuiPrice) {
		this.youHuiPrice = youHuiPrice;
	}
	public double getZhiFuPrice() {
		return zhiFuPrice;
	}
	public void setZhiFuPrice(double zhiFuPrice) {
		this.zhiFuPrice = zhiFuPrice;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsTalk() {
		return isTalk;
	}
	public void setIsTalk(int isTalk) {
		this.isTalk = isTalk;
	}
	public int getUrgent() {
		return urgent;
	}
	public void setUrgent(int urgent) {
		this.urgent = urgent;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getCarConfig() {
		return carConfig;
	}
	public void setCarConfig(String carConfig) {
		this.carConfig = carConfig;
	}
	public String getDriverCarColor() {
		return driverCarColor;
	}
	public void setDriverCarColor(String driverCarColor) {
		this.driverCarColor = driverCarColor;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getTotalDistance() {
		return totalDistance;
	}
	public void setTotalDistance(String totalDistance) {
		this.totalDistance = totalDistance;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDingcheTime() {
		return dingcheTime;
	}
	public void setDingcheTime(String dingcheTime) {
		this.dingcheTime = dingcheTime;
	}
	public double getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getShangChe() {
		return shangChe;
	}
	public void setShangChe(String shangChe) {
		this.shangChe = shangChe;
	}
	public String getShangCheAddress() {
		return shangCheAddress;
	}
	public void setShangCheAddress(String shangCheAddress) {
		this.shangCheAddress = shangCheAddress;
	}
	public double getShangCheLng() {
		return shangCheLng;
	}
	public void setShangCheLng(double shangCheLng) {
		this.shangCheLng = shangCheLng;
	}
	public double getShangCheLat() {
		return shangCheLat;
	}
	public void setShangCheLat(double shangCheLat) {
		this.shangCheLat = shangCheLat;
	}
	public float getLowConsumption() {
		return lowConsumption;
	}
	public void setLowConsumption(float lowConsumption) {
		this.lowConsumption = lowConsumption;
	}
	public String getXiaChe() {
		return xiaChe;
	}
	public void setXiaChe(String xiaChe) {
		this.xiaChe = xiaChe;
	}
	public String getXiaCheAddress() {
		return xiaCheAddress;
	}
	public void setXiaCheAddress(String xiaCheAddress) {
		this.xiaCheAddress = xiaCheAddress;
	}
	public double getXiaCheLng() {
		return xiaCheLng;
	}
	public void setXiaCheLng(double xiaCheLng) {
		this.xiaCheLng = xiaCheLng;
	}
	public double getXiaCheLat() {
		return xiaCheLat;
	}
	public void setXiaCheLat(double xiaCheLat) {
		this.xiaCheLat = xiaCheLat;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getCcrName() {
		return ccrName;
	}
	public void setCcrName(String ccrName) {
		this.ccrName = ccrName;
	}
	public String getCcrPhone() {
		return ccrPhone;
	}
	public void setCcrPhone(String ccrPhone) {
		this.ccrPhone = ccrPhone;
	}
	public String getDcrName() {
		return dcrName;
	}
	public void setDcrName(String dcrName) {
		this.dcrName = dcrName;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public int getSiJiId() {
		return siJiId;
	}
	public void setSiJiId(int siJiId) {
		this.siJiId = siJiId;
	}
	public String getSiJiName() {
		return siJiName;
	}
	public void setSiJiName(String siJiName) {
		this.siJiName = siJiName;
	}
	public String getSiJiMobile() {
		return siJiMobile;
	}
	public void setSiJiMobile(String siJiMobile) {
		this.siJiMobile = siJiMobile;
	}
	public int getSiJiOrderNum() {
		return siJiOrderNum;
	}
	public void setSiJiOrderNum(int siJiOrderNum) {
		this.siJiOrderNum = siJiOrderNum;
	}
	public float getSiJiStar() {
		return siJiStar;
	}
	public void setSiJiStar(float siJiStar) {
		this.siJiStar = siJiStar;
	}
	public String getHeadPicUrl() {
		return headPicUrl;
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public double getStartingPrice() {
		return startingPrice;
	}
	public void setStartingPrice(double startingPrice) {
		this.startingPrice = startingPrice;
	}
	public double getPriceBase() {
		return priceBase;
	}
	public void setPriceBase(double priceBase) {
		this.priceBase = priceBase;
	}
	public double getPriceOverDistance() {
		return priceOverDistance;
	}
	public void setPriceOverDistance(double priceOverDistance) {
		this.priceOverDistance = priceOverDistance;
	}
	public double getPriceOverTime() {
		return priceOverTime;
	}
	public void setPriceOverTime(double priceOverTime) {
		this.priceOverTime = priceOverTime;
	}
	public String getShangCheTime() {
		return shangCheTime;
	}
	public void setShangCheTime(String shangCheTime) {
		this.shangCheTime = shangCheTime;
	}
	public String getEstimateMoney() {
		return estimateMoney;
	}
	public void setEstimateMoney(String estimateMoney) {
		this.estimateMoney = estimateMoney;
	}
	public String getKaiShiTime() {
		return kaiShiTime;
	}
	public void setKaiShiTime(String kaiShiTime) {
		this.kaiShiTime = kaiShiTime;
	}
	public String getJieSuTime() {
		return jieSuTime;
	}
	public void setJieSuTime(String jieSuTime) {
		this.jieSuTime = jieSuTime;
	}
	public String getJieSongTime() {
		return jieSongTime;
	}
	public void setJieSongTime(String jieSongTime) {
		this.jieSongTime = jieSongTime;
	}
	public Integer getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}
	public double getFixedPrice() {
		return fixedPrice;
	}
	public void setFixedPrice(double fixedPrice) {
		this.fixedPrice = fixedPrice;
	}
	public int getIsTeShuChengKe() {
		return isTeShuChengKe;
	}
	public void setIsTeShuChengKe(int isTeShuChengKe) {
		this.isTeShuChengKe = isTeShuChengKe;
	}
	public double getFirstDiscount() {
		return firstDiscount;
	}
	public void setFirstDiscount(double firstDiscount) {
		this.firstDiscount = firstDiscount;
	}
	public String getCouponInfo() {
		return couponInfo;
	}
	public void setCouponInfo(String couponInfo) {
		this.couponInfo = couponInfo;
	}
	

	/** The pickup (1) or drop-off (2) as an address; any other value gives an empty one. */
	public AddressBean getDataToAddress(int type) {
		// A new AddressBean is made on each call, so two calls return two different objects and
		// nothing in the result refers back to this order.
		AddressBean address = new AddressBean();
		// Type 1 copies the shangChe group through its getters: with shangCheLat 31.2 and
		// shangCheLng 121.5, getDataToAddress(1) yields an address with lat 31.2 and lng 121.5.
		if (type == 1) {
			address.setShort_address(getShangChe());
			address.setDetail_address(getShangCheAddress());
			// Coordinates are primitives, so an order whose coordinates were never set yields lat
			// 0.0 and lng 0.0 here, the same as a point actually at 0, 0.
			address.setLat(getShangCheLat());
			address.setLng(getShangCheLng());
		} else if (type == 2) {
			address.setShort_address(getXiaChe());
			address.setDetail_address(getXiaCheAddress());
			address.setLat(getXiaCheLat());
			address.setLng(getXiaCheLng());
		}
		return address;
	}
}
