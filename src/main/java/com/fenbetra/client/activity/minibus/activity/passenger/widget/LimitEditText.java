/*
 * An AppCompatEditText whose input connection is wrapped in CharFilterInputConnection, so text
 * committed by an input method is filtered as that class allows.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Passing false as mutable means the wrapper's target can't later be replaced through
        // setTarget.
        return new CharFilterInputConnection(connection, false);
    }


    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
