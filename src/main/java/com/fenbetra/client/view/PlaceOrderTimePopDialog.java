/*
 * Shows a bottom-anchored dialog with a distance wheel and an hours wheel, and reports the pair as
 * a Message to a caller-supplied Handler. showWithParams copies the hour limits from
 * PlaceOrderParams, then builds the window and calls setupWheels. setupWheels fills the distance
 * wheel from the params' comma-separated list and raises the minimum hours until it reaches the
 * params threshold. Changing the distance rebuilds the hours wheel so its minimum covers distance
 * divided by kmDivisor. Confirm sends the chosen values with the configured what code and
 * dismisses. showWithParams must run before setupWheels, which reads params.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.DistanceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class PlaceOrderTimePopDialog extends Dialog {

	private String TAG = "PlaceOrderTimePopDialog";

	/**
	 * Copied into Message.what so the receiving Handler can tell this result apart.
	 */
	private int resultWhat = -1;

	private Context context;

	private WheelView kilometreWheel, hoursWheel;

	private DistanceAdapter distanceAdapter;

	private NumericWheelAdapter hoursAdapter;

	/**
	 * Becomes true only when the distance adapter has items and the wheels were wired.
	 */
	private boolean loaded = false;

	private View contentView;

	private PlaceOrderParams params = null;

	/**
	 * minHours is raised by setupWheels; calling showWithParams again resets it from params.
	 */
	private int minHours, maxHours, hourStep, kmDivisor;

	private Handler resultHandler;

	public PlaceOrderTimePopDialog(Context context, Handler resultHandler,
			int resultwhat) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.resultHandler = resultHandler;
		this.resultWhat = resultwhat;
	}

	public boolean getLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * The context must be an Activity, because showLayout casts it to read the display height.
	 */
	public void showWithParams(PlaceOrderParams params) {
		this.minHours = params.minHours;
		this.maxHours = params.maxHours;
		this.hourStep = params.hourStep;
		this.kmDivisor = params.kmDivisor;
		this.params = params;
		showLayout(R.layout.baoche_package_wheel, params.kilometreList,
				params.distance);
	}

	private void showLayout(int layoutId, String plist, double currentDistance) {
		contentView = getLayoutInflater().inflate(layoutId, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window w = this.getWindow();
		w.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// Using the display height as the y offset pushes the window to the bottom edge.
		final int cMakeBottom = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		lp.y = cMakeBottom;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
		setupWheels(plist, currentDistance);
	}

	/**
	 * Holds the values that configure both wheels; the dialog reads the fields directly.
	 */
	public static class PlaceOrderParams {
		private int hoursLimit;
		private int minHours;
		private int maxHours;
		private int minKilometre;
		private int extraHours;

		public int getExtraHours() {
			return extraHours;
		}

		private int minHourThreshold;
		private int hourStep;
		private int kmDivisor;
		private String kilometreList;
		private double distance = 0;

		public int getMintHours() {
			return minHours;
		}

		public int getMinKilometre() {
			return minKilometre;
		}

		/**
		 * Parses the comma-separated list and sorts it in ascending order: "200,50,100" gives [50,
		 * 100, 200]. Parsing stops at the first entry that is not an integer but keeps the values
		 * before it, so "50,x,100" gives [50]. Null or empty text gives an empty list.
		 */
		public List<Integer> getKilometreOptions() {
			List<Integer> result = new ArrayList<Integer>();
			if (!TextUtils.isEmpty(kilometreList)) {
				String[] temp = kilometreList.split(",");

				try {
					for (int i = 0; i < temp.length; i++) {
						result.add(Integer.valueOf(temp[i]));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Collections.sort(result, new Comparator<Integer>() {
					public int compare(Integer o1, Integer o2) {
						return o1 - o2;
					}
				});
			}
			return result;
		}

		public double getDistance() {
			return distance;
		}

		public int getMinHourThreshold() {
			return minHourThreshold;
		}

		public int getHoursLimit() {
			return hoursLimit;
		}

		public int getHourStep() {
			return hourStep;
		}

		public int getKmDivisor() {
			return kmDivisor;
		}

		public String getKilometreList() {
			return kilometreList;
		}

		public int getMaxHours() {
			return maxHours;
		}

        public void setMaxHours(int maxHours) {
            this.maxHours = maxHours;
        }

        public void setMinHours(int minHours) {
			this.minHours = minHours;
		}

		public void setMinKilometre(int minKilometre) {
			this.minKilometre = minKilometre;
		}

		public void setMinHourThreshold(int minHourThreshold) {
			this.minHourThreshold = minHourThreshold;
		}

		public void setHoursLimit(int hoursLimit) {
			this.hoursLimit = hoursLimit;
		}

		public void setHourStep(int hourStep) {
			this.hourStep = hourStep;
		}

		public void setKmDivisor(int kmDivisor) {
			this.kmDivisor = kmDivisor;
		}

		public void setExtraHours(int extraHours) {
			this.extraHours = extraHours;
		}

		public void setKilometreList(String kilometreList) {
			this.kilometreList = kilometreList;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}

	}

	public void setupWheels(String plist, double currentDistance) {
		kilometreWheel = (WheelView) contentView
				.findViewById(R.id.kilometre_wheelview);
		hoursWheel = (WheelView) contentView.findViewById(R.id.hours_wheelview);

		this.distanceAdapter = new DistanceAdapter(context, currentDistance,
				params.getKilometreOptions());

		// With no distance options the method returns before setting loaded and attaching the
		// button listeners, so confirm and cancel do nothing then.
		if (distanceAdapter.getItems() == null) {
			return;
		}
		if (distanceAdapter.getItems() != null
				&& distanceAdapter.getItems().length == 0) {
			return;
		}

		setLoaded(true);

		// Raises minHours in hourStep increments until it reaches the threshold: minHours 2, step
		// 2, threshold 5 goes 2, 4, 6. hourStep must be positive whenever the threshold is above
		// minHours, or this loop does not end.
		while (params.getMinHourThreshold() > minHours) {
			minHours += params.getHourStep();
		}

		// Clamps so the hours wheel range is never inverted: minHours 10 with maxHours 8 becomes
		// 8.
		if (minHours > maxHours) {
			minHours = maxHours;
		}
		hoursAdapter = new NumericWheelAdapter(context, minHours,
				maxHours, this.hourStep, "%2d小时");

		kilometreWheel.setViewAdapter(distanceAdapter);
		hoursWheel.setViewAdapter(hoursAdapter);
		WheelView.OnRequestResult wheelListener = new WheelView.OnRequestResult() {
			public void onRequestResult(int newValue, int id) {
				switch (id) {
				case R.id.kilometre_wheelview:
					// Converts the chosen distance to a required hour count by integer division;
					// kmDivisor must be nonzero. For 300 with kmDivisor 50 this is 6, so from
					// minHours 4 with step 2 the new minimum becomes 6.
					int currentKil = distanceAdapter.getValue(kilometreWheel
							.getCurrentItem()) / kmDivisor;
					// Starts from the already-raised minHours field, so the threshold floor from
					// setupWheels still holds.
					int minHrs = minHours;

					while (currentKil > minHrs) {
						minHrs += hourStep;
					}

					if (minHrs > maxHours) {
						minHrs = maxHours;
					}

					hoursAdapter = new NumericWheelAdapter(context, minHrs,
							maxHours, hourStep, "%2d小时");
					hoursWheel.setViewAdapter(hoursAdapter);
					// Resets to the first entry, which is the new minimum hours.
					hoursWheel.setCurrentItem(0);
					break;
				}
			}
		};
		kilometreWheel.setOnRequestResult(wheelListener);

		contentView.findViewById(R.id.baoche_package_confirm)
				.setOnClickListener(new PlaceOrderClickListener());
		contentView.findViewById(R.id.baoche_package_cancel)
				.setOnClickListener(new PlaceOrderClickListener());

	}

	class PlaceOrderClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.baoche_package_confirm:
				// Both values are read from the adapters at the wheels' current positions at click
				// time.
				int hours = hoursAdapter.getValue(hoursWheel.getCurrentItem());
				int kilometre = distanceAdapter.getValue(kilometreWheel
						.getCurrentItem());
				// Hours go in arg1 and kilometres in arg2, and obj carries the formatted text.
				String msg = String.format("%1$s公里  %2$s小时", kilometre, hours);
				Message handlerMsg = new Message();
				handlerMsg.obj = msg;
				handlerMsg.what = resultWhat;
				handlerMsg.arg1 = hours;
				handlerMsg.arg2 = kilometre;
				// resultHandler must be non-null; it is used without a check.
				resultHandler.sendMessage(handlerMsg);
				dismiss();
				break;
			case R.id.baoche_package_cancel:
				PlaceOrderTimePopDialog.this.dismiss();
				break;
			}
		}

	}

}
