/*
 * Asks for Android runtime permissions by group, each group with its own request code, and reports
 * the outcome to the onPermissionGranted and onPermissionDenied hooks that subclasses override.
 * Most groups go through AndPermission, which calls the grant hook at once when everything is
 * already held and otherwise delivers the answer to permissionCallback. Write-settings and overlay
 * access go through system settings screens instead. Calling a number asks for CALL_PHONE with the
 * framework API under code 100, and that result flows back through the same callback.
 */
package app.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Codes used by these helpers: 99 mixed set, 100 phone call, 101 location, 102 phone state,
     * 103 storage, 104 calendar, 105 camera, 106 audio, 107 sensors, 108 SMS, 109 write settings,
     * 110 overlay, 113 contacts.
     */
    protected void requestLocationPermission() {
        requestPermission(101, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected void requestRecordAudioPermission() {
        requestPermission(106, Manifest.permission.RECORD_AUDIO);
    }

    protected void requestPhoneStatePermission() {
        requestPermission(102, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 传感器权限
     */
    protected void requestBodySensorsPermission() {
        requestPermission(107, Manifest.permission.BODY_SENSORS);
    }

    /**
     * 短信权限
     */
    protected void requestSmsPermission() {
        requestPermission(108, Manifest.permission.SEND_SMS);
    }

    protected void requestWriteSettingsPermission() {
        // Below Android 6.0 there is no runtime check, so the hook fires at once; otherwise the
        // settings screen opens and onActivityResult reports the outcome under 109.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 109);
            } else {
                onPermissionGranted(109);
            }
        } else {
            onPermissionGranted(109);
        }
    }

    /**
     * 外部存储
     */
    protected void requestStoragePermission() {
        requestPermission(103, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 日历权限
     */
    protected void requestCalendarPermission() {
        requestPermission(104, Manifest.permission.READ_CALENDAR);
    }

    /**
     * 读取联系人
     */
    protected void requestContactsPermission() {
        requestPermission(113, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 打开相机
     */
    protected void requestCameraPermission() {
        requestPermission(105, Manifest.permission.CAMERA);
    }

    /**
     * 显示悬浮框
     */
    protected void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                // Started without a request code, so returning from this screen calls neither
                // hook; 110 is reported only when the access is already held.
                startActivity(intent);
            } else {
                onPermissionGranted(110);
            }
        } else {
            onPermissionGranted(110);
        }
    }

    protected void requestPermission(int permissionId, String... permissions) {
        // The quick path needs every listed permission to be held; missing even one sends the
        // whole set to the request.
        if (AndPermission.hasPermission(this, permissions)) {
            onPermissionGranted(permissionId);
        } else {
            AndPermission.with(this).requestCode(permissionId).permission(permissions).callback(permissionCallback).send();
        }
    }

    protected void requestMultiplePermissions() {
        requestPermission(99, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 打电话
     */
    public void callPhone(String phoneNumber) {
        // Kept so the call can be retried from permissionCallback once CALL_PHONE is granted.
        this.phoneNumber = phoneNumber;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }
    private String phoneNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the write-settings screen is reported from the setting itself, whatever
        // resultCode holds.
        if (requestCode == 109) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
                onPermissionGranted(109);
            } else {
                onPermissionDenied(109);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        // grantResults[i] is the answer for permissions[i]; with empty arrays nothing is denied,
        // so the request counts as a success.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // Feeding framework results into the shared callback lets code 100 loop back into
            // callPhone, which now finds the permission held and dials.
            permissionCallback.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            permissionCallback.onFailed(requestCode, denied);
        }
    }

    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> perms) {
            if (requestCode == 100) {
                callPhone(phoneNumber);
            } else {
                onPermissionGranted(requestCode);
            }
        }

        @Override
        public void onFailed(final int requestCode, List<String> perms) {
            // For a permission the user has blocked for good, a dialog points to the app settings;
            // only its cancel button reports denial, so choosing settings calls no hook here.
            if (AndPermission.hasAlwaysDeniedPermission(PermissionActivity.this, perms)) {
                AndPermission
                        .defaultSettingDialog(PermissionActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onPermissionDenied(requestCode);
                            }
                        }).show();
            } else {
                onPermissionDenied(requestCode);
            }
        }
    };

    /**
     * Override to act on a grant; permissionId is the code passed when asking, for example 105
     * after requestCameraPermission.
     */
    protected void onPermissionGranted(int permissionId) {

    }

    protected void onPermissionDenied(int permissinId) {

    }

    @Override
    public void onClick(View v) {

    }
}
