package com.fenbetra.client;

/**
 * The attribute sets the app's own dialogs and input widgets read by index
 * (res/values/attrs_minibus.xml and attrs_shared.xml).
 */
public class AppStyleables {
    public static class StyleableAttrs {
        public static final int[] DialogStyle = R.styleable.DialogStyle;
        public static final int[] change_color_button = R.styleable.change_color_button;
        public static final int[] change_color_edittext = R.styleable.change_color_edittext;
    }
}
