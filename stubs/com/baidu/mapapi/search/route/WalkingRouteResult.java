/* Stand-in for the Baidu search SDK (not served): a result type the route listener names; only drives are planned here. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
