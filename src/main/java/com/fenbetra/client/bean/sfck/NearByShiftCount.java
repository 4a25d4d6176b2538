/*
 * Carries a single int count that defaults to 0, so an unset count reads the same as an empty one.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class NearByShiftCount implements Serializable{
 private int nearShiftCount;

public int getNearShiftCount()
{
	return nearShiftCount;
}

public void setNearShiftCount(int nearShiftCount)
{
	this.nearShiftCount = nearShiftCount;
}
}
