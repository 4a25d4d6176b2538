package com.fenbetra.client.bean;

import java.util.List;

/**
 * One invoice in full: its title and amount, the orders it covers, how it is sent (faPiaoType "1"
 * paper, "2" electronic), the taxpayer's data and the electronic copy.
 */
public class InvoiceDetailBean {
    private int invoiceStatus;
    private String money;
    private String invoiceTitle;
    private List<Object> orderDetails;
    private String context;
    private String statusStr;
    private String openTime;
    private String address;
    private String faPiaoType;
    private String email;
    private String name;
    private String phone;
    private String zipCode;
    private String expressName;
    private String expressNo;
    private String taxpayerType;
    private String taxesIdentifyNum;
    private String taxpayerAddress;
    private String taxpayerMobile;
    private String bankAccountNum;
    private String remarks;
    private String pdfUrl;

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getMoney() {
        return money;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public List<Object> getOrderDetails() {
        return orderDetails;
    }

    public String getContext() {
        return context;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getAddress() {
        return address;
    }

    public String getFaPiaoType() {
        return faPiaoType;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getTaxpayerType() {
        return taxpayerType;
    }

    public String getTaxesIdentifyNum() {
        return taxesIdentifyNum;
    }

    public String getTaxpayerAddress() {
        return taxpayerAddress;
    }

    public String getTaxpayerMobile() {
        return taxpayerMobile;
    }

    public String getBankAccountNum() {
        return bankAccountNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
