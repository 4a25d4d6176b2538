/* Stand-in for the Baidu map SDK v2 (not served): the address found for a point. */
package com.baidu.mapapi.search;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    public String strAddr;
    public GeoPoint geoPt;
    public ReverseGeoCodeResult.AddressComponent addressComponents;
}
