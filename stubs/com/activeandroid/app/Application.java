package com.activeandroid.app;

/**
 * Stand-in for ActiveAndroid's Application (not served by any registry here). The app keeps its
 * data with LitePal and uses this class only as the base of app.util.BaseApplication, so it is a
 * plain android.app.Application.
 */
public class Application extends android.app.Application {
}
