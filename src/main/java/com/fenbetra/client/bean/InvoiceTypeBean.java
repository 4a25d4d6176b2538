/*
 * Groups invoice_type, areas_version and an int status with a nested Invoice_param_config object.
 * The getters and setters pass values through unchanged, and the nested config stays null until
 * setInvoice_param_config is called.
 */
package com.fenbetra.client.bean;

public class InvoiceTypeBean {
    private String invoice_type;
    private String areas_version;
    private Invoice_param_config invoice_param_config;
    /**
     * As a primitive int this reads 0 when never set, which cannot be told apart from an explicit
     * 0.
     */
    private int status;

    public String getAreas_version() {
        return areas_version;
    }
    public Invoice_param_config getInvoice_param_config() {
        return invoice_param_config;
    }
    public String getInvoice_type() {
        return invoice_type;
    }
    public int getStatus() {
        return status;
    }
    public void setAreas_version(String areas_version) {
        this.areas_version = areas_version;
    }
    public void setInvoice_param_config(Invoice_param_config invoice_param_config) {
        this.invoice_param_config = invoice_param_config;
    }
    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }
    public void setStatus(int status) {
        this.status = status;
    }

}
