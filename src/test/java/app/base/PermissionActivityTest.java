package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    public static class Screen extends PermissionActivity {
        final List<Integer> granted = new ArrayList<Integer>();

        @Override
        protected void onPermissionGranted(int permissionId) {
            granted.add(permissionId);
        }
    }

    @Test
    public void grantedPermissionsAndGrantedResultsReachOnPermissionGrantedWithTheRequestId() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        screen.requestLocationPermission();
        screen.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("[101, 102]", screen.granted.toString());
    }
}
