/*
 * Presents banner adverts in a centered, dimmed modal pager with dot indicators and a close
 * button, rotating pages every three seconds when there are at least two. The constructor inflates
 * the layout, sizes the window and pager to the display, loads one rounded image per banner with
 * Glide, installs the adapter and page listener, and then starts the loop. currentPage and
 * autoScroll are shared by the handler loop, the page listener and dismiss: the loop advances
 * currentPage, the listener replaces it with the selected index, and dismiss clears autoScroll so
 * the next tick stops. A page tap goes to the optional listener with the matching banner.
 */
package com.fenbetra.client.activity.dialog;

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
import com.fenbetra.client.bean.sfck.BannerAdvert;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BannerRollDialog extends Dialog {
    private Context context;
    private ViewPager viewPager;
    private List<BannerAdvert> banners;
    private List<ImageView> pageViews;
    private ImageView closeButton;
    private int currentPage = 0;
    /**
     * Starts false and is set true only by initPager when there are at least two banners, so the
     * loop's ticks do nothing otherwise.
     */
    private boolean autoScroll = false;
    private LinearLayout indicatorContainer;
    private OnBannerClickListener clickListener;


    public BannerRollDialog(Context context, List<BannerAdvert> banners, OnBannerClickListener listener) {
        super(context, R.style.Dialog);

        this.context = context;
        this.banners = banners;
        this.clickListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_roll_layout, null);
        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        closeButton = (ImageView) layout.findViewById(R.id.iv_close);
        indicatorContainer = (LinearLayout) layout.findViewById(R.id.lv_icon);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Touches outside the window do not close it; the close button does.
        setCanceledOnTouchOutside(false);
        setContentView(layout);
        // configureSize reads the pager's layout params, so it must follow the findViewById
        // lookups above.
        configureSize();
        initPager();
    }

    @Override
    public void dismiss() {
        // The pending tick then sees false and does not reschedule, ending the loop within three
        // seconds.
        autoScroll = false;
        super.dismiss();
    }

    private void configureSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        // Eighty percent of the display width, e.g. 1080 px gives an 864 px wide window.
        p.width = (int) (d.getWidth() * 0.8);
        p.alpha = 1.0f;
        p.dimAmount = 0.7f;
        getWindow().setAttributes(p);
        // The cast requires the pager's parent in dialog_roll_layout to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        adParams.width = (int) (d.getWidth() * 0.8);
        // Integer math keeps a 2:3 portrait shape: 864 px wide gives 1296 px tall.
        adParams.height = adParams.width * 3 / 2;
        viewPager.setLayoutParams(adParams);
    }

    void initPager() {
        // The page listener is only added after the adapter, so the first page's dots are drawn
        // here.
        updateIndicators(0);
        createPageViews();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new BannerPageListener());
        if (banners.size() > 1) {
            // The flag is set before the first message because the tick checks it three seconds
            // later.
            autoScroll = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Rebuilds the whole row each call with 10 dp dots and 5 dp on each side; nothing hides the
     * row, so one banner shows a single yellow dot and an empty list leaves the row empty.
     */
    void updateIndicators(int index) {
        indicatorContainer.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView indicator = new ImageView(context);
            indicator.setBackgroundResource(i == index ? R.drawable.draw_yellow_round : R.drawable.draw_white_round);
            int length = DensityUtils.dpToPx(context, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 5);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 5);
            indicator.setLayoutParams(layoutParams);
            indicatorContainer.addView(indicator);
        }
    }

    /**
     * One view per banner in the same order, so pageViews.get(i) matches banners.get(i), which the
     * adapter relies on.
     */
    void createPageViews() {
        pageViews = new ArrayList<ImageView>();
        for (final BannerAdvert banner : banners) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loading starts inside the constructor, so the dialog must be built on the main
            // thread, where Glide's into() is allowed.
            Glide.with(context).load(banner.getArticleMiddleImageUrl())
                    .placeholder(R.drawable.advert_default)
                    .error(R.drawable.advert_default)
                    .transform(new GlideRoundTransform(context, 2))
                    .into(view);
            pageViews.add(view);
        }
    }

    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Fires for swipes and for the loop's setCurrentItem, so after a wrap currentPage holds
         * the real index again.
         */
        public void onPageSelected(int pageIndex) {
            currentPage = pageIndex;
            updateIndicators(currentPage);
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view so the same instance can be added back when its position
            // returns.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view and rebinds its click listener to the banner at the same
            // index.
            final ImageView imageView = pageViews.get(position);
            final BannerAdvert advert = banners.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(advert);
                    }
                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerAdvert advert);
    }

    /**
     * Initialized before the constructor body runs, so initPager can send to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message schedules one tick 3000 ms later, which sends message 1 again, chaining
            // ticks.
            if (msg.what == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (autoScroll) {
                            currentPage++;
                            // Wraps around: with two banners on page 1, currentPage becomes 2 and
                            // 2 % 2 = 0, then onPageSelected sets it to 0.
                            viewPager.setCurrentItem(currentPage % banners.size());
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, 3000);
            }
        }
    };

}
