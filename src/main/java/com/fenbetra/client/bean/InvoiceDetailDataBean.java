package com.fenbetra.client.bean;

/**
 * The reply to the invoice detail request.
 */
public class InvoiceDetailDataBean {
    private InvoiceDetailBean data;

    public InvoiceDetailBean getData() {
        return data;
    }
}
