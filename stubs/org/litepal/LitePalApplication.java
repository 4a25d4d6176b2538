/* Stand-in for LitePal 1.x (not served): gives LitePal the app's context, for its database. */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize was not called");
        }
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(this);
    }
}
