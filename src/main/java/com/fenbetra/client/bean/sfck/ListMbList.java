/*
 * Holds one saved start-and-end entry as String fields behind plain getters and setters, with no
 * validation; every value, coordinates and status included, is kept as text.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class ListMbList implements Serializable{
	private String collectTime;
	private String customId;
	/**
	 * End and start coordinates are Strings, so any distance or map use must parse them first;
	 * null or non-numeric text passes through the setters unchanged and fails only at that parse.
	 */
	private String endLat;
	private String endLng;
	private String endLongAddress;
	private String endName;
	private String id;
	private String startLat;
	private String startLng;
	private String startLongAddress;
	private String startName;
	private String status;
	

	/**
	 * Getters return the stored reference and give null for any field never set.
	 */
	public String getCollectTime()
	{
		return collectTime;
	}
	public String getCustomId()
	{
		return customId;
	}
	public String getEndLat()
	{
		return endLat;
	}
	public String getEndLng()
	{
		return endLng;
	}
	public String getEndLongAddress()
	{
		return endLongAddress;
	}
	public String getEndName()
	{
		return endName;
	}
	public String getId()
	{
		return id;
	}
	public String getStartLat()
	{
		return startLat;
	}
	public String getStartLng()
	{
		return startLng;
	}
	public String getStartLongAddress()
	{
		return startLongAddress;
	}
	public String getStartName()
	{
		return startName;
	}
    public String getStatus()
    {
        return status;
    }
	
	
	/**
	 * Setters accept any String, null or empty included, and keep no link between a name and its
	 * long address or coordinates.
	 */
	public void setCollectTime(String collectTime)
	{
		this.collectTime = collectTime;
	}
	public void setCustomId(String customId)
	{
		this.customId = customId;
	}
	public void setEndLat(String endLat)
	{
		this.endLat = endLat;
	}
	public void setEndLng(String endLng)
	{
		this.endLng = endLng;
	}
	public void setEndLongAddress(String endLongAddress)
	{
		this.endLongAddress = endLongAddress;
	}
	public void setEndName(String endName)
	{
		this.endName = endName;
	}
	public void setId(String id)
	{
		this.id = id;
	}

	public void setStartLat(String startLat)
	{
		this.startLat = startLat;
	}
	public void setStartLng(String startLng)
	{
		this.startLng = startLng;
	}
	public void setStartLongAddress(String startLongAddress)
	{
		this.startLongAddress = startLongAddress;
	}
	public void setStartName(String startName)
	{
		this.startName = startName;
	}
    public void setStatus(String status)
    {
        this.status = status;
    }
	
}
