/* Stand-in for the Baidu LBS cloud SDK (not served): receives cloud search results. */
package com.baidu.mapapi.cloud;

public interface CloudListener {
}
