/*
 * Holds one passenger-to-driver saved record: the driver's car and contact details plus the
 * record's id, status and time, all as Strings behind plain getters and setters. Nothing is
 * checked or derived, so the object returns exactly what was last set, or null.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class ListMbpassengerCollect implements Serializable{
    private String carColor;//车身颜色
    private String carNo;//车牌号
    private String collectTime;//收藏的时间
    private String customerId;//乘客ID
    private String driverId;//司机ID
    /**
     * Although this value is a count, it is stored as a String, so arithmetic needs a parse;
     * compared as strings, "12" sorts before "9".
     */
    private String finalMiniOrderCount;//终端极速接单数
    private String headimgurl;//头像
    private String id;//id
    private String mobile;//手机号码
    private String realName;//真实姓名
    private String status;//收藏状态
    private String subBrand;//车型
    
	/**
	 * Each getter returns its field unchanged, or null when unset.
	 */
	public String getCarColor()
	{
		return carColor;
	}
	public String getCarNo()
	{
		return carNo;
	}
	public String getCollectTime()
	{
		return collectTime;
	}
	public String getCustomerId()
	{
		return customerId;
	}
	public String getDriverId()
	{
		return driverId;
	}
	public String getFinalMiniOrderCount()
	{
		return finalMiniOrderCount;
	}
	public String getHeadimgurl()
	{
		return headimgurl;
	}
	public String getId()
	{
		return id;
	}
	public String getMobile()
	{
		return mobile;
	}
	public String getRealName()
	{
		return realName;
	}
	public String getStatus()
	{
		return status;
	}
	public String getSubBrand()
	{
		return subBrand;
	}
	/**
	 * Setters store the argument as given; mobile, carNo and the ids are not format-checked.
	 */
	public void setCarColor(String carColor)
	{
		this.carColor = carColor;
	}
	public void setCarNo(String carNo)
	{
		this.carNo = carNo;
	}
	public void setCollectTime(String collectTime)
	{
		this.collectTime = collectTime;
	}
	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	public void setDriverId(String driverId)
	{
		this.driverId = driverId;
	}
	public void setFinalMiniOrderCount(String finalMiniOrderCount)
	{
		this.finalMiniOrderCount = finalMiniOrderCount;
	}
	public void setHeadimgurl(String headimgurl)
	{
		this.headimgurl = headimgurl;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public void setRealName(String realName)
	{
		this.realName = realName;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public void setSubBrand(String subBrand)
	{
		this.subBrand = subBrand;
	}
    
    
}
