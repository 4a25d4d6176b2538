package com.fenbetra.client.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.fenbetra.client.bean.data.NoticeData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class NoticeCheckService extends Service {

    private Timer checkTimer;
    private TimerTask checkTask;
    private boolean checkScheduled;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Runs on the Timer thread. It only posts to alarmHandler, which sets the alarm on the
        // thread that created the handler.
        checkTask = new TimerTask() {
            @Override
            public void run() {
                List<NoticeData> all =  DataSupport.where("isNotice=?","0").find(NoticeData.class);

                Log.i("ss","ss"+all.size());
                alarmHandler.sendEmptyMessage(0);
            }
        };
        // One Timer per service instance.
        if (checkTimer == null) {
            checkTimer = new Timer();
        }
        super.onCreate();
    }

    /*
    此类主要实现Service中的自定义闹钟提醒
     */
    private Handler alarmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);// 创建闹钟管理类
                Intent serviceIntent = new Intent(getApplicationContext(), NoticeCheckService.class);// 创建启动本Service的intent
                PendingIntent sender = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);// 创建PendingIntent，加入要自启动Service的Context
                // ELAPSED_REALTIME with 100 ms means 100 ms after boot. That time is already past,
                // so the alarm fires at once.
                alarm.set(AlarmManager.ELAPSED_REALTIME, 100L, sender);
                // 设置闹钟，参数分别是闹钟模式、闹钟触发时间、要启动的Service
            }
        }
    };


    @Override
    public void onDestroy() {
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A TimerTask can be scheduled only once. First run after 5000 ms, then every 60000 ms.
        if (!checkScheduled) {
            checkTimer.schedule(checkTask,5000,60000);
            checkScheduled = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }
}
