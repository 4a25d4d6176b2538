/*
 * Holds one map location so it can be written to and rebuilt from an Android Parcel. It has a
 * name, an address, a LatLng point, a city, a price, a city id, a station id and a rate.
 * writeToParcel and the Parcel constructor handle all eight fields in the same order. CREATOR lets
 * the framework rebuild instances from that data.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 位置数据存储类
 */
public class SFLocationData implements Parcelable {

    private String name;
    private String address;
    private LatLng latLng;
    private String city;
    private double price;
    /**
     * Starts at -1 rather than Java's default 0; the Parcel constructor overwrites it with
     * whatever value was written.
     */
    private int cityId = -1;
    private String stationId = "";
    private int attentionRate = 0;

    /**
     * Leaves every field at its initializer: name, address, latLng and city are null, price is
     * 0.0, cityId is -1 and attentionRate is 0.
     */
    public SFLocationData() {

    }

    public String getAddress() {
        return address;
    }

    public int getAttentionRate() {
        return attentionRate;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getStationId() {
        return stationId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttentionRate(int attentionRate) {
        this.attentionRate = attentionRate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        // The map SDK's LatLng is itself Parcelable and is written nested; a null latLng is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.latLng, flags);
        dest.writeString(this.city);
        dest.writeDouble(this.price);
        dest.writeInt(this.cityId);
        dest.writeString(this.stationId);
        dest.writeInt(this.attentionRate);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must be added at the
     * same position in both methods.
     */
    protected SFLocationData(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        // Passes LatLng's own class loader so the nested object's class can be resolved while
        // unmarshalling.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.city = in.readString();
        this.price = in.readDouble();
        this.cityId = in.readInt();
        this.stationId = in.readString();
        this.attentionRate = in.readInt();
    }

    public static final Creator<SFLocationData> CREATOR = new Creator<SFLocationData>() {
        @Override
        public SFLocationData createFromParcel(Parcel source) {
            return new SFLocationData(source);
        }

        @Override
        public SFLocationData[] newArray(int size) {
            return new SFLocationData[size];
        }
    };
}
