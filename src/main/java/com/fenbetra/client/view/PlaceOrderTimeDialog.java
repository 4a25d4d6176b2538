/*
 * Shows a bottom dialog with three wheels (day, hour, minute) for picking a pickup time, with
 * today's hour and minute ranges starting from around the current time. The constructor inflates
 * the layout and gives the date adapter this dialog's Handler. Message 2 on that Handler triggers
 * setupWheels, which fills the hour and minute wheels from the current time, installs one scroll
 * listener on the date and hour wheels and then calls searchDates. A selectDate call made before
 * that point is stored and replayed once dataLoaded is set. Confirm passes the three wheels to the
 * OnTimeSelectedListener without dismissing; cancel dismisses.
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
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.RecentDateAdapter;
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
import kankan.wheel.widget.adapters.WheelViewAdapter;

import org.litepal.crud.DataSupport;

/**
 * 根据底部日期的选择用户时间
 */
public class PlaceOrderTimeDialog extends Dialog {

    private String logTag = "PlaceOrderTimePopDialog";
    private Context context;
    private View layoutView;

    FenbeTraApplication app;

    /**
     * Last date index reported by the date wheel's listener.
     */
    private int selectedDayIndex;

    public interface OnTimeSelectedListener {
        void onTimeSelected(PlaceOrderTimeDialog dialog, WheelView dateWheelView, WheelView hourWheelView,
                WheelView minuteWheelView, boolean isTimeAdvanced, boolean isHourAdvanced);
    }

    /**
     * 时间间隔，以分钟为单位
     */
    private final int minuteInterval = 10;

    /**
     * 分钟转轮的步长，以分钟为单位
     */
    private int minuteStep = 10;

    /**
     * Set in searchDates directly, or after SearchDateTask finishes; until then selectDate only
     * records its arguments.
     */
    private boolean dataLoaded = false;

    /**
     * pendingSelect and pendingDate hold a selectDate request made before dataLoaded; searchDates
     * replays it and clears the flag.
     */
    private boolean pendingSelect = false;
    private Calendar pendingDate = null;

    private TextView titleView;
    private String title;
    private String defaultText;
    private int serviceType;

    private RecentDateAdapter dateAdapter;
    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Passed to the listener on confirm; it is set only in the searchable branch of the date
     * listener when the hour would pass 23.
     */
    private boolean hourAdvanced = false;
    private boolean pendingFlag = false;
    private OnTimeSelectedListener listener = null;

    private final int typeDay = 1;
    private final int typeTime = 2;

    /**
     * Minute carried by a day-switch message, where -1 means none; the hour listener consumes it
     * when the first hour is shown for a later day.
     */
    private int pendingMinute = -1;

	/**
	 * Handles two codes: 2 means the date adapter may hold items, and 1 is the delayed switch to
	 * the next day, posted when rounding at hour 23 would pass midnight.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 日期数据准备好后初始化各转轮
				if (dateAdapter.getItems() != null) {
					SpannableString[] items = (SpannableString[]) dateAdapter.getItems();
					// The wheels are built only once the adapter holds at least one date.
					if (items.length > 0) {
						setupWheels();
					}
				}
				break;
			case 1:
				// 跨天时将日期转轮切换到下一项
				WheelView v = (WheelView) msg.obj;
				int currentDateIndex = msg.arg1;
				pendingMinute = msg.arg2;
				v.setCurrentItem(currentDateIndex + 1);
			default:
				break;
			}
		}
	};
    
    public PlaceOrderTimeDialog(Context cont, int term, TextView target, String titleStr, String defaultText) {
        super(cont, R.style.transparentFrameWindowStyle);
        this.context = cont;
        this.title = titleStr;
        this.defaultText = defaultText;
        this.serviceType = term;
        initLayout(R.layout.date_time_wheel);
    }

    private void initLayout(int resLayout) {
        // The cast requires an Activity context; the application is used later to read login info.
        app = (FenbeTraApplication) ((Activity) context).getApplication();
        context.setTheme(R.style.SwitchTheme1);
        layoutView = getLayoutInflater().inflate(resLayout, null);// 设置布局文件
        setContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // 确定位置，即底部
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        wl.y = d.getHeight();
        // 宽度也设置为全屏,必须代码设置，在样式文件中的设置无效
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        // 设置点击区域之外取消Dialog
        setCanceledOnTouchOutside(true);
        // 绑定控件事件
        bindViews();
    }

    private void bindViews() {
        hourWheel = (WheelView) layoutView.findViewById(R.id.hour);

        minuteWheel = (WheelView) layoutView.findViewById(R.id.mins);

        dateWheel = (WheelView) layoutView.findViewById(R.id.date);

        titleView = (TextView) layoutView.findViewById(R.id.time_title);
        titleView.setText("上车时间");

        // The adapter receives this dialog's handler and the code 2, the message that
        // handleMessage answers by building the wheels.
        dateAdapter = new RecentDateAdapter(context, serviceType, handler, 2);
        dateAdapter.setTextSize(18);            // 用于设置字体大小
    }

    private void setupWheels() {
        // 初始化日期Wheel
        dateWheel.setViewAdapter(dateAdapter);

        // 初始化Wheel数据
        resetWheels();

        // 初始化滚动监听
    	WheelView.OnRequestResult listener = new WheelView.OnRequestResult() {
			// One listener serves both wheels, and wheelId tells them apart by view id. The minute
			// wheel has no listener, so only day and hour changes reshape the minute range.
			public void onRequestResult(int newValue, int wheelId) {
				Calendar currentCalendar = Calendar.getInstance();
				if (wheelId == dateWheel.getId()) {
					selectedDayIndex = newValue;

					Date date = dateAdapter.getDate(newValue);
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
					sd.format(date);
					// isSearchable returns false, so serviceType keeps its value here.
					if (isSearchable()) {
						if (selectedDayIndex == 0) {
							serviceType = 2;
						} else {
							serviceType = 1;
						}
					}
					
					// Index 0 is the first day, so the hour and minute ranges start again from the
					// current time.
					if (newValue == 0) {
						// 选择当前时间
						resetWheels();
					} else if (1 == newValue && isSearchable()) {
						// This branch is reached only when isSearchable is true and gives day
						// index 1 earliest-time limits. At 23:30 the minute becomes
						// roundMinute(30, 10) = 40, the hour stays 23, and a next-day switch is
						// posted.
						int h,m;
						h = currentCalendar.get(Calendar.HOUR_OF_DAY);
						m = roundMinute(currentCalendar.get(Calendar.MINUTE), minuteStep);

						boolean nextDay = false;
						if (currentCalendar.get(Calendar.MINUTE) + 30 > 50) {
							h = h + 1;
							if (h == 24) {
								h--;
								nextDay = true;
								
								Message message = new Message();
							    message.what = 1;
							    message.arg1 = newValue;
							    message.arg2 = m;
							    message.obj = dateWheel;
							    handler.sendMessageDelayed(message, 2000L);
							}
						}					
						if(nextDay){
							hourAdvanced = true;
							setupWheel(hourWheel, false, h, 23, 1, "%02d点", true);													
						}else{
							setupWheel(hourWheel, false, h, 23, 1, "%02d点", true);
						}
						setupWheel(minuteWheel, false, m, 50, 10, "%02d分", true);

						hourWheel.setCurrentItem(0);
						minuteWheel.setCurrentItem(0);

					} else {
						// 设置小时数和分钟
						setupWheel(hourWheel, true, 0, 23, 1, "%02d点", true);
						// Any later day offers the full day: hours 0 to 23 and minutes 0 to 50 in
						// steps of 10, both reset to the first item.
						setupWheel(minuteWheel, false, 0, 50, 10, "%02d分", true);

						hourWheel.setCurrentItem(0);
						minuteWheel.setCurrentItem(0);
					}
				} else if (wheelId == hourWheel.getId()) {
					// Item 0 is the earliest hour on the wheel. Only then is the minute range cut;
					// for any other hour it spans 0 to 50.
					if (newValue == 0) {
						int   dateIndex = dateWheel.getCurrentItem();
                        if (dateIndex == 0) {
                            // 当前时间
                            int m = (int) (Math.ceil(currentCalendar.get(Calendar.MINUTE) / 10.0) * 10.0);
                            // For today, minutes round up to the next ten: 13:47 gives 50, while
                            // 13:52 gives 60, which wraps to 0.
                            if (m > 50) {
                                m = 0;
                            }
                            setupWheel(minuteWheel, false, m, 50, 10, "%02d分", true);
                        } else if (1 == dateIndex && isSearchable()) {
                        	int m = roundMinute(currentCalendar.get(Calendar.MINUTE), minuteStep);
                            setupWheel(minuteWheel, false, m, 50, 10, "%02d分", true);
                        } else if (2 == dateIndex || (1 == dateIndex && !isSearchable())) {
                            // A minute left by the day-switch message wins once and is then
                            // cleared. Otherwise needsNextDay chooses between the rounded minute
                            // plus minuteStep and 0.
                            int m = 0;
                            if (-1 != pendingMinute) {
                                m = pendingMinute;
                                pendingMinute = -1;
                            } else {
	                            if (needsNextDay(currentCalendar)) {
	                                m = roundMinute(currentCalendar.get(Calendar.MINUTE), minuteStep);
	                            } else {
	                                m = 0;
	                            }
                            }                            
                            setupWheel(minuteWheel, false, m, 50, 10, "%02d分", true);
                        } else {
                            // Any other day starts at minute 0.
                            setupWheel(minuteWheel, false, 0, 50, 10, "%02d分", true);
                        }
					} else {
						setupWheel(minuteWheel, false, 0, 50, 10, "%02d分", true);

					}
					// After its range changes, the minute wheel goes back to its first item.
					minuteWheel.setCurrentItem(0);
				}

			}
		};

        dateWheel.setOnRequestResult(listener);

        hourWheel.setOnRequestResult(listener);

        // 取消按钮事件
        layoutView.findViewById(R.id.cancel).setOnClickListener(new ButtonListener());

        // 确认按钮事件
        layoutView.findViewById(R.id.confirm).setOnClickListener(new ButtonListener());

        // Runs after the hour and minute wheels have NumericWheelAdapters, which a replayed
        // selectDate casts and searches.
        searchDates();
    }

    // 移除尚未执行的跨天切换消息
    private boolean removePendingDateSwitch() {
        // The return value tells whether a switch was still queued.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            return true;
        }
        return false;
    }

    private boolean isSearchable() {
        // Always false, so every isSearchable check takes its non-search path: SearchDateTask is
        // not started and the date listener leaves serviceType alone.
        return false;
    }
    
    class ButtonListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    PlaceOrderTimeDialog.this.dismiss();
                    break;
                case R.id.confirm:
                    // Confirm does not dismiss; the listener receives the dialog and decides. With
                    // no listener set, confirm does nothing.
                    if (listener != null) {
                        listener.onTimeSelected(PlaceOrderTimeDialog.this, dateWheel, hourWheel, minuteWheel, pendingFlag, hourAdvanced);
                    }

                    break;
                default:
            }
        }
    }

    /**
     * Picks the initial day from locally stored product service dates and then marks the data
     * loaded.
     */
    public class SearchDateTask extends AsyncTask<Integer, Void, Integer> {
        /** Background processing completed. */
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Applies the index, then replays pendingDate whether or not a request was stored. A
            // null pendingDate is treated as today by selectDate.
            dateWheel.setCurrentItem(result);
            LoadingDialogUtils.hideLoading();

            dataLoaded = true;

            selectDate(pendingDate, serviceType);

            if (AppConstants.appFlag) {
                Log.e(logTag, "SearchDateTask, onPreExecute");
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // Login types 1 and 2 map to product id "2", and every other type maps to "1".
            String productId = (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData
                    .getLoinInfo(context).getLastLoginFromType() == 2)
                    ? "2"
                    : "1";

            // 默认选中的日期位置
            int selectedIndex = 1;

            // Rows are sorted by date, so the first row is the earliest stored date. The default
            // index 1 stays when there are no rows or that date is today.
            List<ProductServerBean> productServerBeans = DataSupport.where("servieType=? and productId = ?",
                    params[0] + "", productId + "").order("date").find(ProductServerBean.class);
            if (productServerBeans != null && productServerBeans.size() > 0) {
                // 获取取日期列表
                List<Date> dates = dateAdapter.dates;

                Calendar currCalendar = Calendar.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
                String currDate = s.format(currCalendar.getTime()); // 当前日期

                // 服务端日期和手机本地日期对比
                String lastDate = productServerBeans.get(0).getDate();

                // Only a first date other than today moves the selection. Its position is found by
                // exact Date comparison, so only an adapter date equal to the parsed value
                // (midnight of that day) matches.
                if (!currDate.equals(lastDate)) {
                    try {
                        Date lastDateTime = s.parse(lastDate);
                        for (int i = 0; i < dates.size(); i++) {
                            // 数据结果出现一样的日期
                            int result = dates.get(i).compareTo(lastDateTime);

                            if (result == 0) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        // An unparsable date keeps the default index.
                        e.printStackTrace();
                    }
                }
            }

            return selectedIndex;
        }

        /** Before starting background thread */
        protected void onPreExecute() {
            super.onPreExecute();

            LoadingDialogUtils.showLoading(context, "正在加载...");

            if (AppConstants.appFlag) {
                Log.e(logTag, "SearchDateTask, onPreExecute");
            }
        }

    }

    private void searchDates() {
        if (isSearchable()) {
            new SearchDateTask().execute(serviceType);
        } else {
            // Without a search, the data counts as loaded at once and a stored request is
            // replayed.
            dataLoaded = true;
            if (pendingSelect) {
                pendingSelect = false;
                selectDate(pendingDate, serviceType);
            }
        }
    }

    // 总是当前时间
    private void resetWheels() {
        Calendar currentCalendar = Calendar.getInstance();
        int h = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // This rounded-up minute is kept only on the search path; the other path overwrites it.
        int min = (int) (Math.ceil(currentCalendar.get(Calendar.MINUTE) / 10.0) * 10.0);

        if (isSearchable()) {
            if (min > 50) {
                min = 0;
                h++;
            }
        } else {
            // With offset 0 the minute rounds up to the next ten and 60 wraps to 0, so 14:47 gives
            // 50 and 14:55 gives 0.
            min = roundMinute(currentCalendar.get(Calendar.MINUTE), 0);

            // The hour moves forward once the minute is above 30 for login types 1 and 2, and
            // above 20 for other types. At 14:35 a type 1 user starts at 15:40; at 14:25 other
            // users start at 15:30.
            if ((1 == UserData.getLoinInfo(app.getApplicationContext()).getLastLoginFromType())
                    || (2 == UserData.getLoinInfo(app.getApplicationContext()).getLastLoginFromType())) {
                // 登录来源为1或2时按20分钟判断是否进入下一个小时
                if(currentCalendar.get(Calendar.MINUTE) + 20 > 60 - 10){
                    h = h + 1;
                    // At 23 the hour cannot advance, so it stays 23. A message 1 is posted for two
                    // seconds later; it moves the date wheel from index 0 to 1 and keeps the
                    // rounded minute.
                    if (h == 24) {
                        h--;
                        
                        Message message = new Message();
					    message.what = 1;
					    message.arg1 = 0;
					    message.arg2 = min;
					    message.obj = dateWheel;
					    handler.sendMessageDelayed(message, 2000L);
                    }
                }
            }else {
                if(currentCalendar.get(Calendar.MINUTE) + 30 > 60 - 10){
                    h = h + 1;
                    // Same midnight handling as above, for the 20-minute threshold.
                    if (h == 24) {
                        h--;
                       
                        Message message = new Message();
					    message.what = 1;
					    message.arg1 = 0;
					    message.arg2 = min;
					    message.obj = dateWheel;
					    handler.sendMessageDelayed(message, 2000L);
                    }
                }
            }
        }

        // The hour wheel runs from the chosen hour to 23, and the minute wheel from the rounded
        // minute to 50 in steps of minuteStep. For example, 15 and 40 give hours 15 to 23 and
        // minutes 40 and 50.
        setupWheel(hourWheel, false, h, 23, 1, "%02d点", true);
        setupWheel(minuteWheel, false, min, 50, minuteStep, "%02d分", true);
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View contentView) {
        this.layoutView = contentView;
    }

    /**
     * Moves the wheels to the given date and time; selectType 2 instead resets all three wheels to
     * their first items.
     */
    public void selectDate(Calendar date, int selectType) {
        // Before dataLoaded only the request is stored, and serviceType is updated too;
        // searchDates replays the request later.
        if (!dataLoaded) {
            pendingSelect = true;
            pendingDate = date;
            serviceType = selectType;
        } else {
            if (2 != selectType) {
                Calendar currentCalendar = Calendar.getInstance();
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
                String currDate = s.format(new Date());
                // A null date counts as today.
                String tmpDate = (date != null) ? s.format(date.getTime()) : s.format(new Date());

                // currentCalendar holds the requested date and time (today at 0:00 when date is
                // null); currentCalendar1 holds that day with hour and minute set to 0.
                if (date != null) {
                    currentCalendar.setTime(date.getTime());
                } else {
                    currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    currentCalendar.set(Calendar.MINUTE, 0);
                }
                Calendar currentCalendar1 = Calendar.getInstance();
                currentCalendar1.setTime(currentCalendar.getTime());
                currentCalendar1.set(Calendar.HOUR_OF_DAY, 0);
                currentCalendar1.set(Calendar.MINUTE, 0);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String timeStr = dateFormat.format(new Date());
				if (AppConstants.appFlag) {
					Log.e("devuser", "time = " + timeStr);
				}
                // Both branches below select this same index for the requested day.
                int dateIndex = dateAdapter.indexOfDate(currentCalendar1.getTime());

                // Today's hour wheel may start later than 0, so the hour and minute are located by
                // value. A value absent from a wheel leaves -1, which is passed to setCurrentItem
                // as is.
                if (currDate.equals(tmpDate)) {
                    // 当天
                    dateWheel.setCurrentItem(dateIndex);

                    int hourIndex = -1;
                    int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                    NumericWheelAdapter hourWheelAdapter = ((NumericWheelAdapter) hourWheel.getViewAdapter());
                    for (int i = 0; i < hourWheelAdapter.getItemsCount(); i++) {
                        if (hour == hourWheelAdapter.getValue(i)) {
                            hourIndex = i;
                            break;
                        }
                    }
                    hourWheel.setCurrentItem(hourIndex);

                    int minuteindex = -1;
                    NumericWheelAdapter minuteWheelAdapter = (NumericWheelAdapter) minuteWheel.getViewAdapter();
                    int currentMinute = currentCalendar.get(Calendar.MINUTE);
                    for (int j = 0; j < minuteWheelAdapter.getItemsCount(); j++) {
                        if (currentMinute == minuteWheelAdapter.getValue(j)) {
                            minuteindex = j;
                            break;
                        }
                    }
                    minuteWheel.setCurrentItem(minuteindex);
                } else {
                    int h, min;
                    h = currentCalendar.get(Calendar.HOUR_OF_DAY);
                    min = currentCalendar.get(Calendar.MINUTE);

                    dateWheel.setCurrentItem(dateIndex);
                    // Here the hour is used directly as the item index, which equals the hour only
                    // while the hour wheel starts at 0.
                    hourWheel.setCurrentItem(h);

                    int minuteindex = -1;
                    NumericWheelAdapter minuteWheelAdapter = (NumericWheelAdapter) minuteWheel.getViewAdapter();

                    // The minute is matched by value, so only multiples of ten within the wheel's
                    // range are found.
                    for (int j = 0; j < minuteWheelAdapter.getItemsCount(); j++) {
                        if (min == minuteWheelAdapter.getValue(j)) {
                            minuteindex = j;
                            break;
                        }
                    }
                    minuteWheel.setCurrentItem(minuteindex);
                }

            } else {
                // selectType 2 goes to the first day, hour and minute items.
                hourWheel.setCurrentItem(0);
                minuteWheel.setCurrentItem(0);
                dateWheel.setCurrentItem(0);
            }
        }
    }

    // 根据是否可用设置转轮的文字颜色和可用状态
    private void setWheelEnabled(WheelView wheel, boolean enabled) {
        // Only wheels backed by NumericWheelAdapter are recoloured and toggled; other wheels are
        // left untouched.
        WheelViewAdapter viewAdapter = wheel.getViewAdapter();
        if (viewAdapter instanceof NumericWheelAdapter) {
            if (enabled) {
                ((NumericWheelAdapter) viewAdapter).setTextColor(context.getResources().getColor(R.color.black));
                wheel.setEnabled(true);
            } else {
                ((NumericWheelAdapter) viewAdapter).setTextColor(context.getResources().getColor(R.color.gray_color3));
                wheel.setEnabled(false);
            }
        }
    }

    private boolean needsNextDay(Calendar currentCalendar) {
        // True when the minute is above 20 and the hour is 23, for example 23:25, the same
        // threshold that pushes the hour past midnight in resetWheels.
        return currentCalendar.get(Calendar.MINUTE) + 30 > 50
                && currentCalendar.get(Calendar.HOUR_OF_DAY) + 1 == 24;
    }

    // 设置WheelView的时间选择:当前小时数，分钟数
    private void setupWheel(WheelView wheel, boolean cyclic, int value, int maxCount, int step, String template, boolean visual) {
        // Only value, maxCount, step and template shape the adapter; cyclic and visual are not
        // passed on, and the text is always black.
        NumericWheelAdapter adapter = createAdapter(value, maxCount, step, template, true);
        wheel.setViewAdapter(adapter);
    }

    // 设置WheelView中的时间数据
    private NumericWheelAdapter createAdapter(int start, int to, int step, String template, boolean visual) {
        // Values run from start to the upper bound in steps of step, each formatted with the
        // template; visual chooses black or gray text.
        NumericWheelAdapter processingAdapter = new NumericWheelAdapter(context, start,
                to, step, template);
        if (visual) {
            processingAdapter.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            processingAdapter.setTextColor(
                    context.getResources().getColor(R.color.gray_color3));
        }
        return processingAdapter;
    }

    // 分钟数向上取整到10的倍数并加上偏移，超过50时减去60
    private int roundMinute(int minute, int offset) {
        int m;
        // roundMinute(33, 10): the ceiling gives 40, plus 10 is 50, which is kept. roundMinute(47,
        // 10): 50 + 10 = 60, which is above 50 and becomes 0. The hour is never changed here;
        // callers handle that.
        m = (int) (Math.ceil(minute / (double) 10) * 10);
        m = m + offset;

        if (m > 60 - 10) {
            m = m - 60;
        }
        return m;
    }
}
