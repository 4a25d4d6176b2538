package com.fenbetra.client.frame.sf.common;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtil {

    /** Caps what can be typed into the box at maxLength characters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
