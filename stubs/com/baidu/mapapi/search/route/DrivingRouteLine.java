/* Stand-in for the Baidu search SDK (not served): a planned drive, one step through its points, with its length in
 * metres and its time in seconds. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {
    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final List<LatLng> points;
    private final int distance, duration;

    DrivingRouteLine(List<LatLng> points, int distance, int duration) {
        this.points = points;
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return new RouteNode(points.get(0));
    }

    public RouteNode getTerminal() {
        return new RouteNode(points.get(points.size() - 1));
    }

    public List<DrivingStep> getAllStep() {
        return Collections.singletonList(new DrivingStep(points));
    }
}
