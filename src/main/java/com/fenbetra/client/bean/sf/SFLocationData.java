/*
 * Holds one picked place (map point, name, address, city name and id, and an asid string) as a
 * mutable bean that Android can pass between components through a Parcel. writeToParcel and the
 * Parcel constructor, which CREATOR calls, must handle the same six fields in the same order,
 * because a Parcel carries no field names.
 */
package com.fenbetra.client.bean.sf;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class SFLocationData implements Parcelable {

    private LatLng latLng;
    private String name;
    private String address;
    /**
     * Starts at -1 with the no-argument constructor, so -1 means no city was set; the Parcel
     * constructor overwrites it with whatever was written.
     */
    private int cityId = -1;
    private String city;
    private String asid;

    public SFLocationData() {

    }

    public String getAddress() {
        return address;
    }

    public String getAsid() {
        // Turns a null asid into an empty string only when read; the field stays null, so
        // writeToParcel still writes null and the copy keeps it null.
        return asid == null ? "" : asid;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAsid(String asid) {
        this.asid = asid;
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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address);
        // Passes the flag value 1 rather than the incoming flags; any reordering here must be
        // mirrored in the Parcel constructor.
        out.writeParcelable(latLng, 1);
        out.writeString(city);
        out.writeInt(cityId);
        out.writeString(asid);
    }

    public static final Parcelable.Creator<SFLocationData> CREATOR = new Parcelable.Creator<SFLocationData>() {
        public SFLocationData createFromParcel(Parcel in) {
            return new SFLocationData(in);
        }

        public SFLocationData[] newArray(int size) {
            return new SFLocationData[size];
        }
    };

    public SFLocationData(Parcel in) {
        name = in.readString();
        address = in.readString();
        // Uses LatLng's own class loader so the map library type can be found while unparcelling;
        // a null latLng that was written comes back as null.
        latLng=in.readParcelable(LatLng.class.getClassLoader());
        city = in.readString();
        cityId = in.readInt();
        asid=in.readString();
    }
}
