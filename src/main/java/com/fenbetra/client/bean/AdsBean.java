package com.fenbetra.client.bean;

/**
 * An advert of the banner gallery (MyPagerGalleryView): the address of its picture.
 */
public class AdsBean {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
