/*
 * Carries a status code, a message, a noLogin flag and a list of saved addresses. Each address is
 * a CustomCommonAddressBean holding a city, coordinates, two address texts and a type. Both
 * classes only store what their setters are given. The list is kept by reference and stays null
 * until setCustomCommonAddress is called, so readers of getCustomCommonAddress must handle null as
 * well as an empty list.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;
import java.util.List;

public class CommonAddressData implements Serializable{

    private int status;

    /**
     * The same list object passed to the setter is returned by the getter, without any copy.
     */
    private List<CustomCommonAddressBean> customCommonAddress;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * noLogin is an int flag rather than a boolean and is 0 unless setNoLogin is called.
     */
    private int noLogin=0;

    public int getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CustomCommonAddressBean> getCustomCommonAddress() {
        return customCommonAddress;
    }

    public void setCustomCommonAddress(List<CustomCommonAddressBean> customCommonAddress) {
        this.customCommonAddress = customCommonAddress;
    }

    /**
     * Declared static, so it can be created without an enclosing CommonAddressData. Every field is
     * a plain value with its own getter and setter pair.
     */
    public static class CustomCommonAddressBean {
        private int cityId;
        private String cityName;
        private int customId;
        /**
         * id and customId are separate ints, and nothing here ties one to the other or to cityId.
         */
        private int id;
        /**
         * lat and lng are separate doubles with no range check, and both are 0.0 if never set.
         */
        private double lat;
        private double lng;
        private String longAddress;
        private String shortAddress;
        /**
         * type is an int whose values are not interpreted anywhere in this class.
         */
        private int type;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCustomId() {
            return customId;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getLongAddress() {
            return longAddress;
        }

        public void setLongAddress(String longAddress) {
            this.longAddress = longAddress;
        }

        public String getShortAddress() {
            return shortAddress;
        }

        public void setShortAddress(String shortAddress) {
            this.shortAddress = shortAddress;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
