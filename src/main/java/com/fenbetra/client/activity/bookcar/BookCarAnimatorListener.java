/*
 * Decides what happens when an animation on the booking screen ends. If the host has fare info and
 * is not account type 1, or failing that is not account type 2, it hides the fare layout and
 * slides the main info layout down by submitHeight over 300 ms. A follow-up listener then calls
 * hideEstimateState. Otherwise hideEstimateState runs at once, when hideEstimateWhenDone is set.
 */
package com.fenbetra.client.activity.bookcar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

class BookCarAnimatorListener implements Animator.AnimatorListener {
    final BookCarActivity activity;
    /**
     * Read by both follow-up listeners when their slide ends, so it decides whether the estimate
     * state is hidden after the slide.
     */
    final boolean hideEstimateWhenDone;

    BookCarAnimatorListener(BookCarActivity activity, boolean hideEstimateWhenDone) {
        this.activity = activity;
        this.hideEstimateWhenDone = hideEstimateWhenDone;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BookCarActivity host = activity;
        if ((!host.isAccountType1) && (host.hasFareInfo)) {
            activity.fareLayout.setVisibility(View.INVISIBLE);
            float translationY = activity.mainInfoLayout.getTranslationY();
            // The slide starts from the current offset, so a layout at 40 with submitHeight 120
            // ends at 160.
            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(host.mainInfoLayout, "translationY",
                    translationY, translationY + host.submitHeight);
            slideAnimator.setDuration(300);
            slideAnimator.start();
            slideAnimator.addListener(new SlideOutEndListener(this));
        } else if ((!host.isAccountType2) && (host.hasFareInfo)) {
            activity.fareLayout.setVisibility(View.INVISIBLE);
            float translationY = activity.mainInfoLayout.getTranslationY();
            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(host.mainInfoLayout, "translationY",
                    translationY, translationY + host.submitHeight);
            slideAnimator.setDuration(300);
            slideAnimator.start();
            slideAnimator.addListener(new SlideOutEndRetryListener(this));
        } else if (hideEstimateWhenDone) {
            activity.hideEstimateState();
        }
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
