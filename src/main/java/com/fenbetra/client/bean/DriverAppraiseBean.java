/*
 * Serializable response holder with four text fields named APP_0001 to APP_0004, an int
 * isPopupGuide, a message and an int status. Accessors store and return values unchanged.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class DriverAppraiseBean implements Serializable {
    /**
     * The fixed version id keeps stored instances readable while the field set changes compatibly.
     */
    private static final long serialVersionUID = -4821746124597283932L;
    /**
     * These fields keep their capitalised names. Accessor-based tools see the property names
     * derived from getAPP_0001 and similar, while field-based tools see APP_0001.
     */
    private String APP_0001;
    private String APP_0002;
    private String APP_0003;
    private String APP_0004;
    /**
     * isPopupGuide and status are ints that read 0 until set.
     */
    private int isPopupGuide;
    private String msg;
    private int status;

    public String getAPP_0001() {
        return APP_0001;
    }

    public String getAPP_0002() {
        return APP_0002;
    }

    public String getAPP_0003() {
        return APP_0003;
    }

    public String getAPP_0004() {
        return APP_0004;
    }

    public int getIsPopupGuide() {
        return isPopupGuide;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The parameter's lowercase first letter differs from the field name, so the plain assignment
     * writes the field without needing this.
     */
    public void setAPP_0001(String aPP_0001) {
        APP_0001 = aPP_0001;
    }

    public void setAPP_0002(String aPP_0002) {
        APP_0002 = aPP_0002;
    }

    public void setAPP_0003(String aPP_0003) {
        APP_0003 = aPP_0003;
    }

    public void setAPP_0004(String aPP_0004) {
        APP_0004 = aPP_0004;
    }

    public void setIsPopupGuide(int isPopupGuide) {
        this.isPopupGuide = isPopupGuide;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
