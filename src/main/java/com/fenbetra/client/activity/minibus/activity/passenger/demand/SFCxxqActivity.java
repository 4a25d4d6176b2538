/*
 * Presents two pages, pending demands and past demands, in a ViewPager with a highlight bar under
 * two tab labels. onCreate binds views, routes both tab clicks to onClick, then builds the
 * fragment list, sizes the bar and attaches the adapter, in that order, because the adapter reads
 * the list and the page listener reads the bar step. The page listener slides the bar by half the
 * screen width per page and recolours the labels. A successful result for request 5001 makes the
 * pending page reload its data.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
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

public class SFCxxqActivity extends TrackedSimpleActivity {
    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    /**
     * The page fragments in pager order; filled by initFragments and read by
     * DemandPagerAdapter.getItem.
     */
    List<ContentViewFragment> fragments;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Last selected page; it is the starting point of the next bar animation.
     */
    int currentPage = 0;
    /**
     * Created eagerly, then replaced in initFragments by a restored instance if the fragment
     * manager already holds one, so onActivityResult reloads the fragment that is actually
     * attached.
     */
    DemandOrderAdapter pendingFragment = new DemandOrderAdapter();
    /**
     * Bar step per page in pixels, set in initCursor and used by the page listener.
     */
    int halfScreenWidth;

    /**
     * After a recreation, FragmentPagerAdapter reuses fragments already in the manager rather than
     * calling getItem again, which is why the restored instance is kept. If several match, the
     * last one found wins. The second page is always a new instance.
     */
    void initFragments() {
        fragments = new ArrayList<>();
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (fragment instanceof DemandOrderAdapter) {
                    pendingFragment = (DemandOrderAdapter) fragment;
                }
            }
        }
        fragments.add(pendingFragment);
        fragments.add(new DemandListAdapter());
    }

    /**
     * The bar gets 50dp margins on each side and a width of half the screen minus 100dp, so
     * margins plus width fill exactly one half. Example: 1080 px wide gives a half of 540. If
     * dp2px(100) is 300, the bar is 240 px wide with 150 px on each side.
     */
    void initCursor() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        halfScreenWidth = screenWidth / 2;

        //修改下划线长度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = halfScreenWidth - DensityUtils.dp2px(getActivity(), 100);
        params.height = DensityUtils.dp2px(getActivity(), 1);
        params.leftMargin = DensityUtils.dp2px(getActivity(), 50);
        params.rightMargin = DensityUtils.dp2px(getActivity(), 50);
        ivCursor.setLayoutParams(params);
    }

    /**
     * The list and the bar width must already be set, since the adapter and the listener read
     * them.
     */
    void initViewPager() {
        viewpager.setAdapter(new DemandPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new DemandTabPageListener());
        viewpager.setCurrentItem(0);
    }

    /**
     * Only request 5001 with RESULT_OK reloads; cancelled results and other codes leave the
     * pending page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回成功后刷新待接需求
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            pendingFragment.loadData();
        }
    }

    /**
     * Only switches the page; the bar and the label colours are updated by DemandTabPageListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_cxxq_main);
        ButterKnife.bind(this);
        // The three init calls depend on this order: fragments first for the adapter, the bar size
        // before any page selection animates it.
        setBackTitle("出行需求");
        ViewClickUtil.setViewsClickListener(this, tvTab1, tvTab2);
        initFragments();
        initCursor();
        initViewPager();
    }


    /**
     * The page count comes from the two titles and must equal the size of the fragments list, or
     * getItem would index past it.
     */
    public class DemandPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"待接需求", "查看历史需求"};

        public DemandPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Moves translationX from currentPage * step to position * step. Example: with a step of 540,
     * going from page 0 to 1 animates 0 to 540 in 200 ms.
     */
    public class DemandTabPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            //设置动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                    currentPage * halfScreenWidth, halfScreenWidth * position);
            animator.setDuration(200);
            animator.start();
            currentPage = position;
            // Only positions 0 and 1 exist, so these two branches cover every page.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));

            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            }
        }

        /**
         * Left empty: the bar moves only when a page is selected and does not follow a drag.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position,
                                   float positionOffset, int positionOffsetPixels) {
        }
    }
}
