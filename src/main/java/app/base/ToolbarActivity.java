/*
 * Gives activities a toolbar with a centered title and left and right text buttons. Each
 * setContentView overload looks these views up in the new layout, so the helpers that set icons,
 * text, colors and listeners act on the current content. Calling a helper before setContentView,
 * or with a layout that lacks these IDs, leaves the fields null. In the helpers, an icon of 0, a
 * color of 0 or the text "-1" leaves that part unchanged.
 */
package app.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ToolbarActivity extends NetActivity {

    protected Toolbar toolbar;

    protected TextView centerTitle, navLeftText, navRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up again on every call, so the fields follow the newest layout rather than a
        // replaced one.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        navRightText = (TextView) findViewById(R.id.nav_right_text_button);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        navRightText = (TextView) findViewById(R.id.nav_right_text_button);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        navRightText = (TextView) findViewById(R.id.nav_right_text_button);
    }

    /**
     * @Description: 设置标题栏，返回按钮，返回按钮点击事件  (leftResId导航返回按钮，listener点击事件)  如果设置listener导航需不需要自己退出
     */
    protected void setupToolbar(int leftResId, String title, View.OnClickListener listener) {
        //把 toolbar 设置到Activity 中
        setSupportActionBar(toolbar);
        //隐藏原来的标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //设置toolbar的返回按钮和菜单按钮的点击事件需要在setSupoortActionBar(toobar)之后响应
        toolbar.setNavigationIcon(leftResId);
        // Without a listener, the navigation icon simply closes the activity.
        if (listener != null) {
            toolbar.setNavigationOnClickListener(listener);
        } else {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        centerTitle.setText(title);
    }

    /**
     * 清除导航图标
     */
    protected void clearNavigationIcon() {
        // Removes the icon only; the click listener set in setupToolbar stays attached.
        toolbar.setNavigationIcon(null);
    }



    protected void setRightButton(int iconResId, String text, int textColorResId, View.OnClickListener listener) {
        // A null listener keeps whatever click handler is already set.
        if (listener != null)
            navRightText.setOnClickListener(listener);
        if (iconResId != 0) {
            Drawable drawable = getResources().getDrawable(iconResId);
            // setCompoundDrawables uses the drawable's own bounds, which start empty, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            navRightText.setCompoundDrawables(drawable, null, null, null);
        }
        // Passing "-1" keeps the current text and also skips the 5-pixel gap between icon and
        // text.
        if (!"-1".equals(text)) {
            navRightText.setText(text);
            if (iconResId != 0) {
                navRightText.setCompoundDrawablePadding(5);
            }
        }
        if (textColorResId != 0)
            navRightText.setTextColor(getResources().getColor(textColorResId));

        navRightText.setVisibility(View.VISIBLE);
    }

    protected void setLeftButton(int iconResId, String text, int textColorResId, View.OnClickListener listener) {
        if (iconResId != 0) {
            Drawable drawable = getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            navLeftText.setCompoundDrawables(drawable, null, null, null);
        }
        if (!"-1".equals(text))
            navLeftText.setText(text);
        if (textColorResId != 0)
            navLeftText.setTextColor(getResources().getColor(textColorResId));
        if (listener != null) {
            navLeftText.setOnClickListener(listener);
        }
        // Shown on every call, even when nothing else was changed.
        navLeftText.setVisibility(View.VISIBLE);
    }

    protected void setLeftText(String text) {
        setLeftButton(0, text, 0, null);
    }

    protected void setRightText(String text) {
        setRightButton(0, text, 0, null);
    }

    protected void setCenterTitle(int iconResId, String text, int textColorResId) {
        if (iconResId != 0) {
            Drawable drawable = getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            centerTitle.setCompoundDrawables(drawable, null, null, null);
        }
        if (!"-1".equals(text))
            centerTitle.setText(text);
        if (textColorResId != 0)
            centerTitle.setTextColor(getResources().getColor(textColorResId));
    }

    protected void setCenterTitleClickListener(View.OnClickListener listener) {
        // Unlike the button helpers, null is passed straight through and removes the listener.
        centerTitle.setOnClickListener(listener);
    }

    protected void setRightTextWithListener(String text, View.OnClickListener listener) {
        setRightButton(0, text, 0, listener);
    }

    protected void setLeftTextWithListener(String text, View.OnClickListener listener) {
        setLeftButton(0, text, 0, listener);
    }

    protected void setNavigationIcon(int leftResId) {
        toolbar.setNavigationIcon(leftResId);
    }

    protected void setBackButton(String title, View.OnClickListener listener) {
        // Uses the back drawable; a null listener falls back to finish() in setupToolbar.
        setupToolbar(R.drawable.normal_back, title, listener);
    }

    /**
     * This String overload sits beside Activity.setTitle(CharSequence) and changes only the
     * centered text, not the activity title.
     */
    protected void setTitle(String text) {
        setCenterTitle(0, text, 0);
    }

    /**
     * Shows the back icon and title, with the back press finishing the activity.
     */
    protected void setBackTitle(String text) {
        setBackButton(text, null);
    }

    /**
     * 隐藏头部标题栏视图
     */
    protected void hideToolbar(){
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Takes a color resource ID, not a color value; before Android 5.0 nothing happens, and a
     * lookup failure is printed and ignored.
     */
    protected void setStatusBarColor(int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // This flag must be set for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
