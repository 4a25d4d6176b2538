/*
 * Holds a flight status lookup reply as a mutable bean: the outer object carries the reply's
 * status fields, and one nested ResultBean holds the flight details. Every value is set and read
 * through plain getters and setters with no checks, conversion or defaults, so an unset String
 * reads as null and an unset int as 0. No method calls another, and no call order is needed.
 * result stays null until setResult is called, so readers must test it before reaching into the
 * details.
 */
package com.fenbetra.client.bean.main;

/**
 * 航班信息实体类
 */
public class FlyghtInfoBean {

    private String reason;
    /**
     * Null until setResult is given an instance; the getter hands back that same object, so
     * changes made through it show up here.
     */
    private ResultBean result;
    /**
     * Kept as an int beside the String resultcode; the two are separate fields, neither setter
     * updates the other, and an unset error_code reads as 0.
     */
    private int error_code;
    private String resultcode;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    /**
     * Static nested, so a ResultBean can be built on its own with new FlyghtInfoBean.ResultBean()
     * and then passed to setResult.
     */
    public static class ResultBean {

        /**
         * Every detail is a String, times and Rate included; nothing here parses or checks them,
         * so any ordering or arithmetic on these values must first convert them.
         */
        private String ArrActual;
        private String ArrCity;
        private String ArrCode;
        private String ArrEstimated;
        private String ArrScheduled;
        private String ArrTerminal;
        private String DepActual;
        private String DepCity;
        private String DepCode;
        private String DepEstimated;
        private String DepScheduled;
        private String DepTerminal;
        private String FlightNo;
        private String FlightState;
        private String Rate;
        private String arrRate;
        private String flightzj;
        private String preflightNo;

        /**
         * Fields that start with a capital letter, such as ArrActual, get accessors like
         * getArrActual, which JavaBeans introspection maps to the property arrActual, so the
         * property name and the field name differ in case; a rename has to keep both in step.
         */
        public String getArrActual() {
            return ArrActual;
        }

        public void setArrActual(String ArrActual) {
            this.ArrActual = ArrActual;
        }

        public String getArrCity() {
            return ArrCity;
        }

        public void setArrCity(String ArrCity) {
            this.ArrCity = ArrCity;
        }

        public String getArrCode() {
            return ArrCode;
        }

        public void setArrCode(String ArrCode) {
            this.ArrCode = ArrCode;
        }

        public String getArrEstimated() {
            return ArrEstimated;
        }

        public void setArrEstimated(String ArrEstimated) {
            this.ArrEstimated = ArrEstimated;
        }

        public String getArrScheduled() {
            return ArrScheduled;
        }

        public void setArrScheduled(String ArrScheduled) {
            this.ArrScheduled = ArrScheduled;
        }

        public String getArrTerminal() {
            return ArrTerminal;
        }

        public void setArrTerminal(String ArrTerminal) {
            this.ArrTerminal = ArrTerminal;
        }

        public String getDepActual() {
            return DepActual;
        }

        public void setDepActual(String DepActual) {
            this.DepActual = DepActual;
        }

        public String getDepCity() {
            return DepCity;
        }

        public void setDepCity(String DepCity) {
            this.DepCity = DepCity;
        }

        public String getDepCode() {
            return DepCode;
        }

        public void setDepCode(String DepCode) {
            this.DepCode = DepCode;
        }

        public String getDepEstimated() {
            return DepEstimated;
        }

        public void setDepEstimated(String DepEstimated) {
            this.DepEstimated = DepEstimated;
        }

        public String getDepScheduled() {
            return DepScheduled;
        }

        public void setDepScheduled(String DepScheduled) {
            this.DepScheduled = DepScheduled;
        }

        public String getDepTerminal() {
            return DepTerminal;
        }

        public void setDepTerminal(String DepTerminal) {
            this.DepTerminal = DepTerminal;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public String getFlightState() {
            return FlightState;
        }

        public void setFlightState(String FlightState) {
            this.FlightState = FlightState;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String Rate) {
            this.Rate = Rate;
        }

        public String getArrRate() {
            return arrRate;
        }

        public void setArrRate(String arrRate) {
            this.arrRate = arrRate;
        }

        public String getFlightzj() {
            return flightzj;
        }

        public void setFlightzj(String flightzj) {
            this.flightzj = flightzj;
        }

        public String getPreflightNo() {
            return preflightNo;
        }

        public void setPreflightNo(String preflightNo) {
            this.preflightNo = preflightNo;
        }
    }
}
