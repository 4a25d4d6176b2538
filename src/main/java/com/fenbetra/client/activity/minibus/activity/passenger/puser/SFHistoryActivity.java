/*
 * Shows two history tabs, trips and demands, in a ViewPager, with a thin cursor image under the
 * tab labels. onCreate binds the views, then builds the fragment list, sizes the cursor and
 * attaches the adapter, so the fragments exist before the adapter asks for them. Selecting a page,
 * by swiping or by tapping a label through onClick, slides the cursor one tab width per index. It
 * also colors the active label yellow and the other one gray.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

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
import com.fenbetra.client.activity.minibus.activity.passenger.demand.DemandListAdapter;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.StayTicketAdapter;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

import java.util.ArrayList;
import java.util.List;

public class SFHistoryActivity extends TrackedSimpleActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    /**
     * Filled once in initFragments; the adapter hands out these same instances by position, so
     * their order must match the titles array.
     */
    List<ContentViewFragment> fragments;
    int cursorWidth;
    /**
     * The page the cursor currently sits on, used as the start point of the next slide animation.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_history_main);
        ButterKnife.bind(this);
        setBackTitle("历史记录");
        ViewClickUtil.setViewsClickListener(this, tvTab1, tvTab2);
        initFragments();
        initCursor();
        initViewPager();
    }

    void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new StayTicketAdapter());
        fragments.add(new DemandListAdapter());
    }

    void initCursor() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab takes half the screen width; on a screen 1080 pixels wide this is 540, which is
        // the cursor's step per page index.
        cursorWidth = dm.widthPixels / 2;
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The cursor is 100dp narrower than a tab and has 50dp margins on each side, which centers
        // it under the label. For example, if 100dp comes to 300 pixels, a 540-pixel tab gives a
        // 240-pixel cursor.
        p.width = cursorWidth - DensityUtils.dp2px(this.getActivity(), 100);
        p.height = DensityUtils.dp2px(this.getActivity(), 1);
        p.leftMargin = DensityUtils.dp2px(this.getActivity(), 50);
        p.rightMargin = DensityUtils.dp2px(this.getActivity(), 50);
        ivCursor.setLayoutParams(p);
    }

    void initViewPager() {
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new TabPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Animates translationX from the old index's offset to the new one; going from page 0
            // to page 1 with a 540-pixel step, it runs from 0 to 540 over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                    currentIndex * cursorWidth, position * cursorWidth);
            animator.setDuration(200);
            animator.start();
            // Updated only after the animator is built, so the start value still uses the previous
            // index.
            currentIndex = position;

            // The adapter reports exactly two pages, so indexes 0 and 1 cover every page.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array fixes the page count through getCount; a new tab needs a title,
         * a fragment at the same index and its own color branch.
         */
        private final String[] titles = {"历史行程", "历史需求"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initFragments rather than creating new ones.
            return fragments.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a label only moves the pager; the page change listener then moves the cursor and
        // recolors the labels.
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
        }
    }
}
