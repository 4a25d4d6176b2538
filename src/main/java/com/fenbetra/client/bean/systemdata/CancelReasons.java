package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A reason a passenger can give for cancelling an order. */
public class CancelReasons extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String content;
    private int isSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
