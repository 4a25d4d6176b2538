/*
 * Serializable holder for an int status, a message, a pay code and a PayResultData payload, each
 * reached only through its accessors.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.PayResultData;

import java.io.Serializable;

public class PayResultBean implements Serializable {
  private static final long serialVersionUID = 4819804656326438310L;
  private int status;
  private String msg;
  private String paycode;
  /**
   * synData stays null until setSynData runs, and its value does not depend on status, so a reader
   * should check for null whatever status says.
   */
  private PayResultData synData;

  public String getMsg() {
    return msg;
  }

  public String getPaycode() {
    return paycode;
  }

  public int getStatus() {
    return status;
  }

  public PayResultData getSynData() {
    return synData;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setPaycode(String paycode) {
    this.paycode = paycode;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setSynData(PayResultData synData) {
    this.synData = synData;
  }
}
