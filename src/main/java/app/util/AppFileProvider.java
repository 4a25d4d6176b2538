package app.util;

import android.support.v4.content.FileProvider;

/**
 * 直接继承 FileProvider
 */
public class AppFileProvider extends FileProvider{}
