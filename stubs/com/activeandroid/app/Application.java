/* Stand-in for ActiveAndroid (not served): its Application base; ActiveAndroid's database isn't used by the app. */
package com.activeandroid.app;

public class Application extends android.app.Application {
}
