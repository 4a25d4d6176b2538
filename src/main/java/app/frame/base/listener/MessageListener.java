package app.frame.base.listener;

import android.app.Activity;

/**
 * What a screen offers the code that works for it (presenters, requests): loading, toasts and
 * messages. NetActivity and NetFragment implement it. The presenters also call it as
 * showMessage, showError and hideLoading; a screen that has its own method of that name gets the
 * call, any other shows the toast or dismisses the loading.
 */
public interface MessageListener {
    Activity getActivity();

    void showLoading(String message);

    void dismissLoading();

    void showToast(String msg);

    void onMessage(int tag, Object... args);

    default void hideLoading() {
        dismissLoading();
    }

    default void showMessage(String msg) {
        showToast(msg);
    }

    default void showError(String msg) {
        showToast(msg);
    }
}
