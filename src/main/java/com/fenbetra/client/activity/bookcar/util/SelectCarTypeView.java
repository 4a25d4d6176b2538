/*
 * Shows one car type as a tappable row. setData stores the type and listener, inflates
 * select_car_item into this LinearLayout, writes the car name and attaches the listener to the
 * whole row. getCarType and markSelected then read or change the stored type, so setData must run
 * before either of them.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.systemdata.CityCarTypes;

import java.util.List;

/**
 * 选择车型使用自定义view
 */
public class SelectCarTypeView extends LinearLayout {
	private Context context;
	private CityCarTypes carType;
	private List<CityCarTypes> carTypes;
	/**
	 * These are the flag values that getIsSelected is compared against (CityCarTypes: 0 selected, 1 unselected).
	 */
	private final int unselected = 1;
	private final int selected = 0;
	private View.OnClickListener clickListener;
	private boolean enterprise = false;

	/**
	 * Only stores the context and list; nothing is inflated until setData runs.
	 */
	public SelectCarTypeView(Context context,List<CityCarTypes> carTypes) {
		super(context);
		this.context = context;
		this.carTypes = carTypes;
	}

	private void bindView() {
		LinearLayout.LayoutParams lldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Because this view is passed as the root, the inflated children attach to it and this
		// view itself is returned, so the layout params below apply to SelectCarTypeView. Calling
		// setData a second time would inflate a second copy of the row.
		View view = LayoutInflater.from(context).inflate(R.layout.select_car_item, this);
		view.setLayoutParams(lldParams);
		ImageView carImg = (ImageView) view.findViewById(R.id.select_car_img);
		TextView carTxt = (TextView) view.findViewById(R.id.select_car_txt);
		carTxt.setText(carType.getName());
		view.setOnClickListener(clickListener);
	}
	
	private void checkTypes(){
		for(CityCarTypes type:carTypes){
			
		}
	}

	/**
	 * 设置展示数据
	 * 
	 * @param type
	 *            车型
	 * @param clickListener
	 *            选择车型监听事件
	 */
	public void setData(CityCarTypes type, OnClickListener clickListener,boolean enterprise) {
		this.carType = type;
		this.enterprise = enterprise;
		this.clickListener = clickListener;
		// bindView reads carType and clickListener, so both must be assigned before it runs.
		bindView();
	}

	public CityCarTypes getCarType() {
		return carType;
	}
	
	
	/**
	 * Any flag other than 0 (selected) becomes 0.
	 */
	public void markSelected() {
		// The flag is written into the CityCarTypes object itself, so anyone else holding that
		// same object sees the change.
		if (carType.getIsSelected() != selected)
			carType.setIsSelected(selected);
	}

	private void updateBackground(LinearLayout layout, CityCarTypes type,boolean enterprise) {
		if (enterprise) {
			if (type.getIsSelected() == selected)
				layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_select_bg_ent));
			else
				layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_unselect_bg));
		} else {
			if (type.getIsSelected() == selected)
				layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_select_bg));
			else
				layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_unselect_bg));
		}

	}
}
