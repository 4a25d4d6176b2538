/*
 * The outer object holds dateStr, billType, sijiId, position and the hasBill, hasNext and hasPrev
 * ints, plus one TotalDTOBean and a list of BillDataBean rows. All three types are Serializable
 * mutable holders whose setters store values unchanged. The whole object graph goes through Java
 * serialization as a unit, provided the list's runtime class is serializable. No method computes
 * one field from another, so nothing keeps the summary, the rows and the outer values consistent.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;
import java.util.List;

public class SFBillListData implements Serializable {

    /**
     * dateStr is an unparsed String; comparing two as text orders them by date only if their
     * format happens to sort that way.
     */
    private String dateStr;
    private int billType;
    private int sijiId;
    /**
     * hasBill, hasNext and hasPrev are ints, not booleans, so any non-zero value passes through
     * unchanged and callers decide what counts as set. All three read 0 before a setter runs.
     */
    private int hasBill;
    private int position;
    private TotalDTOBean totalDTO;
    private int hasNext;
    private int hasPrev;
    /**
     * billData is null until setBillData runs. getBillData returns that same list, so callers see
     * each other's changes to it.
     */
    private List<BillDataBean> billData;
    public String getDateStr() {
        return dateStr;
    }

    public List<BillDataBean> getBillData() {
        return billData;
    }

    public int getBillType() {
        return billType;
    }

    public int getHasBill() {
        return hasBill;
    }

    public int getHasNext() {
        return hasNext;
    }

    public int getHasPrev() {
        return hasPrev;
    }

    public int getPosition() {
        return position;
    }

    public int getSijiId() {
        return sijiId;
    }

    public TotalDTOBean getTotalDTO() {
        return totalDTO;
    }

    public void setBillData(List<BillDataBean> billData) {
        this.billData = billData;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setHasBill(int hasBill) {
        this.hasBill = hasBill;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrev(int hasPrev) {
        this.hasPrev = hasPrev;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSijiId(int sijiId) {
        this.sijiId = sijiId;
    }

    public void setTotalDTO(TotalDTOBean totalDTO) {
        this.totalDTO = totalDTO;
    }

    /**
     * TotalDTOBean repeats the outer object's seven fields dateStr, billType, sijiId, hasBill,
     * position, hasNext and hasPrev as separate copies. Setting one on the outer object leaves the
     * copy here untouched.
     */
    public static class TotalDTOBean implements Serializable {

        private String dateStr;
        private int billType;
        /**
         * The five numeric fields sijiSrMoney, sijiTaxFee, orderNum, yuanSijiChezi and
         * sijiSrTzMoney also appear in each BillDataBean. No code sums the rows into these, so any
         * match depends on whoever fills both.
         */
        private double sijiSrMoney;
        private double sijiTaxFee;
        private int orderNum;
        private double yuanSijiChezi;
        private double sijiSrTzMoney;
        private int sijiId;
        private int hasBill;
        private int position;
        private int hasNext;
        private int hasPrev;

        public String getDateStr() {
            return dateStr;
        }

        public int getBillType() {
            return billType;
        }

        public int getHasBill() {
            return hasBill;
        }

        public int getHasNext() {
            return hasNext;
        }

        public int getHasPrev() {
            return hasPrev;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getPosition() {
            return position;
        }

        public int getSijiId() {
            return sijiId;
        }

        public double getSijiSrMoney() {
            return sijiSrMoney;
        }

        public double getSijiSrTzMoney() {
            return sijiSrTzMoney;
        }

        public double getSijiTaxFee() {
            return sijiTaxFee;
        }

        public double getYuanSijiChezi() {
            return yuanSijiChezi;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setHasBill(int hasBill) {
            this.hasBill = hasBill;
        }

        public void setHasNext(int hasNext) {
            this.hasNext = hasNext;
        }

        public void setHasPrev(int hasPrev) {
            this.hasPrev = hasPrev;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSijiId(int sijiId) {
            this.sijiId = sijiId;
        }

        public void setSijiSrMoney(double sijiSrMoney) {
            this.sijiSrMoney = sijiSrMoney;
        }

        public void setSijiSrTzMoney(double sijiSrTzMoney) {
            this.sijiSrTzMoney = sijiSrTzMoney;
        }

        public void setSijiTaxFee(double sijiTaxFee) {
            this.sijiTaxFee = sijiTaxFee;
        }

        public void setYuanSijiChezi(double yuanSijiChezi) {
            this.yuanSijiChezi = yuanSijiChezi;
        }
    }

    /**
     * One row of billData. It has srDate where the other types have dateStr, and it holds no link
     * back to the SFBillListData that contains it.
     */
    public static class BillDataBean implements Serializable {

        private String srDate;
        /**
         * Amounts are doubles, so adding rows of 0.1 and 0.2 gives 0.30000000000000004 rather than
         * 0.3, and totals compared with == can miss.
         */
        private double sijiSrMoney;
        private double sijiTaxFee;
        private int orderNum;
        private double yuanSijiChezi;
        private double sijiSrTzMoney;

        public String getSrDate() {
            return srDate;
        }

        public double getSijiSrMoney() {
            return sijiSrMoney;
        }

        public double getSijiSrTzMoney() {
            return sijiSrTzMoney;
        }

        public double getSijiTaxFee() {
            return sijiTaxFee;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public double getYuanSijiChezi() {
            return yuanSijiChezi;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setSijiSrMoney(double sijiSrMoney) {
            this.sijiSrMoney = sijiSrMoney;
        }

        public void setSijiSrTzMoney(double sijiSrTzMoney) {
            this.sijiSrTzMoney = sijiSrTzMoney;
        }

        public void setSijiTaxFee(double sijiTaxFee) {
            this.sijiTaxFee = sijiTaxFee;
        }

        public void setSrDate(String srDate) {
            this.srDate = srDate;
        }

        public void setYuanSijiChezi(int yuanSijiChezi) {
            this.yuanSijiChezi = yuanSijiChezi;
        }
    }
}
