/*
 * Shows a list of ads in a centered, dimmed modal with a swipeable pager, dot indicators and a
 * close button, and moves to the next page every three seconds. The constructor inflates the
 * layout, sizes the window and the pager, builds one ImageView per ad, attaches the adapter and
 * page listener, and starts the scroll loop when there are at least two ads. The main-looper
 * handler, the page listener and dismiss share currentPage and autoScroll: the loop increments
 * currentPage, the listener overwrites it with the page actually shown, and dismiss clears
 * autoScroll so the loop stops. A tap on a page is passed to the optional listener with that
 * page's ad.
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
import com.fenbetra.client.bean.AdBean;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AdRollDialog extends Dialog {
    /**
     * Index the auto-scroll loop advances; onPageSelected keeps it in step with manual swipes.
     */
    private int currentPage = 0;
    private Context context;
    private ViewPager viewPager;
    private List<AdBean> ads;
    private List<ImageView> images;
    private ImageView closeButton;
    private LinearLayout indicatorContainer;
    private OnAdClickListener clickListener;
    /**
     * Starts true, but the loop only runs if initPager sent the first message; dismiss turns it
     * off.
     */
    private boolean autoScroll = true;


    public AdRollDialog(Context context, List<AdBean> ads, OnAdClickListener listener) {
        super(context, R.style.Dialog);

        this.context = context;
        this.ads = ads;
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
        // configureSize reads the pager's layout params, so it must run after the findViewById
        // lookups above.
        configureSize();
        initPager();
    }

    @Override
    public void dismiss() {
        // The already queued tick then returns without rescheduling, so the loop ends within three
        // seconds of closing.
        autoScroll = false;
        super.dismiss();
    }

    private void configureSize() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        // Seventy percent of the display width, e.g. 1080 px gives a 756 px wide window.
        p.width = (int) (d.getWidth() * 0.7);
        p.alpha = 1.0f;
        p.dimAmount = 0.7f;
        getWindow().setAttributes(p);
        // The cast requires the pager's parent in dialog_roll_layout to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        adParams.width = (int) (d.getWidth() * 0.7);
        // Integer math keeps a 3:4 portrait shape: 756 px wide gives 1008 px tall.
        adParams.height = adParams.width * 4 / 3;
        viewPager.setLayoutParams(adParams);
    }

    void initPager() {
        // The page listener is only added after the adapter, so the dots for the first page are
        // drawn here.
        updateIndicators(0);
        createPageViews();
        viewPager.setAdapter(new AdPagerAdapter());
        viewPager.addOnPageChangeListener(new AdPageListener());
        // With zero or one ad there is nothing to rotate, so no message is sent and the loop never
        // starts.
        if (ads.size() > 1) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Rebuilds the whole dot row on each call: the dot at index is yellow and the rest white, each
     * 5 dp square with 2 dp on either side, e.g. three ads and index 1 give white, yellow, white.
     */
    void updateIndicators(int index) {
        // With one ad or none the row is hidden and never rebuilt.
        if (ads.size() <= 1) {
            indicatorContainer.setVisibility(View.GONE);
            return;
        }
        indicatorContainer.removeAllViews();
        for (int i = 0; i < ads.size(); i++) {
            ImageView indicator = new ImageView(context);
            indicator.setBackgroundResource(i == index ? R.drawable.draw_yellow_round : R.drawable.draw_white_round);
            int length = DensityUtils.dpToPx(context, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 2);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 2);
            indicator.setLayoutParams(layoutParams);
            indicatorContainer.addView(indicator);
        }
    }

    /**
     * One view per ad in the same order, so images.get(i) matches ads.get(i), which the adapter
     * relies on.
     */
    void createPageViews() {
        images = new ArrayList<ImageView>();
        for (final AdBean ad : ads) {
            final ImageView view = new ImageView(context);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide's into() must run on the main thread; posting to the main-looper handler
            // defers each load until the queue runs it, while the view is added to the list at
            // once.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(ad.getPictureURL())
                            .placeholder(R.drawable.advert_default)
                            .error(R.drawable.advert_default)
                            .transform(new GlideRoundTransform(context, 2))
                            .into(view);
                }
            });
            images.add(view);
        }
    }

    private class AdPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Fires for swipes and for setCurrentItem calls from the loop, so after a wrap currentPage
         * is reset to the real index.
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

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view so the same instance can be added again when its position
            // is next instantiated.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position; the click listener is set again each
            // time, bound to the ad at the same index.
            final ImageView imageView = images.get(position);
            final AdBean ad = ads.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onAdClick(ad);
                    }
                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

    }

    public interface OnAdClickListener {
        void onAdClick(AdBean ad);
    }

    /**
     * Field initializers run before the constructor body, so the handler exists when initPager
     * sends the first message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message schedules one tick 3000 ms later, and the tick sends message 1 again,
            // chaining the ticks one after another.
            if (msg.what == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (autoScroll) {
                            currentPage++;
                            // Wraps to the first page: with three ads on page 2, currentPage
                            // becomes 3 and 3 % 3 = 0, after which onPageSelected sets it to 0.
                            viewPager.setCurrentItem(currentPage % ads.size());
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, 3000);
            }
        }
    };

}
