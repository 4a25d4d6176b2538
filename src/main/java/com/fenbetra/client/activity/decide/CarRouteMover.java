/*
 * Animates a car marker along timestamped GPS track points on a Baidu map, one frame per call to
 * run(). The load and append methods parse text made of ';'-separated "longitude,latitude,time"
 * records. They drop records that are not newer than the previous batch, and three of the four
 * also drop jumps that are both long and fast. The rest are queued in tracks under listLock.
 * advance() builds a segment from the first two queued points and then adds one more point each
 * time a segment ends, splitting each segment's time span into 10 ms frames. Each frame moves both
 * the screen point and the LatLng linearly toward the next point and notifies the listener.
 * computeHeading turns each segment's screen direction into a signed turn from the previous
 * segment, which updateRotation spends in 5-degree steps before setting moving back to true.
 */
package com.fenbetra.client.activity.decide;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import app.util.ArrayUtils;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance animates one car. listLock guards the track queues, and the instance monitor is
 * shared by interpolate and the synchronized getters.
 */
public class CarRouteMover implements Runnable
{
    private String logTag = "XingXingCar";
    /**
     * Callback fired from interpolate() with the new interpolated LatLng on every frame, while the
     * instance monitor is held.
     */
    public interface PositionListener
    {
        void onPositionChanged(LatLng latLng);
    }

    /**
     * Null means no callback; interpolate checks for null before calling it.
     */
    private PositionListener listener = null;

    public PositionListener getListener()
    {
        return listener;
    }

    public void setListener(PositionListener listener)
    {
        this.listener = listener;
    }

    private String carId;

    private String driverName;

    private String carTypeName;

    /**
     * Route steps from a driving search; only the first constructor sets them, and
     * collectWayPoints flattens them into points.
     */
    private List<DrivingRouteLine.DrivingStep> steps = null;

    /**
     * -1 means no icon size has been set; only the setters change it.
     */
    private int iconHeight = -1;

    private int mode = 0;

    private int iconWidth = -1;

    private Bitmap icon = null;

    public double speedScale = 150.333;

    /*速度分界点 km/hour */
    private double minSpeed = 120;

    /*两个相邻的轨迹点之间的最大距离 单位是m*/
    private double maxDistance = 333.333;

    /**
     * Guards tracks, allTracks and lastTime. advance takes it only around removals from the head
     * of tracks, while each load method holds it across its whole filtering loop.
     */
    private Lock listLock = new ReentrantLock();

    private Lock pointLock = new ReentrantLock();

    /*当前经纬度*/
    private volatile LatLng currentLatLng = null;

    /*上一轨迹点*/
    private LatLng prevLatLng = null;

    /*下一轨迹点*/
    private LatLng nextLatLng = null;

    /**
     * Screen projections of prevLatLng and nextLatLng; interpolate re-projects them on every step,
     * so they follow map pans and zooms mid-segment.
     */
    private Point prevPoint = null;

    private Point nextPoint = null;

    /**
     * Drawn position in screen pixels. interpolate changes its x and y in place, so a caller
     * holding the Point from getScreenPoint sees later frames, while initPosition replaces the
     * object.
     */
    private volatile Point screenPoint = null;

    private boolean active = false;
    /**
     * 上一轨迹点*
     */
    private TrackPoint prevTrack = null;
    /**
     * 下一轨迹点*
     */
    private TrackPoint nextTrack = null;


    /**
     * Set only by initPosition, to the head of the queue when no position exists yet.
     */
    private TrackPoint currentTrack = null;

    /**
     * Sine of the segment's direction in screen pixels (dy over length); positive means the car
     * moves down the screen. It is exactly 0, 1 or -1 for horizontal or vertical segments, which
     * reachedNext handles as special cases.
     */
    private double sinAngle = 0;

    /**
     * Milliseconds between the two track points of the current segment; e.g. 5000 ms with the 10
     * ms frame interval gives 500 frames.
     */
    private double segmentDuration = 5000; // millseconds

    /*每帧间隔 单位是毫秒*/
    private double frameInterval = 1000 / 100.0;

    /**
     * Converts LatLng to screen pixels at every segment set-up and every step; setProjection can
     * replace it.
     */
    private Projection projection = null;

    private MapView mapView;

    /**
     * Read only by RotationThread to spread a turn over about 3 seconds of frames.
     */
    private double rotationDuration = 3000;

    /*偏转角度*/
    private double heading = 180.0;
    /*偏转速度*/
    private double angleStep = 0;
    /*移动状态*/
    private boolean moving = true;
    /*完成偏转角度增量*/
    private double rotateProgress = 0;

    /**
     * Absolute marker angle in degrees while turning. updateRotation applies % 360 to it, which in
     * Java keeps the sign, so the value can go negative down to just above -360.
     */
    private double currentAngle = 0;
    /*为真时进入新路段后暂停移动*/
    private boolean stopWhenReached = false;
    /**
     * 待行驶的轨迹点*
     */
    private List<TrackPoint> tracks = new ArrayList<TrackPoint>();
    /**
     * 上次解析得到的轨迹点*
     */
    private List<TrackPoint> allTracks = new ArrayList<TrackPoint>();
    /*上一轨迹点的时间点*/
    private double lastTime = 0;

    /**
     * 偏转线程*
     */
    public class RotationThread extends Thread
    {
        /**
         * Clears moving, then polls every frameInterval until something sets moving back to true
         * or the thread is interrupted. updateRotation sets moving back to true once the turn is
         * done. An interrupt during sleep leaves through the catch; one between sleeps leaves
         * through the loop test.
         */
        public void run()
        {
            // 3000 ms / 10 ms is 300 frames, so a 90 degree turn gives 0.3 degrees per frame.
            angleStep = heading * frameInterval / rotationDuration;
            moving = false;
            try
            {

                // Thread.interrupted() also clears the interrupt flag while testing it.
                while (!Thread.interrupted())
                {
                    if (!moving)
                    {
                        TimeUnit.MILLISECONDS.sleep((long) frameInterval);
                    }
                    else
                    {
                        break;
                    }
                }
                Log.e(logTag, "RotationThread, exit through while");
            }
            catch (InterruptedException ex)
            {
                Log.e(logTag, "RotationThread, exit through InterruptedException, 11111");
            }
        }

    }

    private RotationThread rotationThread = null;

    /**
     * Frame count of the current segment, never below 1, so a zero or negative time span still
     * finishes in one frame. It can be fractional: e.g. 4995 ms gives 499.5. stepProgress counts
     * the frames taken so far.
     */
    private double stepCount = 0;

    /*当前路段移动进度*/
    private double stepProgress = 0;

    /*移动列表*/
    private List<LatLng> points = new ArrayList<LatLng>();


    /**
     * Builds a mover for a planned driving route: the steps' way points go into points, and tracks
     * stays empty until a load method fills it. The map projection is captured once here.
     */
    public CarRouteMover(List<DrivingRouteLine.DrivingStep> steps, MapView mapView)
    {
        this.steps = steps;
        collectWayPoints();
        this.mapView = mapView;
        projection = mapView.getMap().getProjection();
    }
    /**
     * Uses the given list itself as the queue, so advance removes entries from the caller's list.
     * steps is null here, so collectWayPoints adds nothing.
     */
    public CarRouteMover(List<TrackPoint> tracks, MapView mapView,int mode)
    {
        this.tracks = tracks;
        collectWayPoints();
        this.mapView = mapView;
        projection = mapView.getMap().getProjection();
    }
    /**
     * Absolute heading of the segment before the current one; updateRotation adds the finished
     * turn to it to land on the new absolute heading.
     */
    private double previousAngle = 0;
    /*当前路段的角度*/
    private double rawAngle = 0;


    private boolean paused = false;
    /*上一路段是否因间隔过长被跳过*/
    private boolean skipped = false;
    /**
     * Absolute heading of the latest segment computeHeading measured; the next absolute heading
     * minus this value gives the turn. A value of 360 is stored as 0.
     */
    private double lastHeading = 0;

    /**
     * Creates a mover with an empty queue; track points arrive later through the load or append
     * methods.
     */
    public CarRouteMover(MapView mapView, String carId, String carTypeName, String driverName, int mode)
    {
        this.mapView = mapView;
        projection = mapView.getMap().getProjection();
        this.carTypeName = carTypeName;
        this.driverName = driverName;
        this.mode = mode;

    }

    /**
     * Places the marker without moving it. The first queued point becomes the position only when
     * none is set yet. screenPoint is re-projected on every call, as a new Point, so a parked
     * marker follows pans and zooms.
     */
    private void initPosition()
    {
        if (currentLatLng == null)
        {
            if (tracks != null && tracks.size() > 0)
            {
                currentTrack = tracks.get(0);
                currentLatLng = new LatLng(currentTrack.getLatitude(), currentTrack.getLongitude());
            }

        }
        screenPoint = projection.toScreenLocation(currentLatLng);
    }

    /**
     * Runs one animation frame. When prevLatLng is null a segment is set up first. Each frame then
     * moves one step, and on arrival the next queued point becomes the new target. Timing assumes
     * one call per frameInterval, since a segment takes segmentDuration / 10 ms calls.
     */
    private void advance()
    {
        if (tracks != null && tracks.size() > 0)
        {
            // No active segment: build one from the first two queued points.
            if (prevLatLng == null)
            {
                /*只有一个轨迹点的时候，中心点下移到初始轨迹点上*/
                if (1 >= tracks.size())
                {
                    initPosition();
                    return;
                }
                // Both reads and removals happen under listLock, so a concurrent load cannot
                // change the head of the queue in between.
                listLock.lock();
                try
                {
                    prevTrack = tracks.get(0);
                    nextTrack = tracks.get(1);
                    prevLatLng = new LatLng(prevTrack.getLatitude(), prevTrack.getLongitude());
                    nextLatLng = new LatLng(nextTrack.getLatitude(), nextTrack.getLongitude());
                    // The second remove(0) takes what was index 1, because the list shifts left
                    // after the first removal.
                    tracks.remove(0);
                    tracks.remove(0);

                    segmentDuration = nextTrack.getTime() - prevTrack.getTime();
                }
                finally
                {
                    listLock.unlock();
                }

                DistanceUtil.getDistance(prevLatLng, nextLatLng);

                /*轨迹点间隔时间过长时 忽略过去*/
                if (( nextTrack.getTime()- prevTrack.getTime()) / 1000.0 > 15)
                {
                    // Both points are already removed, so a gap over 15 s throws this segment away
                    // and the next call starts fresh from the following two points; e.g. times
                    // 1000 and 17000 ms differ by 16 s and are skipped. The initPosition call
                    // below keeps any existing position and only re-projects it.
                    Log.e(logTag, "inavalible, omitted .....111");
                    Log.e(logTag, "prevLatLng = " + prevLatLng + ", nextLatLng = " + nextLatLng);
                    prevLatLng = null;
                    nextLatLng = null;
                    initPosition();
                    return;
                }
                prevPoint = projection.toScreenLocation(prevLatLng);
                nextPoint = projection.toScreenLocation(nextLatLng);
                // E.g. 5000 ms over 10 ms frames gives 500 steps; Math.max keeps a zero or
                // negative span at one step.
                stepCount = Math.max(1, segmentDuration / frameInterval);
                stepProgress = 0;
                // Measured on screen pixels, not degrees, so the y axis points down and a positive
                // sine means downward on screen.
                sinAngle = (nextPoint.y - prevPoint.y) / Math.sqrt(Math.pow(nextPoint.x - prevPoint
                        .x, 2) + Math.pow(nextPoint.y - prevPoint.y, 2));
				/*由于在原地偏转的时候已经设置了currentAngle，则不能再次初始化，否则断层*/
                if (!skipped)
                {
                    lastHeading = 0;
                    previousAngle = 0;
                }
                // The new segment starts exactly at its first point, wherever the marker was
                // before.
                currentLatLng = prevLatLng;
                screenPoint = projection.toScreenLocation(currentLatLng);
                // computeHeading reads the prevPoint, nextPoint and sinAngle just set.
                computeHeading();
                // With stopWhenReached set, a segment that moves on screen halts motion until
                // setMoving(true), which updateRotation calls once the turn is finished. A segment
                // with identical screen points has no turn and keeps moving.
                if (!prevPoint.equals(nextPoint) && stopWhenReached)
                {
                    moving = false;
                }
            }
            // While motion is off the marker stays put but is re-projected on each call.
            if (!moving)
            {

                initPosition();
                return;
            }
            // interpolate takes one step; reachedNext also catches a step that lands past the end
            // when stepCount is fractional.
            interpolate();
            if (reachedNext())
            {
                // Snaps to the exact track point, dropping any overshoot or rounding left by
                // interpolation.
                currentLatLng = nextLatLng;
                // With an empty queue the marker stays at nextLatLng; later calls take the
                // empty-queue branch, which only re-projects it.
                if (tracks.size() > 0)
                {
                    // Chains segments: the point just reached becomes the start of the next one.
                    prevLatLng = currentLatLng;
                    prevTrack = nextTrack;
                    listLock.lock();
                    try
                    {
                        nextTrack = tracks.get(0);
                        tracks.remove(0);
                    }
                    finally
                    {
                        listLock.unlock();
                    }
                    nextLatLng = new LatLng(nextTrack.getLatitude(), nextTrack.getLongitude());
                    DistanceUtil.getDistance(prevLatLng, nextLatLng);
                    /*轨迹点间隔时间过长时 忽略过去*/
                    if ((nextTrack.getTime() - prevTrack.getTime()) / 1000.0 > 15)
                    {
                        // Unlike the set-up gap check, this one sets skipped, so the next set-up
                        // keeps lastHeading and previousAngle instead of zeroing them.
                        Log.e(logTag, "inavalible, omitted .....222");
                        Log.e(logTag, "prevLatLng = " + prevLatLng + ", nextLatLng = " + nextLatLng);
                        prevLatLng = null;
                        nextLatLng = null;
                        skipped = true;
                        initPosition();
                        return;
                    }
                    segmentDuration = nextTrack.getTime() - prevTrack.getTime();
                    prevPoint = projection.toScreenLocation(prevLatLng);
                    nextPoint = projection.toScreenLocation(nextLatLng);
                    sinAngle = (nextPoint.y - prevPoint.y) / Math.sqrt(Math.pow(nextPoint.x - prevPoint
                            .x, 2) + Math.pow(nextPoint.y - prevPoint.y, 2));
                    computeHeading();

                    if (!prevPoint.equals(nextPoint) && stopWhenReached)
                    {
                        moving = false;
                    }

                    // Moves the existing screenPoint object back to the new segment's start
                    // instead of replacing it.
                    screenPoint.set(prevPoint.x, prevPoint.y);
                    stepCount = Math.max(1, segmentDuration / frameInterval);
                    stepProgress = 0;
                }

            }
        }
        else
        {
            /*上一轨迹点和下一轨迹点不能初始化 重新初始化位置*/
            if (prevLatLng == null || nextLatLng == null)
            {
                // No segment exists and the queue is empty, so only the placement can be
                // refreshed.
                initPosition();
                return;
            }

            /*如果暂停在轨迹的末尾时，只初始化显示点，但是不down当前位置点*/
            if (!isSamePosition(currentLatLng, nextLatLng))
            {
                // The queue is empty but the last segment is unfinished, so stepping continues
                // toward its end point. After the snap below, later calls find the same position
                // and only re-project.
                interpolate();
                if (reachedNext())
                {
                    currentLatLng = nextLatLng;
                }
            }
            else
            {
                initPosition();
                return;
            }

        }

    }

    /**
     * True when the position equals the next point, the frames are used up, or the position has
     * passed the next point along the segment's direction. sinAngle and the signs of prev minus
     * next pick the case: e.g. deltaLng() < 0 means the next point lies east, so any greater
     * longitude counts as reached. A diagonal segment counts as reached when either coordinate has
     * passed, not only both.
     */
    private boolean reachedNext()
    {
        boolean result = isSamePosition(currentLatLng, nextLatLng) || stepProgress >= stepCount;

        /*已越过下一轨迹点时也视为到达*/
        if (0 == sinAngle)
        {
            // For a horizontal segment with equal longitudes, neither branch applies and only the
            // basic test counts.
            if (deltaLng() < 0)
            {
                result = currentLatLng.longitude > nextLatLng.longitude || result;
            }
            else if (deltaLng() > 0)
            {
                result = currentLatLng.longitude < nextLatLng.longitude || result;
            }
        }
        else if (1 == sinAngle)
        {
            result = currentLatLng.latitude < nextLatLng.latitude || result;
        }
        else if (-1 == sinAngle)
        {
            result = currentLatLng.latitude > nextLatLng.latitude || result;
        }
        else
        {
            if (deltaLng() > 0 && deltaLat() > 0)
            {
				/*西南方向*/
                result = currentLatLng.longitude < nextLatLng.longitude || currentLatLng.latitude < nextLatLng.latitude || result;
            }
            else if (deltaLng() < 0 && deltaLat() < 0)
            {
				/*东北方向*/
                result = currentLatLng.longitude > nextLatLng.longitude || currentLatLng.latitude > nextLatLng.latitude || result;
            }
            else if (deltaLng() < 0 && deltaLat() > 0)
            {
				/*东南方向*/
                result = currentLatLng.longitude > nextLatLng.longitude || currentLatLng.latitude < nextLatLng.latitude || result;
            }
            else if (deltaLng() > 0 && deltaLat() < 0)
            {
				/*西北方向*/
                result = currentLatLng.longitude < nextLatLng.longitude || currentLatLng.latitude > nextLatLng.latitude || result;
            }
        }
        return result;
    }

    /**
     * Previous minus next in pixels, so -deltaX() > 0 means the segment moves right; likewise
     * -deltaY() > 0 means it moves down.
     */
    private int deltaX()
    {
        return prevPoint.x - nextPoint.x;
    }

    /**
     * Previous minus next in degrees: positive means the next point is west, and for deltaLat
     * positive means it is south.
     */
    private double deltaLng()
    {
        return prevLatLng.longitude - nextLatLng.longitude;
    }

    private int deltaY()
    {
        return prevPoint.y - nextPoint.y;
    }

    private double deltaLat()
    {
        return prevLatLng.latitude - nextLatLng.latitude;
    }

    /**
     * Turns the marker one 5-degree step toward heading, the signed turn left by computeHeading.
     * rotateProgress counts the degrees turned so far. When a step would pass heading it is
     * clamped, and currentAngle is set to previousAngle plus the whole turn, avoiding drift from
     * summed steps. E.g. heading 12: progress 5, then 10, then 12 with currentAngle =
     * previousAngle + 12. The next call resets progress to 0 and sets moving.
     */
    private void updateRotation()
    {
        // Casting through float makes rotateProgress, once clamped to this value, compare equal to
        // it on the next call.
        heading = (float) getHeading();
        angleStep = 5;//针对绘制一幅仅箭头的图片而言
        // A heading of 0 goes straight to the else branch, so a segment with no turn resumes
        // moving on the first call.
        if (rotateProgress != heading)
        {
            if (heading > 0)
            {
                rotateProgress += angleStep;
                if (rotateProgress > heading)
                {
                    rotateProgress = heading;
                    currentAngle = getPreviousAngle() + rotateProgress;
                }
                else
                {
                    currentAngle = (currentAngle + angleStep) % 360.0;

                }

            }
            else if (heading < 0)
            {
                // angleStep is reset to 5 on every call, so negating it here gives -5 for this
                // call only.
                angleStep = -angleStep;
                rotateProgress += angleStep;
                if (rotateProgress < heading)
                {
                    rotateProgress = heading;
                    currentAngle = getPreviousAngle() + rotateProgress;
                }
                else
                {
                    currentAngle = (currentAngle + angleStep) % 360.0;
                }

            }
        }
        else
        {
            rotateProgress = 0;
            setMoving(true);
        }

        setCurrentAngle(currentAngle);
        setRotateProgress(rotateProgress);
    }

    /**
     * Moves one step along the segment, using the fraction stepProgress / stepCount for both
     * screen pixels and LatLng. It holds the instance monitor, so the synchronized getters wait
     * while a step is being written.
     */
    private void interpolate()
    {
        synchronized (this)
        {

            if (prevLatLng != null && nextLatLng != null)
            {
                // Re-projected on every step, so a pan or zoom during the segment moves the path
                // with the map.
                prevPoint = projection.toScreenLocation(prevLatLng);
                nextPoint = projection.toScreenLocation(nextLatLng);
            }
            if (prevPoint == null || nextPoint == null)
            {
                Log.e(logTag, "prevLatLng = " + prevLatLng + ", nextLatLng = " + nextLatLng +  ", prevPoint = " + prevPoint + ", nextPoint = " + nextPoint);
            }
            // Incremented before use, so the first step is already 1/stepCount of the way and the
            // last lands at fraction 1 or just past it.
            stepProgress++;
            // The (int) cast truncates: e.g. x from 100 to 200 over 500 steps, step 3 gives 100 +
            // 0.006 * 100 = 100.6, drawn at 100.
            screenPoint.x = (int) (prevPoint.x + stepProgress / stepCount * (nextPoint.x - prevPoint.x));
            screenPoint.y = (int) (prevPoint.y + stepProgress / stepCount * (nextPoint.y - prevPoint.y));

            double lat = prevLatLng.latitude + stepProgress / stepCount * (nextLatLng.latitude - prevLatLng.latitude);
            double lon = prevLatLng.longitude + stepProgress / stepCount * (nextLatLng.longitude - prevLatLng.longitude);

            // A new LatLng object is created on each step rather than the old one being changed.
            currentLatLng = new LatLng(lat, lon);
            if (listener != null)
            {
                // Called with the monitor held, so a slow listener delays this frame and any
                // synchronized getter.
                listener.onPositionChanged(currentLatLng);
            }
        }

    }

    /**
     * Flattens the way points of every route step into points in route order, replacing what
     * points held; does nothing when steps is null.
     */
    private void collectWayPoints()
    {
        if (steps != null)
        {
            points.clear();
            for (int i = 0; i < steps.size(); i++)
            {
                List<LatLng> wayPoints = steps.get(i).getWayPoints();
                for (int j = 0; j < wayPoints.size(); j++)
                {
                    points.add(wayPoints.get(j));
                }
            }
        }
    }

    /**
     * Converts the segment's screen direction into an absolute heading in (0, 360], measured on
     * screen from the rightward x axis toward the downward y axis. It then replaces heading with
     * the signed shortest turn from the previous segment. asin only gives -90 to 90, so the signs
     * of -deltaX and -deltaY pick the quadrant: e.g. dx 10, dy -10 gives sin -0.707, asin -45, and
     * the up-right branch makes it 315.
     */
    private void computeHeading()
    {
        // A zero-length segment keeps the previous heading and angles.
        if (prevPoint.equals(nextPoint))
        {
            return;
        }
        // rawAngle still holds the last absolute heading here, because every earlier call ends by
        // copying lastHeading into it.
        previousAngle = rawAngle;
        rawAngle = (Math.asin(sinAngle)) * 180 / Math.PI;

        heading = rawAngle;
        if (heading < 0)
        {
            if (-deltaX() < 0 && -deltaY() < 0)
            {
                heading = 180 - (heading);
            }
            else if (-deltaX() > 0 && -deltaY() < 0)
            {
                heading = (heading) + 90 + 270;
            }
            else if (-deltaX() == 0 && -deltaY() < 0)
            {
                heading = 270;
            }
        }
        else if (heading > 0)
        {
            if (-deltaX() > 0 && -deltaY() > 0)
            {
                heading = heading;
            }
            else if (-deltaX() < 0 && -deltaY() > 0)
            {
                heading = 180 - heading;
            }
            else if (-deltaX() == 0 && -deltaY() > 0)
            {
                heading = 90.0;
            }
        }
        else if (0 == heading)
        {
            if (-deltaX() > 0)
            {
                heading = 360;
            }
            else if (-deltaX() < 0)
            {
                heading = 180;
            }
        }
        // E.g. lastHeading 350 and new heading 10 give -340, which the wrap below turns into +20.
        // From 10 to 350 gives 340, turned into -20. A first segment after a reset measures from
        // 0, so 315 becomes -45.
        double deltaHead = heading - lastHeading;
        lastHeading = heading;

        rawAngle = lastHeading;

        /*处理加到360度的情况*/
        /*处理180度的情况*/
        if (Math.abs(deltaHead) > 180)
        {
            if (deltaHead > 0)
            {
                heading = -(360 - deltaHead);
            }
            else if (deltaHead < 0)
            {
                heading = deltaHead + 360;
            }
            else
            {
                heading = deltaHead;
            }

        }
        else
        {
            heading = deltaHead;

        }
        /*处理360度的情况*/
        if (360 == lastHeading)
        {
            // A rightward heading is stored as 0 for the next difference, while rawAngle keeps
            // 360.
            lastHeading = 0;
        }

    }

    public void setCarId(String carId)
    {
        this.carId = carId;
    }

    public void setRotateProgress(double rotateProgress)
    {
        this.rotateProgress = rotateProgress;
    }

    /**
     * Returns the live Point that interpolate keeps changing, not a copy.
     */
    public synchronized Point getScreenPoint()
    {
        return screenPoint;
    }

    public String getCarId()
    {
        return carId;
    }

    public String getDriverName()
    {
        return driverName;
    }

    /**
     * Adds a LatLng to points for each queued track newer than lastTime. points is not cleared, so
     * a second call adds the same tracks again. listLock keeps the load methods from changing
     * tracks during the loop.
     */
    public synchronized void appendTrackPoints()
    {

        listLock.lock();
        try
        {
            if (tracks != null)
            {
                for (TrackPoint track : tracks)
                {
                    if (track.getTime() > lastTime)
                    {
                        LatLng latLng = new LatLng(track.getLatitude(), track.getLongitude());
                        points.add(latLng);
                    }
                }
            }
        }
        finally
        {
            listLock.unlock();
        }

    }

    public double getMaxDistance()
    {
        return maxDistance;
    }

    public double getMinSpeed()
    {
        return minSpeed;
    }

    public double getPreviousAngle()
    {
        return previousAngle;
    }

    public Projection getProjection()
    {
        return projection;
    }

    public double getCurrentAngle()
    {
        return currentAngle;
    }

    public double getHeading()
    {
        return heading;
    }

    public double getAngleStep()
    {
        return angleStep;
    }

    /**
     * One frame per call: a segment takes stepCount calls, so the caller's schedule sets the real
     * speed.
     */
    @Override
    public void run()
    {
        advance();
    }

    public double getRotateProgress()
    {
        return rotateProgress;
    }

    public boolean isStopWhenReached()
    {
        return stopWhenReached;
    }

    public boolean isMoving()
    {
        return moving;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getIconHeight()
    {
        return iconHeight;
    }

    public void setCurrentAngle(double currentAngle)
    {
        this.currentAngle = currentAngle;
    }

    public String getCarTypeName()
    {
        return carTypeName;
    }

    public int getIconWidth()
    {
        return iconWidth;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    /**
     * True ends RotationThread's wait and lets advance step again; false holds the marker in
     * place.
     */
    public void setMoving(boolean moving)
    {
        this.moving = moving;
    }

    public void setIconWidth(int iconWidth)
    {
        this.iconWidth = iconWidth;
    }

    public int getMode()
    {
        return mode;
    }

    public void setCarTypeName(String carTypeName)
    {
        this.carTypeName = carTypeName;
    }

    public void setAngleStep(double angleStep)
    {
        this.angleStep = angleStep;
    }

    public synchronized LatLng getCurrentLatLng()
    {
        return currentLatLng;
    }

    /**
     * When true, advance clears moving at the start of each segment that moves on screen.
     */
    public void setStopWhenReached(boolean stopWhenReached)
    {
        this.stopWhenReached = stopWhenReached;
    }

    public void setMinSpeed(double minSpeed)
    {
        this.minSpeed = minSpeed;
    }

    public void setPreviousAngle(double previousAngle)
    {
        this.previousAngle = previousAngle;
    }

    /**
     * 解析轨迹点，重复的不能添加
     * @param carTrack
     */
    public void loadTrackString(String carTrack)
    {
        // Parses records of longitude, latitude and time in milliseconds, split by ';' and then
        // ','. The first record, and any record following a dropped one, serves only as a
        // reference point and is never queued. Each later record is queued when it is newer than
        // lastTime and passes the distance-or-speed test against the previous reference.
        List<TrackPoint> tmpTracks = new ArrayList<TrackPoint>();
        listLock.lock();
        try
        {
            // An empty string yields one empty record, for which Double.valueOf throws
            // NumberFormatException; a record with fewer than three fields throws
            // ArrayIndexOutOfBoundsException. finally releases the lock, but records queued before
            // the failure stay queued.
            String[] values = carTrack.split(";");

            /*重置记录*/
            if (allTracks.size() > 0)
            {
                // lastTime becomes the time of the last point kept by the previous load, so
                // overlapping records at or before it are skipped. If a load keeps nothing,
                // allTracks stays empty and the next call leaves lastTime unchanged.
                TrackPoint last = allTracks.get(allTracks.size() - 1);
                lastTime = last.getTime();
            }
            allTracks.clear();
            TrackPoint prevTrack = null;
            LatLng prevLat = null;
            double maxdistances = Double.MAX_VALUE;

            for (String value : values)
            {
                String[] gps = value.split(",");
                TrackPoint trackPointTmp = new TrackPoint();
                trackPointTmp.setLongitude(Double.valueOf(gps[0]));
                trackPointTmp.setLatitude(Double.valueOf(gps[1]));
                trackPointTmp.setTime(Long.valueOf(gps[2]));
                if (null == prevLat)
                {
                    prevLat = new LatLng(Double.valueOf(gps[1]), Double.valueOf(gps[0]));
                    prevTrack = trackPointTmp;
                    continue;
                }
                else
                {
                    LatLng nextLat = new LatLng(Double.valueOf(gps[1]), Double.valueOf(gps[0]));
                    // Distance in kilometres and speed in km/h: e.g. 500 m in 10 s is 0.5 / (10000
                    // / 3600000) = 180 km/h.
                    double distances = DistanceUtil.getDistance(prevLat, nextLat) / 1000;
                    double tmpSpeed = distances / ((trackPointTmp.getTime() - prevTrack.getTime()) / (3600 * 1000d));

                    Log.e(logTag, "tmpSpeed = " + tmpSpeed + ", distances = " + (distances * 1000));
                    // With the defaults, 500 m in 10 s (180 km/h) is dropped and 500 m in 30 s (60
                    // km/h) is kept. Two records with the same time divide by zero, so they
                    // survive only if the jump is within maxDistance.
                    if ((distances * 1000 <= maxDistance) || (tmpSpeed < minSpeed))
                    {
                        if (lastTime < Long.valueOf(gps[2]))
                        {
                            tracks.add(trackPointTmp);
                            allTracks.add(trackPointTmp);
                        }
                    }
                    else
                    {
                        // A dropped record nulls both references, so prevLat and prevTrack become
                        // null below and the next record becomes a fresh reference instead of
                        // being checked.
                        trackPointTmp = null;
                        nextLat = null;

                    }
                    if (maxdistances < tmpSpeed)
                    {
                        maxdistances = tmpSpeed;
                    }

                    // Updated even when the record was too old to queue, so later checks compare
                    // against the last position that passed the test.
                    prevLat = nextLat;
                    prevTrack = trackPointTmp;

                }
            }
        }
        finally
        {
            listLock.unlock();
        }

    }

    /**
     * 解析轨迹点
     * @param carTrack
     */
    public void loadSortedTracks(String carTrack)
    {
        // Parses outside the lock, sorts by time and then filters like loadTracksKeepFirst under
        // the lock. Sorting makes queue order and lastTime follow time even when the input is
        // shuffled.
        String[] values = carTrack.split(";");
        List<TrackPoint> tmpTracks = new ArrayList<TrackPoint>();
        for (String value : values)
        {
            String[] gps = value.split(",");
            TrackPoint trackPointTmp = new TrackPoint();

            // Each field is set only when the record contains it.
            if (gps.length > 0 && !ArrayUtils.isEmpty(new String[]{gps[0]}))
            {
                trackPointTmp.setLongitude(Double.valueOf(gps[0]));
            }
            if (gps.length > 1 && !ArrayUtils.isEmpty(new String[]{gps[1]}))
            {
                trackPointTmp.setLatitude(Double.valueOf(gps[1]));
            }
            if (gps.length > 2 && !ArrayUtils.isEmpty(new String[]{gps[2]}))
            {
                trackPointTmp.setTime(Long.valueOf(gps[2]));
            }

            tmpTracks.add(trackPointTmp);
        }
        /*根据时间戳排序*/
        Collections.sort(tmpTracks, new Comparator<TrackPoint>()
        {
            // Orders by ascending time.
            public int compare(TrackPoint arg0, TrackPoint arg1)
            {
                return arg0.getTime() > arg1.getTime() ? 1 : -1;
            }
        });
        listLock.lock();
        try
        {
            if (allTracks.size() > 0)
            {
                TrackPoint last = allTracks.get(allTracks.size() - 1);
                lastTime = last.getTime();
            }
            allTracks.clear();
            TrackPoint prevTrack = null;
            LatLng prevLat = null;
            double maxdistances = Double.MAX_VALUE;
            for (TrackPoint trackPoint : tmpTracks)
            {
                if (null == prevLat)
                {
                    prevLat = new LatLng(trackPoint.getLatitude(), trackPoint.getLongitude());
                    // The first record is queued if newer than lastTime and also becomes the
                    // reference point.
                    if (lastTime < Double.valueOf(trackPoint.getTime()))
                    {
                        tracks.add(trackPoint);
                        allTracks.add(trackPoint);
                    }
                    prevTrack = trackPoint;
                    continue;
                }
                else
                {
                    LatLng nextLat = new LatLng(trackPoint.getLatitude(), trackPoint.getLongitude());
                    double distances = DistanceUtil.getDistance(prevLat, nextLat) / 1000;
                    double tmpSpeed = distances / ((trackPoint.getTime() - prevTrack.getTime()) / (3600 * 1000d));

                    Log.e(logTag, "tmpSpeed = " + tmpSpeed + ", distances = " + (distances * 1000));
                    if ((distances * 1000 <= maxDistance) || (tmpSpeed < minSpeed))
                    {
                        if (lastTime < Double.valueOf(trackPoint.getTime()))
                        {
                            tracks.add(trackPoint);
                            allTracks.add(trackPoint);
                        }

                    }
                    else
                    {
                        trackPoint = null;
                        nextLat = null;
                    }
                    if (maxdistances < tmpSpeed)
                    {
                        maxdistances = tmpSpeed;
                    }

                    prevLat = nextLat;
                    prevTrack = trackPoint;

                }

            }
        }
        finally
        {
            listLock.unlock();
        }

    }
    /**
     * 解析轨迹点
     * @param carTrack
     */
    public void loadTracksKeepFirst(String carTrack)
    {
        // Parses and filters like loadTrackString, except that the first record, and each record
        // that follows a dropped one, is queued when newer than lastTime instead of serving only
        // as a reference.
        String[] values = carTrack.split(";");
        List<TrackPoint> tmpTracks = new ArrayList<TrackPoint>();
        listLock.lock();
        try
        {
            if (allTracks.size() > 0)
            {
                TrackPoint last = allTracks.get(allTracks.size() - 1);
                lastTime = last.getTime();
            }
            allTracks.clear();
            TrackPoint prevTrack = null;
            LatLng prevLat = null;
            LatLng nextLat = null;
            double maxdistances = Double.MAX_VALUE;
            for (String value : values)
            {
                String[] gps = value.split(",");
                TrackPoint trackPointTmp = new TrackPoint();
                trackPointTmp.setLongitude(Double.valueOf(gps[0]));
                trackPointTmp.setLatitude(Double.valueOf(gps[1]));
                trackPointTmp.setTime(Long.valueOf(gps[2]));
                if (null == prevLat)
                {
                    prevLat = new LatLng(Double.valueOf(gps[1]), Double.valueOf(gps[0]));
                    if (lastTime < Long.valueOf(gps[2]))
                    {
                        tracks.add(trackPointTmp);
                        allTracks.add(trackPointTmp);
                    }
                    prevTrack = trackPointTmp;
                    continue;
                }
                else
                {
                    nextLat = new LatLng(Double.valueOf(gps[1]), Double.valueOf(gps[0]));
                    double distances = DistanceUtil.getDistance(prevLat, nextLat) / 1000;
                    double tmpSpeed = distances / ((trackPointTmp.getTime() - prevTrack.getTime()) / (3600 * 1000d));

                    Log.e(logTag, "tmpSpeed = " + tmpSpeed + ", distances = " + (distances * 1000));
                    if ((distances * 1000 <= maxDistance) || (tmpSpeed < minSpeed))
                    {
                        if (lastTime < Long.valueOf(gps[2]))
                        {
                            tracks.add(trackPointTmp);
                            allTracks.add(trackPointTmp);
                        }
                    }
                    else
                    {
                        trackPointTmp = null;
                        nextLat = null;
                    }
                    if (maxdistances < tmpSpeed)
                    {
                        maxdistances = tmpSpeed;
                    }

                    prevLat = nextLat;
                    prevTrack = trackPointTmp;

                }
            }
        }
        finally
        {
            listLock.unlock();
        }

    }

    public void setHeading(double heading)
    {
        this.heading = heading;
    }

    public void setIconHeight(int iconHeight)
    {
        this.iconHeight = iconHeight;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public Bitmap getIcon()
    {
        return icon;
    }

    public void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }

    public void setMaxDistance(double maxDistance)
    {
        this.maxDistance = maxDistance;
    }

    /**
     * Replaces the projection used by every later re-projection.
     */
    public void setProjection(Projection projection)
    {
        this.projection = projection;
    }

    /**
     * Setting null lets the next initPosition take the queue head as the position again.
     */
    public void setCurrentLatLng(LatLng currentLatLng)
    {
        this.currentLatLng = currentLatLng;
    }

    /**
     * interpolate writes its steps into whatever Point is set here.
     */
    public void setScreenPoint(Point screenPoint)
    {
        this.screenPoint = screenPoint;
    }

    /**
     * Exact comparison with no tolerance. Two equal references, including two nulls, are the same,
     * and a single null is not. Otherwise the degrees and E6 values must all match. advance relies
     * on the reference case, since it assigns nextLatLng itself to currentLatLng on arrival.
     */
    private boolean isSamePosition(LatLng latLng, LatLng latLng2)
    {
        if (latLng == latLng2)
        {
            return true;
        }
        if ((latLng == null && latLng2 != null) || (latLng != null && latLng2 == null))
        {
            return false;
        }
        return latLng.latitude == latLng2.latitude && latLng.longitude == latLng2.longitude && latLng
                .latitudeE6 == latLng2.latitudeE6 && latLng.longitudeE6 == latLng2.longitudeE6;
    }

    /**
     * Queues each record newer than lastTime, with no distance or speed filter and no sorting. The
     * time is parsed first so older records are skipped before a TrackPoint is built. lastTime
     * bookkeeping and parse failures behave as in loadTrackString.
     */
    public synchronized void appendTracks(String trackString)
    {
        Log.e("TrackDebug", "track : " + trackString);
        listLock.lock();
        try
        {
            String[] values = trackString.split(";");
            /*重置记录*/
            if (allTracks.size() > 0)
            {
                TrackPoint last = allTracks.get(allTracks.size() - 1);
                lastTime = last.getTime();
            }
            allTracks.clear();
            for (String value : values)
            {
                String[] gps = value.split(",");
                if (lastTime < Long.valueOf(gps[2]))
                {
                    TrackPoint trackPointTmp = new TrackPoint();
                    trackPointTmp.setLongitude(Double.valueOf(gps[0]));
                    trackPointTmp.setLatitude(Double.valueOf(gps[1]));
                    trackPointTmp.setTime(Long.valueOf(gps[2]));
                    tracks.add(trackPointTmp);
                    allTracks.add(trackPointTmp);
                }
            }
        }
        finally
        {
            listLock.unlock();
        }

    }
}
