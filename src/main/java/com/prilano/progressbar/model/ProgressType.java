/*
 * Int codes for progress bar layout, with -1 meaning none set.
 */
package com.prilano.progressbar.model;

public class ProgressType  {
	
	public static final int TYPE_NONE=-1;
	public static final int TYPE_HORIZONTAL=0;
	public static final int TYPE_VERTICAL=1;

}
