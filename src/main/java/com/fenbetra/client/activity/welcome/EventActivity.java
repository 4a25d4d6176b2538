/*
 * Shows a cached splash advertisement for a few seconds and then hands over to the main screen.
 * onCreate reads the ad from CacheManager. With no picture URL it goes straight to MainActivity.
 * With no cached picture file it starts a background download that only fills the cache, then
 * leaves. Otherwise a worker thread decodes the bitmap and posts the result to the handler. On the
 * main thread the handler either shows the image and starts the countdown, or drops the cache
 * entry, downloads it again and leaves. Every exit opens MainActivity and then calls
 * finishWithTransition.
 */
package com.fenbetra.client.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ArrayUtils;
import app.util.CacheManager;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.bean.SplashAppADBean;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.utils.BitmapUtils2;

import java.io.File;

public class EventActivity extends Activity {
    private String tag = EventActivity.class.getSimpleName();
    private ImageView adImage;
    private TextView timeText;
    SplashAppADBean splashAd;

    private final int MSG_IMAGE_LOADED = 0;//图片获取成功
    private final int MSG_IMAGE_MISSING = 1;//图片获取失败
    private final int COUNTDOWN_MILLIS = 3000;
    private final int COUNTDOWN_INTERVAL_MILLIS = 1000;

    private CountDown count;

    /**
     * handle message with FIFO queue
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_IMAGE_LOADED) {
                adImage.setBackgroundDrawable(new BitmapDrawable((Bitmap) msg.obj));
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image only acts when the ad has a non-empty link URL;
                        // otherwise nothing happens and the countdown keeps running.
                        SplashAppADBean ad = splashAd;
                        if (ad != null && !ArrayUtils.isAnyEmpty(new String[]{ad.getLinkURL()})) {
                            // Cancelling first keeps onFinish from opening MainActivity a second
                            // time after this tap has already left.
                            count.cancel();
                            // MainActivity is started before the web page, so the link page lands
                            // on top and backing out of it reaches MainActivity.
                            openMainPage();
                            openLinkPage();
                            finishWithTransition();
                        }
                    }
                });
                // The countdown starts only once the image is shown, so the three seconds are
                // counted from display, not from launch.
                count.start();
            }
            if (MSG_IMAGE_MISSING == msg.what) {
                try {
                    // A failed decode drops the cached file and fetches it again in the background
                    // for a later launch; errors from the removal are only printed.
                    BitmapUtils2.removeCache(splashAd.getPictureURL(), EventActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Thread() {
                    public void run() {
                        BitmapUtils2.loadBitmap(splashAd.getPictureURL(), EventActivity.this);
                    }
                }.start();
                openMainPage();
                finishWithTransition();
            }
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.event_activity_main);
        adImage = (ImageView) findViewById(R.id.event_img);
        timeText = (TextView) findViewById(R.id.tv_time);
        // The timer runs for 3000 ms with a tick every 1000 ms, and onFinish leaves for
        // MainActivity.
        count = new CountDown(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS);
        // The result is null when no advert has been cached under this key, which is the first
        // check below.
        splashAd = (SplashAppADBean) CacheManager.getInstance(this).getObject(PreferenceKeys.GuideKeys.advert);
        if (splashAd == null || TextUtils.isEmpty(splashAd.getPictureURL())) {
            openMainPage();
            finishWithTransition();
            return;
        }
        File file = BitmapUtils2.getCacheFile(splashAd.getPictureURL(), EventActivity.this);

        // Only an existing cache file gets the ad shown. Without one, this launch skips the ad and
        // the download just prepares the next launch.
        if (file.exists()) {
            loadAndShowImage();
        } else {
            new Thread() {
                public void run() {
                    BitmapUtils2.loadBitmap(splashAd.getPictureURL(), EventActivity.this);
                }
            }.start();
            openMainPage();
            finishWithTransition();
        }

        // The skip label lets the user leave early; cancelling the timer keeps onFinish from
        // starting MainActivity again.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count.cancel();
                openMainPage();
                finishWithTransition();
            }
        });
    }

    private void finishWithTransition() {
        finish();
        // Called right after finish so the push-left animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running from opening MainActivity after this activity
        // has been destroyed, for example after a back press.
        count.cancel();
    }


    private void loadAndShowImage() {
        new Thread() {
            public void run() {
                // Decoding happens off the main thread, and only the Message carries the bitmap
                // back; obj stays null in the missing case.
                Bitmap bitmap = BitmapUtils2.loadBitmap(splashAd.getPictureURL(), EventActivity.this);
                Message msg = new Message();
                if (bitmap != null) {
                    msg.obj = bitmap;
                    msg.what = MSG_IMAGE_LOADED;
                } else {
                    msg.what = MSG_IMAGE_MISSING;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    //打开链接
    private void openLinkPage() {
        Intent intent = new Intent(EventActivity.this, CommonWebViewActivity.class);
        // The web page receives the advert link under the "url" extra.
        intent.putExtra("url", splashAd.getLinkURL());
        startActivity(intent);
    }

    //打开首页
    private void openMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are closed
        // rather than stacking another copy over them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            openMainPage();
            finishWithTransition();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so adding one shows the seconds left rounded up: 2400
            // ms left gives 2 + 1 = 3.
            timeText.setText("跳过" + (millisUntilFinished / 1000 + 1));
        }

    }

}
