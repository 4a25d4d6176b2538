/*
 * Polls a local count table on a timer: one second after creation and then every three minutes,
 * uploadCounts checks how many rows CountBeanDao holds. When there are more than five, it fetches
 * up to 500 of them and hands them to postCounts. The timer lives from onCreate to onDestroy.
 */
package com.fenbetra.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenbetra.client.bean.CountForBIBean;
import com.fenbetra.client.db.CountBeanDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PostCountDateService extends Service
{
    private String TAG = "PostCountDateService";
    /**
     * The row count must exceed 5: a table of 5 does nothing, 6 fetches all 6, and 800 fetches
     * 500.
     */
    private final int MIN_COUNT = 5;
    private final int BATCH_SIZE = 500;
    @Override
    public void onCreate()
    {
        super.onCreate();
        if (timer == null)
        {
            timer = new Timer();
            timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    
                    // Exceptions are swallowed so they cannot escape run; an uncaught one would
                    // cancel the Timer and end all later runs.
                    try
                    {
                        uploadCounts();
                    }
                    catch (Exception e)
                    {
                    }
                }
            };
            
            // First run after 1 second, then every 3 minutes.
            timer.schedule(timerTask, 1000, 1000 * 60 * 3);
        }
    }
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    private Timer timer = null;
    private TimerTask timerTask = null;
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (timer != null)
        {
            // purge drops cancelled tasks, then cancel stops the timer without interrupting a run
            // already in progress.
            timer.purge();
            timer.cancel();
            timer = null;
        }
        
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }
    
    /**
     * 读取数据库，超过MIN_COUNT条时按批取出
     */
    
    private void uploadCounts()
    {
        int count = CountBeanDao.getInstance().count(PostCountDateService.this);
        if(count > MIN_COUNT)
        {
            int number = BATCH_SIZE;
            if (count <= BATCH_SIZE) number = count;
            List<CountForBIBean> list = CountBeanDao.getInstance().queryPage(PostCountDateService.this, number);
            try
            {
        
                postCounts(list);
            }
            catch (Exception e)
            {
            }
        }
    }
    
    // 只收集每条数据的id
    private void postCounts(List<CountForBIBean> list)
    {
        // Gathers the ids of the given rows in list order; a null or empty list leaves it empty.
        List<Integer> postOks = new ArrayList<>();
        if(null != list && list.size() >0)
        {
            for(CountForBIBean actionForBIBean : list)
            {
                postOks.add(actionForBIBean.getId());
            }
        }
    }
    
}
