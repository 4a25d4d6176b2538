package com.fenbetra.client.bean;

/**
 * One invoice content type that the user can pick, such as 客运服务费.
 */
public class InvoiceTypeDetailBean {
    private String content;

    public String getContent() {
        return content;
    }
}
