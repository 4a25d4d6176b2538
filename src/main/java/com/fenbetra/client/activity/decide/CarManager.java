/*
 * Keeps a list and an id-keyed map of CarRouteMover cars under one ReentrantLock, and drives them
 * from a background TrackWorker thread. That thread hands each listed car to a single-thread
 * executor, in passes separated by 10 ms sleeps. startWork or startTracking creates and starts the
 * worker only if none exists, and addCar gives a car the shared listener, max distance and min
 * speed before listing it. retainActiveCars drops cars whose id is missing from the latest driver
 * list, and stopWork clears the cars, interrupts the worker and shuts down its pool. The worker
 * holds the same list and map objects, so each change made here is seen on its next pass.
 */
package com.fenbetra.client.activity.decide;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.bean.data.NearDriverTrack;
import com.fenbetra.client.base.api.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CarManager implements CarRouteMover.PositionListener {

    private String logTag = "XingXingCarManger";

    /**
     * Holds the same cars as carMap, in insertion order, and is what the worker walks. Every
     * change below updates both under lock. A second car with an existing id stays in this list
     * but replaces the first one in the map.
     */
    private List<CarRouteMover> cars = new ArrayList<CarRouteMover>();
    private HashMap<String, CarRouteMover> carMap = new HashMap<String, CarRouteMover>();
    private TrackWorker worker = null;

    /**
     * Only changed through setRunning, startWork, startTracking and stopWork; the worker loop
     * never reads it and ends only on interrupt.
     */
    private boolean running = false;

    private CarRouteMover.PositionListener listener = null;

    /**
     * Guards cars and carMap; the inner TrackWorker takes this same lock for its passes and for
     * its add and remove methods.
     */
    private Lock lock = new ReentrantLock();

    //小车的速度km/h
    private double speed = 120;

    //根据速度动态计算小车的移动距离
    private double distance = 0;
    //小车位置确定的频率
    private double interval = 10;//10毫秒

    public CarManager() {
        updateDistance();
    }

    private void updateDistance() {
        // Computed only from the constructor. With speed 120 and interval 10 it is (120 * 1000 /
        // 3600) * 10, about 333.3, and addCar hands that value to each car as its max distance.
        distance = (speed * 1000 / 3600) * interval;
    }

    public CarRouteMover.PositionListener getListener() {
        return listener;
    }

    /**
     * Returns the live list, not a copy; the lock is released before the caller uses it.
     */
    public synchronized List<CarRouteMover> getCars() {
        try {
            lock.lock();
            return cars;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like getCars, the caller gets the shared map itself.
     */
    public HashMap<String, CarRouteMover> getCarMap() {
        try {
            lock.lock();
            return carMap;
        } finally {
            lock.unlock();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Builds the worker only when none exists, so a repeated call just sets running; startTracking
     * below does the same.
     */
    public void startWork() {
        running = true;
        if (worker == null) {
            worker = new TrackWorker(cars, carMap);
            worker.start();
        }
    }

    public void stopWork() {
        if (worker != null) {
            if (AppConstants.appFlag)
                Log.e(logTag, "stopWork");

            // The collections are cleared before the worker is interrupted, so any pass after this
            // finds no cars. Nulling worker lets a later startWork build a fresh thread and pool.
            setRunning(false);
            clearCars();
            worker.shutdown();
            worker = null;
        } else {
            if (AppConstants.appFlag)
                Log.e(logTag, "task is null....");
        }

    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Runs the car once more on top of the periodic passes. worker is null before startWork or
     * startTracking and after stopWork, so a call at those times throws NullPointerException.
     */
    public void executeCar(CarRouteMover car) {
        //交给工作线程的线程池执行
        worker.submitTrack(car);
    }

    public void setListener(CarRouteMover.PositionListener listener) {
        this.listener = listener;
    }

    public void startTracking() {

        setRunning(true);

        if (worker == null) {
            worker = new TrackWorker(cars, carMap);
            worker.start();
        }
    }

    /**
     * The listener is copied into the car only if one is already set; max distance and min speed
     * come from the current distance and speed.
     */
    public void addCar(CarRouteMover car) {

        if (listener != null)
            car.setListener(listener);

        car.setMaxDistance(distance);
        car.setMinSpeed(speed);

        try {
            lock.lock();
            //将司机对象放入集合中
            cars.add(car);
            //将司机id和司机对象键值对，放入map中。
            carMap.put(car.getCarId(), car);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 删除不在新的司机列表中的司机
     */
    public void retainActiveCars(List<NearDriverTrack> activeDrivers) {
        try {
            lock.lock();
            // Removing through the iterator, with carMap kept in step, avoids a
            // ConcurrentModificationException. A car survives only if some entry in activeDrivers
            // carries its id.
            Iterator<CarRouteMover> it = cars.iterator();
            while (it.hasNext()) {
                //拿出每一个司机
                CarRouteMover car = it.next();
                //验证是否存在
                boolean isAlive = false;

                // For a null or empty activeDrivers no car is kept, so the call empties both
                // collections just as clearCars does.
                if (activeDrivers != null && activeDrivers.size() > 0) {
                    //循环所有的新分配的司机
                    for (NearDriverTrack track : activeDrivers) {
                        //判断司机id是否一致
                        if (car.getCarId().equals(track.getDriverId())) {
                            isAlive = true;
                            break;
                        }
                    }
                }
                if (!isAlive) {
                    //去除没有分配的司机
                    it.remove();
                    //将没有分配的司机移除。
                    carMap.remove(car.getCarId());
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public void clearCars() {
        try {
            lock.lock();
            cars.clear();
            carMap.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Forwards only while at least one car is listed and a listener is set, so positions are
     * dropped here after clearCars or stopWork.
     */
    @Override
    public void onPositionChanged(LatLng latLng) {
        //小车已经启动上层有监听动作就会回调这里
        if (cars != null && cars.size() > 0) {
            if (listener != null)
                listener.onPositionChanged(latLng);
        }


    }

    /**
     * 移动司机图标的线程
     */
    public class TrackWorker extends Thread {

        /**
         * These initial lists are replaced in the constructor by the manager's own collections, so
         * the worker and the manager share them.
         */
        private List<CarRouteMover> tracks = new ArrayList<CarRouteMover>();
        private HashMap<String, CarRouteMover> trackMap = new HashMap<String, CarRouteMover>();
        private ExecutorService executor;

        public TrackWorker(List<CarRouteMover> tracks, HashMap<String, CarRouteMover> trackMap) {
            this.tracks = tracks;
            this.trackMap = trackMap;
            // One thread runs the submitted cars one at a time, in submission order. Its queue is
            // unbounded, so runs slower than the 10 ms pass interval build up instead of being
            // dropped.
            executor = Executors.newFixedThreadPool(1);
        }

        public void addTrack(CarRouteMover car) {
            try {
                // Uses the outer manager's lock, so these changes cannot interleave with addCar,
                // retainActiveCars or a pass of run.
                lock.lock();
                tracks.add(car);
                trackMap.put(car.getCarId(), car);
            } finally {
                lock.unlock();
            }
        }

        public void removeTrack(CarRouteMover car) {
            try {
                lock.lock();
                tracks.remove(car);
                trackMap.remove(car.getCarId());
            } finally {
                lock.unlock();
            }
        }

        public void submitTrack(CarRouteMover car) {
            // Not under the lock; after shutdown executor is null and this call would throw.
            executor.execute(car);
        }

        @Override
        public void run() {

            try {

                // Thread.interrupted clears the flag. An interrupt seen here exits through the
                // loop, one during sleep exits through the catch, and both paths only log.
                while (!Thread.interrupted()) {
                    try {
                        // Holding the lock while iterating keeps addCar and retainActiveCars from
                        // changing the list mid-loop.
                        lock.lock();
                        //循环所有司机，逐个交给线程池进行移动
                        for (CarRouteMover car : tracks) {
                            // Each pass queues every listed car once, so one CarRouteMover
                            // instance can sit in the queue several times.
                            executor.execute(car);
                        }
                    } finally {
                        lock.unlock();
                    }
                    //10毫秒
                    TimeUnit.MILLISECONDS.sleep(10);
                }

                if (AppConstants.appFlag)
                    Log.e(logTag, "car Manager work thread, exit through while");
            } catch (InterruptedException e) {
                if (AppConstants.appFlag)
                    Log.e(logTag, "car Manager work thread, exit through InterruptedException");
            }
        }

        public void shutdown() {
            // interrupt ends the loop; shutdownNow discards the queued car runs and interrupts the
            // one that is running.
            interrupt();
            executor.shutdownNow();
            executor = null;
        }

    }

}
