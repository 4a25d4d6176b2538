/*
 * Holds an int status, a message, the title and content of a pop-up, and a RouteShareData payload.
 * There is no serialization and no logic, only getters and setters.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.RouteShareData;

public class RouteShareBean {
  private int status;
  private String msg;
  private String popUpTitle;
  private String popUpContent;
  /**
   * Null until setShareData runs. It is independent of status, so a caller must check it before
   * use.
   */
  private RouteShareData shareData;

  public String getMsg() {
    return msg;
  }

  public String getPopUpContent() {
    return popUpContent;
  }

  public String getPopUpTitle() {
    return popUpTitle;
  }

  public RouteShareData getShareData() {
    return shareData;
  }

  public int getStatus() {
    return status;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setPopUpContent(String popUpContent) {
    this.popUpContent = popUpContent;
  }

  public void setPopUpTitle(String popUpTitle) {
    this.popUpTitle = popUpTitle;
  }

  public void setShareData(RouteShareData shareData) {
    this.shareData = shareData;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
