package com.fenbetra.client.activity.minibus.activity.data;

/** A reply that carries only its status (200 on success), null when the server sent none. */
public class BaseResultData {
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
