/*
 * Mutable bean holding a progress bar's value, its min and max bounds, a total time, and int codes
 * for its type and orientation; nothing here checks that the value stays within the bounds.
 */
package com.prilano.progressbar.model;

public class ProgressInfo
{
	
	private long timeTotal=0;
	private double currentProgress;
	private double max;
	private double min;
	/**
	 * Type and orientation start at -1 (TYPE_NONE, ORIENTATION_NONE) until set, and the setters
	 * accept any int, not only the defined codes.
	 */
	private int progressType = ProgressType.TYPE_NONE;
	private int progressOrientation = ProgressOrientation.ORIENTATION_NONE;
	
	
	public double getCurrentProgress()
	{
		return currentProgress;
	}
	public double getMax()
	{
		return max;
	}
	public double getMin()
	{
		return min;
	}
	public int getProgressOrientation()
	{
		return progressOrientation;
	}
	public int getProgressType()
	{
		return progressType;
	}
	public long getTimeTotal()
	{
		return timeTotal;
	}
	public void setCurrentProgress(double currentProgress)
	{
		this.currentProgress = currentProgress;
	}
	public void setMax(double max)
	{
		this.max = max;
	}
	public void setMin(double min)
	{
		this.min = min;
	}
	public void setProgressOrientation(int progressOrientation)
	{
		this.progressOrientation = progressOrientation;
	}
	public void setProgressType(int progressType)
	{
		this.progressType = progressType;
	}
	public void setTimeTotal(long timeTotal)
	{
		this.timeTotal = timeTotal;
	}

}
