/*
 * Shows a full-width dialog with three linked wheels for choosing an area from a three-level JSON
 * tree. The tree is read from a cached file when one exists and from the bundled asset otherwise.
 * The constructor must run inflateLayout, loadAreaData, parseAreaData and setupWheels in that
 * order: the wheels are looked up in rootView, and parsing needs the loaded JSON. Scrolling the
 * first wheel rebuilds the second, which rebuilds the third, and each step updates primaryName,
 * secondaryName and tertiaryName. Confirm sends the three names, joined into one string, to the
 * caller's handler.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaPickerDialog extends Dialog implements OnWheelChangedListener {
	private View rootView;
	private Context context;
	/**
	 * Holds the first level (looked up as R.id.date); minuteWheel holds the second level and
	 * dateWheel the third.
	 */
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView dateWheel;
	private ArrayWheelAdapter<String> provinceAdapter = null;
	/**
	 * Parsed tree: each entry maps "t" to a name and "d" to a list whose items are either a plain
	 * String or a HashMap with its own "t" name and a "d" list of strings.
	 */
	private ArrayList<HashMap<String, Object>> areaList = new ArrayList<HashMap<String, Object>>();
	private JSONObject areaData;

	private String secondaryName;
	private String primaryName;
	/**
	 * Starts as "" so that joining the names adds nothing when there is no third level.
	 */
	private String tertiaryName = "";

	private Handler handler;

	public AreaPickerDialog(Context context, Handler handler) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.handler = handler;

		inflateLayout(R.layout.date_time_wheel);
		loadAreaData();
		parseAreaData();
		setupWheels();
	}

	/**
	 * Reads the second-level item under both wheels' current positions; only a map item has a
	 * third level, which is loaded with its first entry selected.
	 */
	private void updateTertiaryWheel() {
		int province = hourWheel.getCurrentItem();
		ArrayList<Object> secondList = (ArrayList<Object>) areaList.get(province).get("d");
		// An empty second level gives null, which matches neither branch, so the third wheel is
		// cleared below.
		Object secondItem = secondList.isEmpty() ? null : secondList.get(minuteWheel.getCurrentItem());
		String[] levels = null;
		if (secondItem instanceof HashMap) {
			HashMap<String, Object> hasmap = (HashMap<String, Object>) secondItem;
			ArrayList<String> chamberList = (ArrayList<String>) hasmap.get("d");
			secondaryName = (String) hasmap.get("t");
			levels = new String[chamberList.size()];
			for (int i = 0; i < chamberList.size(); i++) {
				levels[i] = chamberList.get(i);
			}
		} else if (secondItem instanceof String) {
			secondaryName = (String) secondItem;
		}

		// With no third-level entries the wheel loses its adapter and tertiaryName becomes "", so
		// confirming yields just the first two names.
		if (levels == null || levels.length == 0) {
			dateWheel.setViewAdapter(null);
			tertiaryName = "";
		} else {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, levels);
			dateWheel.setViewAdapter(adapter);
			dateWheel.setCurrentItem(0);
			tertiaryName = levels[0];
		}
	}

	/**
	 * Refills the second wheel from the selected first-level entry, resets it to index 0 and then
	 * cascades into updateTertiaryWheel, which reads that index.
	 */
	private void updateSecondaryWheel() {
		int province = hourWheel.getCurrentItem();
		HashMap<String, Object> hasmap = areaList.get(province);
		primaryName = (String) hasmap.get("t");
		ArrayList<Object> chamberList = (ArrayList<Object>) hasmap.get("d");
		String[] levels = new String[chamberList.size()];
		for (int i = 0; i < chamberList.size(); i++) {
			Object secondItem = chamberList.get(i);
			if (secondItem instanceof String) {
				levels[i] = (String) secondItem;
			} else if (secondItem instanceof HashMap) {
				HashMap<String, Object> map = (HashMap<String, Object>) secondItem;
				levels[i] = (String) map.get("t");
			}
		}

		// For an empty second level secondaryName becomes ""; otherwise updateTertiaryWheel sets
		// it again from the selected item.
		if (levels.length == 0) {
			secondaryName = "";
		} else {
			secondaryName = levels[0];
		}

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, levels);
		minuteWheel.setViewAdapter(adapter);
		// Must come before updateTertiaryWheel, which looks up the second-level item at this
		// wheel's current index.
		minuteWheel.setCurrentItem(0);

		updateTertiaryWheel();
	}

	/**
	 * Expects {"d":[{"t":name,"d":[...]}]} and does nothing when areaData is null. A missing "d" throws
	 * JSONException and stops parsing, and the entry being filled stays in areaList partly built.
	 */
	private void parseAreaData() {
		if (areaData == null) {
			return;
		}
		try {
			JSONArray provinceArray = areaData.getJSONArray("d");
			int provinceLe = provinceArray.length();
			for (int i = 0; i < provinceLe; i++) {
				HashMap<String, Object> provinceMap = new HashMap<String, Object>();
				JSONObject citysObject = provinceArray.getJSONObject(i);
				JSONArray cityArray = citysObject.getJSONArray("d");
				String citysData = citysObject.optString("t");
				ArrayList<Object> chamber = new ArrayList<Object>();
				provinceMap.put("t", citysData);
				provinceMap.put("d", chamber);
				areaList.add(provinceMap);

				int cityLe = cityArray.length();
				for (int j = 0; j < cityLe; j++) {
					// optJSONObject returns null when the element is not an object, so such an
					// element is stored as its string; an object becomes a map even without "t",
					// because optString then gives "".
					JSONObject City_DataJson = cityArray.optJSONObject(j);
					String listType = null;
					if (City_DataJson != null) {
						listType = City_DataJson.optString("t");
					}
					if (listType == null) {
						chamber.add(cityArray.optString(j));
					} else {
						Map<String, Object> chamberMap = new HashMap<String, Object>();
						chamber.add(chamberMap);
						ArrayList<String> chambaer = new ArrayList<String>();
						chamberMap.put("t", listType);
						chamberMap.put("d", chambaer);

						// A missing "d" leaves an empty list, which updateTertiaryWheel treats as
						// having no third level.
						JSONArray Lanyuan = City_DataJson.optJSONArray("d");
						if (Lanyuan != null) {
							for (int k = 0; k < Lanyuan.length(); k++) {
								chambaer.add(Lanyuan.optString(k));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file as UTF-8 in 1024-char chunks into areaData. Any failure is only
	 * printed, leaving areaData null, so parseAreaData does nothing and every wheel stays empty.
	 */
	private void loadAreaData() {
		try {
			String fileName = CommonUtil2.CITY_FILE_NAME;
			StringBuffer jsonStr = new StringBuffer();
			InputStreamReader cityJson = null;
			if (CommonUtil2.isCacheFileExists(context, fileName)) {
				cityJson = new InputStreamReader(new FileInputStream(CommonUtil2.getCacheDir(context) + "/" + fileName),
						"utf-8");
			} else {
				cityJson = new InputStreamReader(context.getAssets().open(fileName), "utf-8");
			}
			BufferedReader br = new BufferedReader(cityJson);
			char line[] = new char[1024];
			int len;
			while ((len = br.read(line)) != -1) {
				jsonStr.append(line, 0, len);
			}
			br.close();
			cityJson.close();
			areaData = new JSONObject(jsonStr.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the rootView
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * @param rootView
	 *            the rootView to set
	 */
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * Binds the wheels and buttons, fills the first wheel with the top-level names and registers
	 * this dialog as the change listener on all three wheels.
	 */
	public void setupWheels() {

		hourWheel = (WheelView) rootView.findViewById(R.id.date);
		minuteWheel = (WheelView) rootView.findViewById(R.id.hour);
		dateWheel = (WheelView) rootView.findViewById(R.id.mins);

		rootView.findViewById(R.id.cancel).setOnClickListener(new AreaClickListener());
		rootView.findViewById(R.id.confirm).setOnClickListener(new AreaClickListener());

		String[] aryStr = new String[areaList.size()];
		for (int i = 0; i < aryStr.length; i++) {
			aryStr[i] = (String) areaList.get(i).get("t");
		}
		provinceAdapter = new ArrayWheelAdapter<String>(context, aryStr);
		hourWheel.setViewAdapter(provinceAdapter);
		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);
		dateWheel.addChangingListener(this);

		hourWheel.setVisibleItems(5);
		minuteWheel.setVisibleItems(5);
		dateWheel.setVisibleItems(5);
		// With no parsed data the cascade is skipped, since updateSecondaryWheel reads areaList at
		// the first wheel's index.
		if (!areaList.isEmpty()) {
			updateSecondaryWheel();
			updateTertiaryWheel();
		}
	}

	/**
	 * Inflates the layout, makes the window full width with content height, and sets its y offset
	 * to the display height; the context must be an Activity for that cast.
	 */
	private void inflateLayout(int resource) {
		rootView = getLayoutInflater().inflate(resource, null);
		this.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);

		((TextView) rootView.findViewById(R.id.time_title)).setText("所在地区");

	}

	class AreaClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.cancel:
				AreaPickerDialog.this.dismiss();
				break;

			// what 515 lets the handler tell this result apart; obj is the first, second and third
			// names concatenated, e.g. "A"+"B"+"" when there is no third level.
			case R.id.confirm:
				Message msg = new Message();
				msg.obj = primaryName + secondaryName + tertiaryName;
				msg.what = 515;
				handler.sendMessage(msg);
				AreaPickerDialog.this.dismiss();
				break;
			}
		}
	}

	/**
	 * The first two wheels trigger the cascading rebuilds; the third only updates tertiaryName
	 * from the list under the current first and second positions.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == hourWheel) {
			updateSecondaryWheel();
		} else if (wheel == minuteWheel) {
			updateTertiaryWheel();
		} else if (wheel == dateWheel) {
			int province = hourWheel.getCurrentItem();
			Object secondItem = ((ArrayList<Object>) areaList.get(province).get("d")).get(minuteWheel.getCurrentItem());
			ArrayList<String> chamberList = new ArrayList<String>();
			// When the second-level item is a plain String there is no third list, and
			// tertiaryName is left as it was.
			if (secondItem instanceof HashMap) {
				HashMap<String, Object> hasmap = (HashMap<String, Object>) secondItem;
				chamberList.addAll((ArrayList<String>) hasmap.get("d"));
				tertiaryName = chamberList.get(newValue);
			}
		}
	}

	/**
	 * Toasts the same joined string that confirm sends.
	 */
	public void showSelection(View obj) {
		Toast.makeText(context, primaryName + secondaryName + tertiaryName, Toast.LENGTH_LONG).show();
	}
}
