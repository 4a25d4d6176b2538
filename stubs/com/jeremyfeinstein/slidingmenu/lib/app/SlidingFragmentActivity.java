/* Stand-in for SlidingMenu (not served): a FragmentActivity with a SlidingMenu laid over its content, holding the
 * behind view; the menu takes the id the app names "slidingmenumain", as the library's own layout gives it. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setId(getResources().getIdentifier("slidingmenumain", "id", getPackageName()));
            addContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return slidingMenu;
    }

    /** Content set after the menu keeps the menu laid over it, as the library keeps it on the window. */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        if (slidingMenu != null && slidingMenu.getParent() == null) {
            addContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBehindContentView(int layoutResId) {
        LayoutInflater.from(this).inflate(layoutResId, getSlidingMenu(), true);
    }
}
