/*
 * Fluent Snackbar builder: make wraps an anchor view, the setters record text, colours,
 * background, margin, duration and an optional action, and show builds the Snackbar and applies
 * only the values that were set. The last shown Snackbar is held in a static weak reference shared
 * by all instances. The static methods dismiss it, add custom views to it or wire its buttons, so
 * they act only after a show and only on the most recent Snackbar.
 */
package com.fenbetra.client.activity.main.util;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * Snackbar 构建与显示工具
 */
public final class SnackbarHelper {

    /**
     * Source-only marker on setDuration's parameter; it declares no allowed values, so it does not
     * limit the int passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SnackbarMarker {
    }

    private int duration;

    /**
     * These values are passed unchanged to Snackbar.make as its duration.
     */
    public static final int DURATION_SHORT = -1;
    public static final int DURATION_LONG = 0;
    public static final int DURATION_INDEFINITE = -2;

    /**
     * 默认颜色值
     */
    private static final int COLOR_UNSET = 0xfeffffff;
    /**
     * The sentinel above marks a colour as not chosen: show skips any text, background or action
     * colour still equal to it.
     */
    private static final int COLOR_SUCCESS = 0xff2bb600;
    private static final int COLOR_WARNING = 0xffffc100;
    private static final int COLOR_ERROR = 0xffff0000;
    private static final int COLOR_WHITE = 0xffffffff;

    private CharSequence message;
    private int textColor;
    private int backgroundColor;
    /**
     * -1 means no resource; when set, it takes priority over backgroundColor in show.
     */
    private int backgroundResId;
    private CharSequence actionText;
    private int actionColor;
    private View.OnClickListener actionListener;
    /**
     * 0 leaves the Snackbar view's own bottom margin untouched.
     */
    private int bottomMargin;

    private View anchorView;

    /**
     * Shared by all instances and replaced on every show. Because it is weak, a Snackbar held
     * nowhere else can be collected and then reads as absent.
     */
    private static WeakReference<Snackbar> currentSnackbar;

    private SnackbarHelper(View view) {
        resetDefaults();
        anchorView = view;
    }

    public static SnackbarHelper make(@NonNull View view) {
        return new SnackbarHelper(view);
    }

    /**
     * Returns null when nothing has been shown, after dismiss, or once the Snackbar has been
     * collected.
     */
    public static View getCurrentView() {
        if (currentSnackbar == null) {
            return null;
        }
        Snackbar snack = currentSnackbar.get();
        return snack == null ? null : snack.getView();
    }

    private void resetDefaults() {
        message = "";
        textColor = COLOR_UNSET;
        backgroundColor = COLOR_UNSET;
        backgroundResId = -1;
        duration = DURATION_SHORT;
        actionText = "";
        actionColor = COLOR_UNSET;
        bottomMargin = 0;
    }

    // 设置信息
    public SnackbarHelper setMessage(@NonNull CharSequence text) {
        message = text;
        return this;
    }

    public SnackbarHelper setBackgroundRes(@DrawableRes int res) {
        backgroundResId = res;
        return this;
    }

    public SnackbarHelper setBottomMargin(@IntRange(from = 1) int margin) {
        bottomMargin = margin;
        return this;
    }

    public SnackbarHelper setDuration(@SnackbarMarker int duration) {
        this.duration = duration;
        return this;
    }

    public static void dismiss() {
        // Only a live Snackbar is dismissed and forgotten; if it was already collected, the stale
        // reference stays until the next show.
        if (currentSnackbar != null && currentSnackbar.get() != null) {
            currentSnackbar.get().dismiss();
            currentSnackbar = null;
        }
    }

    public SnackbarHelper setTextColor(@ColorInt int color) {
        textColor = color;
        return this;
    }

    public SnackbarHelper setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        return this;
    }

    public SnackbarHelper setAction(@NonNull CharSequence text, @NonNull View.OnClickListener listener) {
        // COLOR_UNSET keeps the Snackbar's default action colour, unless showError, showSuccess or
        // showWarning overrides it.
        return setActionWithColor(text, COLOR_UNSET, listener);
    }

    public SnackbarHelper setActionWithColor(@NonNull CharSequence text, @ColorInt int textColor,
                                             @NonNull View.OnClickListener listener) {
        actionText = text;
        actionColor = textColor;
        actionListener = listener;
        return this;
    }

    // 显示异常
    public void showError() {
        // Overwrites any colours set earlier. A resource from setBackgroundRes still wins over
        // this background colour in show.
        backgroundColor = COLOR_ERROR;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    // 显示成功
    public void showSuccess() {
        backgroundColor = COLOR_SUCCESS;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    // 显示警告
    public void showWarning() {
        backgroundColor = COLOR_WARNING;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public void show() {
        // Without an anchor, nothing is shown and the shared reference keeps its previous
        // Snackbar.
        if (anchorView == null) {
            return;
        }

        if (textColor != COLOR_UNSET) {
            // Colours the entire message, from index 0 to its length, with one span.
            SpannableString spannableMessage = new SpannableString(message);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            spannableMessage.setSpan(colorSpan, 0, spannableMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentSnackbar = new WeakReference<>(Snackbar.make(anchorView, spannableMessage, duration));
        } else {
            currentSnackbar = new WeakReference<>(Snackbar.make(anchorView, message, duration));
        }
        Snackbar snack = currentSnackbar.get();
        View view = snack.getView();

        // A background resource wins; the colour is used only when no resource was set.
        if (backgroundResId != -1) {
            view.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != COLOR_UNSET) {
            view.setBackgroundColor(backgroundColor);
        }
        if (bottomMargin != 0) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;
        }
        // The action is added only when both its text and listener were set, so the default empty
        // text skips it.
        if (actionText.length() > 0 && actionListener != null) {
            if (actionColor != COLOR_UNSET) {
                snack.setActionTextColor(actionColor);
            }
            snack.setAction(actionText, actionListener);
        }
        snack.show();
    }

    /**
     * 增加自定义布局
     */
    public static void addCustomLayout(@LayoutRes int id, LinearLayout.LayoutParams layoutParams) {
        // Targets the most recently shown Snackbar, so it has to be called after show. With none,
        // the default params are built but nothing is added.
        View view = getCurrentView();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        if (view != null) {
            // Padding is zeroed, and the inflated layout is appended after the Snackbar layout's
            // existing children.
            view.setPadding(0, 0, 0, 0);
            ((Snackbar.SnackbarLayout) view).addView(LayoutInflater.from(view.getContext()).inflate(id, null), -1, layoutParams);
        }
    }

    public static void addCustomView(@NonNull View view, LinearLayout.LayoutParams layoutParams) {
        View snackView = getCurrentView();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        if (snackView != null) {
            snackView.setPadding(0, 0, 0, 0);
            ((Snackbar.SnackbarLayout) snackView).addView(view, layoutParams);
        }
    }

    /**
     * Looks up resId inside the current Snackbar view, so the button has to be in that view, for
     * example from addCustomLayout. With no current Snackbar, it does nothing.
     */
    public static void setButtonAction(int resId, String buttonText, View.OnClickListener onClickListener) {
        View view = getCurrentView();
        if (view != null) {
            ((Button) view.findViewById(resId)).setText(buttonText);
            view.findViewById(resId).setOnClickListener(onClickListener);
        }
    }

}
