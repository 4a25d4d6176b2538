/*
 * Wraps a response holding a status, a message, an int noLogin flag and a list of saved addresses,
 * each address described by the nested CustomCommonAddressBean. The list is stored and returned as
 * the same reference, so changes made through getCustomCommonAddress show up in this object. Both
 * classes implement Serializable, which each list entry needs whenever the response is written
 * with Java serialization.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;
import java.util.List;

public class CommonAddressData implements Serializable {

    /**
     * Explicitly starts at 0, the same as the int default, until setNoLogin changes it.
     */
    private int noLogin = 0;
    private String msg;
    private int status;
    /**
     * Null until set, so callers reading it need to handle that case.
     */
    private List<CustomCommonAddressBean> customCommonAddress;

    public List<CustomCommonAddressBean> getCustomCommonAddress() {
        return customCommonAddress;
    }

    public String getMsg() {
        return msg;
    }

    public int getNoLogin() {
        return noLogin;
    }

    public int getStatus() {
        return status;
    }

    public void setCustomCommonAddress(List<CustomCommonAddressBean> customCommonAddress) {
        this.customCommonAddress = customCommonAddress;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so addresses can be created without an outer CommonAddressData.
     */
    public static class CustomCommonAddressBean implements Serializable {

        private int cityId;
        private String cityName;
        private int customId;
        private int id;
        /**
         * Latitude and longitude are doubles that default to 0.0, which cannot be told apart from
         * a real zero coordinate.
         */
        private double lat;
        private double lng;
        /**
         * The long and short forms of the address are stored separately; nothing here derives one
         * from the other.
         */
        private String longAddress;
        private String shortAddress;
        private int type;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCustomId() {
            return customId;
        }

        public int getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getLongAddress() {
            return longAddress;
        }

        public String getShortAddress() {
            return shortAddress;
        }

        public int getType() {
            return type;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLongAddress(String longAddress) {
            this.longAddress = longAddress;
        }

        public void setShortAddress(String shortAddress) {
            this.shortAddress = shortAddress;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
