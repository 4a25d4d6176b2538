package com.fenbetra.client.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.bean.SubmitOrderBean;

import java.util.Date;

/**
 * The pick-up time picker of the older order screens: the time picked goes into the order and
 * its text view. When the screen gives a window (a start and an end time), a time outside it is
 * refused with a notice.
 */
public class OrderTimeDialog extends DateTimePickDialog {

	public OrderTimeDialog(final Activity activity, Handler handler, final SubmitOrderBean order,
			final TextView timeView, String startTime, String endTime) {
		super(activity);
		final Date start = DateUtils.parse(startTime);
		final Date end = DateUtils.parse(endTime);
		setOnDateSelectedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				if ((start != null && date.before(start)) || (end != null && date.after(end))) {
					Toast.makeText(activity, "请在活动时间内用车", Toast.LENGTH_SHORT).show();
					return;
				}
				order.setShangCheTime(DateUtils.format(date));
				timeView.setText(DateUtils.formatDisplayTime(date));
			}
		});
	}
}
