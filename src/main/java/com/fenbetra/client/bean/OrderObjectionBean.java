/*
 * Serializable holder for an int status, a description and a list of OrderObjectionData entries,
 * all filled and read through accessors without any checks.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.OrderObjectionData;

import java.io.Serializable;
import java.util.List;

public class OrderObjectionBean implements Serializable {
  private static final long serialVersionUID = 905620559368276355L;
  private int status;
  private String description;
  /**
   * Package-private, unlike the other fields. The setter stores the caller's list reference as is,
   * so later changes to that list are visible through getObjectionTag.
   */
  List<OrderObjectionData> ObjectionTag;

  public String getDescription() {
    return description;
  }

  public List<OrderObjectionData> getObjectionTag() {
    return ObjectionTag;
  }

  public int getStatus() {
    return status;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setObjectionTag(List<OrderObjectionData> objectionTag) {
    ObjectionTag = objectionTag;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
