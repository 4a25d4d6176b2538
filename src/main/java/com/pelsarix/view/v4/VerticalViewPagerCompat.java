package com.pelsarix.view.v4;

/**
 * Gives access to the package-private data set observer hook of {@link PagerAdapter}.
 */
public final class VerticalViewPagerCompat {
    /**
     * A public alias lets code outside this package implement the package-private observer
     * interface.
     */
    public interface DataSetObserver extends PagerAdapter.DataSetObserver{
    }

    private VerticalViewPagerCompat() {
    }

    /**
     * Passing null stops notifications.
     */
    public static void setDataSetObserver(PagerAdapter adapter, DataSetObserver observer) {
        adapter.setDataSetObserver(observer);
    }
}
