package app.timer;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final TimerController.TimerHolder holder;

    TimeoutTask(TimerController.TimerHolder holder) {
        this.holder = holder;
    }

    // Posts the timeout message unless the controller was stopped, then shuts the timer down.
    @Override
    public final void run() {
        if (!this.holder.controller.stopped)
            this.holder.controller.handler.sendEmptyMessage(3);
        // Cancel ends this timer, so no further tasks scheduled on it run, whether or not the
        // message was sent.
        this.holder.controller.timer.cancel();
        this.holder.controller.timer.purge();
    }
}
