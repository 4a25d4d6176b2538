/* Stand-in for the Baidu map SDK (not served): a city that has an offline map. */
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
}
