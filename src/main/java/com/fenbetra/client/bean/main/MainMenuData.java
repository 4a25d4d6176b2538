/*
 * Carries one user's profile figures, counts, flags and display strings as a Serializable bean.
 * Each value is kept exactly as given, with one exception: getLevel never reports 0 and reports 1
 * in its place. The fields are independent, so no setter changes any other field and the order of
 * calls does not matter. Numeric fields read as 0 and text fields as null until set.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;

public class MainMenuData implements Serializable{

    private int id;
    private String headPicUrl;
    private String nick;
    /**
     * Both money and creditMoney are doubles, so values such as 0.1 are held in binary and may not
     * be exact; any rounding for display is left to callers.
     */
    private double money;
    /**
     * The explicit 0 matches the int default, so a new instance reads 0 here until
     * setIsEnterpriseAcc is called.
     */
    private int isEnterpriseAcc = 0;//企业帐号识别标记
    /**
     * Declared as Object, so any type can be stored; because the class is Serializable, writing an
     * instance through Java serialization throws NotSerializableException if the stored value is
     * not itself Serializable.
     */
    private Object identifyCode;
    private int level;
    private int score;
    private int notifyNum;
    /**
     * Many counters have a matching String description, such as notifyNum and notifyCountDesc;
     * they are separate fields, and setting one does not update the other.
     */
    private String notifyCountDesc;
    private int unfinishNum;
    private double creditMoney;
    private String moneyDesc;
    private String couponCountDesc;
    private int sex;
    private String inviteCode;//邀请码
    private int beInvited;//是否被邀请了
    /**
     * A String flag, unlike the int beInvited; nothing here converts between them, so any
     * comparison must use the matching type.
     */
    private String isBindingWechat;//是否已绑定微信;
    private int faPiaoNum;
    private String faPiaoSum;
    private int liPinNum;
    private int sijicNum;
    private int yhkNum;
    private int yhqNum;
    private String bankCardCountDesc;
    private String orderCountDesc;
    private String shareAndinviteDesc;
    private String moreDesc;
    private String giftCountDesc;
    private String tutorialparams;
    private String ISENABLECREDITCARDBIND;
    private String needPayOrder;
    private String aliUnseStatus;

    public String getAliUnseStatus() {
        return aliUnseStatus;
    }

    public void setAliUnseStatus(String aliUnseStatus) {
        this.aliUnseStatus = aliUnseStatus;
    }

    public String getNeedPayOrder() {
        return needPayOrder;
    }

    public void setNeedPayOrder(String needPayOrder) {
        this.needPayOrder = needPayOrder;
    }

    public String getTutorialparams() {
        return tutorialparams;
    }

    public void setTutorialparams(String tutorialparams) {
        this.tutorialparams = tutorialparams;
    }

    /**
     * The accessor names copy the all-capital field name, giving getISENABLECREDITCARDBIND;
     * JavaBeans introspection keeps such a name as ISENABLECREDITCARDBIND, so a rename must change
     * the field, getter and setter together.
     */
    public String getISENABLECREDITCARDBIND() {
        return ISENABLECREDITCARDBIND;
    }

    public void setISENABLECREDITCARDBIND(String ISENABLECREDITCARDBIND) {
        this.ISENABLECREDITCARDBIND = ISENABLECREDITCARDBIND;
    }

    public String getGiftCountDesc() {
        return giftCountDesc;
    }

    public void setGiftCountDesc(String giftCountDesc) {
        this.giftCountDesc = giftCountDesc;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public void setMoreDesc(String moreDesc) {
        this.moreDesc = moreDesc;
    }

    public String getShareAndinviteDesc() {
        return shareAndinviteDesc;
    }

    public void setShareAndinviteDesc(String shareAndinviteDesc) {
        this.shareAndinviteDesc = shareAndinviteDesc;
    }

    public String getOrderCountDesc() {
        return orderCountDesc;
    }

    public void setOrderCountDesc(String orderCountDesc) {
        this.orderCountDesc = orderCountDesc;
    }

    public String getBankCardCountDesc() {
        return bankCardCountDesc;
    }

    public void setBankCardCountDesc(String bankCardCountDesc) {
        this.bankCardCountDesc = bankCardCountDesc;
    }

    public String getNotifyCountDesc() {
        return notifyCountDesc;
    }

    public void setNotifyCountDesc(String notifyCountDesc) {
        this.notifyCountDesc = notifyCountDesc;
    }

    public String getMoneyDesc() {
        return moneyDesc;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }

    public String getCouponCountDesc() {
        return couponCountDesc;
    }

    public void setCouponCountDesc(String couponCountDesc) {
        this.couponCountDesc = couponCountDesc;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Object getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(Object identifyCode) {
        this.identifyCode = identifyCode;
    }

    /**
     * Treats a stored 0 as level 1: a new instance, or one after setLevel(0), reports 1, while
     * setLevel(3) reports 3. Only 0 is replaced, so a negative value such as -2 comes back
     * unchanged.
     */
    public int getLevel() {
        if (level != 0) {
            return level;
        }
        return 1;
    }

    /**
     * Stores the value as given, so after setLevel(0) the field holds 0, yet getLevel still
     * returns 1.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public int getUnfinishNum() {
        return unfinishNum;
    }

    public void setUnfinishNum(int unfinishNum) {
        this.unfinishNum = unfinishNum;
    }

    public double getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(double creditMoney) {
        this.creditMoney = creditMoney;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsBindingWechat() {
        return isBindingWechat;
    }

    public void setIsBindingWechat(String isBindingWechat) {
        this.isBindingWechat = isBindingWechat;
    }

    public int getBeInvited() {
        return beInvited;
    }

    public void setBeInvited(int beInvited) {
        this.beInvited = beInvited;
    }

    public int getFaPiaoNum() {
        return faPiaoNum;
    }

    public void setFaPiaoNum(int faPiaoNum) {
        this.faPiaoNum = faPiaoNum;
    }

    /**
     * faPiaoSum is a String while faPiaoNum is an int, so the two cannot be combined without
     * conversion.
     */
    public String getFaPiaoSum() {
        return faPiaoSum;
    }

    public void setFaPiaoSum(String faPiaoSum) {
        this.faPiaoSum = faPiaoSum;
    }

    public int getLiPinNum() {
        return liPinNum;
    }

    public void setLiPinNum(int liPinNum) {
        this.liPinNum = liPinNum;
    }

    public int getSijicNum() {
        return sijicNum;
    }

    public void setSijicNum(int sijicNum) {
        this.sijicNum = sijicNum;
    }

    public int getYhkNum() {
        return yhkNum;
    }

    public void setYhkNum(int yhkNum) {
        this.yhkNum = yhkNum;
    }

    public int getYhqNum() {
        return yhqNum;
    }

    public void setYhqNum(int yhqNum) {
        this.yhqNum = yhqNum;
    }

    public int getIsEnterpriseAcc() {
        return isEnterpriseAcc;
    }

    public void setIsEnterpriseAcc(int isEnterpriseAcc) {
        this.isEnterpriseAcc = isEnterpriseAcc;
    }
}
