/*
 * Shows a list of cities for the user to pick, grouped under index labels, with hot cities
 * repeated in a block at the top. The pick is returned to the caller as a serialized Citys in the
 * result intent. onCreate does the setup: it sorts the cities and removes duplicates, builds the
 * parallel name and label arrays and a label-to-row map, and hands them to the adapter. The side
 * index bar scrolls the list through that map. When the caller passes shouldCheckOpen, a city
 * whose isOpen is not 1 is refused with a dialog.
 */
package com.fenbetra.client.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.CitySelectAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.data.ItemData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.view.AlphaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends TitleBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AlphaView.OnAlphaChangedListener {

	private ListView listView;
	private CitySelectAdapter adapter;
	private List<ItemData> items;
	/**
	 * Shared statically and rebuilt on every onCreate; index i holds the name shown in row i, with
	 * hot cities first.
	 */
	public static String[] cityNames;
	/**
	 * Label for row i: the hot-section string for hot rows, otherwise the city's full getFirstPy
	 * value.
	 */
	public static String[] cityLetters;

	private List<Citys> cities;
	/**
	 * Maps each index label to the first row that carries it; filled at the end of onCreate.
	 */
	private HashMap<String, Integer> letterPositions;
	private AlphaView alphaView;
	private TextView hintText;
	private WindowManager windowManager;

	private TextView currentCityText;
	private View currentCityLayout = null;

	private Citys currentCity;

	/**
	 * Read from the launching intent; when true, only a city with isOpen == 1 can be returned.
	 */
	private boolean shouldCheckOpen = false;

	private void loadCities() {
		cities = AppConstants.getCities(this);
	}

	private void readExtras() {
		Bundle _bundle = getIntent().getExtras();
		if (_bundle != null) {
			shouldCheckOpen = _bundle.getBoolean("shouldCheckOpen",
					false);
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.city_select_list_view);
		alphaView = (AlphaView) findViewById(R.id.city_select_alpha_view);
		alphaView.setOnAlphaChangedListener(this);
	}

	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new CitySelectAdapter<String>(SelectCityActivity.this,
					items, cityNames);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	private void returnSelectedCity() {
		// Shows the chosen name in the current-city header, then delivers the result and closes
		// the screen.
		currentCityText.setText(currentCity.getName());
		Intent i = new Intent();
		Bundle _bundle = new Bundle();
		_bundle.putSerializable("city", currentCity);
		i.putExtras(_bundle);

		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 字母索引选中监听，列表滚动到该字母下的第一个城市
	 */
	@Override
	public void onAlphaChanged(String s, int position) {
		Log.i("city", s);
		if (s != null && s.trim().length() > 0) {

			// A label with no rows, such as a letter no city starts with, is not in the map and
			// leaves the list where it is.
			Integer integer = letterPositions.get(s);
			if (integer != null) {
				int _position = letterPositions.get(s);
				listView.setSelection(_position);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Slides this screen out to the right; 0 means no enter animation for the screen
		// underneath.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.button_right:
			Intent data = new Intent();
			// Returns whatever currentCity holds: the saved city from onCreate, or the last tapped
			// city, including one refused for not being open; it is null when nothing was saved or
			// tapped.
			data.putExtra("city", currentCity);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select_main);

		readExtras();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		middleButton.setText(getResources().getString(R.string.selectcity_title));

		currentCity = CommonUtil2.getSavedCitys();
		currentCityText = (TextView) findViewById(R.id.city_text);
		currentCityLayout = findViewById(R.id.layout_current_city);
		// Without a saved city the current-city header is hidden.
		if (currentCity != null) {
			currentCityText.setText(currentCity.getName());
		} else {
			currentCityLayout.setVisibility(View.GONE);
		}
		loadCities();
		items = new ArrayList<ItemData>();
		letterPositions = new HashMap<String, Integer>();
		if (cities != null) {
			// Sorts by getFirstPy with plain String.compareTo, so the order is by character code;
			// this groups equal labels into the runs that the index map relies on.
			Collections.sort(cities, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					String leftPy = ((Citys) lhs).getFirstPy();
					String rightPy = ((Citys) rhs).getFirstPy();
					return leftPy.compareTo(rightPy);
				}
			});
			// 去掉重复的城市
			for (int i = 0; i < cities.size() - 1; i++) {
				for (int j = cities.size() - 1; j > i; j--) {
					if (cities.get(j).getCity_id() == cities.get(i).getCity_id()) {
						cities.remove(j);
					}
				}
			}
			// Views are looked up only when the city list exists, so listView and alphaView stay
			// null otherwise.
			initViews();

			int cityCounts = cities.size();
			List<Citys> hotCitys = new ArrayList<Citys>();
			List<Citys> cityList = new ArrayList<Citys>();
			for (int j = 0; j < cityCounts; j++) {
				if (cities.get(j).getIsHot() == 1) {
					hotCitys.add(cities.get(j));
				}
			}
			// 热门城市排在最前面
			cityList.addAll(0, cities);
			cityList.addAll(0, hotCitys);
			int counts = cityList.size();
			cityLetters = new String[counts];
			cityNames = new String[counts];
			for (int i = 0; i < counts; i++) {
				ItemData itemData = new ItemData();
				cityNames[i] = cityList.get(i).getName();
				itemData.setName(cityList.get(i).getName());
				// The first hotCitys.size() rows form the hot block and share one label; the rest
				// are labelled by the first letter that CommonUtil takes from getFirstPy.
				if (i < hotCitys.size()) {
					itemData.setAlpha(getResources().getString(
							R.string.selectcity_txt_hot));
					cityLetters[i] = getResources().getString(
							R.string.selectcity_txt_hot);
				} else {
					cityLetters[i] = cityList.get(i).getFirstPy();
					itemData.setAlpha(CommonUtil
							.getFirstLetter(cityLetters[i]));
				}

				items.add(itemData);
			}
			// Records the row where each run of equal labels starts. Example: labels [hot, hot, A,
			// A, B] give hot→0, A→2, B→4. If a label comes back after another run, its entry is
			// overwritten with the later start.
			if (items.size() > 0) {
				letterPositions.put(items.get(0).getAlpha(), 0);
				for (int i = 0; i < items.size(); i++) {
					if (i - 1 >= 0) {
						String currentLatter = items.get(i).getAlpha();
						String preLetter = items.get(i - 1).getAlpha();
						if (!preLetter.equals(currentLatter)) {
							letterPositions.put(currentLatter, i);
						}
					}
				}
			}

			refreshAdapter();
			listView.setOnItemClickListener(this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item is taken as a city name and the first city with that name wins; if none
		// matches, currentCity keeps its previous value.
		String cityName = (String) parent.getItemAtPosition(position);
		for (int i = 0; i < cities.size(); i++) {
			if (cityName.equals(cities.get(i).getName())) {
				currentCity = cities.get(i);
				break;
			}
		}
		if (shouldCheckOpen) {
			if (1 == currentCity.getIsOpen()) {
				returnSelectedCity();
			} else {
				// The dialog only informs; the screen stays open so another city can be picked.
				new AlertDialogHelper(){

					@Override
					public void onConfirm() {
					}
					
				}.showConfirmDialogNoCancel(this, "提示", "该城市未开通服务");
			}
		} else {
			returnSelectedCity();
		}
	}

}
