package com.fenbetra.client.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 *
 */
public class AnimationUtil {

    /**
     * 移动过程中展现视图
     * @param visibility 展现的给定的值,true表示布局可见,false表示布局不可见
     * @param view 布局对象
     * @param duration 动画持续时间
     * @param handler handler
     * @param fromXType 开始位置的X轴类型
     * @param fromXValue 开始位置的x轴移动距离
     * @param toXType 结束位置的x轴类型
     * @param toXValue 结束位置的x轴移动距离
     * @param fromYType 开始位置的Y轴类型
     * @param fromYValue 开始位置的Y轴移动距离
     * @param toYType 结束位置的Y轴类型
     * @param toYValue 结束位置的Y轴移动距离
     */
    public static void translateWithVisibility(final boolean visibility, final View view, long duration, Handler handler,
                                               int fromXType, float fromXValue, int toXType, float toXValue,
                                               int fromYType, float fromYValue, int toYType, float toYValue) {
        // Arguments go in the TranslateAnimation order fromXType, fromXValue, toXType, toXValue,
        // then the same for Y.
        TranslateAnimation animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        animation.setDuration(duration);
        view.startAnimation(animation);
        // Visibility changes only after the delay, so the view keeps its current visibility during
        // the animation. Without fillAfter it is drawn back at its layout position when the
        // animation ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }, duration);
    }

    /**
     * 从上方滑入,动画结束后设为可见
     * @param view 布局对象
     * @param handler handler
     * @param duration 动画持续时间
     */
    public static void slideDownShow(final View view, Handler handler, long duration) {
        // Y starts one full own height above the view (-1 relative to self) and ends at its layout
        // position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, duration);
    }

    /**
     * 向上滑出,动画结束后设为可见
     * @param view 布局对象
     * @param handler handler
     * @param duration 动画持续时间
     */
    public static void slideUpShow(final View view, Handler handler, long duration) {
        // Y goes from the layout position to one own height above it. The view then snaps back,
        // and only after that is it set to VISIBLE.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(duration);
        view.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, duration);
    }

    /**
     * 淡入
     * @param view 控件
     * @param duration 动画持续时间
     */
    public static void fadeIn(View view,long duration){
        // Alpha goes from 0 to 1. setAnimation plus startNow starts it without startAnimation.
        Animation fadeInAnimation = new AlphaAnimation(0.0f,1.0f);
        fadeInAnimation.setDuration(duration);
        view.setAnimation(fadeInAnimation);
        fadeInAnimation.startNow();
    }

    /**
     * 移动过程中展现视图
     * @param handler handler
     * @param visibility 展现的给定的值,true表示布局可见,false表移动完成后布局不可见
     * @param view 布局
     * @param animationView 动画对象(因为需要清除该对象上的动画,所以必须传该参数)
     * @param duration 动画持续过程
     * @param unused 未使用
     * @param fromXDelta 开始位置的x轴移动距离
     * @param toXDelta 结束位置的x轴移动距离
     * @param fromYDelta 开始位置的Y轴移动距离
     * @param toYDelta 结束位置的Y轴移动距离
     */
    public static void translateFillAfter(Handler handler, final boolean visibility, final View view, final View
                    animationView, Long duration, int unused, int fromXDelta, int toXDelta,
            int fromYDelta, int toYDelta) {
        // The four-argument constructor takes absolute pixel deltas. The unused parameter is ignored.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // Clears any earlier fillAfter translation so the new one starts from the layout position.
        animationView.clearAnimation();
        // fillAfter keeps only the drawn offset. The layout position, and so the touch area, stays
        // where it was.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animationView.startAnimation(animation);
        // Visibility is applied to view, which may differ from animationView. duration is a Long,
        // and a null value throws on unboxing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }, duration);
    }

    /**
     * 平移结束后重新设置布局位置
     *
     * @param animationView 动画对象
     * @param duration 动画持续过程
     * @param fromXDelta 开始位置的x轴移动距离
     * @param toXDelta 结束位置的x轴移动距离
     * @param fromYDelta 开始位置的Y轴移动距离
     * @param toYDelta 结束位置的Y轴移动距离
     */
    public static void slideAndLayout(final View animationView, Long duration, int fromXDelta, final int toXDelta, final int fromYDelta, final int toYDelta) {
        final TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta,
                toYDelta);
        animationView.clearAnimation();
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CommonUtil2.debugLog(animationView.getLeft() + "," + animationView.getTop() +
                        "," + animationView.getWidth() + "," + animationView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int left = animationView.getLeft() + toXDelta;
                // All four sides move by the end offset, where fillAfter draws the view. For
                // example, fromYDelta=0 and toYDelta=200 give top = old top + 200 and bottom = old bottom + 200.
                int top = animationView.getTop() + toYDelta;
                int right = animationView.getRight() + toXDelta;
                int bottom = animationView.getBottom() + toYDelta;
                animationView.clearAnimation();
                // Moves the real layout to match the end of the fillAfter translation, so touches
                // land where the view is drawn.
                animationView.layout(left, top, right, bottom);
                CommonUtil2.debugLog(left + "," + top + "," + right + "," + bottom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationView.startAnimation(animation);
    }

    /**
     * 在0与自身宽度之间切换view的X位置
     * @param view 按钮
     */
    public void toggleHorizontal(View view){
        float xWidth = view.getWidth();
        // The float is compared exactly with 0. Any other X, including one part-way through a
        // previous move, sends the view back to 0.
        if(view.getX()==0){
            com.nineoldandroids.animation.ObjectAnimator objectAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "X", new float[]{xWidth});
            objectAnimator.setDuration(1500L);
            objectAnimator.start();
        } else{
            com.nineoldandroids.animation.ObjectAnimator objectAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "X", new float[]{0.0F});
            objectAnimator.setDuration(1500L);
            objectAnimator.start();
        }
    }

    /**
     * 测量view的宽度
     *
     * @param view 测量的控件
     * @return 宽度
     */
    public static int measureWidth(View view) {
        // The measured size is overwritten by this call, so a later getMeasuredWidth/Height
        // returns this result.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }

    /**
     * 测量view的高度
     *
     * @param view 测量的控件
     * @return 高度
     */
    public static int measureHeight(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredHeight();
    }
}
