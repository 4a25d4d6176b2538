/* Stand-in for the Baidu LBS cloud SDK (not served): searches Baidu's cloud tables, a server that can't be had, so a
 * search is accepted and finds nothing. */
package com.baidu.mapapi.cloud;

public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudListener listener) {
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        return true;
    }
}
