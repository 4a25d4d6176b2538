/* Stand-in for the Baidu location SDK (not served; the device's positioning can't be had): after start() and on each
 * requestLocation() while started, it hands its listeners, on the main thread, a fix built from SETTING, which is
 * read from location.properties beside this class (keys latitude, longitude, radius, locType, country, province,
 * city, cityCode, district, street, streetNumber, locationDescribe); a test may change SETTING. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    public static final Properties SETTING = new Properties();

    static {
        try (Reader in = new InputStreamReader(LocationClient.class.getResourceAsStream("location.properties"),
                StandardCharsets.UTF_8)) {
            SETTING.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("location.properties unreadable", e);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client isn't started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        final BDLocation location = new BDLocation(SETTING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
