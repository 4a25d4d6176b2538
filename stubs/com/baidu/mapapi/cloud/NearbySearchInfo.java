/* Stand-in for the Baidu LBS cloud SDK (not served): a nearby search's parameters. */
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public String location;
    public int radius;
    public String filter;
    public String sortby;
    public int pageSize;
}
