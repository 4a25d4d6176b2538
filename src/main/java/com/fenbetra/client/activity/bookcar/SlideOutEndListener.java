/*
 * Runs when the fare-info slide started by BookCarAnimatorListener ends, calling hideEstimateState
 * on that listener's activity only if hideEstimateWhenDone is set; the other callbacks do nothing.
 */
package com.fenbetra.client.activity.bookcar;

import android.animation.Animator;

class SlideOutEndListener implements Animator.AnimatorListener {
    final BookCarAnimatorListener listener;

    SlideOutEndListener(BookCarAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener.hideEstimateWhenDone) listener.activity.hideEstimateState();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
