/* Stand-in for the Baidu map SDK v2 (not served): the planned drives (one here). */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKRoutePlan plan) {
        this.plan = plan;
    }

    public int getNumPlan() {
        return 1;
    }

    public MKRoutePlan getPlan(int index) {
        return plan;
    }
}
