/*
 * Static helpers shared across the client: input validation with regular expressions, pinyin
 * conversion, screen and density math, keyboard and dialog handling, and network and device
 * queries. The selected city and address are kept as Gson JSON through AppConfig; saveCitys or
 * selectCity writes the city, getSavedCitys parses it back, and clearLoginCache empties both.
 * Service availability is decided either synchronously by isServiceAvailable or on a background
 * thread by ProductQueryTask and ServiceOpenCheckTask. These tasks read LitePal tables and the
 * FenbeTraApplication.cities list and report through ServiceCheckListener on the main thread.
 * Reverse geocoding keeps a GeoCoder in a static field that ReverseGeoCodeListener destroys after
 * posting its result to a Handler.
 */
package com.fenbetra.client.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.CitySerivceBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SplashAppADBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CarType;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.Fees4days;
import com.fenbetra.client.bean.systemdata.PayParamsConfig;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.view.BottomPopupMenu;

import app.util.CacheManager;
import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

public class CommonUtil2 {
    /**
     * Name of the file writeCacheFile writes inside getCacheDir; the field is public and not
     * final, so reassigning it redirects every later write.
     */
    public static String CITY_FILE_NAME = "city.json";
    /**
     * Log tag used by setInputFilter and ProductQueryTask; its text is "CommonUtil", so those
     * entries appear under that tag rather than under the class name.
     */
    private static String TAG = "CommonUtil";
    public static LocationClient locationClient;
    /**
     * Holds the GeoCoder created by the latest reverseGeocode call; ReverseGeoCodeListener
     * destroys whichever instance this field holds when a result arrives, so overlapping requests
     * share one field.
     */
    private  static GeoCoder geoCoder;
    /**
     * Passed as the flags argument of hideSoftInputFromWindow in hideKeyboard, where 0 means no
     * flags.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;

    // 身份证号码的正则表达式
    public static final String ID_CARD_REGEX = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
    /**
     * Shared by the JSON save and load helpers, including the getSavedCitys calls made from
     * ProductQueryTask's background thread.
     */
    private static Gson gson = new Gson();

    /**
     * Takes the text before the first ';' and returns what follows the first '=' in it: "sid=abc;
     * Path=/" gives "sid=abc" and then "abc". With no '=', indexOf returns -1, the start becomes 0
     * and the whole first part is returned. A null cookie gives "", while a cookie without ';'
     * makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static String parseCookieValue(String cookie) {
        String value;
        if (cookie != null) {
            String firstPart = cookie.substring(0, cookie.indexOf(";"));
            value = firstPart.substring(firstPart.indexOf("=") + 1, firstPart.length());
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Returns exactly what AppConfig.getServicePhone() yields, null included;
     * showCallServiceDialog shows this value and callServicePhone dials it.
     */
    public static String getServicePhone() {
        if (AppConfig.getServicePhone() != null) {
            return AppConfig.getServicePhone();

        }
        return null;
    }

    public static Citys getSavedCitys() {
        // getCitysJson() is called with equals, so it must not be null; clearLoginCache stores an
        // empty string, which makes this return null. Every call parses a fresh Citys, so a method
        // that calls it twice, such as getCurrentCityService, parses the JSON twice and gets two
        // separate objects.
        if (!AppConfig.getCitysJson().equals("")) {
            return gson.fromJson(AppConfig.getCitysJson(), Citys.class);
        }
        return null;
    }


    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */

    public static boolean isBlank(String str) {
        // trim removes every character up to U+0020, so "  " or "\t" trims to length 0 and counts
        // as blank, while "a " does not.
        if (str == null) {
            return true;
        } else {
            str = str.trim();
            if (str.length() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Unlike getSavedCitys there is no empty check, but after clearLoginCache the stored JSON is
     * an empty string, for which Gson.fromJson returns null, so callers still get null.
     */
    public static AddressBean getSavedAddress() {
        return gson.fromJson(AppConfig.getAddressJson(), AddressBean.class);
    }

    /**
     * SD卡是否可用
     */
    public static boolean isExternalStorageMounted() {

        // Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and returns
        // false.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            return false;
        else
            return true;
    }

    /**
     * Accepts exactly 11 ASCII digits with any first digit, so it is looser than isValidPhone,
     * which needs a leading 1. A null number makes matcher throw, and the empty catch turns that
     * into false.
     */
    public static boolean isValidMobile(String phoneNumber) {
        boolean status = false;
        try {
            Pattern pattern = Pattern
                    .compile("^\\d{11}$");
            Matcher matcher = pattern.matcher(phoneNumber);
            status = matcher.matches();
        } catch (Exception e) {
        }

        return status;
    }


    /**
     * 隐藏软键盘
     *
     * @param context
     */


    public static void hideKeyboard(Context context) {
        // The cast requires an Activity; any other Context, such as the application, throws
        // ClassCastException.
        Activity activity = (Activity) context;
        // peekDecorView returns null until the window's decor exists, in which case nothing is
        // hidden.
        View v = activity.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), VALUE_ZERO);
        }
    }

    // 判断是否有网络
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivinityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivinityManager
                .getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, for example in airplane mode, so
        // both checks are needed to avoid a NullPointerException.
        return activeNetInfo != null && activeNetInfo.isAvailable();
    }

    /**
     * 保存偏好设置
     *
     * @param value
     */
    public static void saveStringPreference(String value) {
        // Null and empty values are ignored, so the stored service phone is never erased here. Only
        // the service phone is written.
        if (value != null && !value.equals("")) {
            AppConfig.setServicePhone(value);
        }
    }


    /**
     * Writes to standard output only while AppConstants.appFlag is set; the same flag guards the
     * other println calls in this class.
     */
    public static void debugLog(String msg) {
        if (AppConstants.appFlag) {
            System.out.println(msg);
        }
    }

    /**
     * Accepts 6 to 16 ASCII letters or digits: "abc123" passes, while "abc12" (too short) and "abc
     * 123" (space) fail. A null password makes matcher throw, which the catch turns into false.
     */
    public static boolean isValidPassword(String pwd) {
        boolean status = false;
        try {
            Pattern pattern = Pattern
                    .compile("^[A-Za-z0-9]{6,16}$");
            Matcher matcher = pattern.matcher(pwd);
            status = matcher.matches();
        } catch (Exception e) {
        }

        return status;
    }

    /**
     * Characters with a code above 128 go through PinyinHelper.toHanyuPinyinStringArray and its first result is appended.
     * All others, including 128 itself, are copied unchanged. If that call throws BadHanyuPinyinOutputFormatCombination,
     * the character is left out of the result.
     */
    public static String toPinyin(String cityName) {

        // A null cityName throws NullPointerException here, before any conversion.
        char[] input = cityName.toCharArray();

        // With lowercase and no tone marks set below, "北京" becomes "beijing".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 设置大小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 设置音调格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // 将单个字符转为拼音
        String string = "";

        for (int i = 0; i < input.length; i++) {
            if (input[i] > 128) {
                try {
                    string += PinyinHelper.toHanyuPinyinStringArray(input[i],
                            format)[0];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                string += input[i];
            }
        }
        return string;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // Reads the Resources' display metrics, so any Context works; getScreenSize reads an
        // Activity's default display instead.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The height of the system status bar, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Empties only the stored city and address JSON, so getSavedCitys and getSavedAddress return
     * null afterwards; the stored service phone is left as it is.
     */
    public static void clearLoginCache() {
        AppConfig.setCitysJson("");
        AppConfig.setAddressJson("");
    }


    /**
     * 获取IP地址
     */
    public static String getIpAddress(Context context) {
        String IPAddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // getIpAddress returns 0 when Wi-Fi has no address, for example on mobile data, so the
        // first network interface is read instead.
        if (ipAddress == 0) {
            try {
                // 只取第一个网络接口的地址
                NetworkInterface intf = NetworkInterface.getNetworkInterfaces().nextElement();
                // Every non-link-local address of that interface is appended back to back with no
                // separator; if none qualify, the result stays empty.
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses();
                     ipAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLinkLocalAddress()) {
                        IPAddress += inetAddress.getHostAddress();
                    }
                }
            } catch (Exception ex) {
                // Any failure, including an enumeration with no interface in it, lands here and
                // leaves the result empty.
                ex.printStackTrace();
            }

        } else {
            IPAddress = Formatter.formatIpAddress(ipAddress);
        }

        return IPAddress;
    }

    /**
     * When PinyinHelper.toHanyuPinyinStringArray returns null, the character is copied as it is. Otherwise the first
     * character of its first result is used.
     */
    public static String getPinyinInitials(String str) {
        // Uses pinyin4j's default output format, whose readings are lowercase with a tone digit,
        // so only the first letter matters: "上海A" gives 's', 'h', then 'A' copied, i.e. "shA". A
        // null str throws.
        String firstLetter = "";
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            String[] arrPinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (arrPinyin != null) {
                String pinyin = arrPinyin[0];
                firstLetter += pinyin.charAt(0);
            } else {
                firstLetter += ch;
            }
        }
        return firstLetter;
    }


    /**
     * 获取当前城市的业务能力
     *
     * @return
     */
    private static CitySerivceBean getCurrentCityService() {
        // Compares the saved city's getCity_id with each cached CitySerivceBean's getCityid and
        // returns the first match; null when no city is saved, when FenbeTraApplication.cities is
        // null or empty, or when no id matches.
        if (CommonUtil2.getSavedCitys() == null) {
            return null;
        }
        long cityId = CommonUtil2.getSavedCitys().getCity_id();
        List<CitySerivceBean> cities = FenbeTraApplication.cities;
        if (cities != null && cities.size() > 0) {
            for (CitySerivceBean cityServiceBean : cities) {
                if (cityServiceBean.getCityid() == cityId) {
                    return cityServiceBean;
                }
            }
        }
        return null;
    }


    /**
     * 校验身份证格式
     *
     * @param idNum ：身份证号
     * @return
     */
    public static boolean isValidIdCard(String idNum) {
        // Pattern.matches compiles ID_CARD_REGEX on each call; 15 digits, or 17 digits followed by
        // a digit or an uppercase X, match, so a lowercase x fails. There is no catch, so a null
        // idNum throws.
        return Pattern.matches(ID_CARD_REGEX, idNum);
    }


    /**
     * 校验电话格式
     *
     * @param phoneNum ：电话号码
     * @return
     */
    public static boolean isValidPhone(String phoneNum) {
        // Needs a 1 followed by exactly ten digits: "13800000000" passes, while "23800000000" and
        // the ten-digit "1380000000" fail. A null phoneNum throws NullPointerException.
        String phoneReg = "^(1\\d{10})$";
        Pattern phonePattern = Pattern.compile(phoneReg);
        Matcher pm = phonePattern.matcher(phoneNum);
        boolean phoneNumValid = false;
        if (pm.matches()) {
            phoneNumValid = true;
        }
        return phoneNumValid;
    }

    public static void toggleKeyboard(Context c) {
        // Shows the keyboard when hidden and hides it when shown, without needing a focused view
        // or window token.
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);// 调用切换软键盘的方法
    }

    /**
     * 保存地址
     */
    public static void saveAddress(AddressBean address) {
        // A null address is serialized by Gson as "null", which getSavedAddress parses back to
        // null.
        AppConfig.setAddressJson(gson.toJson(address));

    }

    /**
     * 获取版本名称程序都有版本名称versionName，这里是获取apk程序的版本名称，也就是我们在清单文件中看到的android:versionName。
     */
    public static String getVersionName(Context context) throws Exception {
        // ①通过包管理器，获取指定包名包的信息// 上下文// 0代表获取版本信息
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 fetch only the basic PackageInfo; NameNotFoundException reaches the caller
        // through the throws clause.
        PackageInfo packageInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * The file is decoded with the default charset and read to the end even when appFlag is off;
     * only the printing depends on the flag.
     */
    public static void printFileContent(String filename) {
        File file = new File(filename);
        try {
            Reader reader = null;
            if (AppConstants.appFlag)
                System.out.println("以字符为单位读取文件内容，一次读一个字节：");
            // 一次读一个字符
            reader = new InputStreamReader(new FileInputStream(file));
            int tempchar;
            while ((tempchar = reader.read()) != -1) {
                // 对于windows下，\r\n这两个字符在一起时，表示一个换行。
                // 但如果这两个字符分开显示时，会换两次行。
                // 因此，屏蔽掉\r，或者屏蔽\n。否则，将会多出很多空行。
                if (((char) tempchar) != '\r') {
                    if (AppConstants.appFlag)
                        System.out.print((char) tempchar);
                }
            }
            reader.close();
        } catch (Exception e) {
            // A missing or unreadable file ends here: the stack trace is printed and the method
            // returns normally.
            e.printStackTrace();
        }
    }

    /***
     * 去除BOM
     *
     * @param s
     * @return
     */
    public static final String removeBom(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        } else
            return s.contains("\uFEFF") ? s.replaceAll("\uFEFF", "") : s;
    }

    /**
     * A null argument is ignored, so the previously saved city stays in place.
     */
    public static void saveCitys(Citys citys) {
        if (citys != null) {
            AppConfig.setCitysJson(gson.toJson(citys));
        }

    }

    /**
     * 显示绑定信用卡的对话框
     *
     * @param context
     */
    public static void showBindXyDialog(final Context context) {
        // The popup layout must contain button_xyk and button_cancle, or findViewById returns null
        // and setting the listener throws.
        final BottomPopupMenu popup = new BottomPopupMenu(context, R.layout.layout_yhk_dialog);

        popup.getContentView().findViewById(R.id.button_xyk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                // The URL template from ApiUrls has its format specifiers filled, in order, with
                // UserData.getInfo(context).getId() and FenbeTraApplication.getDeviceId2().
                String url = String.format(ApiUrls.yeepayBindCardUrl, UserData.getInfo(context).getId(), FenbeTraApplication.getDeviceId2());
                intent.putExtra("url", url);
                intent.putExtra("title", context.getString(R.string.bind_xy_txt));
                intent.putExtra("isbind", true);
                context.startActivity(intent);
                // The popup is dismissed before the host is finished so its window does not
                // outlive the Activity; context must be an Activity or the cast on the next line
                // throws ClassCastException.
                popup.dismiss();

                ((Activity) context).finish();
            }
        });
        popup.getContentView().findViewById(R.id.button_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });


        popup.show();
    }

    public static int getThemeColor(Context context) {
        // Reads the theme attribute colorValue; getColor returns it when the theme defines it, and
        // the resource color passed in is used only as the fallback.
        final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{R.attr.colorValue});
        int color = -1;
        // The fallback is ent_blue when getLastLoginFromType() is 1 or 2, and orange_new for any
        // other value or when there is no login info; the -1 above is always overwritten.
        if (null != UserData.getLoinInfo(context)) {
            if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
                color = styledAttributes.getColor(0, context.getResources().getColor(R.color.ent_blue));
            } else {
                color = styledAttributes.getColor(0, context.getResources().getColor(R.color.orange_new));
            }
        } else {
            color = styledAttributes.getColor(0, context.getResources().getColor(R.color.orange_new));
        }
        return color;
    }


    // 用户切换了城市
    public static int cityChanged = 0;

    /**
     * <p>Description: 选择城市</p>
     *
     * @param context
     * @param cityItem
     * @param isCallbackFromLocationUpate 是否来自定位回调
     */
    public static synchronized String selectCity(Context context, Citys cityItem, boolean isCallbackFromLocationUpate) {
        // Marks the city as changed; nothing in this class resets it to 0. The method is
        // synchronized on CommonUtil2.class, and cityItem must be non-null, because saveCitys
        // skips null and getId would then throw.
        cityChanged = 1;
        saveCitys(cityItem);
        // Stores getId(), not getCity_id(), under "PUSH_CITY_ID".
        AppConstants.savePrefString("PUSH_CITY_ID", cityItem.getId() + "");
        // Reads the city back from storage, so it depends on saveCitys above having written it.
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        SysDataStateTracker.loadSystemDataWithHandler(context, CommonUtil2.getSavedCitys().getCity_id(), new Handler(), true);

        if (isCallbackFromLocationUpate) {
            if (AppConstants.appFlag)
                System.out.println("123");
            return "action_getlocation_success";
        } else {
            if (AppConstants.appFlag)
                System.out.println("456");
            return "action_selectcity_success";
        }
    }

    /**
     * Same 1-or-2 test as getThemeColor and findFees4days, but without a null check, so
     * getLoinInfo must return login info here.
     */
    public static boolean isCompanyLogin(Context context) {
        return UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2;
    }


    /**
     * With storage mounted the path is "/sdcard/fenbetra_download/<package>/cach", otherwise
     * "/data/data/<package>/cach". The result of mkdirs is ignored, so the path is returned even
     * if it could not be created. getPath drops the trailing slash, which is why callers add "/".
     */
    public static String getCacheDir(Context context) {
        String sdCardExist = Environment.getExternalStorageState();
        String path = context.getPackageName() + "/cach/";
        if (sdCardExist.equals(android.os.Environment.MEDIA_MOUNTED)) {
            path = "/sdcard/fenbetra_download/" + path;
        } else {
            path = "/data/data/" + path;
        }
        File p = new File(path);

        if (!p.exists()) {
            p.mkdirs();
        }
        return p.getPath();
    }

    /**
     * Divides by density and rounds half up by adding 0.5 before truncating: 100 px at density 3.0
     * gives 33.33 + 0.5 = 33.83, so 33 dp.
     */
    public static int pxToDp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }


    public static void writeCacheFile(Context context, String data) {
        String path = getCacheDir(context) + "/" + CITY_FILE_NAME;
        OutputStreamWriter out = null;
        BufferedWriter bw = null;
        try {
            try {
                // FileOutputStream truncates an existing file, so each call replaces the whole
                // content, written as UTF-8.
                out = new OutputStreamWriter(new FileOutputStream(path), "utf-8");
                bw = new BufferedWriter(out);
                bw.write(data);
                bw.flush();
                // Closing the BufferedWriter also closes the OutputStreamWriter and the file
                // stream beneath it.
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }

        if (AppConstants.appFlag)
            System.out.println("文件保存成功。" + path);

    }

    public static void loadSplashAd(final Context context) {

        // The parameters sent are type "1" and platform "Android", and HttpClient is told to parse
        // the response into SplashAppADBean.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("type", "1");
        params.put("platform", "Android");


        HttpClient.getInstance().postAsync(ApiUrls.startAdvertUrl
                , params, SplashAppADBean.class, new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int apiCode, HttpResponse response) {

                        SplashAppADBean splashAd = (SplashAppADBean) response.getData();
                        // Any other outcome stores an empty string under the same key, replacing
                        // an earlier ad, so readers of GuideKeys.advert may find either a
                        // SplashAppADBean or a String.
                        if (splashAd != null && splashAd.getStatus() == 1) {
                            CacheManager.getInstance(context).put(PreferenceKeys.GuideKeys.advert, splashAd);
                        } else {
                            CacheManager.getInstance(context).put(PreferenceKeys.GuideKeys.advert, "");
                        }
                    }

                    // On failure the cache is left untouched, so the last ad received stays in
                    // place.
                    @Override
                    public void onFailure(int apiCode, HttpResponse response) {

                    }
                }


        );


    }


    /**
     * 提取字符串中长度为4的数字串，有多个时取最后一个
     *
     * @return
     */
    public static String extractFourDigitNumber(String number) {
        String rate = "";
        // Runs of digits and dots are matched, and only runs exactly four characters long are
        // kept, the last one winning: in "12.5 and 2024, 3.14" the runs "12.5", "2024" and "3.14"
        // all qualify and "3.14" is returned. With no qualifying run the result is "".
        Pattern pa = Pattern.compile("[0-9\\.]+");
        Matcher ma = pa.matcher(number);

        while (ma.find()) {
            if (ma.group().length() == 4) {
                if (AppConstants.appFlag)
                    System.out.print(ma.group());
                rate = ma.group();
            }
        }
        return rate;
    }

    /**
     * mContext must be an Activity; flag 1 gives the width, 2 the height and any other value 0.
     */
    public static int getScreenSize(Context mContext, int flag) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        switch (flag) {
            case 1:
                return dm.widthPixels;

            case 2:
                return dm.heightPixels;

        }
        return 0;
    }

    /**
     * 显示拨打客服电话的确认对话框
     *
     * @param activity
     */
    public static void showCallServiceDialog(final Activity activity) {
        // Inflated without a parent, so the root's layout parameters are not applied; the size is
        // set on the dialog window further down.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.cancel_invoice_dialog_layout, null);
        TextView msgText = (TextView) layout.findViewById(R.id.dialog_msg_txt);
        Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
        Button okButton = (Button) layout.findViewById(R.id.btn_ok);
        // The message and the dialed number both come from getServicePhone().
        msgText.setText(getServicePhone());
        cancelButton.setText(activity.getResources().getString(R.string.cancle));
        okButton.setText(R.string.ok);
        okButton.setTextColor(activity.getResources().getColor(R.color.orange_new));
        final Dialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // show() must come before setContentView on the window, because AlertDialog sets up its
        // own content while showing, which would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 宽为屏幕宽的80%，高为宽的40%
        attributes.width = (int) (getScreenWidth(activity) * 0.8f);
        attributes.height = (int) (attributes.width * 0.4f);
        // On a 1080 px wide screen the window becomes 864 px wide and (int) 345.6 = 345 px high;
        // the attributes take effect only when set back on the window.
        dialog.getWindow().setAttributes(attributes);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // callServicePhone may only request the CALL_PHONE permission rather than dial, in
                // which case the dialog is already gone.
                CommonUtil2.callServicePhone(activity);
            }
        });
    }

    public static boolean isNullOrEmptyLong(Long obj) {
        if (null == obj) {
            return true;
        }
        if (obj.equals("")) {
            return true;
        }
        return false;
    }


    public static boolean isNullOrEmptyInteger(Integer obj) {
        if (null == obj) {
            return true;
        }
        if (obj.equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isUnionpayOpen(Activity activity) {
        // Reads the first PayParamsConfig row stored with LitePal; only an isOpenUnionpay of 1
        // returns true.
        PayParamsConfig payParam = DataSupport.findFirst(PayParamsConfig.class);

        boolean isOpen = false;
        if (payParam != null) {
            if (payParam.getIsOpenUnionpay() == 1) {
                isOpen = true;
            }
        } else {
            // Without that row the result is false, and a Toast explains why: no saved city, or a
            // saved city without product data; otherwise false is returned silently. The Toasts
            // need a thread with a Looper, such as the main thread.
            Citys citys = CommonUtil2.getSavedCitys();
            if (citys == null) {
                Toast.makeText(activity, "定位失败，请到首页选择城市！", Toast.LENGTH_SHORT).show();
            } else if (!SysDataStateTracker.hasProductData(CommonUtil2.getSavedCitys().getCity_id())) {
                Toast.makeText(activity, "配置数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        }
        return isOpen;
    }


    /**
     * 判断是否开启了飞行模式  
     *
     * @param context
     * @return
     */
    public static boolean isAirplaneModeOn(Context context) {
        // The key is read with a default of 0, so a missing setting counts as off; only the value
        // 1 means on.
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1) ? true : false;
    }


    public static void hideSoftInput(Context context, Activity activity) {

        InputMethodManager methodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the focused view's window token is used, so with nothing focused the keyboard stays
        // as it is; context serves only to get the InputMethodManager.
        if (activity.getCurrentFocus() != null) {
            methodManager.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isTextEmpty(TextView textView){
        // Uses isBlank, so text made only of spaces counts as empty.
        return isBlank(textView.getText().toString());
    }


    /*
	 * 逆地址解析
	 */
    public  static void reverseGeocode(Handler handler,SelectAddressBean bean,int arg,int what) {

        // Each call creates a new GeoCoder and overwrites the static field; the result arrives
        // later through the listener, not as a return value.
        geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeListener reverseGeoCodeListener = new ReverseGeoCodeListener(handler,bean,arg,what);
        geoCoder.setOnGetGeoCodeResultListener(reverseGeoCodeListener);
        // 反地理编码，根据经纬度反向得到城市名称和地址
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // 设置反地理编码位置坐标
        LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
        // The bean's latitude and longitude become the point to resolve; the same bean is later
        // filled in and posted by the listener.
        reverseGeoCodeOption.location(latLng);
        // 发起反地理编码请求(经纬度->地址信息)
        geoCoder.reverseGeoCode(reverseGeoCodeOption);

    }

    /**
     * 从IHaveCarApplication中的cities缓存中
     * 查找指定cityID的city服务信息
     */
    private static CitySerivceBean findCityServiceById(int cityId) {
        // Same lookup as getCurrentCityService, but for an explicit cityId; returns the first
        // cached entry whose getCityid equals it, or null.
        List<CitySerivceBean> cities = FenbeTraApplication.cities;
        if (cities != null && cities.size() > 0) {
            for (CitySerivceBean city : cities) {
                if (city.getCityid() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 返回精度为小数点1位的数
     */
    public static double roundToOneDecimal(double value) {
        // Zero is returned at once; other values are formatted with at most one decimal, e.g.
        // 3.14159 gives "3.1". DecimalFormat rounds half-even by default, so 2.25 gives 2.2.
        if (value == 0) {
            return value;
        }
        try {
            // DecimalFormat uses the default locale's decimal separator; where that is a comma,
            // parseDouble throws and the catch leaves the value unrounded.
            DecimalFormat df = new DecimalFormat("######0.0");
            value = Double.parseDouble(df.format(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }


    public static int dpToPx(Context context, float dp) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px; the added 0.5 rounds half up
        // for positive values.
        return (int) (dp * densityDpi + 0.5f);
    }

    // 按服务类型、登录类型和日期查询费用
    public static Fees4days findFees4days(Context context, int serviceType, String date) {
        // Rows with dataType "1" are read when getLastLoginFromType() is 1 or 2, and "0"
        // otherwise; the date condition is added only for a non-empty date. Only the first
        // matching row is returned, or null when none match, and getLoinInfo must not return null
        // here.
        List<Fees4days> fees4dayses = null;
        if (date != null && !date.equals("")) {
            if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
                fees4dayses = DataSupport.where("servicetype=? and dataType=? and date=?", String.valueOf(serviceType), "1", date).find(Fees4days.class);
            } else {
                fees4dayses = DataSupport.where("servicetype=? and dataType=? and date=?", String.valueOf(serviceType), "0", date).find(Fees4days.class);
            }
        } else {
            if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
                fees4dayses = DataSupport.where("servicetype=? and dataType=?", String.valueOf(serviceType), "1").find(Fees4days.class);
            } else {
                fees4dayses = DataSupport.where("servicetype=? and dataType=?", String.valueOf(serviceType), "0").find(Fees4days.class);
            }
        }
        if (null != fees4dayses && fees4dayses.size() > 0) {
            return fees4dayses.get(0);
        }
        return null;
    }

    /**
     * 给输入框设置过滤表情和特殊字符的滤镜，length大于0时同时限制长度
     */
    public static void setInputFilter(EditText editText, int length) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Builds the replacement from the kept characters; typing "a#b", for example,
                // yields "ab".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char charAt = source.charAt(i);
                    Log.i(TAG, "int char = " + (int) charAt + ", length = ");
                    // The class includes '.' and ',', so an EditText with this filter cannot take
                    // decimal points or commas.
                    Pattern compile = Pattern.compile("[`~@#$%^&*+=|{},\\[\\].<>/@#￥%……&*——+|{}【】]");
                    Matcher matcher = compile.matcher(source.toString());

                    // A character is kept only when it is neither in isEmoji's list nor in the
                    // special-character class.
                    if (!isEmoji(charAt) && !compile.matcher(String.valueOf(charAt)).matches()) {
                        stringBuffer.append(charAt);
                    } else {
                        if (isEmoji(charAt)) {
                            // The extra i++ also skips the character after an emoji match, so both
                            // are dropped together.
                            i++;
                        }
                        continue;
                    }

                }
                // When nothing was removed and the source carries spans, they are copied onto a
                // SpannableString so styling and composing spans survive; otherwise the plain
                // buffer replaces the input and its spans are lost.
                if (source instanceof Spanned && stringBuffer.length() == end - start) {
                    SpannableString sp = new SpannableString(stringBuffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return stringBuffer;
                }
            }
        };
        InputFilter inputFilterMaxLength = null;
        // A length of 0 or less means no limit. Filters run in array order, so the length limit
        // counts only the characters the first filter kept.
        if (length > 0) {
            inputFilterMaxLength = new InputFilter.LengthFilter(length);
            editText.setFilters(new InputFilter[]{inputFilter, inputFilterMaxLength});
        } else {
            editText.setFilters(new InputFilter[]{inputFilter});
        }


    }

    public static boolean isCacheFileExists(Context context, String file) {
        // getCacheDir creates the directory if needed, so this check has that side effect too.
        String path = getCacheDir(context) + "/" + file;
        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            return false;
        }
        return true;
    }



    /**
     * 判断是否有该服务
     */
    public static void checkProductService(Activity activity,int serviceType,boolean isCompanyVersion,boolean showDialogTip, ServiceCheckListener callback){
        // Runs with isArrivalShiftDirection and useOtherVersionFlag both false.
        checkProductServiceFull(activity,serviceType,isCompanyVersion,showDialogTip,false,false,callback);
    }
    /**
     * Like checkProductService, with isArrivalShiftDirection false but useOtherVersionFlag passed
     * through.
     */
    public static void checkProductServiceWithFlag(Activity activity,int serviceType,boolean isCompanyVersion,boolean showDialogTip,boolean useOtherVersionFlag,ServiceCheckListener callback){
        checkProductServiceFull(activity,serviceType,isCompanyVersion,showDialogTip,false,useOtherVersionFlag,callback);
    }
    public static void checkProductServiceFull(Activity activity,int serviceType,boolean isCompanyVersion,boolean showDialogTip,boolean isArrivalShiftDirection,boolean useOtherVersionFlag,ServiceCheckListener callback){
        // A new task per call, because an AsyncTask instance can run only once; execute must be
        // called on the main thread, and the callback hears onStart before the background work
        // begins.
        ProductQueryTask queryTask = new ProductQueryTask(activity,serviceType,isCompanyVersion,showDialogTip,isArrivalShiftDirection,useOtherVersionFlag,callback);
        queryTask.execute();
    }
    /**
     * 判断城市是否有该服务
     */
    public static void checkCityService(Activity activity,int serviceType,boolean isCompanyVersion,int cityId,boolean showDialogTip, ServiceCheckListener callback){
        // Checks the given cityId, but ServiceOpenCheckTask still fails with "当前城市未开通！" unless the
        // saved city is open.
        ServiceOpenCheckTask queryCityServiceTask = new ServiceOpenCheckTask(activity,serviceType,isCompanyVersion,cityId,showDialogTip,callback);
        queryCityServiceTask.execute();
    }
    /**
     * Carries the Handler and message fields from reverseGeocode to the asynchronous result, then
     * destroys the shared GeoCoder on both the error and the success path.
     */
    public static class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

        private Handler handler;
        private int what;
        private int arg;
        private SelectAddressBean bean;
        public ReverseGeoCodeListener(Handler handler,SelectAddressBean bean,int arg,int what) {
            this.handler = handler;
            this.what = what;
            this.arg = arg;
            this.bean = bean;
        }


        /**
         * Only reverse results are handled; forward geocode results are ignored.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(
                ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null result or any error code sends an empty message with what 211, carrying no
            // bean, what or arg from the request.
            if (reverseGeoCodeResult == null
                    || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // 检索结果对象未初始化或反地理编码错误
                handler.sendEmptyMessage(211);
                geoCoder.destroy();
                return;
            }
            Message message = new Message();
            // The bean passed to reverseGeocode is filled in place with the resolved city name, so
            // the caller's object changes too.
            bean.setGeoCodeCityName(reverseGeoCodeResult.getAddressDetail().city);
            message.obj = bean;
            message.what = what;
            message.arg1 = arg;
            // The message is handled on the Handler's own thread; what and arg1 are the values
            // given to reverseGeocode.
            handler.sendMessage(message);
            geoCoder.destroy();

        }

    }

    /**
     *
     * 功能描述：判断字符是否为emoji表情字符
     *
     * @param codePoint  字符
     * @return boolean 是否为emoji表情 true是emoji表情
     */
    public static boolean isEmoji(char codePoint) {
        // Compares a single UTF-16 char with a fixed list of values and ranges; callers pass one
        // char at a time, so a character stored as two chars is checked half by half.
        if (
                codePoint == 0xD83C ||
                        codePoint == 0xD83D ||
                        codePoint == 0x274C ||
                        codePoint == 0x2615 ||
                        codePoint == 0x26BD ||
                        codePoint == 0x2753 ||
                        codePoint == 0x2728 ||
                        codePoint == 0x2B50 ||
                        codePoint == 0x26A1 ||
                        codePoint == 0x2601 ||
                        codePoint == 0x2B55 ||
                        codePoint == 0x26C4 ||
                        codePoint == 0x2764 ||
                        codePoint == 0x270C ||
                        codePoint == 0x2600 ||
                        codePoint == 0x2614 ||
                        codePoint == 0x2728 ||
                        codePoint == 0x2B50 ||
                        codePoint == 0x26A1 ||
                        codePoint == 0x2601 ||
                        codePoint == 0x2757 ||
                        codePoint == 0x2753 ||
                        codePoint == 0x26BD ||
                        codePoint == 0x2B55 ||
                        codePoint == 0x2122 ||
                        codePoint == 0x2139 ||
                        codePoint == 0x274C ||
                        (codePoint >= 0x2194 && codePoint <= 0x2199) ||
                        codePoint == 0x21A9 ||
                        codePoint == 0x21AA ||
                        codePoint == 0x231A ||
                        codePoint == 0x231B ||
                        (codePoint >= 0x23E9 && codePoint <= 0x23EC) ||
                        codePoint == 0x23F0 ||
                        codePoint == 0x23F3 ||
                        codePoint == 0x24C2 ||
                        codePoint == 0x25AA ||
                        codePoint == 0x25AB ||
                        codePoint == 0x25B6 ||
                        codePoint == 0x25C0 ||
                        (codePoint >= 0x25FB && codePoint <= 0x25FE) ||
                        codePoint == 0x2600 ||
                        codePoint == 0x2601 ||
                        codePoint == 0x260E ||
                        codePoint == 0x2611 ||
                        codePoint == 0x2614 ||
                        codePoint == 0x2615 ||
                        codePoint == 0x261D ||
                        codePoint == 0x263A ||
                        (codePoint >= 0x2648 && codePoint <= 0x2653) ||
                        codePoint == 0x2660 ||
                        codePoint == 0x2663 ||
                        codePoint == 0x2665 ||
                        codePoint == 0x2666 ||
                        codePoint == 0x2668 ||
                        codePoint == 0x267B ||
                        codePoint == 0x267F ||
                        codePoint == 0x2693 ||
                        codePoint == 0x26A0 ||
                        codePoint == 0x26A1 ||
                        codePoint == 0x26AA ||
                        codePoint == 0x26AB ||
                        codePoint == 0x26BE ||
                        codePoint == 0x26BD ||
                        codePoint == 0x26C4 ||
                        codePoint == 0x26C5 ||
                        codePoint == 0x26CE ||
                        codePoint == 0x26D4 ||
                        codePoint == 0x26EA ||
                        codePoint == 0x26F2 ||
                        codePoint == 0x26F3 ||
                        codePoint == 0x26F5 ||
                        codePoint == 0x26FA ||
                        codePoint == 0x26FD ||
                        (codePoint >= 0x2B05 && codePoint <= 0x2B07) ||
                        (codePoint >= 0x2934 && codePoint <= 0x2935) ||
                        (codePoint >= 0x3297 && codePoint <= 0x3299) ||
                        codePoint == 0xA9 ||
                        codePoint == 0xAE ||
                        codePoint == 0x303D ||
                        codePoint == 0x3030 ||
                        codePoint == 0x2B55 ||
                        codePoint == 0x2B1C ||
                        codePoint == 0x2B1B ||
                        codePoint == 0x2B50) {
            return true;
        }
        return false;
    }

    /**
     * Runs the product-service check off the main thread. doInBackground first needs an open saved
     * city, then prefers the LitePal ProductServerBean rows, and falls back to the city service
     * list when that table is empty or skipped; onPreExecute and onPostExecute report to the
     * callback on the main thread.
     */
    public static class ProductQueryTask extends AsyncTask<Void,Integer,Boolean> {


        private Activity activity = null;
        private boolean showDialogTip = false;
        /**
         * Ends up between quotes in the message passed to onResult; doInBackground sets it to a
         * service label or replaces it with a broader one.
         */
        private String errorTip = null;
        private int serviceType;
        private boolean isCompanyVersion;
        private ServiceCheckListener callback;
        private boolean isArrivalShiftDirection;   //是否为接机或者接站，默认为送机或者送站
        private boolean useOtherVersionFlag = false;

        public ProductQueryTask(Activity activity,int serviceType,boolean isCompanyVersion,boolean showDialogTip,boolean isArrivalShiftDirection,boolean useOtherVersionFlag,ServiceCheckListener callback){
            this.activity =activity;
            this.serviceType = serviceType;
            this.isCompanyVersion = isCompanyVersion;
            this.showDialogTip = showDialogTip;
            this.callback = callback;
            this.isArrivalShiftDirection = isArrivalShiftDirection;
            this.useOtherVersionFlag = useOtherVersionFlag;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //优先判断是否开通城市
            if (CommonUtil2.getSavedCitys() == null || 1 != CommonUtil2.getSavedCitys().getIsOpen()) {
                // Goes into the quoted part of the message, e.g. 该城市暂未开通"当前城市未开通！"服务.
                errorTip = "当前城市未开通！";
                // doInBackground returns false when the city is not open or the service is not
                // found. The callback also receives errorTip and serviceType.
                return false;
            }

            //判断有无该服务
            String productId = isCompanyVersion? "2":"1";
            //使用另一版本的标识时取反
            if(useOtherVersionFlag){
                // For example, isCompanyVersion true normally queries "2"; with the flag it
                // queries "1", and onPostExecute adds "个人" to the message.
                productId = isCompanyVersion?"1":"2";
            }

            // Picks the label that names the service in the failure message; type 3 is 接机 for the
            // arrival direction and 送机 otherwise.
            switch (serviceType){
                case 1:{
                    errorTip = "预约用车";
                    break;
                }
                case 2:{
                    errorTip = "现在用车";
                    break;
                }
                case 3:{
                    errorTip = "接机";
                    if(!isArrivalShiftDirection){
                        errorTip = "送机";
                    }
                    break;
                }case 11:{
                    errorTip = "包车";
                    break;
                }case 4:{
                    errorTip = "送机";
                    break;
                }case 5:{
                    errorTip = "接站";
                    break;
                }case 6:{
                    errorTip = "送站";
                    if(!isArrivalShiftDirection){
                        errorTip = "送站";
                    }
                    break;
                }
            }

            boolean rel = false;
            List<ProductServerBean> loadBeanList = null;
            // When getCityCode() is 1 the table is not read, loadBeanList stays null, and the city
            // service list further down decides instead.
            if (1 != FenbeTraApplication.getApplicationInstance().getCityCode()) {
                loadBeanList  = DataSupport.findAll(ProductServerBean.class);
            }


            if (loadBeanList != null && loadBeanList.size() > 0) {
                switch (serviceType) {
                    case 1:{
                        // The column is spelled servieType, matching ProductServerBean's
                        // getServieType; every query here also filters by productId.
                        loadBeanList = DataSupport.where("servieType = ? and productId = ?", serviceType +"",productId).find(ProductServerBean.class);

                        break;
                    }
                    case 2:{
                        Calendar cal  =  Calendar.getInstance();//使用日历类
                        Date date=cal.getTime();
                        SimpleDateFormat  format  =   new  SimpleDateFormat( "yyyy-MM-dd" );
                        String mCurrentDate = format .format(cal.getTime());
                        // Type 2 also requires a row dated today, formatted yyyy-MM-dd in the
                        // device's time zone.
                        loadBeanList = DataSupport.where("date = ? and servieType = ? and productId = ?", mCurrentDate, serviceType + "",productId).find(ProductServerBean.class);
                        break;
                    }
                    case 3:{
                        loadBeanList = DataSupport.where("servieType = ? and productId = ?", 3+"",productId).find(ProductServerBean.class);

                        // With no type 3 rows, type 4 rows are tried, so a city that only has type
                        // 4 rows passes a type 3 query.
                        if (loadBeanList == null || (loadBeanList != null && loadBeanList.size() == 0)) {
                            loadBeanList = DataSupport.where("servieType = ? and productId = ?", 4 + "",productId).find(ProductServerBean.class);
                        }
                        break;
                    }
                    case 11: {
                        loadBeanList = DataSupport.where("servieType=? and productId = ?", serviceType + "",productId).find(ProductServerBean.class);
                        break;
                    }
                    case 4: {

                        loadBeanList = DataSupport.where("servieType = ? and productId = ?", 4 + "",productId).find(ProductServerBean.class);
                        break;
                    }
                    case 5: {
                        loadBeanList = DataSupport.where("servieType = ? and productId = ?", 5 + "",productId).find(ProductServerBean.class);
                        // Same fallback as case 3: type 6 rows stand in when type 5 has none.
                        if (loadBeanList == null || (loadBeanList != null && loadBeanList.size() == 0)) {
                            loadBeanList = DataSupport.where("servieType = ? and productId = ?", 6 + "",productId).find(ProductServerBean.class);
                        }
                        break;
                    }case 6:{
                        loadBeanList = DataSupport.where("servieType = ? and productId = ?", 6 + "",productId).find(ProductServerBean.class);
                        break;
                    }

                    default:
                        // For an unknown type, loadBeanList keeps every row from findAll, so the
                        // check below runs over all rows and reports the type of the first one.
                        Log.e(TAG,"unknow ServiceType = " + serviceType);
                        break;
                }

                if (loadBeanList != null && loadBeanList.size() > 0) {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic List<CarType> type, which a plain class literal
                    // would lose to erasure.
                    Type carListType = new TypeToken<List<CarType>>(){}.getType();
                    // The type of the first row is taken as the type found; with the fallbacks
                    // above it can differ from the requested one.
                    int tempServiceType = loadBeanList.get(0).getServieType();

                    for (ProductServerBean productServerBean : loadBeanList) {
                        // A row counts when its car type JSON parses to a non-empty list; type 11
                        // also needs non-empty travel mileages. The loop stops at the first such
                        // row.
                        List<CarType> carTypes = gson.fromJson(productServerBean.getCarType(),carListType);
                        //包车还需要有里程配置
                        if (carTypes != null && carTypes.size() > 0 && (11 != tempServiceType || !TextUtils.isEmpty(productServerBean.getTravelMileages()))) {
                            rel = true;
                            break;
                        }
                    }
                    // Overwrites serviceType so onResult reports the type actually found, e.g. 4
                    // when a type 3 request fell back.
                    serviceType = tempServiceType;
                }else{
                    // With no rows and the non-arrival direction, types 3 and 4 widen the label to
                    // 接送机, and types 5 and 6 to 接送站.
                    if(!isArrivalShiftDirection){
                        if(serviceType == 3
                                || serviceType == 4){
                            errorTip = "接送机";
                        }else if(serviceType == 5
                                || serviceType == 6){
                            errorTip = "接送站";
                        }
                    }
                }
            } else {
                // Replaces the service label with the product label, so the message names 企业用车 or
                // 个人用车.
                errorTip = isCompanyVersion?"企业用车":"个人用车";
                CitySerivceBean productService = getCurrentCityService();

                if (productService != null) {
                    // For example, productId "2" and type 3 give the key "2-3".
                    String serviceId = CommonUtil2.buildServiceKey(productId, serviceType);
                    rel = productService.getServiceType().contains(serviceId);
                } else {
                    // With no city service list loaded, nothing says that the service is closed.
                    rel = FenbeTraApplication.cities == null || FenbeTraApplication.cities.isEmpty();
                }
            }

            return rel;
        }


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            super.onPreExecute();
            if(callback != null){
                callback.onStart();
            }
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(callback != null){
                // postString is "个人" or "企业" only with useOtherVersionFlag; a company check with
                // the flag and the label 包车 gives 该城市暂未开通个人"包车"服务. The message is built even when
                // result is true.
                String postString = "";
                if(useOtherVersionFlag){
                    postString = isCompanyVersion?"个人":"企业";
                }
                callback.onResult(activity,result,serviceType,showDialogTip,"该城市暂未开通" + postString + "\"" + errorTip + "\"服务");
            }
        }

    }

    /**
     * 判断指定城市是否开通该服务
     */
    public static class ServiceOpenCheckTask extends AsyncTask<Void,Integer,Boolean> {

        private Activity activity = null;
        private int cityId = -1;
        private boolean showDialogTip = false;
        private String errorTip = null;
        private boolean useOtherVersionFlag = false;
        private int serviceType;
        private boolean isCompanyVersion;
        private ServiceCheckListener callback;

        public ServiceOpenCheckTask(Activity activity,int serviceType,boolean isCompanyVersion,int cityId,boolean showDialogTip,ServiceCheckListener callback){
            this.activity = activity;
            this.serviceType = serviceType;
            this.isCompanyVersion = isCompanyVersion;
            this.showDialogTip = showDialogTip;
            this.callback = callback;
            this.cityId = cityId;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean rel;
            // The saved city must be open even though the lookup below uses cityId.
            if (CommonUtil2.getSavedCitys() == null || 1 != CommonUtil2.getSavedCitys().getIsOpen()) {
                errorTip = "当前城市未开通！";
                rel = false;
            } else {
                String productId = isCompanyVersion ? "2" : "1";
                switch (serviceType) {
                    case 1:
                        errorTip = "预约用车";
                        break;
                    case 2:
                        errorTip = "现在用车";
                        break;
                    case 3:
                        errorTip = "接机";
                        break;
                    case 4:
                        errorTip = "送机";
                        break;
                    case 5:
                        errorTip = "接站";
                        break;
                    case 6:
                        errorTip = "送站";
                        break;
                    case 11:
                        errorTip = "包车";
                        break;
                    default:
                        break;
                }
                errorTip = isCompanyVersion ? "企业用车" : "个人用车";
                // Unlike ProductQueryTask, a cityId not found in the cached list, or an empty
                // list, gives false.
                CitySerivceBean cityService = findCityServiceById(cityId);
                if (cityService != null) {
                    String serviceId = CommonUtil2.buildServiceKey(productId, serviceType);
                    rel = cityService.getServiceType().contains(serviceId);
                } else {
                    rel = false;
                }
            }
            return rel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (callback != null) {
                String postString = "";
                if (useOtherVersionFlag) {
                    postString = isCompanyVersion ? "个人" : "企业";
                }
                callback.onResult(activity, result, serviceType, showDialogTip, "该城市暂未开通" + postString + "\"" + errorTip + "\"服务");
            }
        }
    }

    /**
     * 业务判断监听器
     */
    public static interface ServiceCheckListener {
        /**
         * Called from each task's onPreExecute on the main thread, before the background check.
         */
        public void onStart();
        /**
         * Called on the main thread with the outcome, the possibly rewritten serviceType, the
         * caller's showDialogTip and the ready-made failure message.
         */
        public void onResult(Activity activity,boolean result,int serviceType,boolean showDialogTip,String errorTip);
        public void onProgress(Integer... values);
    }
    /**
     * 全局共享的锁
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * 判断当前城市是否有该服务
     *
     * @param serviceType
     * @param isCompanyVersion
     * @return true为有该服务，false为没有服务
     */
    public static boolean isServiceAvailable(int serviceType, boolean isCompanyVersion) {
        // Synchronous counterpart of the tasks' city-service path, without the product table. It
        // returns false when no city is saved or no cached entry matches, unlike ProductQueryTask,
        // which returns true when the cache is empty.
        String productType = isCompanyVersion ? "2" : "1";

        boolean rel = false;
        CitySerivceBean productService = getCurrentCityService();
        if (productService != null) {
            String serviceId = CommonUtil2.buildServiceKey(productType, serviceType);
            rel = productService.getServiceType().contains(serviceId);
        }
        return rel;
    }

    /**
     * 生成服务编码，格式为"类型-服务类型"
     *
     * @param productType
     * @param serviceType
     * @return
     */
    private static String buildServiceKey(String productType, int serviceType) {
        // For example, ("2", 11) gives "2-11"; keys in this format are looked up in
        // CitySerivceBean.getServiceType().
        return productType + "-" + serviceType;
    }

    /**
     * 功能描述：统一拨打电话事件
     */
    public static void callServicePhone(Activity context) {
        // Without CALL_PHONE granted, only the permission request is made and nothing is dialed;
        // the Activity's permission result callback receives request code 100, and nothing here
        // retries the call.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 100的值是方法的回调code
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CALL_PHONE},
                    100);
        } else {
            Intent phoneIntent = new Intent();
            // ACTION_CALL dials at once, without the user confirming in the dialer, which is why
            // the permission is checked first.
            phoneIntent.setAction(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" + CommonUtil2.getServicePhone()));
            context.startActivity(phoneIntent);
        }


    }

    /**
     * 服务运行检测
     *
     * @param context
     * @param servicePackage 服务的完整类名
     * @param maxNum         查询服务个数
     * @return
     */
    public static boolean isServiceRunning(Context context, String servicePackage, int maxNum) {
        boolean isServiceRunning = false;
        // maxNum caps how many running services are fetched; each service component's full class
        // name is compared with servicePackage.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> lists = (ArrayList<ActivityManager.RunningServiceInfo>) manager.getRunningServices(maxNum);
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).service.getClassName().toString().equals(servicePackage)) {
                isServiceRunning = true;
            }

        }
        return isServiceRunning;
    }

    /**
     * 将null转换为空字符串
     *
     * @param inStr
     * @return
     */
    public static String nullToEmpty(String inStr) {
        if (inStr == null) {
            return "";
        } else {
            return inStr;
        }
    }

}
