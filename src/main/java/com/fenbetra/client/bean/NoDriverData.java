/*
 * Bundles the Android and map objects an order detail screen works with into one object that can
 * be handed around with its orderId and isMatch. These are the activity, context, resources,
 * inflater, container, a BaiduMap with its MapView, a ViewStub, three title buttons, a
 * pull-to-refresh frame, a parameter Bundle and an OrderDetailViewHelper. Nothing is created here:
 * every field is only stored and returned by plain accessors. Each reference stays null, and
 * orderId and isMatch stay 0, until a caller sets them.
 */
package com.fenbetra.client.bean;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.fenbetra.client.activity.order.OrderDetailViewHelper;
import com.fenbetra.client.bean.data.MapCarPicData;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.HashMap;

public class NoDriverData implements Serializable {
	private long orderId;
	private ViewGroup container;
	private LayoutInflater inflater = null;
	private Resources mResources = null;
	private Context mContext = null;
	/**
	 * mBaiduMap and order_detail_mapview are stored separately, and nothing here ties the map
	 * object to its view, so a caller replacing one must update the other itself.
	 */
	private BaiduMap mBaiduMap = null;
	private Bundle paramBundle;
	private PtrClassicFrameLayout ptr_frame;
	private ViewStub mapInfoStub = null;
	/**
	 * setMapCarPic keeps the caller's map reference, so entries that caller adds or removes later
	 * are visible through getMapCarPic.
	 */
	private HashMap<Integer, MapCarPicData> mapCarPic = null;// 司机车子的缩略图
	private MapView order_detail_mapview;
	private Button title_left;// title按钮
	private Button title_right;
	private Button title_title;
	private Activity mActivity;

	/**
	 * Only 0 and 1 have a stated meaning, yet setIsMatch stores any int without checking.
	 */
	private int isMatch = 0;	// 0-没匹配到司机， 1-匹配到司机

	private OrderDetailViewHelper orderDetailViewHelper = null;



	public ViewGroup getContainer() {
		return container;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public int getIsMatch() {
		return isMatch;
	}

	public HashMap<Integer, MapCarPicData> getMapCarPic() {
		return mapCarPic;
	}

	public ViewStub getMapInfoStub() {
		return mapInfoStub;
	}

	public OrderDetailViewHelper getOrderDetailViewHelper() {
		return orderDetailViewHelper;
	}

	public long getOrderId() {
		return orderId;
	}

	public MapView getOrder_detail_mapview() {
		return order_detail_mapview;
	}

	public Bundle getParamBundle() {
		return paramBundle;
	}

	public PtrClassicFrameLayout getPtr_frame() {
		return ptr_frame;
	}

	public Button getTitle_left() {
		return title_left;
	}

	public Button getTitle_right() {
		return title_right;
	}

	public Button getTitle_title() {
		return title_title;
	}

	/**
	 * The accessor names keep the field's m prefix, as in getmActivity and setmBaiduMap, so
	 * reflection-based bean tools see property names such as mActivity.
	 */
	public Activity getmActivity() {
		return mActivity;
	}

	public BaiduMap getmBaiduMap() {
		return mBaiduMap;
	}

	public Context getmContext() {
		return mContext;
	}

	public Resources getmResources() {
		return mResources;
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setIsMatch(int isMatch) {
		this.isMatch = isMatch;
	}

	public void setMapCarPic(HashMap<Integer, MapCarPicData> mapCarPic) {
		this.mapCarPic = mapCarPic;
	}

	public void setMapInfoStub(ViewStub mapInfoStub) {
		this.mapInfoStub = mapInfoStub;
	}

	/**
	 * Only the reference is stored, and creating the helper is left entirely to the caller.
	 */
	public void setOrderDetailViewHelper(
			OrderDetailViewHelper orderDetailViewHelper) {
		this.orderDetailViewHelper = orderDetailViewHelper;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrder_detail_mapview(MapView order_detail_mapview) {
		this.order_detail_mapview = order_detail_mapview;
	}

	public void setParamBundle(Bundle paramBundle) {
		this.paramBundle = paramBundle;
	}

	public void setPtr_frame(PtrClassicFrameLayout ptr_frame) {
		this.ptr_frame = ptr_frame;
	}

	public void setTitle_left(Button title_left) {
		this.title_left = title_left;
	}

	public void setTitle_right(Button title_right) {
		this.title_right = title_right;
	}

	public void setTitle_title(Button title_title) {
		this.title_title = title_title;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setmBaiduMap(BaiduMap mBaiduMap) {
		this.mBaiduMap = mBaiduMap;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setmResources(Resources mResources) {
		this.mResources = mResources;
	}

}
