/*
 * Onboarding screen, shown on the first start of a version, with one full-screen image page.
 * initPages inflates the page, gives the page list to a ViewPager, and registers this activity as
 * its page listener. It also wires the start button on the last page, which goes to EventActivity
 * or MainActivity depending on the AppConfig splash settings. Dots are added only when there is
 * more than one page, and onPageSelected keeps the dot for the current page selected.
 */
package com.fenbetra.client.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.adapter.ViewPagerAdapter2;
import com.fenbetra.client.app.AppConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Guide extends Activity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;// ViewPager对象

    private ViewPagerAdapter2 pagerAdapter;// 适配器

    private LinearLayout dotsContainer;//装点的容器

    private List<View> pageViews;// 每一个页面

    private Button startButton;

    /**
     * 以可回收的方式解码资源位图
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // On older platforms these options let the decoded pixels be freed under memory pressure
        // and decoded again from the shared input; later releases ignore them.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);

        return BitmapFactory.decodeStream(is, null, opt);

    }

    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        View view3 = inflater.inflate(R.layout.guide_three, null);
        ImageView img3 = (ImageView) view3.findViewById(R.id.guide_img3);
        // CENTER_CROP fills the page and crops the overflow while keeping the image's aspect
        // ratio.
        img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img3.setImageBitmap(loadBitmap(this, R.drawable.guide1));
        pageViews.add(view3);

        pagerAdapter = new ViewPagerAdapter2(pageViews, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The start button is looked up on the last page, so it stays at the end of the guide if
        // more pages are added before it.
        startButton = (Button) pageViews.get(pageViews.size() - 1).findViewById(R.id.btn);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // EventActivity is used only when splash mode is 1 and splash is enabled; every
                // other setting goes straight to MainActivity.
                if (AppConfig.getSplashMode() == 1 && AppConfig.isSplashEnabled()) {
                    Intent intent = new Intent(Guide.this, EventActivity.class);
                    intent.putExtra("isfirst",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Intent intent = new Intent(Guide.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }
        });

        dotsContainer = (LinearLayout) findViewById(R.id.guide_dots);
        // With a single page no dots are added, so dotsContainer has no children and the loop in
        // onPageSelected does nothing.
        if (pageViews.size() > 1) {
            addDots(pageViews.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initPages();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // 设置底部小点选中状态
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            // Only the dot whose index equals the selected page ends up selected; all others are
            // cleared.
            if (i == arg0) {
                dotsContainer.getChildAt(i).setSelected(true);
            } else {
                dotsContainer.getChildAt(i).setSelected(false);
            }
            // The dot row is hidden on the last page and shown on any earlier page.
            if (arg0 == dotsContainer.getChildCount()-1){
                dotsContainer.setVisibility(View.GONE);
            }else{
                dotsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private void addDots(int count) {
        for (int i = 0; i < count; i++) {
            dotsContainer.addView(createDotView());
        }
        // The first dot is marked by hand because the pager starts on page 0 without reporting a
        // selection for it.
        dotsContainer.getChildAt(0).setSelected(true);
    }

    private View createDotView() {

        return LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_dot, null);

    }

}
