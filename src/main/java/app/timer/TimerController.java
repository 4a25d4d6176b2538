package app.timer;

import android.os.Handler;

import java.util.Timer;

/**
 * A one-shot timeout: after start(delay) the handler gets message 3, unless stop() ran first.
 */
public class TimerController {
    volatile boolean stopped = false;
    final Handler handler;
    final Timer timer = new Timer();

    public TimerController(Handler handler) {
        this.handler = handler;
    }

    public void start(long delay) {
        timer.schedule(new TimeoutTask(new TimerHolder(this)), delay);
    }

    public void stop() {
        stopped = true;
        timer.cancel();
    }

    static class TimerHolder {
        final TimerController controller;

        TimerHolder(TimerController controller) {
            this.controller = controller;
        }
    }
}
