/*
 * Records the device position into a per-order CSV file on external storage and hands filled files
 * to GpsUploader. A Baidu LocationClient feeds the listener, which keeps the latest fix in
 * locationData, and a Timer appends that snapshot to the CSV every 5 seconds. Once the file
 * reaches the configured line count, it is copied aside, deleted and uploaded. Broadcast actions
 * pause, resume or stop collecting, and collection starts only when the app has an order id to use
 * as fileKey. locationData is shared between the SDK callback and the timer thread.
 */
package com.fenbetra.client.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.location.LocationSnapshot;
import com.fenbetra.client.utils.FileUtil;
import com.fenbetra.client.utils.GpsUploader;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.utils.LogWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class CollectBDService extends Service
{
    private LocationClient locationClient = null;
    
    /**
     * Updates locationData only when the position changed. The snapshot stores the SDK longitude
     * in its latitude field and the SDK latitude in its longitude field, so the comparison crosses
     * the fields to match.
     */
    private BDLocationListener locationListener = new BDLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            // Results whose type code is 167 are dropped, leaving the previous snapshot in place.
            if (bdLocation != null && bdLocation.getLocType() != 167)
            {
                if (locationData == null)
                {
                    locationData = new LocationSnapshot();
                }
                LogUtil.logInfo("CollectBDService", "BDLocation.getTime:" + bdLocation.getTime());
                if (bdLocation.getLatitude() != locationData.getLongitude() || bdLocation.getLongitude() != locationData.getLatitude())
                {
                    locationData.setLatitude(bdLocation.getLongitude());
                    locationData.setLongitude(bdLocation.getLatitude());
                    // Type 61 becomes 1 and every other accepted type becomes 2.
                    locationData.setLocType(bdLocation.getLocType() == 61 ? 1 : 2);
                    // The address slot receives the SDK time string and the describe slot receives
                    // fileKey, which ends up as the fifth CSV column.
                    locationData.setAddress(bdLocation.getTime());
                    try
                    {
                        // The parsed fix time is divided by 1000 to store epoch seconds; an
                        // unparsable string falls back to the current time.
                        locationData.setFixTime(timeFormat.parse(bdLocation.getTime()).getTime() / 1000);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                        locationData.setFixTime(System.currentTimeMillis() / 1000);
                    }
                    locationData.setLocationDescribe(fileKey);
                    // time records when the snapshot last changed; saveLocation compares it
                    // against a 25-second limit to decide when to restart the client.
                    locationData.setTime(System.currentTimeMillis() / 1000);
                }
                else if (System.currentTimeMillis() / 1000 - locationData.getTime() >= 25)
                {
                    LogWriter.writeLog("上一次获取的坐标跟这次获取的坐标一样，不写入文件，坐标：" + bdLocation.getLongitude() + "," + bdLocation.getLatitude(), "CollectBDService.log");
                }
            }
        }
    };
    private LocationClientOption locationOption;
    private Context context;
    private Timer locationTimer;
    private TimerTask locationTimerTask;
    /**
     * Guards creation, start and stop of locationClient.
     */
    private Object lock = new Object();
    /**
     * The current order id: it names the CSV file and the upload folder and is written into every
     * CSV line.
     */
    private String fileKey;
    /**
     * While false, the timer keeps running and locationData keeps updating, but saveLocation
     * writes nothing.
     */
    private boolean collecting = true;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String userId;
    private String deviceId;
    /**
     * Ends with a separator, so getCsvPath can append the file name directly.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory() + File.separator + "SampleRide" + File.separator + "location" + File.separator;
    
    private void registerControlReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("stop_collect_gps");
        filter.addAction("resume_collect_gps");
        filter.addAction("pause_collect_gps");
        registerReceiver(controlReceiver, filter);
    }
    
    private BroadcastReceiver controlReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Stop clears the flag and stops the service, then passes an empty line with
            // waitUpload true, which only uploads whatever the CSV already holds.
            if ("stop_collect_gps".equals(intent.getAction()))
            {
                setCollecting(false);
                stopSelf();
                writeLocation(true, "");
            }
            else if ("resume_collect_gps".equals(intent.getAction()))
            {
                setCollecting(true);
            }
            else if ("pause_collect_gps".equals(intent.getAction()))
            {
                // Pause stops writing and uploads the current file at once without waiting; resume
                // only sets the flag again, and the next write starts a fresh file.
                setCollecting(false);
                File file = new File(getCsvPath());
                if (file.exists())
                {
                    uploadFile(file, false);
                }
            }
        }
    };
    
    /**
     * Latest fix, null until the first accepted location arrives; written by the listener and read
     * by the timer.
     */
    private LocationSnapshot locationData;
    
    /**
     * Called every 5 seconds by the timer; the same snapshot is written again on each tick even
     * when no new fix arrived.
     */
    private void saveLocation()
    {
        synchronized (this)
        {
            if (locationData == null)
            {
                return;
            }
            long currentTime = System.currentTimeMillis() / 1000;
            
            // 超过25秒没有更新时重新启动定位
            if (currentTime - locationData.getTime() > 25)
            {
                // Resetting time after the restart spaces restarts 25 seconds apart. For example,
                // a snapshot last changed at t=100 triggers a restart on the first tick after
                // t=125 and, if nothing changes, again 25 seconds after that.
                stopLocation();
                startLocation();
                locationData.setTime(currentTime);
            }
            // Column order is snapshot latitude, snapshot longitude, fix time in seconds, type 1
            // or 2, and fileKey.
            String csvLine = locationData.getLatitude() + "," + locationData.getLongitude() + "," + locationData.getFixTime() + "," + locationData.getLocType() + "," + locationData.getLocationDescribe();
            if (isCollecting())
            {
                LogUtil.logInfo(CollectBDService.class.getSimpleName(), "CollectBDService 保存经纬度信息：" + csvLine);
                writeLocation(false, csvLine);
            }
        }
    }
    
    private void startTimer()
    {
        // Cancelling first keeps a single timer alive when startCollecting is called again.
        stopTimer();
        locationTimer = new Timer();
        locationTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                saveLocation();
            }
        };
        // First write 5 seconds after start, then every 5 seconds, matching the client's 5-second
        // scan span.
        locationTimer.schedule(locationTimerTask, 5000, 5000);
    }
    
    private void stopTimer()
    {
        if (locationTimer != null)
        {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (locationTimerTask != null)
        {
            locationTimerTask.cancel();
            locationTimerTask = null;
        }
    }
    
    /**
     * On a new thread, uploads each file returned by GpsUploader.loadFileList(true), one after
     * another, without waiting and ignoring the results.
     */
    private void uploadLocalFiles()
    {
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                List<File> files = GpsUploader.loadFileList(true);
                if (files.isEmpty())
                {
                    return;
                }
                for (File file : files)
                {
                    GpsUploader.uploadFile(file, false, userId, deviceId, new GpsUploader.UploadCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                        
                        }
                        
                        @Override
                        public void onFailure(String msg)
                        {
                        
                        }
                    });
                }
            }
        });
        t.start();
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;
        registerControlReceiver();
    }
    
    @Override
    public void onDestroy()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            stopLocation();
            stopTimer();
            unregisterReceiver(controlReceiver);
            super.onDestroy();
            return;
        }
        stopLocation();
        stopTimer();
        unregisterReceiver(controlReceiver);
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        UserData userData = UserData.getInfo(this);
        // The order id becomes fileKey; without one nothing is collected, though the sticky
        // service stays up.
        fileKey = FenbeTraApplication.getApplicationInstance().getOrderId();
        userId = userData.getId() + "";
        // deviceId is taken from the application's city name and, like userId, is passed to every
        // upload.
        deviceId = FenbeTraApplication.getInstance().getCityName();
        LogUtil.logInfo(CollectBDService.class.getSimpleName(), "CollectBDService onStartCommand：用户ID：" + userData.getId());
        if (!TextUtils.isEmpty(fileKey))
        {
            startCollecting();
        }
        
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and rereads the order id.
        return Service.START_STICKY;
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    /**
     * Built once and cached, so later calls return the same options object.
     */
    public LocationClientOption createLocationOption()
    {
        if (locationOption != null)
        {
            return locationOption;
        }
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        locationOption.setCoorType("gcj02");//设置返回的定位结果坐标系
        locationOption.setScanSpan(5000);//设置发起定位请求的间隔
        locationOption.setIsNeedAddress(true);//设置是否需要地址信息
        locationOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        locationOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
        locationOption.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果
        locationOption.setIgnoreKillProcess(true);//设置是否在stop的时候杀死定位SDK的进程
        locationOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
        locationOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        locationOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        return locationOption;
    }
    
    /**
     * For fileKey A1 this is baseDir followed by A1.csv; a null fileKey yields null.csv.
     */
    public String getCsvPath()
    {
        return baseDir + fileKey + ".csv";
    }
    
    public boolean isCollecting()
    {
        return collecting;
    }
    
    /**
     * No-op when the client does not exist yet or is already running; the listener is registered
     * together with start so it is not added twice.
     */
    public void startLocation()
    {
        synchronized (lock)
        {
            if (locationClient != null && !locationClient.isStarted())
            {
                locationClient.registerLocationListener(locationListener);
                locationClient.start();
            }
        }
    }
    
    /**
     * Mirror of startLocation: unregisters the listener and stops only a running client.
     */
    public void stopLocation()
    {
        synchronized (lock)
        {
            if (locationClient != null && locationClient.isStarted())
            {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
            }
        }
    }
    
    /**
     * Creates the client once with createLocationOption, then starts location updates and restarts
     * the timer; repeated calls reuse the client.
     */
    public void startCollecting()
    {
        synchronized (lock)
        {
            if (locationClient == null)
            {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createLocationOption());
            }
            startLocation();
            startTimer();
        }
    }
    
    /**
     * Rewrites the whole CSV: existing lines are read back, joined with newlines and printed
     * again, followed by content.
     */
    public void writeLocation(boolean waitUpload, String content)
    {
        File file = new File(getCsvPath());
        try
        {
            if (!file.exists())
            {
                File parentFile = new File(file.getParent());
                if (!parentFile.exists())
                {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }
            // count ends as the number of lines already in the file, for example 0 for a freshly
            // created one.
            Scanner scanner = new Scanner(file);
            StringBuilder builder = new StringBuilder();
            int count = 0;
            while (scanner.hasNextLine())
            {
                if (count > 0)
                {
                    builder.append("\n");
                }
                String line = scanner.nextLine();
                count++;
                builder.append(line);
            }
            scanner.close();
            // With waitUpload true, content is not written; a non-empty file is only uploaded.
            if (waitUpload)
            {
                if (count > 0)
                {
                    uploadFile(file, true);
                }
            }
            else
            {
                PrintWriter printWriter = new PrintWriter(new FileWriter(file), true);
                if (!TextUtils.isEmpty(builder.toString()))
                {
                    printWriter.println(builder.toString());
                }
                printWriter.println(content);
                printWriter.close();
                // 行数达到配置的上限时上传文件，再写入新文件
                if ((count + 1) >= FenbeTraApplication.getInstance().getGisConfig().getPassengerCollectPointCount())
                {
                    // Example with a limit of 3: a file holding 2 lines gets the third, and 2 + 1
                    // reaches 3. The file is then moved to the upload folder, and since it no
                    // longer exists, the recursive call writes content again as the first line of
                    // a new file.
                    uploadFile(file, false);
                    if (!file.exists())
                    {
                        writeLocation(waitUpload, content);
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    private void uploadFile(File file, boolean waitUpload)
    {
        // The copy goes under baseDir in a folder named fileKey, as fileKey_ plus the current
        // milliseconds, so each upload gets its own time-stamped name.
        String targetPath = baseDir + File.separator + fileKey + File.separator + fileKey + "_" + System.currentTimeMillis() + ".csv";
        FileUtil.copyFile(file.getAbsolutePath(), targetPath);
        File uploadFile = new File(targetPath);
        // If the copy did not appear, the source is kept and nothing is uploaded.
        if (!uploadFile.exists())
        {
            return;
        }
        // Deleting the source makes the next write start a new CSV.
        file.delete();
        GpsUploader.uploadFile(uploadFile, waitUpload, userId, deviceId, new GpsUploader.UploadCallback()
        {
            @Override
            public void onSuccess()
            {
            
            }
            
            @Override
            public void onFailure(String msg)
            {
            
            }
        });
    }
    
    /**
     * Set from the broadcast receiver and read by saveLocation on the timer thread.
     */
    public void setCollecting(boolean collecting)
    {
        this.collecting = collecting;
    }
}
