package com.fenbetra.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its listener of the keys pressed while the soft keyboard is up, such as
 * the back key that closes the keyboard.
 */
public class BackKeyEditText extends EditText {
    private KeyEventListener listener;

    public interface KeyEventListener {
        void onKeyEvent(KeyEvent event);
    }

    public BackKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(KeyEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (listener != null) {
            listener.onKeyEvent(event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
