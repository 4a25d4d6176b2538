package com.fenbetra.client.activity.minibus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * The carpool (minibus) passenger tests' steps: a driver's trip on the stand-in server, the main
 * screen's carpool tab of a logged-in passenger, the day picked in the date popup and a tap on a
 * marker of the map.
 */
public final class MinibusTests {
    /** 天河城 and 广州南站 (the places file of the Baidu search stand-in). */
    public static final double TIANHE_LAT = 23.1374, TIANHE_LNG = 113.3284, SOUTH_STATION_LAT = 22.9934, SOUTH_STATION_LNG = 113.2751;

    private MinibusTests() {
    }

    public static Minibus minibus() {
        return StandInServer.get().store().minibus;
    }

    /** yyyy-MM-dd of the day so many days from today. */
    public static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** A driver (the phone's user) with a 4-seat trip from 天河城 to 广州南站 at 09:00 of the day. */
    public static Minibus.Trip trip(String driverPhone, String day, double fare) throws Exception {
        Store.User driver = DriverTests.login(driverPhone);
        minibus().makeDriver(driver, "司机" + driverPhone.substring(7), 4);
        return minibus().addTrip(driver, day + " 09:00:00", 4, fare, "天河城", TIANHE_LAT, TIANHE_LNG,
                "广州南站", SOUTH_STATION_LAT, SOUTH_STATION_LNG);
    }

    /**
     * The logged-in passenger's main screen with the carpool tab shown, its start located and the
     * shifts near it on the map (an answer later than the next search would add its markers to
     * that search's). The system lists the main screen's task as running, as a device does (the tracked screens read it).
     */
    public static SFIndexFragment carpoolTab(String phone) {
        MainActivity main = RideBooking.mainScreen(phone);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        RideBooking.chooseTab(main, 4);
        SFIndexFragment tab = main.sfIndexFragment;
        TextView start = (TextView) tab.getView().findViewById(R.id.addressView).findViewById(R.id.tv_startAddr);
        View loading = tab.getView().findViewById(R.id.iv_loading);
        assertTrue(AppDriver.await(() -> start.getText().length() > 0 && loading.getVisibility() == View.GONE));
        return tab;
    }

    /** Picks the day so many days from today (and the first time offered) in the date popup shown last. */
    public static void pickDay(int fromToday) {
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        ((WheelView) popup.getContentView().findViewById(R.id.wv_birth_date)).setCurrentItem(fromToday);
        popup.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** The map's marker for the id (a shift's or a demand's), or null. */
    @SuppressWarnings("unchecked")
    public static Marker marker(MapView map, String id) {
        List<Overlay> overlays;
        try {
            Field field = BaiduMap.class.getDeclaredField("overlays");
            field.setAccessible(true);
            overlays = new ArrayList<>((List<Overlay>) field.get(map.getMap()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getExtraInfo() != null
                    && id.equals(((Marker) overlay).getExtraInfo().getString("id"))) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /**
     * Taps the marker: the map's marker listener is told, as by a tap on its icon (the route's
     * zoom can leave the icon at the map's edge).
     */
    public static void tap(MapView map, Marker marker) {
        try {
            Field field = BaiduMap.class.getDeclaredField("markerListener");
            field.setAccessible(true);
            ((BaiduMap.OnMarkerClickListener) field.get(map.getMap())).onMarkerClick(marker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of the type in the tree, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
