/* Stand-in for the Baidu map SDK (not served): the older SDK's engine handle; nothing to set up or free here. */
package com.baidu.mapapi;

public class BMapManager {
    public static void destroy() {
    }
}
