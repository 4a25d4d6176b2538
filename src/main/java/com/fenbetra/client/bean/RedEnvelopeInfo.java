/*
 * Serializable pair of Strings, display and orderIds, stored and returned without any parsing.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class RedEnvelopeInfo implements Serializable {
  private static final long serialVersionUID = 7922004087706420631L;
  private String display;
  /**
   * A single String, not a list; any splitting into separate ids happens outside this class.
   */
  private String orderIds;

  public String getDisplay() {
    return display;
  }

  public String getOrderIds() {
    return orderIds;
  }

  public void setDisplay(String display) {
    this.display = display;
  }

  public void setOrderIds(String orderIds) {
    this.orderIds = orderIds;
  }
}
