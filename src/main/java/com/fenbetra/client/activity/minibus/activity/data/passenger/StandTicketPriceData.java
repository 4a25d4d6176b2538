/*
 * Holds a status, a tip text, a type code and a nested ValuesBean carrying an average price, an
 * order volume and a result type, each behind plain getters and setters. Unlike the neighbouring
 * passenger classes, neither class implements Serializable. Serializing an instance with Java
 * serialization therefore throws NotSerializableException.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

public class StandTicketPriceData {

    private int status;
    private String tip;
    private int type;
    private ValuesBean values;

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * getValues returns null until setValues runs. avgPrice is a double and orderVolume an int,
     * and both read 0 when unset.
     */
    public static class ValuesBean {

        private double avgPrice;
        private int orderVolume;
        private int resultType;

        public double getAvgPrice() {
            return avgPrice;
        }

        public int getOrderVolume() {
            return orderVolume;
        }

        public int getResultType() {
            return resultType;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public void setOrderVolume(int orderVolume) {
            this.orderVolume = orderVolume;
        }

        public void setResultType(int resultType) {
            this.resultType = resultType;
        }
    }
}
