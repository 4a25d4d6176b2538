/*
 * Base for pager adapters whose page callbacks take a plain View as container; it holds one
 * observer and forwards change notices to it, while subclasses create, remove, count and save
 * pages.
 */
package com.pelsarix.view.v4;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter{
	
	public final static int POSITION_UNCHANGED = -1;
	public final static int POSITION_NONE = -2;
	
	/**
	 * Only one observer is held; each setDataSetObserver call replaces the previous one, and null
	 * removes it.
	 */
	private DataSetObserver mObserver;
    
    /**
     * With no observer set, the call does nothing.
     */
    public void notifyDataSetChanged(){
        if (mObserver != null) {
        	mObserver.onDataSetChanged();
        }
    }

    void setDataSetObserver(DataSetObserver observer) {
        mObserver = observer;
    }

    interface DataSetObserver {
        void onDataSetChanged();
    }
    
    public abstract Object instantiateItem(View container, int position);
    public abstract void destroyItem(View container, int position, Object object);
    public abstract void startUpdate(View container);
    public abstract void finishUpdate(View container);
    public abstract boolean isViewFromObject(View view, Object object);
    public abstract int getCount();
    public abstract Parcelable saveState();
    public abstract void restoreState(Parcelable state, ClassLoader loader);
    
    public int getItemPosition(Object object){
    	return POSITION_UNCHANGED;
    }

}
