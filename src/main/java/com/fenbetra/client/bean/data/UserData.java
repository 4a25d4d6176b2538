/*
 * Holds a user's profile and account counters as a serializable bean, and its static methods store
 * parts of it in three SharedPreferences files: "user" for profile fields, "loginuser" for login
 * state and "updatetime" for a single timestamp string. getInfo and SaveInfo read and write the
 * profile, and getLoinInfo and saveLoinInfo round-trip a LoginData whose username and access token
 * pass through CryptoUtils. The clear methods wipe a whole file. Only some fields are stored, and
 * every write uses commit(), so it finishes before the method returns.
 */
package com.fenbetra.client.bean.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.bean.UpdateTimeDataBean;
import com.fenbetra.client.activity.minibus.utils.CryptoUtils;

import java.io.Serializable;

/**
 * Instances are plain mutable beans; only the static methods touch storage, and each call reopens
 * its preferences file by name, so no SharedPreferences object is kept between calls.
 */
public class UserData implements Serializable {
	private int id;
	private String nick;
	private String username;
	private String tutorialparams;
	private int sex;
	private String headPicUrl;
	private String mobile;
	private int beInvited;
	private String inviteCode;
	private String score;// 用户积分
	private String level;

	private double money;// 余额
	private String moneyDesc;// 金额描述
	/**
	 * Like the other description strings below, this is only held in memory: SaveInfo never writes
	 * it and getInfo never reads it.
	 */
	private String notifyCountDesc;
	private String couponCountDesc;

	private String bankCardCountDesc;
	private String giftCountDesc;
	private String orderCountDesc;
	private String shareAndinviteDesc;

	private String moreDesc;

	/**
	 * Stored under "identifyCode"; getInfo gives "" when the key is absent.
	 */
	private String identifyCode;
	/**
	 * None of these counters is stored here, so a UserData built by getInfo has all of them at 0
	 * and money at 0.0.
	 */
	private int liPinNum;
	private int faPiaoNum;
	private double faPiaoSum;
	private int yhqNum;
	private int yhkNum;
	private int sijicNum;
	private int notifyNum;
	private int unfinishNum;
	private int aliUnseStatus;
	/**
	 * Held in memory only; neither SaveInfo nor getInfo touches it.
	 */
	private String ISENABLECREDITCARDBIND;
	/**
	 * SaveInfo writes this under "needPayOrder", but getInfo does not read it back, so a UserData
	 * from getInfo has it null.
	 */
	private String needPayOrder;


	/**
	 * Round-trips under the key "limitiCarType" and reads back as "" when it was never saved.
	 */
	private String limitiCarType;

	/**
	 * Round-trips under "isLimitCustom", with "" as the default when absent.
	 */
	private String isLimitCustom;
	/** 1: the credit card recharge is offered (the older recharge screen). */
	private int visaSwitch;
	/** What the older recharge screen adds to its "triggerby" after "android". */
	private String triggerBy;
	
	public int getUnfinishNum() {
		return unfinishNum;
	}

	public void setUnfinishNum(int unfinishNum) {
		this.unfinishNum = unfinishNum;
	}

	public int getNotifyNum() {
		return notifyNum;
	}

	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}

	public int getSijicNum() {
		return sijicNum;
	}

	public void setSijicNum(int sijicNum) {
		this.sijicNum = sijicNum;
	}

	public int getYhqNum() {
		return yhqNum;
	}

	public void setYhqNum(int yhqNum) {
		this.yhqNum = yhqNum;
	}

	public int getYhkNum() {
		return yhkNum;
	}

	public void setYhkNum(int yhkNum) {
		this.yhkNum = yhkNum;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public int getLiPinNum() {
		return liPinNum;
	}

	public void setLiPinNum(int liPinNum) {
		this.liPinNum = liPinNum;
	}

	public int getFaPiaoNum() {
		return faPiaoNum;
	}

	public void setFaPiaoNum(int faPiaoNum) {
		this.faPiaoNum = faPiaoNum;
	}

	public double getFaPiaoSum() {
		return faPiaoSum;
	}

	public void setFaPiaoSum(double faPiaoSum) {
		this.faPiaoSum = faPiaoSum;
	}

	public String getTutorialparams() {
		return tutorialparams;
	}

	public void setTutorialparams(String tutorialparams) {
		this.tutorialparams = tutorialparams;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setISENABLECREDITCARDBIND(String ISENABLECREDITCARDBIND) {
		this.ISENABLECREDITCARDBIND = ISENABLECREDITCARDBIND;
	}

	public String getISENABLECREDITCARDBIND() {
		return ISENABLECREDITCARDBIND;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setBeInvited(int beInvited) {
		this.beInvited = beInvited;
	}

	public int getBeInvited() {
		return beInvited;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setAliUnseStatus(int aliUnseStatus) {
		this.aliUnseStatus = aliUnseStatus;
	}

	public int getAliUnseStatus() {
		return aliUnseStatus;
	}

	public String getMoneyDesc() {
		return moneyDesc;
	}

	public void setMoneyDesc(String moneyDesc) {
		this.moneyDesc = moneyDesc;
	}

	public String getNotifyCountDesc() {
		return notifyCountDesc;
	}

	public void setNotifyCountDesc(String notifyCountDesc) {
		this.notifyCountDesc = notifyCountDesc;
	}

	public String getCouponCountDesc() {
		return couponCountDesc;
	}

	public void setCouponCountDesc(String couponCountDesc) {
		this.couponCountDesc = couponCountDesc;
	}

	public String getBankCardCountDesc() {
		return bankCardCountDesc;
	}

	public void setBankCardCountDesc(String bankCardCountDesc) {
		this.bankCardCountDesc = bankCardCountDesc;
	}

	public String getGiftCountDesc() {
		return giftCountDesc;
	}

	public void setGiftCountDesc(String giftCountDesc) {
		this.giftCountDesc = giftCountDesc;
	}

	public String getOrderCountDesc() {
		return orderCountDesc;
	}

	public void setOrderCountDesc(String orderCountDesc) {
		this.orderCountDesc = orderCountDesc;
	}

	public String getShareAndinviteDesc() {
		return shareAndinviteDesc;
	}

	public void setShareAndinviteDesc(String shareAndinviteDesc) {
		this.shareAndinviteDesc = shareAndinviteDesc;
	}

	public String getMoreDesc() {
		return moreDesc;
	}

	public void setMoreDesc(String moreDesc) {
		this.moreDesc = moreDesc;
	}
	
	/**
	 * Always returns a new object built from the "user" file, so an empty file yields "" strings
	 * and 0 ints rather than null.
	 */
	public static UserData getInfo(Context con) {

		UserData userData = new UserData();
		// Mode 0 is Context.MODE_PRIVATE, the same mode every method here uses.
		SharedPreferences prf = con.getSharedPreferences("user", 0);
		// Any exception from CryptoUtils is swallowed, so a bad stored value never stops the
		// profile load.
		try {
			CryptoUtils.decrypt("", prf.getString(
					"username", ""));
		} catch (Exception e) {
		}
		userData.setId(prf.getInt("", 0));
		userData.setSex(prf.getInt("", 1));
		userData.setNick(prf.getString("nick", ""));
		// This "username" is the plain value SaveInfo wrote to "user", not the encrypted one kept
		// in "loginuser".
		userData.setUserName(prf.getString("username", ""));
		userData.setHeadPicUrl(prf.getString("", ""));
		userData.setInviteCode(prf.getString("inviteCode", ""));
		userData.setBeInvited(prf.getInt("beInvited", 0));
        userData.setIdentifyCode(prf.getString("identifyCode", ""));
        userData.setLimitiCarType(prf.getString("limitiCarType",""));
        userData.setIsLimitCustom(prf.getString("isLimitCustom",""));
		return userData;
	}

    /**
     * True as soon as the "user" file holds any key at all. Since SaveInfo always writes the int
     * "beInvited", this is true after any SaveInfo and false after clearInfo.
     */
    public static boolean hasUserInfo(Context con) {
        return con.getSharedPreferences("user", 0).getAll().size() > 0 ? true
                : false;
    }

	/**
	 * Writes the stored subset of profile fields into "user" in one editor batch, so all values
	 * land together on commit.
	 */
	public static void SaveInfo(Context con, UserData user) {
		SharedPreferences prf = con.getSharedPreferences("user", 0);
		SharedPreferences.Editor et = prf.edit();
		et.putString("nick", user.getNick());
		// A null or empty username is skipped rather than written, so saving such a user keeps
		// whatever username was stored before.
		if (user.getUserName() != null && !user.getUserName().equals("")) {
			try {
				CryptoUtils.encrypt("1111111111111111",
						user.getUserName());
			} catch (Exception e) {
			}
			et.putString("username", user.getUserName());
		}

		et.putInt("", user.getId());
		et.putInt("", user.getSex());
		et.putString("", user.getHeadPicUrl());
		et.putString("inviteCode", user.getInviteCode());
		et.putInt("beInvited", user.getBeInvited());
        et.putString("identifyCode", user.getIdentifyCode());
		et.putString("needPayOrder",user.getNeedPayOrder());
		et.putString("limitiCarType",user.getLimitiCarType());
        et.putString("isLimitCustom",user.getIsLimitCustom());
		// commit() writes synchronously and its boolean result is ignored, so a failed disk write
		// goes unnoticed by callers.
		et.commit();
	}

	/**
	 * Removes every key in "user" only; login state in "loginuser" survives until clearLoinInfo.
	 */
	public static void clearInfo(Context con) {
		SharedPreferences prf = con.getSharedPreferences("user", 0);
		SharedPreferences.Editor et = prf.edit();
		et.clear().commit();
	}

	/**
	 * Never throws: the outer catch covers any failure, and the LoginData is returned with
	 * whatever was set before it. Missing keys give islogin false and both types 0.
	 */
	public static LoginData getLoinInfo(Context con) {
		LoginData user = new LoginData();
		try {

			SharedPreferences prf = con
					.getSharedPreferences("loginuser", 0);
			String username = "";
			String acessToken = "";
			// The token is decrypted first, so if that throws, username stays ""; if only the
			// username decrypt throws, the token is already set.
			try {
				acessToken = CryptoUtils.decrypt("1111111111111111",
						prf.getString("access_Token", ""));
				username = CryptoUtils.decrypt("1111111111111111", prf.getString(
						"username", ""));
			} catch (Exception e) {
			}
			user.setAcessToken(acessToken);
			user.setUsername(username);
			user.setIslogin(prf.getBoolean("islogin", false));
			user.setLastLoginFromType(prf.getInt("lastLoginFromType", 0));
			user.setCustomType(prf.getInt("customType", 0));
		} catch (Exception e1) {
		}
		return user;
	}

	/**
	 * Both strings are encrypted before storing. If encrypting the username throws, both are
	 * stored as ""; if only the token fails, the encrypted username is kept and the token is
	 * stored as "".
	 */
	public static void saveLoinInfo(Context con, LoginData user) {
		SharedPreferences prf = con
				.getSharedPreferences("loginuser", 0);
		SharedPreferences.Editor et = prf.edit();
		String username = "";
		String acessToken = "";
		try {
			username = CryptoUtils.encrypt("1111111111111111",
					user.getUsername());
			acessToken = CryptoUtils.encrypt("1111111111111111",
					user.getAcessToken());
		} catch (Exception e) {
		}
		et.putString("username", username);
		et.putString("access_Token", acessToken);
		et.putBoolean("islogin", user.isIslogin());
		et.putInt("lastLoginFromType", user.getLastLoginFromType());
		et.putInt("customType", user.getCustomType());
		et.commit();
	}

	/**
	 * Besides wiping "loginuser", this passes "" to AppConfig.setLoginToken, so logging out needs
	 * only this call for the token too.
	 */
	public static void clearLoinInfo(Context con) {
		SharedPreferences prf = con
				.getSharedPreferences("loginuser", 0);
		SharedPreferences.Editor et = prf.edit();
		et.clear().commit();
		AppConfig.setLoginToken("");
	}

	/**
	 * Always returns a bean; a missing key gives "" and any exception leaves the bean with its
	 * initial value.
	 */
	public static UpdateTimeDataBean getUpdateTime(Context con) {
		UpdateTimeDataBean data = new UpdateTimeDataBean();
		try {
			SharedPreferences prf = con
					.getSharedPreferences("updatetime", 0);
			data.setUpdateTime(prf.getString("updatetime", ""));
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Overwrites the one "updatetime" entry; nothing else in that file is touched.
	 */
	public static void saveUpdateTime(Context con, UpdateTimeDataBean data) {
		SharedPreferences prf = con
				.getSharedPreferences("updatetime", 0);
		SharedPreferences.Editor et = prf.edit();
		et.putString("updatetime", data.getUpdateTime());
		et.commit();
	}

	public void setNeedPayOrder(String needPayOrder) {
		this.needPayOrder = needPayOrder;
	}

	public String getNeedPayOrder() {
		return needPayOrder;
	}


	public void setLimitiCarType(String limitiCarType) {
		this.limitiCarType = limitiCarType;
	}


	public String getLimitiCarType() {
		return limitiCarType;
	}

	public void setIsLimitCustom(String isLimitCustom) {
		this.isLimitCustom = isLimitCustom;
	}


	public String getIsLimitCustom() {
		return isLimitCustom;
	}

	public int getVisaSwitch() {
		return visaSwitch;
	}

	public String getTriggerBy() {
		return triggerBy;
	}
}
