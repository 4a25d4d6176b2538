/*
 * Wraps a single informContent string behind a getter and setter, and is used as the datas payload
 * of OfflineRefundInfoData.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class InformContentData implements Serializable{

    private String informContent;

    public String getInformContent() {
        return informContent;
    }

    public void setInformContent(String informContent) {
        this.informContent = informContent;
    }
}
