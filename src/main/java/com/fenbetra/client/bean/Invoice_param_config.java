/*
 * Holds courier_fees, invoice_hint and invoice_min_amount as strings, so the amounts arrive
 * unparsed. Callers that do arithmetic must convert them and handle null or non-numeric text
 * themselves. It serves as the nested config object of InvoiceTypeBean.
 */
package com.fenbetra.client.bean;

public class Invoice_param_config {
    private String courier_fees;
    private String invoice_hint;
    private String invoice_min_amount;

    public String getCourier_fees() {
        return courier_fees;
    }

    public String getInvoice_hint() {
        return invoice_hint;
    }
    public String getInvoice_min_amount() {
        return invoice_min_amount;
    }
    public void setCourier_fees(String courier_fees) {
        this.courier_fees = courier_fees;
    }
    public void setInvoice_hint(String invoice_hint) {
        this.invoice_hint = invoice_hint;
    }
    public void setInvoice_min_amount(String invoice_min_amount) {
        this.invoice_min_amount = invoice_min_amount;
    }

}
