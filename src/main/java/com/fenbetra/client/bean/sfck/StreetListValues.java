/*
 * Holds the StreetList entries of a street-list response; the list is stored and returned by
 * reference and may be null or empty.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

public class StreetListValues implements Serializable{
    private List<StreetList> streetList;

    public List<StreetList> getStreetList()
    {
        return streetList;
    }

    public void setStreetList(List<StreetList> streetList)
    {
        this.streetList = streetList;
    }
    
    
}
