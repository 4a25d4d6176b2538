/*
 * Sits between MsgListData and its MsgListPage and holds only that page reference, which may be
 * null.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class MsgListValues implements Serializable{
    private MsgListPage page;

    public MsgListPage getPage()
    {
        return page;
    }

    public void setPage(MsgListPage page)
    {
        this.page = page;
    }
}
