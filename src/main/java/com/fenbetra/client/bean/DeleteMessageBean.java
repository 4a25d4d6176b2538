package com.fenbetra.client.bean;

import java.io.Serializable;

/** The reply to clearing the message centre: status 1 when cleared. */
public class DeleteMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int status;

    public int getStatus() {
        return status;
    }
}
