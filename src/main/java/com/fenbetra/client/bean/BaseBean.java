package com.fenbetra.client.bean;

import java.io.Serializable;

/** The reply most endpoints give: status 1 is success, msg the text to show. */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int status;
    private String msg;
    private int customType;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCustomType() {
        return customType;
    }
}
