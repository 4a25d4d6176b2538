/*
 * Shows the screen for unbinding a credit card. The back button closes the screen, and the right
 * title button opens a notice dialog with the unbind message. Tapping the verification-code view
 * disables it and starts a thread that counts down 60 seconds, notifying the handler on every
 * tick.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;

public class UnBindCreditActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = UnBindCreditActivity.class
            .getSimpleName();

    TextView verifyCodeTimeView;
    /**
     * Static, so it is shared by every instance of this screen and keeps its value after the
     * activity closes; it is reset to 60 only after a full 60-tick count.
     */
    static int remainingSeconds = 60;

    /**
     * Gets message 0 after each tick and message 1 after the count finishes.
     */
    private Handler handler = new UnbindHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unbind_credit);
        initViews();
        initData();
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.unbindcard_title));
        rightButton.setText(getResources().getString(R.string.unbindcard_submit));
        leftButton.setOnClickListener(this);
        verifyCodeTimeView = (TextView) findViewById(R.id.textview_verify_code_time);
        verifyCodeTimeView.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_left:
            this.finish();
            break;
        case R.id.button_right:
            UnbindNoticeDialog unbindNoticeDialog = new UnbindNoticeDialog(this);
            unbindNoticeDialog
                    .show(
                            this,
                            getResources().getString(R.string.notice),
                            getResources()
                                    .getString(R.string.unbindcard_notice_message));
            break;
        case R.id.textview_verify_code_time:
            // The view is disabled before the thread starts, so a quick second tap cannot start a
            // second countdown on the shared counter.
            this.verifyCodeTimeView.setEnabled(false);
            UnbindCountdownThread countdownThread = new UnbindCountdownThread();
            countdownThread.start();
            break;
        default:
            break;
        }
    }

    private class UnbindCountdownThread extends Thread {
        @Override
        public void run() {
            try {
                // Each pass decrements the shared counter before notifying the handler, so the
                // first message already sees 59.
                for (int i = 0; i < 60; i++) {
                    --remainingSeconds;
                    handler.sendEmptyMessage(0);
                    sleep(1000);
                }
                // The reset happens before the final message, so the handler sees 60 when it
                // receives message 1.
                remainingSeconds = 60;
                handler.sendEmptyMessage(1);
                this.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

   

}
