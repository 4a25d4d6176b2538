/*
 * Counts up from 0 to maxCount on a Timer thread and reports each step, and the end, to a
 * CountDownListener through the Handler. start schedules a CountTask. Each run of the task sleeps
 * about a second, holds while paused, and calls setNumber, which posts MSG_UPDATE. Once count
 * reaches maxCount, the task posts MSG_FINISH and cancels itself. stop cancels the timer and the
 * task and drops pending messages. The view never rewrites its label after initView; listeners get
 * the count through onTick.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时控件
 * 
 */
public class CountDownView extends LinearLayout {
  private String TAG = CountDownView.class.getSimpleName();
  private static final int MSG_FINISH = 1;
  private static final int MSG_UPDATE = 2;

  private Timer timer;
  private CountTask countTask;
  private boolean stopped = false;
  private boolean paused = false;
  private CountDownListener countDownListener;
  
  private FenbeTraApplication app;
  private String text;
  
  private int count = 0;
  private int tickCount;
  private int maxCount = 120;
  private Button button;

  private final int fixedWidth = 480;
  private final int fixedHeight = 60;

  private TextView countTextView;
  /**
   * Created with the no-argument constructor, so it delivers on the looper of the thread that
   * builds the view. The listener callbacks run there, not on the Timer thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      switch (msg.what) {
        case MSG_FINISH: {
          if (countDownListener != null)
            countDownListener.onFinish();
          break;
        }
        case MSG_UPDATE: {
          // The stopped check drops a tick posted by a task that was still sleeping when stop ran.
          if (!stopped)
            if (countDownListener != null)
              countDownListener.onTick(count);
          break;
        }
      }
    }
  };

  public CountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    app = FenbeTraApplication.getApplicationInstance();
    initView(context);
  }

  /**
   * Sets the upper bound of the count, not the current value.
   */
  public void setCount(int count) {
    this.maxCount = count;
    postInvalidate();
  }

  public void setNumber(int num) {
    this.count = num;
    handler.sendEmptyMessage(MSG_UPDATE);
  }

  public void setTextColor(int txtColor) {
    countTextView.setTextColor(txtColor);
  }

  private void initView(Context context) {
    LayoutInflater factory = LayoutInflater.from(context);
    factory.inflate(R.layout.count_down, this);
    countTextView = (TextView) findViewById(R.id.count_time);
    // The label starts from getUserIdText() plus "s" when that is non-null. Otherwise it shows
    // maxCount, for example "120s".
    text = app.getUserIdText() ;
    if(text!= null) {
      countTextView.setText(text+"s");
    }else {
      countTextView.setText(String.valueOf(maxCount)+ "s");
    }
    countTextView.setTextColor(context.getResources().getColor(R.color.gray_color11));
  }

  private void startTimer() {
    // Reuses an existing timer and cancels any previous task, so calling start twice does not run
    // two counts at once.
    if (timer == null)
      timer = new Timer();
    if (countTask != null)
      countTask.cancel();
    
    countTask = new CountTask();
    if (timer != null && countTask != null) {
      timer.schedule(countTask, 0, 1000);
    }
  }

  public void resume() {
    // Clearing paused lets a task held in the sleep loop below advance when it next wakes.
    paused = false;
  }

  public void start() {
    stopped = false;
    paused = false;
    count = 0;
    startTimer();
  }

  public void stop() {
    stopped = true;
    paused = false;
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (countTask != null) {
      countTask.cancel();
      countTask = null;
    }
    handler.removeCallbacksAndMessages(null);
  }

  public void pause() {
    paused = true;
  }

  public void setCountDownListener(CountDownListener listener, Button btn) {
    button = btn;
    countDownListener = listener;
  }

  public interface CountDownListener {
    
    public void onFinish();

    public void onTick(int count);

  }

  private class CountTask extends TimerTask {
    @Override
    public void run() {
      try {
        // Example with maxCount 120: the runs report 1 through 120. The next run sees count 120,
        // posts MSG_FINISH and cancels the task.
        if (count < maxCount) {
          // wait at least one second, longer while paused
          do {
            try {
              Thread.sleep(1000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          } while (paused);

          CountDownView.this.setNumber(count + 1);

        } else {
          handler.sendEmptyMessage(MSG_FINISH);
          cancel();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  
  
}
