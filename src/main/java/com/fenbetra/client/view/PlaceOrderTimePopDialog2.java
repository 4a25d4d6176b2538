/*
 * Shows a dialog with date, hour and minute wheels for picking a time no earlier than now plus a
 * minute offset. The constructor inflates the layout and builds a ServerDateAdapter that holds
 * this dialog's handler. When that adapter sends the modeDate message and has a nonempty item
 * array, setupWheels fills the wheels and attaches listeners, then loadDateData marks loading done
 * and replays any setSelectedTime call that arrived earlier. Date and hour changes go through one
 * shared callback that rebuilds the hour and minute ranges, and a delayed handler message advances
 * the date wheel when the earliest time passes midnight. Confirm passes the wheels to a
 * TimeSelectListener.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.ServerDateAdapter;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.litepal.crud.DataSupport;

/**
 * Must be created with an Activity context, because initWindow casts it to reach the Application
 * and the window manager.
 */
public class PlaceOrderTimePopDialog2 extends Dialog {
    FenbeTraApplication app;

    private String logTag = "PlaceOrderTimePopDialog";
    private final int minuteInterval = 10;
    /**
     * Minutes added to the current time to get the earliest selectable time; the constructor
     * replaces this default with its last argument.
     */
    private int timeOffset = 30; // default 30 minutes offset
    /**
     * Set once loading finishes. Until then setSelectedTime only records its request.
     */
    private boolean dataLoaded = false; // flag for loading date data
    /**
     * A setSelectedTime call made before loading is stored here, with its calendar in
     * pendingCalendar. It is replayed by loadDateData or by SearchDateTask.onPostExecute.
     */
    private boolean pendingTimeSet = false;
    private Calendar pendingCalendar = null;
    /**
     * Set by the date-wheel callback when the earliest time for the chosen date would pass
     * midnight, and passed to the listener on confirm.
     */
    private boolean dayRolledOver = false; // flag for next day selected
    private boolean minuteReset = false;

    private Context context;
    private String startText;
    private String endText;
    private int productType;
    private View contentView;
    private TimeSelectListener listener = null;
    private final int modeToday = 1;
    private final int modeDate = 2;

    private ServerDateAdapter dateAdapter;
    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView timeTitle;
    /**
     * Index of the last date picked on the date wheel, written by the wheel callback.
     */
    private int selectedDateIndex = 0;
    /**
     * Minute the minute wheel should start from after a delayed date advance. -1 means none, and
     * the hour-wheel branch sets it back to -1 once it is used.
     */
    private int pendingMinute = -1;

    /**
     * Wheel setup is deferred. The constructor only inflates the layout and creates the date
     * adapter, and the wheels are filled when the handler receives modeDate.
     */
    public PlaceOrderTimePopDialog2(Context context, int productType, TextView view, String startText, String endText, int mTimeOffset) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.startText = startText;
        this.endText = endText;
        this.productType = productType;
        this.timeOffset = mTimeOffset;
        initWindow(R.layout.date_time_wheel);
    }

    /**
     * Created without a looper argument, so it runs on the thread that builds the dialog. Both the
     * delayed date advances and the date adapter's notification reach the wheels through this
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // A delayed date advance. It moves the given wheel one item past arg1 and keeps
                // arg2 as the minute the hour-wheel branch should start from.
                case 1:
                    WheelView wheelView = (WheelView) msg.obj;
                    int item = msg.arg1;
                    pendingMinute = msg.arg2;
                    wheelView.setCurrentItem(item + 1);
                    break;

                // bindViews gave the date adapter this handler and the code modeDate. Setup waits
                // for that message and also for a nonempty item array.
                case modeDate:
                    if (dateAdapter.getItems() != null && ((SpannableString[]) dateAdapter.getItems()).length > 0) {
                        setupWheels();
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Order matters here. The date adapter and the default times go in first, then the shared
     * listener and the buttons, and loadDateData comes last, so a stored setSelectedTime is
     * replayed against wheels that are already filled.
     */
    private void setupWheels() {
        dateWheel.setViewAdapter(dateAdapter);
        fillDefaultTimes();
        // One callback serves both the date wheel and the hour wheel. wheelId tells them apart,
        // and wheel is the selected index.
        WheelView.OnRequestResult onWheelListener = new WheelView.OnRequestResult() {
            @Override
            public void onRequestResult(int wheel, int wheelId) {

                Calendar c = Calendar.getInstance();
                if (wheelId == dateWheel.getId()) {

                    // update productType and wheels content

                    selectedDateIndex = wheel;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    formatter.format(dateAdapter.getDate(wheel));

                    if (isSelectableToday()) {
                        if (selectedDateIndex == 0)
                            productType = 2;
                        else
                            productType = 1;
                    }

                    // by default, minute reset not needed
                    minuteReset = false;

                    // Index 0 keeps today's limits, so the earliest hour and minute are worked out
                    // again from the current time.
                    if (wheel == 0) {
                        fillDefaultTimes();
                    } else if (1 == wheel && isSelectableToday()) {

                        // update hour wheel
                        int currentHour = c.get(Calendar.HOUR_OF_DAY);
                        // update minute wheel
                        int mins = roundMinuteWithOffset(c.get(Calendar.MINUTE), timeOffset) ;
                        //配置小时    当前时间+2大于23的情况
                        boolean rolledDay = false;
                        if ((c.get(Calendar.MINUTE) + timeOffset) > 110) {
                            currentHour = currentHour + 2;
                            if(currentHour==24){// hour would pass midnight: keep 23 and advance the date wheel later
                                currentHour = currentHour - 1;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = wheel;
                                msg.arg2 = mins;
                                msg.obj = dateWheel;
                                handler.sendMessageDelayed(msg, 2000);
                                rolledDay = true;
                            }

                        }else if( (c.get(Calendar.MINUTE) + timeOffset) > 50){
                            currentHour = currentHour + 1;
                            if(currentHour==24){// hour would pass midnight: keep 23 and advance the date wheel later
                                currentHour = currentHour - 1;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = wheel;
                                msg.arg2 = mins;
                                msg.obj = dateWheel;
                                handler.sendMessageDelayed(msg, 2000);
                                rolledDay = true;
                            }
                        }

                        if (rolledDay) {
                            dayRolledOver = true;
                            configureWheel(hourWheel, false, currentHour, 23, 1, "%02d点", true);
                        }else {
                            configureWheel(hourWheel, false, currentHour, 23, 1, "%02d点", true);
                        }
                        configureWheel(minuteWheel, false, mins, 50, minuteInterval, "%02d分", true);


                        hourWheel.setCurrentItem(0);
                        minuteWheel.setCurrentItem(0);
                     } else {
                        // 小时
                        configureWheel(hourWheel, true, 0, 23, 1, "%02d点", true);
                        // 分钟
                        configureWheel(minuteWheel, false, 0, 50, minuteInterval, "%02d分", true);

                        // Any other date gets a cyclic hour wheel over the whole day and minutes
                        // 0..50, and both wheels return to their first item.
                        hourWheel.setCurrentItem(0);
                        minuteWheel.setCurrentItem(0);
                    }

                } else if (wheelId == hourWheel.getId()) {

                    // when wheel selected at the top, handle special case: hour
                    // 00:**
                    if (wheel == 0) {
                        // Only the first hour item can have a partial minute range, so only that
                        // item looks at which date is selected.
                        int index = dateWheel.getCurrentItem();
                        if (index == 0) {
                            // Today: round the minute up to a multiple of 10, add the offset, then
                            // wrap modulo 60. For example, 14:37 with offset 30 gives 40 + 30 =
                            // 70, then 10, so the minutes run 10..50.
                            double min = c.get(Calendar.MINUTE) / 10.0;
                            min = Math.ceil(min);
                            int mins = (int) (min * 10) + timeOffset;
                            mins = mins % 60;
                            isSelectableToday();
                            configureWheel(minuteWheel, false, mins, 50, minuteInterval, "%02d分", true);
                        } else if (1 == index && isSelectableToday()) {
                            int mins = roundMinuteWithOffset(c.get(Calendar.MINUTE), timeOffset);
                            configureWheel(minuteWheel, false, mins, 50, minuteInterval, "%02d分", true);
                        } else {
                            int mins = 0;
                            // For the next day, a minute left by a delayed advance comes first.
                            // Otherwise, if today's earliest time has passed midnight, that day's
                            // first hour starts at the rounded minute, and in any other case at 0.
                            if (2 == index || 1 == index && !isSelectableToday()) {
                                if (-1 != pendingMinute) {
                                    mins = pendingMinute;
                                    pendingMinute = -1;
                                } else if (isPastCutoff(c)) {
                                    mins = roundMinuteWithOffset(c.get(Calendar.MINUTE), timeOffset);
                                }
                            }
                            configureWheel(minuteWheel, false, mins, 50, minuteInterval, "%02d分", true);
                        }
                    } else {
                        // regular wheel always selectable
                        configureWheel(minuteWheel, false, 0, 50, minuteInterval, "%02d分", true);
                    }
                    // Every hour change returns the minute wheel to its first item, which is the
                    // earliest allowed minute.
                    minuteWheel.setCurrentItem(0);
                }
            }

        };
        dateWheel.setOnRequestResult(onWheelListener);
        hourWheel.setOnRequestResult(onWheelListener);
        contentView.findViewById(R.id.cancel).setOnClickListener(new ButtonClickListener());
        contentView.findViewById(R.id.confirm).setOnClickListener(new ButtonClickListener());

        loadDateData();
    }

    private void bindViews() {
        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelView) contentView.findViewById(R.id.mins);
        dateWheel = (WheelView) contentView.findViewById(R.id.date);
        timeTitle = (TextView) contentView.findViewById(R.id.time_title);
        timeTitle.setText("上车时间");
        dateAdapter = new ServerDateAdapter(context, productType, handler, modeDate);
        dateAdapter.setTextSize(18);
    }

    /**
     * Removes any delayed date advance still in the queue and reports whether one was there.
     */
    private boolean cancelPendingUpdate() {
        boolean flag = false;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            flag = true;
        }
        return flag;
    }

    /**
     * isSelectableToday returns false, so no lookup runs and loading completes at once. On the
     * other path, SearchDateTask would pick the start date in the background and finish loading in
     * onPostExecute.
     */
    private void loadDateData() {
        if (isSelectableToday()) {
            SearchDateTask task = new SearchDateTask();
            task.execute(productType);
        } else {
            dataLoaded = true;
            if (pendingTimeSet)
                setSelectedTime(pendingCalendar, productType);
        }
    }

    private boolean isSelectableToday() {
        return false;
    }

    /**
     * Sets the hour wheel to run from the earliest allowed hour up to 23, and the minute wheel
     * from the earliest allowed minute up to 50, in steps of 10.
     */
    private void fillDefaultTimes() {
        Calendar c = Calendar.getInstance();
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        double min = c.get(Calendar.MINUTE) / 10.0;
        min = Math.ceil(min);
        int mins = (int) (min * 10);

        if (isSelectableToday()) {
            if (mins > 50) {
                currentHour = currentHour + 1;
                mins = 0;
            }
        } else {
            mins = roundMinuteWithOffset(c.get(Calendar.MINUTE), timeOffset) ;
            // The raw minute plus the offset decides how many hours to add: over 110 adds two,
            // over 50 adds one. For example, 14:37 with offset 30 gives 67, so the range starts at
            // 15:10. 14:15 gives 45, so the range starts at 14:50.
            if( (c.get(Calendar.MINUTE) + timeOffset) > 110){
                currentHour = currentHour + 2;
                // At 23:37 the hour would become 24. The hour therefore stays 23, and a message
                // two seconds later moves the date wheel from index 0 to 1, carrying minute 10 as
                // pendingMinute.
                if(currentHour==24){
                    currentHour = currentHour - 1;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 0;
                    msg.arg2 = mins;
                    msg.obj = dateWheel;
                    handler.sendMessageDelayed(msg, 2000);
                }
            }else if( (c.get(Calendar.MINUTE) + timeOffset) > 50){
                currentHour = currentHour + 1;
                if(currentHour==24){
                    currentHour = currentHour - 1;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 0;
                    msg.arg2 = mins;
                    msg.obj = dateWheel;
                    handler.sendMessageDelayed(msg, 2000);
                }
            }
        }
        // hour wheel
        configureWheel(hourWheel, false, currentHour, 23, 1, "%02d点", true);
        // minute wheel
        configureWheel(minuteWheel, false, mins, 50, minuteInterval, "%02d分", true);
    }

    /**
     * Receives the wheels themselves together with the two flags, so reading the chosen date, hour
     * and minute is left to the implementation.
     */
    public interface TimeSelectListener {
        void onTimeSelected(PlaceOrderTimePopDialog2 pop, WheelView dateWheel, WheelView hourWheel, WheelView minuteWheel, boolean minuteReset, boolean dayRolledOver);
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Replaces only the stored reference. The wheels found in bindViews are not looked up again,
     * but setupWheels later finds the buttons in whichever view is stored at that time.
     */
    public void setInflatedView(View inflatView) {
        this.contentView = inflatView;
    }

    /**
     * Before loading finishes, the request is only stored, and type overwrites productType; it is
     * replayed later. Type 2 moves all three wheels to their first items.
     */
    public void setSelectedTime(Calendar calendar, int type) {
        if (!dataLoaded) {
            pendingTimeSet = true;
            pendingCalendar = calendar;
            productType = type;
            return;
        }
        int hour = 0;
        int mins = 0;
        int currentDateIndex = 0;
        if (2 == type) {
            mins = 0;
            hour = 0;
            currentDateIndex = 0;
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(mins);
            dateWheel.setCurrentItem(currentDateIndex);
        } else {

            // The date to select is the calendar's day, or today when calendar is null. The two
            // are compared as yyyy-MM-dd strings.
            Calendar current = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = formatter.format(current.getTime());
            String targetDate = null;
            if (calendar != null)
                targetDate = formatter.format(calendar.getTime());
            else {
                targetDate = formatter.format(new Date());
            }

            // The given calendar supplies hour and mins below; without one they read back as 0.
            if (calendar != null) {
                current = (Calendar) calendar.clone();
            } else {
                current.set(Calendar.HOUR_OF_DAY, 0);
                current.set(Calendar.MINUTE, 0);
            }

            // current2 is the target day with hour and minute set to zero, and it is used to find
            // that day's position on the date wheel.
            Calendar current2 = Calendar.getInstance();
            current2.setTime(current.getTime());
            current2.set(Calendar.HOUR_OF_DAY, 0);
            current2.set(Calendar.MINUTE, 0);

            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = formatter.format(new Date());
            if (AppConstants.appFlag) Log.e("timepick", "time = " + time);
            // The index is looked up for the target date.
            int currentDateIndex2 = dateAdapter.indexOfDate(current2.getTime());
            // 当天，设置分钟及小时
            if (currentDate.equals(targetDate)) {
                Calendar cur = Calendar.getInstance();
                //hour
                hour = current.get(Calendar.HOUR_OF_DAY);
                currentDateIndex = currentDateIndex2;
                dateWheel.setCurrentItem(currentDateIndex);
                // hour wheel
                int hourPosition = -1;
                // Today's hour wheel can start later than 0, so the position is found by searching
                // for the hour value. It is left at -1 when no item matches.
                NumericWheelAdapter adapter = (NumericWheelAdapter) hourWheel.getViewAdapter();
                int count = adapter.getItemsCount();
                for (int i = 0; i < count; i++) {
                    int value = (int) adapter.getValue(i);
                    if (hour == value) {
                        hourPosition = i;
                        break;
                    }
                }
                hourWheel.setCurrentItem(hourPosition);
                // minute
                mins = current.get(Calendar.MINUTE);
                // minute wheel
                int minutePosition = -1;
                // Minutes step by 10, so a match is found only for a minute that is a multiple of
                // 10 and inside the wheel's current range.
                adapter = (NumericWheelAdapter) minuteWheel.getViewAdapter();
                count = adapter.getItemsCount();
                for (int i = 0; i < count; i++) {
                    int value = (int) adapter.getValue(i);
                    if (mins == value) {
                        minutePosition = i;
                        break;
                    }
                }
                minuteWheel.setCurrentItem(minutePosition);


            } else {

                hour = current.get(Calendar.HOUR_OF_DAY);
                currentDateIndex = currentDateIndex2;

                dateWheel.setCurrentItem(currentDateIndex);
                // Here the hour is used directly as a position. This matches the hour value when
                // the hour wheel runs 0..23 from zero, as it is set up for later dates.
                hourWheel.setCurrentItem(hour);
                // minute
                mins = current.get(Calendar.MINUTE);
                // minute wheel
                int minutePosition = -1;
                NumericWheelAdapter adapter = (NumericWheelAdapter) minuteWheel.getViewAdapter();
                int count = adapter.getItemsCount();
                for (int i = 0; i < count; i++) {
                    int value = (int) adapter.getValue(i);
                    if (mins == value) {
                        minutePosition = i;
                        break;
                    }
                }
                minuteWheel.setCurrentItem(minutePosition);
            }
        }
    }

    /**
     * The layout must be inflated before bindViews, because bindViews looks up the wheels and the
     * title inside contentView.
     */
    private void initWindow(int layoutId) {
        app = (FenbeTraApplication) ((Activity) context).getApplication();
        context.setTheme(R.style.SwitchTheme1);
        this.contentView = getLayoutInflater().inflate(layoutId, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 设置布局参数

        setContentView(contentView, layoutParams);

        Window dialogWindow = getWindow();// 从dialog中得到Window,

        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);// 设置window动画
        // 修改Window属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        this.onWindowAttributesChanged(lp);

        this.setCanceledOnTouchOutside(true);
        bindViews();
    }

    /**
     * Only numeric adapters are changed: their text is set to black and the wheel is enabled.
     * Other adapters are left as they are.
     */
    private void applyWheelStyle(WheelView wheelView, boolean enabled) {
        kankan.wheel.widget.adapters.WheelViewAdapter adapter = wheelView.getViewAdapter();
        if (adapter instanceof NumericWheelAdapter) {
            NumericWheelAdapter numericAdapter = (NumericWheelAdapter) adapter;
            numericAdapter.setTextColor(context.getResources().getColor(R.color.black));
            wheelView.setEnabled(true);
        }
    }

    /**
     * Uses the same thresholds as fillDefaultTimes and is true when adding the offset pushes the
     * earliest hour to 24 or beyond. For example, 23:30 with offset 30 gives 60, which is over 50,
     * so the hour would be 24 and the result is true.
     */
    private boolean isPastCutoff(Calendar calendar) {
        if ((calendar.get(Calendar.MINUTE) + timeOffset) > 110) {
            return (calendar.get(Calendar.HOUR_OF_DAY) + 2) >= 24;
        } else if ((calendar.get(Calendar.MINUTE) + timeOffset) > 50) {
            int currentHour = (calendar.get(Calendar.HOUR_OF_DAY) + 1);
            return (currentHour == 24);
        }
        return false;
    }

    /**
     * The wheel runs from firstValue to lastValue by step. For example, minutes use (mins, 50, 10)
     * and hours use (currentHour, 23, 1).
     */
    private void configureWheel(WheelView wheelView, boolean cyclic, int firstValue, int lastValue, int step, String strFormat, boolean enabled) {
        // A new adapter is built on each call, so the wheel's range is replaced rather than
        // changed in place.
        if (cyclic)
            wheelView.setCyclic(true);
        else
            wheelView.setCyclic(false);
        NumericWheelAdapter adapter = createNumericAdapter(firstValue,
                lastValue, step, strFormat,
                enabled);
        wheelView.setViewAdapter(adapter);
    }

    /**
     * The adapter is given black text so its items match the wheels styled elsewhere.
     */
    private NumericWheelAdapter createNumericAdapter(int firstValue, int lastValue, int step, String strFormat, boolean enabled) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, firstValue,
                lastValue, step, strFormat);
        adapter.setTextColor(context.getResources().getColor(
                R.color.black));
        return adapter;
    }

    /**
     * Rounds minutes up to the next multiple of 10, adds the offset, and removes 60 while the
     * result passes 50. For example, 37 with offset 30 gives 40 + 30 = 70, which becomes 10. 12
     * with offset 30 gives 50, which stays 50. Results stay within 0..50.
     */
    private int roundMinuteWithOffset(int minutes, int offset) {

        double min = minutes / 10.0;
        min = Math.ceil(min);
        int mins = (int) (min * 10) + offset;
        // The loop subtracts 60 as many times as needed, so offsets of two hours or more still
        // land in range. For example, 10 with offset 120 gives 130, then 70, then 10.
        while (mins > 50){
            mins = mins - 60;
        }
        return mins;
    }

    /**
     * Cancel dismisses the dialog. Confirm does not close it: dismissing after a choice is left to
     * the listener, and confirm does nothing when no listener is set.
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.confirm:
                    if (listener != null) {
                        listener.onTimeSelected(PlaceOrderTimePopDialog2.this, dateWheel, hourWheel, minuteWheel,
                                minuteReset, dayRolledOver);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Finds the first date that has stored server data for the product type and returns that
     * date's position on the date wheel, with 1 as the default.
     */
    public class SearchDateTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... type) {
            int dateInd = 1;
            // The product id in the query is "2" when the last login type is 1 or 2, and "1"
            // otherwise.
            String loginType = "1";
            if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
                loginType = "2";
            }
            // Rows are ordered by date, so the first row holds the earliest stored date.
            final List<ProductServerBean> productServerBeans = DataSupport.where(new String[]{"servieType=? and productId = ?", type[0] + "", loginType + ""}).order("date").find(ProductServerBean.class);
            if (productServerBeans != null && productServerBeans.size() > 0) {
                List<Date> aDates = dateAdapter.dates;
                Calendar current = Calendar.getInstance();
                Date date = current.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                // The default index 1 is kept when that earliest date is today, when it cannot be
                // parsed, or when it is not among the adapter's dates.
                if (!formatter.format(date).equals(productServerBeans.get(0).getDate())) {
                    try {
                        date = formatter.parse(productServerBeans.get(0).getDate());
                        for (int i = 0; i < aDates.size(); i++) {
                            if (aDates.get(i).compareTo(date) == 0) {
                                dateInd = i;
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            return dateInd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogUtils.showLoading(context, "正在加载...");
            if (AppConstants.appFlag) Log.e(logTag, "SearchDateTask, onPreExecute");
        }

        @Override
        protected void onPostExecute(Integer locals) {
            super.onPostExecute(locals);
            // Runs on the main thread. It selects the found date, hides the loading dialog, and
            // only then marks loading done, so a stored setSelectedTime is applied on top of this
            // date.
            dateWheel.setCurrentItem(locals);
            LoadingDialogUtils.dismissLoading();
            dataLoaded = true;
            if (pendingTimeSet)
                setSelectedTime(pendingCalendar, productType);
            if (AppConstants.appFlag) Log.e(logTag, "SearchDateTask, onPreExecute");
        }
    }
}
