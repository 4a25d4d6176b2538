/* Stand-in for the Baidu location SDK (not served): a location fix, built from the stand-in's location setting
 * (see LocationClient.SETTING). */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class BDLocation {
    private final Properties fix;
    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

    BDLocation(Properties setting) {
        fix = (Properties) setting.clone();
    }

    public double getLatitude() {
        return Double.parseDouble(fix.getProperty("latitude"));
    }

    public double getLongitude() {
        return Double.parseDouble(fix.getProperty("longitude"));
    }

    public float getRadius() {
        return Float.parseFloat(fix.getProperty("radius", "0"));
    }

    public int getLocType() {
        return Integer.parseInt(fix.getProperty("locType", "161"));
    }

    public String getCity() {
        return fix.getProperty("city");
    }

    public String getCityCode() {
        return fix.getProperty("cityCode");
    }

    public String getAddrStr() {
        return fix.getProperty("country", "") + fix.getProperty("province", "") + getCity()
                + fix.getProperty("district", "") + fix.getProperty("street", "") + fix.getProperty("streetNumber", "");
    }

    public Address getAddress() {
        Address address = new Address();
        address.address = getAddrStr();
        address.country = fix.getProperty("country");
        return address;
    }

    public String getLocationDescribe() {
        return fix.getProperty("locationDescribe");
    }

    public String getTime() {
        return time;
    }
}
