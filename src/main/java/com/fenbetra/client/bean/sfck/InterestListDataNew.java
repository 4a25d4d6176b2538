/*
 * Wraps a list of InterestListData records in one Serializable object; the same list reference is
 * stored and returned, with no checks.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

public class InterestListDataNew implements Serializable{
    private List<InterestListData> list;

    public List<InterestListData> getList()
    {
        return list;
    }

    public void setList(List<InterestListData> list)
    {
        this.list = list;
    }
}
