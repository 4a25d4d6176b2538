/*
 * Plain holder for two texts and three int values, with accessors and no logic. It does not
 * implement Serializable, unlike most beans beside it, so it cannot go through Java serialization
 * as it is.
 */
package com.fenbetra.client.bean;

public class PushStatisticBean {
  private String waitPrompt;
  private int pushNumber;
  /**
   * isSendCoupon is an int, not a boolean. This class gives it no meaning and no range, so any int
   * that is set is returned unchanged.
   */
  private int isSendCoupon;
  private String messageSendRemind;
  /**
   * Defaults to 0 until setSecond runs.
   */
  private int second;

  public int getIsSendCoupon() {
    return isSendCoupon;
  }

  public String getMessageSendRemind() {
    return messageSendRemind;
  }

  public int getPushNumber() {
    return pushNumber;
  }

  public int getSecond() {
    return second;
  }

  public String getWaitPrompt() {
    return waitPrompt;
  }

  public void setIsSendCoupon(int isSendCoupon) {
    this.isSendCoupon = isSendCoupon;
  }

  public void setMessageSendRemind(String messageSendRemind) {
    this.messageSendRemind = messageSendRemind;
  }

  public void setPushNumber(int pushNumber) {
    this.pushNumber = pushNumber;
  }

  public void setSecond(int second) {
    this.second = second;
  }

  public void setWaitPrompt(String waitPrompt) {
    this.waitPrompt = waitPrompt;
  }
}
