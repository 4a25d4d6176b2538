/*
 * Serializable holder for a title string, a default-check int and a list of integers, with plain
 * getters and setters and no checks.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;
import java.util.List;

public class XiaoFeiBeanData implements Serializable{
    /**
     * Fixed so serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 4010603772293740801L;
    private String xiaofeiTipsTitle;
    private int defaultCheck;
    /**
     * Stored and returned by reference, so changes a caller makes to the list show up in this
     * bean.
     */
    private List<Integer> xiaofeiList;
    public String getXiaofeiTipsTitle() {
        return xiaofeiTipsTitle;
    }
    public void setXiaofeiTipsTitle(String xiaofeiTipsTitle) {
        this.xiaofeiTipsTitle = xiaofeiTipsTitle;
    }
    public int getDefaultCheck() {
        return defaultCheck;
    }
    public void setDefaultCheck(int defaultCheck) {
        this.defaultCheck = defaultCheck;
    }
    public List<Integer> getXiaofeiList() {
        return xiaofeiList;
    }
    public void setXiaofeiList(List<Integer> xiaofeiList) {
        this.xiaofeiList = xiaofeiList;
    }

}
