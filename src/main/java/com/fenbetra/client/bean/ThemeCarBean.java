package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * A theme car line of the theme-car reply (ThemeCarInfoBean). The screens in the build only pass
 * it on; the theme-car booking screens read its fields.
 */
public class ThemeCarBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
