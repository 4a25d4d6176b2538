/*
 * Serializable summary of one trip: start and end names, estimated arrival texts, a numeric status
 * with its display name, and ticket and demand ids. Only status and demandId are ints, so they are
 * the only fields with a non-null default of 0.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class TripData implements Serializable {

    private String endName;
    private String getoffEstimateArrivalTime;
    private String getonEstimateArrivalTime;
    private String jieSongTime;
    private String startName;
    /**
     * status and statusName are set independently, so both must be set together to stay
     * consistent.
     */
    private int status;
    private String statusName;
    private String ticketId;
    /**
     * The explicit 0 matches Java's default for an int, so a TripData built without setDemandId
     * reports 0, which callers cannot tell apart from a real id of 0.
     */
    private int demandId =0;

    public int getDemandId() {
        return demandId;
    }

    public String getEndName() {
        return endName;
    }

    /**
     * Estimated arrival values are kept as text and are never parsed or compared here.
     */
    public String getGetoffEstimateArrivalTime() {
        return getoffEstimateArrivalTime;
    }

    public String getGetonEstimateArrivalTime() {
        return getonEstimateArrivalTime;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public String getStartName() {
        return startName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setGetoffEstimateArrivalTime(String getoffEstimateArrivalTime) {
        this.getoffEstimateArrivalTime = getoffEstimateArrivalTime;
    }

    public void setGetonEstimateArrivalTime(String getonEstimateArrivalTime) {
        this.getonEstimateArrivalTime = getonEstimateArrivalTime;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
