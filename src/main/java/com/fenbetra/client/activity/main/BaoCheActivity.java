/*
 * Hosts a one-page ViewPager. onCreate inflates the layout and binds views through ButterKnife. It
 * then builds the fragment list before attaching the pager adapter, because the adapter's getItem
 * reads that list by position. The adapter takes its page count from its own titles array, so
 * titles and fragments must stay the same length. A page-change listener records the selected page
 * in currentPage, and onCreate also sets the application status to 1.
 */
package com.fenbetra.client.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;
import app.base.ToolbarActivity;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.fragment.BaoCheFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车首页类
 */
public class BaoCheActivity extends ToolbarActivity {

    /**
     * Filled by initFragments and indexed by pager position in getItem.
     */
    List<ContentViewFragment> fragments;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    int pageCount;
    /**
     * Written only by the page listener; starts at the first page.
     */
    int currentPage = 0;

    void initFragments() {
        fragments = new ArrayList<ContentViewFragment>();
        fragments.add(new BaoCheFragment());
    }

    void initViewPager() {
        viewpager.setAdapter(new BaoChePagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new PageChangeListener());
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baoche_main);
        ButterKnife.bind(this);

        setBackTitle("包车");
        initFragments();
        // Must follow ButterKnife.bind, since viewpager is null until binding.
        initViewPager();
        FenbeTraApplication.getInstance().setStatus(1);
    }

    public class BaoChePagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"待使用车票"};

        public BaoChePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One title gives one page, so adding a page needs both a new title and a new fragment
            // at the same index.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 选择页卡时的监听事件
        @Override
        public void onPageSelected(int arg0) {
            currentPage = arg0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
