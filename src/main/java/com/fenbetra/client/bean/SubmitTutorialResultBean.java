/*
 * Serializable holder for a single int submit status.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class SubmitTutorialResultBean implements Serializable {
  private static final long serialVersionUID = -3823865114207416593L;
  /**
   * Starts at -1 rather than 0, so a bean whose status was never set can be told apart from one
   * that was set to 0.
   */
  private int submitStatus = -1;

  public int getSubmitStatus() {
    return submitStatus;
  }

  public void setSubmitStatus(int submitStatus) {
    this.submitStatus = submitStatus;
  }
}
