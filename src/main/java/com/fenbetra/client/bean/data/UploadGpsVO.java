package com.fenbetra.client.bean.data;

/** The reply to a track file upload: status 0 when refused, 1 when stored. */
public class UploadGpsVO {
    private int status;

    public int getStatus() {
        return status;
    }
}
