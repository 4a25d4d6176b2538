/* Stand-in for the Baidu map SDK v2 (not served): one planned drive, its length in metres and time in seconds. */
package com.baidu.mapapi.search;

public class MKRoutePlan {
    private final int distance, time;

    MKRoutePlan(int distance, int time) {
        this.distance = distance;
        this.time = time;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
