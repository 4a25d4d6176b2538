/*
 * Holds one car picture for map use: its source url, a download flag, the car type id, sizes,
 * isxz, and the decoded Bitmap with its BitmapDescriptor. The bitmap and bd fields are transient,
 * so Java serialization keeps only the url, flag, ids, sizes and isxz. After an object is read
 * back, both are null and must be set again.
 */
package com.fenbetra.client.bean.data;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptor;

import java.io.Serializable;

public class MapCarPicData implements Serializable{
	/**
	 *  车图片的类
	 **/
	private static final long serialVersionUID = -7983649878210402905L;
	private String url;
	private boolean hasDownloaded;
	private int carTypeId;
	private transient Bitmap bitmap;
	private int width;
	private int heigh;
	private boolean isxz = false;
	private transient BitmapDescriptor bd;
	public boolean isIsxz() {
		return isxz;
	}
	public void setIsxz(boolean isxz) {
		this.isxz = isxz;
	}
	public BitmapDescriptor getBd() {
		return bd;
	}
	public void setBd(BitmapDescriptor bd) {
		this.bd = bd;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * A non-null bitmap also copies its pixel width and height into width and heigh. Null leaves
	 * the old sizes in place, so they can outlive the bitmap.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if(this.bitmap!=null){
			setWidth(this.bitmap.getWidth());
			setHeigh(this.bitmap.getHeight());
		}
	}
	public int getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isHasDownloaded() {
		return hasDownloaded;
	}
	public void setHasDownloaded(boolean hasDownloaded) {
		this.hasDownloaded = hasDownloaded;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeigh() {
		return heigh;
	}
	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}
	
	 
}
