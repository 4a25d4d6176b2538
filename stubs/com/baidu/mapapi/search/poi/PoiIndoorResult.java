/* Stand-in for the Baidu search SDK (not served): a result type the POI listener names; no search here makes one. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
