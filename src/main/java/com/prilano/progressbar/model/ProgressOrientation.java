/*
 * Int codes for the direction a progress bar fills; -1 means no orientation has been chosen.
 */
package com.prilano.progressbar.model;

public class ProgressOrientation
{
	 public static final int ORIENTATION_NONE=-1;
	 public static final int ORIENTATION_LEFT2RIGHT=0;
	 public static final int ORIENTATION_RIGHT2LEFT=1;
	 public static final int ORIENTATION_TOP2BOTTOM=2;
	 public static final int ORIENTATION_BOTTOM2TOP=3;

}
