/*
 * Pairs a route's distance and duration and formats them into one HTML sentence with the numbers
 * in red.
 */
package com.fenbetra.client.bean.data;

public class RouteMatrixElement {
	/**
	 * 估算车的时间的数据
	 **/
	private RouteMatrixElementData distance;
	private RouteMatrixElementData duration;
	public RouteMatrixElementData getDistance() {
		return distance;
	}
	public void setDistance(RouteMatrixElementData distance) {
		this.distance = distance;
	}
	public RouteMatrixElementData getDuration() {
		return duration;
	}
	public void setDuration(RouteMatrixElementData duration) {
		this.duration = duration;
	}
	/**
	 * Both parts must be non-null. A distance under 1000 prints as is with 米; otherwise it is
	 * divided by 1000 and printed to two places with 公里, so 2500 gives 2.50. A duration under 3600
	 * rounds up to minutes and otherwise to hours, so 150 gives 3 and 3700 gives 2.
	 */
	public String getFormat(){
		String oDistance = "";
		if(distance.getValue()<1000){
			oDistance = "<font color='red'>"+distance.getValue()+"</font>米";
		}else{
			oDistance = String.format("<font color='red'>%1$.2f</font>公里", distance.getValue()/1000.0);
		}
		String oDuration = "";
		if(duration.getValue()<3600){
			oDuration = String.format("<font color='red'>%1$.0f</font>分钟", Math.ceil(duration.getValue()/60.0));
		}else{
			oDuration = String.format("<font color='red'>%1$.0f</font>小时", Math.ceil(duration.getValue()/3600.0));
		}
		return String.format("现在距你%1$s,%2$s能赶到", oDistance,oDuration);
	}
}
