/*
 * Groups one detail record into three parts: a DetailBean with scalar schedule fields, a list of
 * TagListBean entries and a list of TransitListBean stops. Every class here only stores and
 * returns values, with no validation or derived fields. Anything never set keeps its Java default
 * of 0, 0.0 or null. All types implement Serializable, so the whole graph can be written with Java
 * serialization. TagListBean also implements Parcelable, so a single tag can travel through an
 * Android Parcel on its own.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班车详情数据
 */
public class SFCYDetailData implements Serializable {

    private DetailBean detail;
    /**
     * Declared as ArrayList rather than List, so setTagList only accepts an ArrayList, and the
     * list object itself is Serializable along with its TagListBean elements.
     */
    private ArrayList<TagListBean> tagList;
    /**
     * Typed as List, so Java serialization of the outer object succeeds only if the concrete list
     * passed to setTransitList is itself Serializable; otherwise writing it throws
     * NotSerializableException.
     */
    private List<TransitListBean> transitList;

    /**
     * Returns the stored object itself, not a copy, so changes a caller makes through it show up
     * in this instance; null until setDetail is called.
     */
    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Returns the live list, so adding or removing entries changes this object; it is null rather
     * than empty when never set.
     */
    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    public List<TransitListBean> getTransitList() {
        return transitList;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setTransitList(List<TransitListBean> transitList) {
        this.transitList = transitList;
    }

    /**
     * Flags and codes such as circleRule, isEdit and status are raw ints; nothing here checks or
     * maps their values, so writer and reader must agree on them.
     */
    public static class DetailBean implements Serializable {

        private int circleRule;
        private int driverId;
        private String endName;
        private String id;
        private String insertTime;
        private int isEdit;
        /**
         * A double, so decimal prices are binary approximations; for example 0.1 + 0.2 yields
         * 0.30000000000000004, which shows when prices are summed or printed unformatted.
         */
        private double price;
        private String remark;
        private String startName;
        private int status;
        private String ticketTime;
        private int volume;

        public int getCircleRule() {
            return circleRule;
        }

        public int getDriverId() {
            return driverId;
        }

        public String getEndName() {
            return endName;
        }

        public String getId() {
            return id;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public double getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartName() {
            return startName;
        }

        public int getStatus() {
            return status;
        }

        public String getTicketTime() {
            return ticketTime;
        }

        public int getVolume() {
            return volume;
        }

        public void setCircleRule(int circleRule) {
            this.circleRule = circleRule;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTicketTime(String ticketTime) {
            this.ticketTime = ticketTime;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

    public static class TagListBean implements Parcelable, Serializable {

        private int tagId;
        private String tagName;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * Needed because declaring the Parcel constructor below removes Java's implicit no-arg
         * constructor.
         */
        public TagListBean() {}

        @Override
        public int describeContents() {
            // Returns 0 because the parcelled data holds no file descriptors, only an int and a
            // String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes tagId, then tagName; a Parcel carries no field names, so the Parcel
            // constructor must read in this exact order or both fields are misread.
            dest.writeInt(this.tagId);
            dest.writeString(this.tagName);
        }

        protected TagListBean(Parcel in) {
            this.tagId = in.readInt();
            this.tagName = in.readString();
        }

        /**
         * Android finds this public static CREATOR field by name when unmarshalling, so renaming
         * or removing it breaks reading TagListBean from a Parcel.
         */
        public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
            @Override
            public TagListBean createFromParcel(Parcel source) {
                return new TagListBean(source);
            }

            @Override
            public TagListBean[] newArray(int size) {
                return new TagListBean[size];
            }
        };
    }

    /**
     * Stops keep whatever order the list was set in; sort is only stored, so any ordering by it is
     * up to the caller.
     */
    public static class TransitListBean implements Serializable {

        private String insertBy;
        private String insertTime;
        /**
         * Two separate doubles that default to 0.0, so a stop whose coordinates were never set
         * cannot be told apart from one at 0,0.
         */
        private double lat;
        private double lng;
        private String name;
        private String pointId;
        private String pointStr;
        private int pointType;
        private double price;
        private int shiftType;
        private int sort;
        private String stationId;
        private String updateBy;
        private String updateTime;

        public String getInsertBy() {
            return insertBy;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getPointId() {
            return pointId;
        }

        public String getPointStr() {
            return pointStr;
        }

        public int getPointType() {
            return pointType;
        }

        public double getPrice() {
            return price;
        }

        public int getShiftType() {
            return shiftType;
        }

        public int getSort() {
            return sort;
        }

        public String getStationId() {
            return stationId;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public void setPointStr(String pointStr) {
            this.pointStr = pointStr;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShiftType(int shiftType) {
            this.shiftType = shiftType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
