/*
 * Serializable holder for three String fields: cityId, districtCode and districtName. Each is
 * stored and returned unchanged with no parsing. DemandDetailData.ValueBean keeps its district
 * codes as ints, so matching against districtCode here needs a conversion.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class DistrictList implements Serializable{

    private String cityId;
    private String districtCode;
    private String districtName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
