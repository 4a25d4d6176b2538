/*
 * Inflates the subclass layout only once and hands back the same view whenever the fragment's view
 * is recreated; bindViews runs only on that first inflation.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentViewFragment extends NetFragment {
    public abstract int getLayoutId();

    private View rootView = null;

    protected View getRootView() {
        return rootView;
    }

    public abstract void bindViews(View view);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindViews(rootView);
        }
        // The kept view may still hang on the old container; detaching it lets the framework
        // attach it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
