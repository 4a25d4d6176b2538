/* Stand-in for the Baidu map SDK (not served): the download state of one city's offline map. */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
    public int status;
}
