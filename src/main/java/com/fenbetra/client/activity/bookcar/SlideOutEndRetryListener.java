/*
 * Serves the second slide branch of BookCarAnimatorListener; when that slide ends it calls
 * hideEstimateState on the listener's activity only if hideEstimateWhenDone is set.
 */
package com.fenbetra.client.activity.bookcar;

import android.animation.Animator;

class SlideOutEndRetryListener implements Animator.AnimatorListener {
    final BookCarAnimatorListener listener;

    SlideOutEndRetryListener(BookCarAnimatorListener listener) {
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
