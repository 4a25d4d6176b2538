/*
 * Supplies full-size image views for an ad banner, one per ad, and loads each ad's picture through
 * the given ImageLoader. Loading, empty and failed images all share one placeholder. With loop
 * turned on through setLoop, the adapter reports Integer.MAX_VALUE items and maps each position
 * back to an ad by taking it modulo the ad count, so the banner can scroll without end. Tapping an
 * image logs a banner event and a page event, then opens the ad's link in CommonWebViewActivity if
 * that link is non-empty. setAds swaps the list and asks the host to redraw.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.AdBean;
import com.fenbetra.client.bean.BIDataBean;
import com.fenbetra.client.utils.BICountUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.UUID;

/***
 * 广告banner适配器
 * 
 */
public class AdBannerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 广告数据
	 */
	private List<AdBean> ads;
	
	private DisplayImageOptions displayOptions;
	
	private ImageLoader imageLoader;
	
	/**
	 * Off by default. While true, every position passes through the modulo in toAdIndex.
	 */
	private boolean loop;
	
	public AdBannerAdapter(Context ctx, List<AdBean> ads, ImageLoader imageLoader) {
		this.context = ctx;
		this.ads = ads;
		this.imageLoader = imageLoader;
		loop = false;
		displayOptions =
				new DisplayImageOptions.Builder()
								.showStubImage(
												R.drawable.xx_default_adimg)
								.showImageForEmptyUri(
												R.drawable.xx_default_adimg)
								.showImageOnFail(
												R.drawable.xx_default_adimg)
								.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		// In loop mode the count ignores the list size, so even an empty list reports
		// Integer.MAX_VALUE. This is why getView and onClick check the size before indexing.
		return loop ? Integer.MAX_VALUE : ads.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the AdBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdImageViewHolder holder;
		if (convertView == null) {
			holder = new AdImageViewHolder();
			// The ImageView itself is the row view, and the holder keeps a typed reference to it
			// for reuse.
			convertView = holder.image = new ImageView(context);
			holder.image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (AdImageViewHolder) convertView.getTag();
		}
		// With no ads the recycled image is left as it was and no load starts.
		if (ads.size() > 0) {
			try {
				imageLoader.displayImage(ads
						.get(toAdIndex(position)).getPictureURL(),
						holder.image, displayOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (ads.size() == 0) {
					return;
				}
				BIDataBean bIDataBean = new BIDataBean();
				bIDataBean.setActivityId(ads.get(toAdIndex(position)).getId());
				bIDataBean.setBannerorder("00");
				// Gives the position within the banner as a modulo of the ad count: with 3 ads,
				// position 7 gives 1, which matches toAdIndex in loop mode.
				bIDataBean.setBannerpos(position % ads.size());
				bIDataBean.setPicnum(ads.size());
				bIDataBean.setIsout(0);
				bIDataBean.setTitle(ads.get(toAdIndex(position)).getTitle());
				// A fresh random id is made on each tap, and the same bean is handed to the web
				// page below.
				bIDataBean.setPairorder(UUID.randomUUID().toString());
				BICountUtil.logBannerEvent(context, bIDataBean);
				
				/***
				 * 统计   banner广告点击模块
				 * 
				 */

				BICountUtil.logPageExplain(context, "MP_BANNER_"+ads.get(toAdIndex(position)).getId(), null);
				
				// A null or empty link skips navigation, but the two events above are still
				// logged.
				if (ads.get(toAdIndex(position)).getLinkURL() != null
						&& !ads.get(toAdIndex(position)).getLinkURL().equals("")) {
					Intent intent = new Intent(context,
							CommonWebViewActivity.class);
					// The new-task flag lets startActivity work even when context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", ads.get(toAdIndex(position))
							.getLinkURL());
					intent.putExtra("title", ads.get(toAdIndex(position))
							.getTitle());
					intent.putExtra("biDataBean",bIDataBean);
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	/**
	 * 设置新的广告数据
	 * 
	 * @param ads
	 */
	public void setAds(List<AdBean> ads) {
		this.ads = ads;
		notifyDataSetChanged();
	}

	/**
	 * 将position 转为实际广告index（循环情况下会超过广告个数）
	 * 
	 * @param position
	 * @return
	 */
	private int toAdIndex(int position) {
		// With loop on and 3 ads, position 7 maps to 1. With loop off the position comes back
		// unchanged, so it must already be below the ad count.
		return loop ? position % ads.size() : position;
	}

	private static class AdImageViewHolder {
		ImageView image;
	};

	public boolean isLoop() {
		return loop;
	}

	/**
	 * Returns this for chaining. Unlike setAds, it does not call notifyDataSetChanged, even though
	 * getCount changes.
	 */
	public AdBannerAdapter setLoop(boolean loop) {
		this.loop = loop;
		return this;
	}
	
}
