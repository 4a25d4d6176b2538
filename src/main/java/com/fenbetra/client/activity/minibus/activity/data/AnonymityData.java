/*
 * Carries a single bound mobile number string, which is null until setBindMobile is called.
 */
package com.fenbetra.client.activity.minibus.activity.data;

public class AnonymityData {
    private String bindMobile;

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }


}
