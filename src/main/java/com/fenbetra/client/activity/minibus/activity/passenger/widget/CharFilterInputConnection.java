/*
 * Sits between an input method and an editor and filters only commitText; key events and selection
 * changes reach the target unchanged.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class CharFilterInputConnection extends InputConnectionWrapper implements InputConnection {
    public CharFilterInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    // Accepts only text made entirely of Chinese characters, or entirely of letters, digits, spaces and slashes.
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        String pattern = "[\u4e00-\u9fa5]+";

        // Each pattern must match the whole string, so mixed input such as "ab中" and empty text
        // are both rejected, while "AB 12/3" passes.
        if (text.toString().matches(pattern) || (text.toString().matches("[a-zA-Z0-9 /]+"))) {
            return super.commitText(text, newCursorPosition);
        }
        // Returning false drops the text without passing it to the target.
        return false;
    }


    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        return super.setSelection(start, end);
    }
}
