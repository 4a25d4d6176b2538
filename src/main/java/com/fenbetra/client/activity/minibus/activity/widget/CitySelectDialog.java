/*
 * Shows a centred dialog that lists cities as check boxes in a LinearLayout and pre-checks those
 * whose name contains the current city. When confirm is pressed, it reports the chosen city
 * through UpdateCallback. Clicking a row unchecks and greys the previous box, then checks and
 * highlights the new one, so after any click one row is checked.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.CityData;

import java.util.List;

public class CitySelectDialog extends Dialog {

	private Context context;
	private CheckBox selectedBox;
	private CityData selectedCity;

	@BindView(R.id.lv_items)
	LinearLayout lvItems;
	@BindView(R.id.btn_confirm)
	Button btnConfirm;

	private UpdateCallback listener;

	public CitySelectDialog(Context context, String currentCity, List<CityData> cityList,UpdateCallback cityListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.listener = cityListener;
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sf_dialog_select_city, null);
		// Binding must come before populateCities, which uses lvItems and btnConfirm.
		ButterKnife.bind(this, view);
		populateCities(currentCity,cityList);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(view);
		setupWindow();
	}

	private void setupWindow() {
		Display display = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕信息
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// Makes the dialog 80% of the screen width: on a 1080 px screen it is 864 px wide.
		lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕的0.8
		lp.alpha = 1f; // 透明度
		lp.dimAmount = 0.7f; // 黑暗度
		this.getWindow().setAttributes(lp);
	}

	void populateCities(String currentCity, List<CityData> cityList) {
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onUpdate(selectedCity);
				}
				dismiss();
			}
		});

		lvItems.removeAllViews();
		for (int i = 0; i < cityList.size(); i++) {
			CityData cityData = cityList.get(i);
			// 列表项界面
			View v = View.inflate(context, R.layout.sf_city_item, null);
			CheckBox cbSelect = (CheckBox) v.findViewById(R.id.cb_select);
			// 存储 CityData 对象
			cbSelect.setTag(cityData);
			cbSelect.setText(cityData.getCityName());
			// 原有的选中项
			if (cityData.getCityName().contains(currentCity)) {
				cbSelect.setChecked(true);
				selectedBox = cbSelect;
				selectedCity = cityData;
				cbSelect.setTextColor(context.getResources().getColor(R.color.color_yellow));
			} else {
				cbSelect.setChecked(false);
				cbSelect.setTextColor(context.getResources().getColor(R.color.black_333333));
			}

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectedBox != null)
					{
						selectedBox.setChecked(false);
						selectedBox.setTextColor(context.getResources().getColor(R.color.black_333333));
						// Cleared here, then reassigned from the clicked box's tag a few lines
						// below.
						selectedCity = null;
					}

					// Here v is the clicked row, which shadows the outer row variable, and its tag
					// holds the CityData set during population.
					CheckBox currentBox = (CheckBox) v.findViewById(R.id.cb_select);
					currentBox.setChecked(true);
					currentBox.setTextColor(context.getResources().getColor(R.color.color_yellow));
					selectedCity = (CityData) currentBox.getTag();
					selectedBox = currentBox;
				}
			});

			lvItems.addView(v);
		}
	}

}
