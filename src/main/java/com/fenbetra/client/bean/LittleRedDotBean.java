/*
 * Carries a page-level showLittleRedDot flag and a status, plus a list of MenuCenter entries, each
 * pairing a menuCode with its own showLittleRedDot flag. Both the outer and nested classes
 * implement Serializable, so the whole tree can be serialized together. The list stays null until
 * setMenuCenter is called.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小红点Bean
 */
public class LittleRedDotBean  implements Serializable {
    private static final long serialVersionUID = -3001916848270166839L;
    private List<MenuCenter> menuCenter;// 我的页面小红点菜单
	private int showLittleRedDot;// 是否展示小红点，1：展现，0：不展现
	private int status;// 服务器响应状态，0：成功，-1：系统错误
	/**
	 * The class is static, so entries can be built without an enclosing LittleRedDotBean before
	 * they are put into the outer list.
	 */
	public static class MenuCenter implements Serializable {
		private String menuCode;// 菜单code，null：当前页面小红点显示状态
		private int showLittleRedDot;// 菜单是否展示小红点，1：展现，0：不展现

		public String getMenuCode() {
			return menuCode;
		}

		public int getShowLittleRedDot() {
			return showLittleRedDot;
		}

		public void setMenuCode(String menuCode) {
			this.menuCode = menuCode;
		}

		public void setShowLittleRedDot(int showLittleRedDot) {
			this.showLittleRedDot = showLittleRedDot;
		}

	}
	public List<MenuCenter> getMenuCenter() {
		return menuCenter;
	}

	public int getShowLittleRedDot() {
		return showLittleRedDot;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show through
	 * getMenuCenter.
	 */
	public void setMenuCenter(List<MenuCenter> menuCenter) {
		this.menuCenter = menuCenter;
	}

	public void setShowLittleRedDot(int showLittleRedDot) {
		this.showLittleRedDot = showLittleRedDot;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
