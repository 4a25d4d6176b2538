/* Stand-in for the Baidu map SDK (not served): a line overlay, named by the polyline click listener. */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
}
