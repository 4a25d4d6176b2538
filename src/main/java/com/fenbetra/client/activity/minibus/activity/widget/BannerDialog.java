/*
 * Shows a centred, dimmed dialog with a swipeable pager of advert images, dot indicators and a
 * close button. The constructor inflates the layout, sizes the window and pager, builds one image
 * view per advert and hands those same views to the pager adapter. With more than one advert, a
 * main-thread handler advances the page every three seconds, while the page-change listener keeps
 * the shared index and dots in step with swipes. Tapping an image passes its advert to the
 * listener, and dismissing stops the auto-scroll loop.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.BannerAdvert;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideRoundTransform;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerDialog extends Dialog {

    private ImageView closeButton;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    /**
     * Raw step count, reduced modulo the advert count when applied; onPageSelected resets it to
     * the shown page so auto-scroll resumes from wherever the user swiped.
     */
    private int currentIndex = 0;

    private List<BannerAdvert> adverts;
    private List<ImageView> imageViews;

    private Context context;

    /**
     * Cleared by dismiss, so the next pending step does nothing and the loop ends.
     */
    private boolean autoScroll = true;

    private OnBannerClickListener listener;

    /**
     * Each type-1 message schedules one step three seconds later, and that step sends another
     * type-1 message, so the loop runs until autoScroll is false. With 3 adverts and currentIndex
     * 2, a step makes it 3 and shows page 3 % 3 = 0, wrapping back to the first image.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                autoScrollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (autoScroll) {
                            currentIndex++;
                            viewPager.setCurrentItem(currentIndex % (adverts.size()));
                            autoScrollHandler.sendEmptyMessage(1);
                        }
                    }
                }, 3 * 1000);
            }
        }
    };

    public interface OnBannerClickListener {
        void onBannerClick(BannerAdvert advert);
    }

    /**
     * Everything is built here: adverts must be non-null, and a null listener makes taps do
     * nothing.
     */
    public BannerDialog(Context context, List<BannerAdvert> adverts, OnBannerClickListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.adverts = adverts;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.sf_dialog_roll_layout, null);
        viewPager = (ViewPager) layoutView.findViewById(R.id.viewPager);
        closeButton = (ImageView) layoutView.findViewById(R.id.iv_close);
        indicatorLayout = (LinearLayout) layoutView.findViewById(R.id.lv_icon);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        setContentView(layoutView);
        adjustLayout();
        setupPager();
    }

    @Override
    public void dismiss() {
        autoScroll = false;
        super.dismiss();
    }

    /**
     * Window and pager both get 80% of the display width, and the pager height is 3/2 of that
     * width, so a 1080px-wide display gives an 864 by 1296 pager. The cast requires the pager's
     * parent in the layout to be a RelativeLayout.
     */
    private void adjustLayout() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);

        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        pagerLayoutParams.width = (int) (display.getWidth() * 0.8);
        pagerLayoutParams.height = pagerLayoutParams.width * 3 / 2;
        viewPager.setLayoutParams(pagerLayoutParams);
    }

    /**
     * Auto-scroll starts only with two or more adverts, and this guard also keeps the modulo in
     * the scroll step away from a zero advert count.
     */
    void setupPager() {
        updateIndicator(0);
//        取出网络图片。
        buildImageViews();
//        设置适配器。
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        if (adverts.size() > 1) {
            autoScrollHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Rebuilds all dots on every call, one per advert, highlighting only the one at position.
     */
    void updateIndicator(int position) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < adverts.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(i == position ? R.drawable.sf_draw_yellow_round : R.drawable.sf_draw_white_round);
            int size = DensityUtils.dp2px(context, 5.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(context, 3.0F);
            imageView.setLayoutParams(layoutParams);
            indicatorLayout.addView(imageView);
        }
    }
//进行添加内容进行adapter适配器进行轮播图的控制。
    void buildImageViews() {
        // Creates views in advert order, so imageViews index i matches adverts index i, which the
        // adapter relies on; Glide shows the default advert drawable while loading and on failure.
        imageViews = new ArrayList<>();
        for (BannerAdvert advert : adverts) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(advert.getArticleMiddleImageUrl())
                    .placeholder(R.drawable.sf_advert_default)
                    .error(R.drawable.sf_advert_default)
                    .transform(new GlideRoundTransform(context, 2))
                    .into(imageView);
            imageViews.add(imageView);
        }
    }

    /**
     * Serves the prebuilt views: instantiateItem attaches the view and returns the view itself as
     * the page key, so isViewFromObject compares by identity and destroyItem casts the key back to
     * detach it.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //设置广告点击进行跳转
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            final BannerAdvert advert = adverts.get(position);
            container.addView(imageView);
            // Set again on every instantiation, capturing the advert at the same index as the
            // view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BannerDialog.this.listener != null) {
                        BannerDialog.this.listener.onBannerClick(advert);
                    }
                }
            });
            return imageView;
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and auto-scroll steps alike, keeping the index and highlighted dot
            // in step.
            currentIndex = position;
            updateIndicator(position);
        }

    }
}
