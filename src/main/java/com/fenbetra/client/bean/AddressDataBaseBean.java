/*
 * Stores an address the user has used as a row in the local LitePal database, which is why it
 * extends DataSupport. Besides the string-backed coordinates and address texts, each row records
 * the owning user, the city, a click count, a last-change time and three flags for home,
 * quick-pick and hot-area addresses. The flags start false and the count starts at 0 until set.
 */
package com.fenbetra.client.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AddressDataBaseBean  extends DataSupport implements Serializable{
    private static final long serialVersionUID = -975589348165845234L;
    /**
     * Named id, which LitePal uses as the row's key column.
     */
    private int id;
    private boolean isHomeAddr = false;//是否是家地址
    private boolean isFastSelectAddr = false;//是否是快捷选择地址
    private boolean isCityHotAddr = false;//是否是热门区域
    private long clickCount = 0L;//点击数
    private String uid;//用户id
    private long city_id;//城市Id
    private String username;//用户名
    private String strlat;// 纬度字符串
    private String strlng;// 经度字符串
    private String short_address, detail_address;//详细地址
    private long   updateTime;//最后修改时间

    public long getCity_id() {
        return city_id;
    }

    public long getClickCount() {
        return clickCount;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public int getId() {
        return id;
    }

    /**
     * Parses strlat each time. Null or empty yields 0, and any other non-number throws
     * NumberFormatException, so a row stored with a malformed string fails here rather than when
     * it is saved.
     */
    public double getLat() {
        String str = getStrlat();
        if (!TextUtils.isEmpty(str)) {
            return Double.parseDouble(str);
        }else {
            return 0;
        }
    }

    /**
     * Mirror of getLat for strlng.
     */
    public double getLng() {
        String str = getStrlng();
        if (!TextUtils.isEmpty(str)) {
            return Double.parseDouble(str);
        }else {
            return 0;
        }
    }

    public String getShort_address() {
        return short_address;
    }

    public String getStrlat() {
        return strlat;
    }

    public String getStrlng() {
        return strlng;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The accessors drop the is prefix from the flag fields, so the setter for isCityHotAddr is
     * setCityHotAddr, not setIsCityHotAddr. The same applies to the other two flags.
     */
    public boolean isCityHotAddr() {
        return isCityHotAddr;
    }

    public boolean isFastSelectAddr() {
        return isFastSelectAddr;
    }

    public boolean isHomeAddr() {
        return isHomeAddr;
    }

    public void setCityHotAddr(boolean cityHotAddr) {
        isCityHotAddr = cityHotAddr;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setFastSelectAddr(boolean fastSelectAddr) {
        isFastSelectAddr = fastSelectAddr;
    }

    public void setHomeAddr(boolean homeAddr) {
        isHomeAddr = homeAddr;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes String.valueOf(lat), so 31.2 is kept as "31.2" and reads back unchanged through
     * getLat.
     */
    public void setLat(double lat) {
        strlat=String.valueOf(lat);
    }

    public void setLng(double lng) {
        strlng=String.valueOf(lng);
    }

    public void setShort_address(String short_address) {
        this.short_address = short_address;
    }

    public void setStrlat(String strlat) {
        this.strlat = strlat;
    }

    public void setStrlng(String strlng) {
        this.strlng = strlng;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
