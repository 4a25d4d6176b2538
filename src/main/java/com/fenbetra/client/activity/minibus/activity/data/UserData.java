/*
 * Plain mutable holder for one user's profile values, counters and display strings, with no logic
 * or shared state. Each private field is reached only through its own getter and setter, which can
 * be called in any order and return values unchanged. A field never set reads as 0, 0.0 or null by
 * Java's defaults. The class does not implement Serializable, unlike the driver data classes
 * beside it, so Java object serialization of an instance fails with NotSerializableException.
 */
package com.fenbetra.client.activity.minibus.activity.data;

/**
 * No constructor is declared, so the implicit public no-argument one creates every instance with
 * all fields at their defaults. Nor is equals or hashCode overridden: two instances holding
 * identical values are still unequal, and a HashSet keeps both.
 */
public class UserData {

    /**
     * As an int, id cannot tell "never set" from a real 0; both read back as 0.
     */
    private int id;
    private String username;
    private String nick;
    private String identifyCode;
    /**
     * score is a String, not a number, so ordering or arithmetic needs parsing by the caller; as
     * text "9" sorts after "10".
     */
    private String score;
    /**
     * money is a binary double, so decimal amounts are not exact: 0.1 + 0.2 gives
     * 0.30000000000000004, which matters when it is summed or compared with ==.
     */
    private double money;
    private int sex;
    private String headPicUrl;
    private String mobile;
    private String inviteCode;
    private String level;
    /**
     * These int fields accept any value, negatives included, because each setter stores its
     * argument without a check.
     */
    private int yhqNum;
    private int notifyNum;
    private int unfinishNum;
    private int sijicNum;
    private String shareAndinviteDesc;
    private int beInvited;
    private int yhkNum;
    /**
     * isLimitCustom and ISENABLECREDITCARDBIND are Strings, so callers must compare the text
     * themselves to read them as true or false.
     */
    private String isLimitCustom;
    private String limitiCarType;
    private int liPinNum;
    private int aliUnseStatus;
    /**
     * The Desc strings are stored exactly as set. Nothing here derives them from the int counters
     * above, so whoever sets a Desc string and a count must keep the two consistent.
     */
    private String couponCountDesc;
    private String notifyCountDesc;
    private String orderCountDesc;
    private String giftCountDesc;
    private String bankCardCountDesc;
    private String moneyDesc;
    private String moreDesc;
    private String needPayOrder;
    /**
     * Because its first two letters are capitals, the JavaBeans property name stays
     * ISENABLECREDITCARDBIND when decapitalized.
     */
    private String ISENABLECREDITCARDBIND;
    private int faPiaoNum;
    /**
     * faPiaoSum is a double and faPiaoNum an int; they are set separately and nothing here relates
     * one to the other.
     */
    private double faPiaoSum;
    private String tutorialparams;

    public int getAliUnseStatus() {
        return aliUnseStatus;
    }

    public String getBankCardCountDesc() {
        return bankCardCountDesc;
    }

    public int getBeInvited() {
        return beInvited;
    }

    public String getCouponCountDesc() {
        return couponCountDesc;
    }

    public String getNotifyCountDesc() {
        return notifyCountDesc;
    }

    public String getOrderCountDesc() {
        return orderCountDesc;
    }

    public int getFaPiaoNum() {
        return faPiaoNum;
    }

    public double getFaPiaoSum() {
        return faPiaoSum;
    }

    public String getGiftCountDesc() {
        return giftCountDesc;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getISENABLECREDITCARDBIND() {
        return ISENABLECREDITCARDBIND;
    }

    public int getId() {
        return id;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getIsLimitCustom() {
        return isLimitCustom;
    }

    public String getLevel() {
        return level;
    }

    public int getLiPinNum() {
        return liPinNum;
    }

    public String getLimitiCarType() {
        return limitiCarType;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public String getMoneyDesc() {
        return moneyDesc;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public String getNeedPayOrder() {
        return needPayOrder;
    }

    public String getNick() {
        return nick;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public String getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public String getShareAndinviteDesc() {
        return shareAndinviteDesc;
    }

    public int getSijicNum() {
        return sijicNum;
    }

    public String getTutorialparams() {
        return tutorialparams;
    }

    public int getUnfinishNum() {
        return unfinishNum;
    }

    /**
     * The accessor pair spells UserName with a capital N while the field is username.
     * Accessor-based tools therefore see a property named userName, and field-based ones see
     * username.
     */
    public String getUserName() {
        return username;
    }

    public int getYhkNum() {
        return yhkNum;
    }

    public int getYhqNum() {
        return yhqNum;
    }

    public void setAliUnseStatus(int aliUnseStatus) {
        this.aliUnseStatus = aliUnseStatus;
    }

    public void setBankCardCountDesc(String bankCardCountDesc) {
        this.bankCardCountDesc = bankCardCountDesc;
    }

    public void setBeInvited(int beInvited) {
        this.beInvited = beInvited;
    }

    public void setCouponCountDesc(String couponCountDesc) {
        this.couponCountDesc = couponCountDesc;
    }

    public void setFaPiaoNum(int faPiaoNum) {
        this.faPiaoNum = faPiaoNum;
    }

    public void setFaPiaoSum(double faPiaoSum) {
        this.faPiaoSum = faPiaoSum;
    }

    public void setGiftCountDesc(String giftCountDesc) {
        this.giftCountDesc = giftCountDesc;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setISENABLECREDITCARDBIND(String ISENABLECREDITCARDBIND) {
        this.ISENABLECREDITCARDBIND = ISENABLECREDITCARDBIND;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsLimitCustom(String isLimitCustom) {
        this.isLimitCustom = isLimitCustom;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLiPinNum(int liPinNum) {
        this.liPinNum = liPinNum;
    }

    public void setLimitiCarType(String limitiCarType) {
        this.limitiCarType = limitiCarType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }

    public void setMoreDesc(String moreDesc) {
        this.moreDesc = moreDesc;
    }

    public void setNeedPayOrder(String needPayOrder) {
        this.needPayOrder = needPayOrder;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNotifyCountDesc(String notifyCountDesc) {
        this.notifyCountDesc = notifyCountDesc;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public void setOrderCountDesc(String orderCountDesc) {
        this.orderCountDesc = orderCountDesc;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShareAndinviteDesc(String shareAndinviteDesc) {
        this.shareAndinviteDesc = shareAndinviteDesc;
    }

    public void setSijicNum(int sijicNum) {
        this.sijicNum = sijicNum;
    }

    public void setTutorialparams(String tutorialparams) {
        this.tutorialparams = tutorialparams;
    }

    public void setUnfinishNum(int unfinishNum) {
        this.unfinishNum = unfinishNum;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setYhkNum(int yhkNum) {
        this.yhkNum = yhkNum;
    }

    public void setYhqNum(int yhqNum) {
        this.yhqNum = yhqNum;
    }
}
