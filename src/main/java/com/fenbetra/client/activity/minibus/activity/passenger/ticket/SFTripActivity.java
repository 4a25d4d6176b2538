/*
 * Shows tickets in two pages of a ViewPager, with a tab label for each and a thin cursor image
 * under the labels. onCreate binds the views, routes clicks on both labels to onClick, then builds
 * the fragment list, sizes the cursor and attaches the pager. Clicking a label only changes the
 * pager's page. The page listener then slides the cursor and recolours the labels. currentPage and
 * halfWidth are state shared by the cursor setup and that listener.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;
import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

import java.util.ArrayList;
import java.util.List;

public class SFTripActivity extends TrackedSimpleActivity {
    /**
     * Changed only in onPageSelected, where it serves as the cursor animation's start page.
     */
    int currentPage = 0; //标识当前viewpage的page
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_tab1)
    TextView tvTab1;

    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    List<ContentViewFragment> tripFragments;
    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    /**
     * Each tab covers half the screen, so page i puts the cursor at i * halfWidth.
     */
    int halfWidth;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks never recolour the labels or move the cursor here; both happen in
        // TabPageChangeListener once the page changes.
        switch (id) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;

            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;

            default:
                ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_trip_main);
        ButterKnife.bind(this);
        setBackTitle("车票");
        ViewClickUtil.setViewsClickListener(this, tvTab1, tvTab2);
        // initFragments must run before initViewPager because the adapter reads tripFragments.
        // initCursor must also run first, because the listener uses halfWidth.
        initFragments();
        initCursor();
        initViewPager();
    }

    void initFragments() {
        // The list order is the page order. Index 0 pairs with the first title and index 1 with
        // the second.
        tripFragments = new ArrayList<>();
        tripFragments.add(new TicketToPayAdapter());
        tripFragments.add(new StayTicketAdapter());
    }

    void initCursor() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives 540.
        halfWidth = dm.widthPixels / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The width leaves 50dp of margin on each side within its half, which centres the cursor.
        // If 100dp comes to 300 px, the cursor is 240 px wide: 150 + 240 + 150 = 540.
        lp.width = halfWidth - DensityUtils.dp2px(getActivity(), 100f);
        lp.height = DensityUtils.dp2px(getActivity(), 1f);
        lp.leftMargin = DensityUtils.dp2px(getActivity(), 50f);
        lp.rightMargin = DensityUtils.dp2px(getActivity(), 50f);
        ivCursor.setLayoutParams(lp);
    }

    void initViewPager() {
        viewpager.setAdapter(new TicketPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new TabPageChangeListener());
        // Starts on the first page, the one that currentPage begins at.
        viewpager.setCurrentItem(0);
    }

    public class TicketPagerAdapter extends FragmentPagerAdapter {
        public TicketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The length of titles fixes the page count at two, so tripFragments must hold at least
         * that many fragments.
         */
        private final String[] titles = {"待使用车票", "历史行程"};

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position rather than creating a new fragment.
            return tripFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Left empty; only page selection is handled.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Animates from the old page's offset to the new one. Going from page 0 to page 1 with
            // halfWidth 540 moves the cursor from 0 to 540 px.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", currentPage * halfWidth, pageIndex * halfWidth);
            animator.setDuration(200);
            animator.start();
            // Updated only after the animator is built, since the animation's start value needs
            // the old page.
            currentPage = pageIndex;
            // Only indices 0 and 1 change the colours; the selected tab is drawn in yellow and the
            // other in grey.
            if (0 == pageIndex) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            } else if (1 == pageIndex) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
