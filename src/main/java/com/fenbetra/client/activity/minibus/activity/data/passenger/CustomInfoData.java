/*
 * Holds one customer profile as flat fields: login and contact strings, ids and type codes as
 * ints, time stamps as unparsed strings, and three double amounts. Each setter stores its argument
 * as given and each getter returns it unchanged, with no validation or derived value. A field
 * therefore reads null, 0 or 0.0 until its setter runs. Every field is non-transient, so Java
 * serialization writes all of them, acessToken, idCard and imei included.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * adding, removing or retyping a field makes bytes written before the change fail to read with
 * InvalidClassException.
 */
public class CustomInfoData implements Serializable {
    /**
     * The field, getter and setter all share the spelling acessToken, so callers go through
     * getAcessToken and setAcessToken.
     */
    private String acessToken;
    /**
     * birthday, insertTime, lastLoginTime, tokenChangeTime and updateTime are plain strings; no
     * format is checked or parsed, so comparing them compares text, not instants.
     */
    private String birthday;
    private int customFromType;
    private String headPicUrl;
    /**
     * id is an int defaulting to 0, so an object whose id was never set reads as id 0.
     */
    private int id;
    private String idCard;
    private String imei;
    private String insertTime;
    private String inviteCode;
    /**
     * isSiji, customFromType, lastLoginFromType, registerType, sex and status are raw int codes
     * with no constants or range checks; any int, negatives included, is stored.
     */
    private int isSiji;
    private int lastLoginFromType;
    private String lastLoginTime;
    private String loginName;
    private String mobile;
    private String nick;
    private String realName;
    private int regCityId;
    private String registerIp;
    private int registerType;
    private int sex;
    private int status;
    private String tokenChangeTime;
    private String updateTime;
    private String urgentContact;
    private String urgentContactPhone;
    /**
     * The explicit = 0 on the three amounts equals the double default, so these fields start at
     * 0.0 like every other numeric field here and change only through their setters.
     */
    private double zengSongMoney = 0;
    private double money = 0;
    /**
     * jiFen is a double like the two money fields, so it holds fractions such as 12.5 without
     * rounding to a whole number.
     */
    private double jiFen = 0;

    public String getAcessToken() {
        return acessToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCustomFromType() {
        return customFromType;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImei() {
        return imei;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsSiji() {
        return isSiji;
    }

    public double getJiFen() {
        return jiFen;
    }

    public int getLastLoginFromType() {
        return lastLoginFromType;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public String getNick() {
        return nick;
    }

    public String getRealName() {
        return realName;
    }

    public int getRegCityId() {
        return regCityId;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTokenChangeTime() {
        return tokenChangeTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrgentContact() {
        return urgentContact;
    }

    public String getUrgentContactPhone() {
        return urgentContactPhone;
    }

    public double getZengSongMoney() {
        return zengSongMoney;
    }

    public void setAcessToken(String acessToken) {
        this.acessToken = acessToken;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCustomFromType(int customFromType) {
        this.customFromType = customFromType;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsSiji(int isSiji) {
        this.isSiji = isSiji;
    }

    public void setJiFen(double jiFen) {
        this.jiFen = jiFen;
    }

    public void setLastLoginFromType(int lastLoginFromType) {
        this.lastLoginFromType = lastLoginFromType;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegCityId(int regCityId) {
        this.regCityId = regCityId;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTokenChangeTime(String tokenChangeTime) {
        this.tokenChangeTime = tokenChangeTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrgentContact(String urgentContact) {
        this.urgentContact = urgentContact;
    }

    public void setUrgentContactPhone(String urgentContactPhone) {
        this.urgentContactPhone = urgentContactPhone;
    }

    public void setZengSongMoney(double zengSongMoney) {
        this.zengSongMoney = zengSongMoney;
    }
}
