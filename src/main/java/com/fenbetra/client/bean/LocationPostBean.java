package com.fenbetra.client.bean;

import java.io.Serializable;

/** The reply to a GPS record: status "1" when stored, msg the server's text. */
public class LocationPostBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
