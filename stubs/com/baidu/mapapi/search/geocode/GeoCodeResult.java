/* Stand-in for the Baidu search SDK (not served): a forward geocode's result, named by the listener; not searched here. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
