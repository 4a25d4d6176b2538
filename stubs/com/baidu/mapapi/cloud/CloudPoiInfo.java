/* Stand-in for the Baidu LBS cloud SDK (not served): one point found by a cloud search. */
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
    public double latitude;
    public double longitude;
}
