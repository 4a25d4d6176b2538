/*
 * Holds the outcome of a login together with the credentials and session values tied to it: a
 * status code, a message, a login flag, the user's UserData, a user name and password, an access
 * token and a JSESSIONID. Every field is plain storage. The class does not check that status and
 * islogin agree, and it never clears any value once set.
 */
package com.fenbetra.client.bean.data;

public class LoginData {
	private int status;
	private int customType;
	private boolean islogin;
	private UserData custom;
	private String msg;
	private String username;
	private String password;
	private String acessToken;
	private String JSESSIONID;
	/**
	 * lastLoginFromType starts at 0 until setLastLoginFromType is called.
	 */
	private int lastLoginFromType=0;

	public String getAcessToken() {
		return acessToken;
	}
	public UserData getCustom() {
		return custom;
	}
	public int getCustomType() {
		return customType;
	}
	public String getJSESSIONID() {
		return JSESSIONID;
	}

	/**
	 * 上次登录时的身份
	 */
	public int getLastLoginFromType() {
		return lastLoginFromType;
	}

	public String getMsg() {
		return msg;
	}
	public String getPassword() {
		return password;
	}
	public int getStatus() {
		return status;
	}
	public String getUsername() {
		return username;
	}
	public boolean isIslogin() {
		return islogin;
	}
	public void setAcessToken(String acessToken) {
		this.acessToken = acessToken;
	}

	public void setCustom(UserData custom) {
		this.custom = custom;
	}
	public void setCustomType(int customType) {
		this.customType = customType;
	}
	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}
	/**
	 * The parameter differs from the upper-case field only in its first letter, so the assignment
	 * needs no this.
	 */
	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}

	/**
	 * 上次登录时的身份
	 */
	public void setLastLoginFromType(int lastLoginFromType) {
		this.lastLoginFromType = lastLoginFromType;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
