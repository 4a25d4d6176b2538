/*
 * An auto-advancing ad banner built on Gallery, with one ImageView per ad and a row of indicator
 * dots. initGallery() must run first, because it creates imageViews, which the touch, selection
 * and timer code all read. The adapter reports Integer.MAX_VALUE items and maps each position back
 * by modulo, so the banner scrolls endlessly either way. A Timer runs AutoScrollTask every
 * intervalMillis. Any touch stops it and releasing restarts it. Selection changes move the
 * highlighted dot, and a click reports the ad index rather than the virtual position.
 */
package com.fenbetra.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.AdsBean;
import com.fenbetra.client.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;

public class MyPagerGalleryView extends Gallery implements OnTouchListener,
		OnItemClickListener, OnItemSelectedListener {

	public interface OnPageClickListener {
		void onPageClick(int position);
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With 0 or 1 ads the real count is returned, so a single ad does not scroll.
			return imageViews.size() < 2 ? imageViews.size() : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// With 3 ads, position 7 maps to index 1; the same ImageView instance is returned for
			// every position with that index, and convertView is ignored.
			int index = position % imageViews.size();

			return imageViews.get(index);
		}
	}

	/**
	 * currentIndex is the selected ad (0 to size-1); lastIndex is the dot that is currently
	 * highlighted.
	 */
	private int currentIndex = 0;
	private int lastIndex = 0;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private int intervalMillis;
	private Context context;
	private LinearLayout indicatorContainer;
	private int indicatorRes;
	private int selectedIndicatorRes;

	private Timer timer;
	private List<ImageView> imageViews;

	@SuppressLint("HandlerLeak")
	Handler handler = new ScrollHandler(this);

	private List<AdsBean> ads;
	private DisplayImageOptions displayOptions;

	private OnPageClickListener clickListener;

	public MyPagerGalleryView(Context context) {
		super(context);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initGallery(Context context, int intervalMillis,
			LinearLayout indicatorContainer, int selectedIndicatorRes,
			int indicatorRes, List<AdsBean> ads) {

		this.context = context;
		this.ads = ads;
		this.intervalMillis = intervalMillis;
		this.indicatorContainer = indicatorContainer;
		this.selectedIndicatorRes = selectedIndicatorRes;
		this.indicatorRes = indicatorRes;

		initDisplayOptions();
		initImages();

		setAdapter(new ImageAdapter());
		setOnItemClickListener(this);
		setOnTouchListener(this);
		setOnItemSelectedListener(this);

		setSoundEffectsEnabled(false);
		setAnimationDuration(700);
		setUnselectedAlpha(1);
		setSpacing(0);
		// Starts near the middle at a multiple of the ad count, so ad 0 shows with room to scroll
		// both ways. With 3 ads: 2147483647 / 2 = 1073741823, / 3 = 357913941, * 3 = 1073741823,
		// which is index 0. With 1 ad the count is 1, so 1 / 2 gives 0.
		setSelection(imageViews.isEmpty() ? 0 : (getCount() / 2) / imageViews.size() * imageViews.size());
		setFocusableInTouchMode(true);

		updateIndicators();

		startAutoScroll();
	}

	private void initDisplayOptions() {

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_imgload)
				.showImageForEmptyUri(R.drawable.default_imgload)
				.showImageOnFail(R.drawable.default_imgload).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(100))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	private void initImages() {
		imageViews = new ArrayList<ImageView>();

		// A null ad list is handled like an empty one.
		int count = ads != null ? ads.size() : 0;
		for (int idx = 0; idx < count; idx++) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));

			// The placeholder bitmap is passed as both fallback images while each ad URL loads.
			Bitmap bitmap = BitmapUtils
					.readBitmap(context, R.drawable.img_ad);
			FinalBitmap.create(context).display(image,
					ads.get(idx).getImgUrl(), bitmap, bitmap);

			imageViews.add(image);
		}

	}

	private void updateIndicators() {
		// With fewer than two ads the dots are removed and the container height is set to 0.
		if (indicatorContainer != null && imageViews.size() < 2) {
			indicatorContainer.removeAllViews();
			indicatorContainer.getLayoutParams().height = 0;
		} else if (indicatorContainer != null) {

			indicatorContainer.removeAllViews();

			// Sizes come from the container's declared layout height: 30 px gives 21 px dots with
			// 6 px side margins, so that height must be an exact pixel size.
			int size = (int) (indicatorContainer.getLayoutParams().height * 0.7);
			int margin = (int) (indicatorContainer.getLayoutParams().height * 0.2);

			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					size, size);
			layoutParams.setMargins(margin, 0, margin, 0);
			for (int i = 0; i < imageViews.size(); i++) {
				View view = new View(context);
				view.setLayoutParams(layoutParams);
				view.setBackgroundResource(indicatorRes);
				indicatorContainer.addView(view);
			}
			// The first dot is highlighted to match the index-0 start selection and lastIndex's
			// starting value of 0.
			indicatorContainer.getChildAt(0).setBackgroundResource(
					selectedIndicatorRes);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Each fling becomes a one-page key step. A swipe more than 50 px to the right sends
		// DPAD_LEFT (previous page); any other fling sends DPAD_RIGHT.
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		// Down at x=100 and up at x=160 counts as a right swipe; up at x=140 does not.
		return e2.getX() > e1.getX() + 50;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to Gallery. Down and move stop the timer; up or cancel
		// starts a new one.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			startAutoScroll();
		}
		else
		{
			stopAutoScroll();
		}
		
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int current = position % imageViews.size();

		currentIndex = current;

		if (indicatorContainer != null && imageViews.size() > 1) {

			// Needs one dot per ad, which updateIndicators() creates whenever there are two or
			// more ads.
			indicatorContainer.getChildAt(lastIndex).setBackgroundResource(
					indicatorRes);
			indicatorContainer.getChildAt(currentIndex).setBackgroundResource(
					selectedIndicatorRes);

			lastIndex = currentIndex;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// 点击了第几个页面
		if (clickListener != null) {
			// Reports the ad index, not the virtual position, so position 1073741824 with 3 ads
			// reports 1.
			clickListener.onPageClick(currentIndex);
		}
	}

	public void setOnPageClickListener(OnPageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel(); // 退出计时器
			// A cancelled java.util.Timer cannot be scheduled again, so the field is cleared for
			// startAutoScroll() to make a new one.
			timer = null;
		}
	}

	public void startAutoScroll() {
		// Keeps at most one timer and needs two or more ads and a positive interval. With 3000 ms
		// the first run is after 3 s, then every 3 s.
		if (timer == null && imageViews.size() > 1 && intervalMillis > 0) {
			timer = new Timer();
			timer.schedule(new AutoScrollTask(this), intervalMillis,
					intervalMillis);
		}
	}

}
