/*
 * Holds GPS collection settings plus a status and a message. Three Integer fields start with
 * defaults: collectPointCount is 10, orderEndSwitch is 0 and passengerCollectPointCount is 200.
 * The msg and status fields start null. Each getter returns its field as it is, and each setter
 * replaces it without checks, so null or negative values pass straight through.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class GisConfigBean  implements Serializable {
    private Integer collectPointCount = 10;//司机端GPS收集打点个数，默认为10
    private Integer orderEndSwitch=0;//行车轨迹上传策略是否启用，0:未启用，1：已启用
    private String msg;
    private Integer passengerCollectPointCount = 200;//乘客端GPS收集打点个数
    /**
     * This is a boxed Integer with no default, so getStatus returns null until setStatus is
     * called, and unboxing it into an int before then throws NullPointerException.
     */
    private Integer status;

    public Integer getCollectPointCount() {
        return collectPointCount;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getOrderEndSwitch() {
        return orderEndSwitch;
    }

    public Integer getPassengerCollectPointCount() {
        return passengerCollectPointCount;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * The setter accepts null, which replaces the default of 10, so a later getter result may need
     * a null check.
     */
    public void setCollectPointCount(Integer collectPointCount) {
        this.collectPointCount = collectPointCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderEndSwitch(Integer orderEndSwitch) {
        this.orderEndSwitch = orderEndSwitch;
    }

    public void setPassengerCollectPointCount(Integer passengerCollectPointCount) {
        this.passengerCollectPointCount = passengerCollectPointCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
