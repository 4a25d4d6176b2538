/*
 * Mutable serializable record of four numbers and two time strings, each stored as set with no
 * logic; no code here derives any amount from another.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFApplyData implements Serializable {

    /**
     * The three amounts are doubles, so a value such as 0.1 is not exact in binary, and
     * subtracting one amount from another can leave a tiny remainder.
     */
    private double tx_money;
    private double tx_sjk_money;
    private int tx_status;
    /**
     * Both times are unparsed Strings, and finish_time stays null until it is set.
     */
    private String finish_time;
    private String insert_time;
    private double tx_sxf;

    public String getFinish_time() {
        return finish_time;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public double getTx_money() {
        return tx_money;
    }

    public double getTx_sjk_money() {
        return tx_sjk_money;
    }

    public int getTx_status() {
        return tx_status;
    }

    public double getTx_sxf() {
        return tx_sxf;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public void setTx_money(double tx_money) {
        this.tx_money = tx_money;
    }

    public void setTx_sjk_money(double tx_sjk_money) {
        this.tx_sjk_money = tx_sjk_money;
    }

    public void setTx_status(int tx_status) {
        this.tx_status = tx_status;
    }

    public void setTx_sxf(double tx_sxf) {
        this.tx_sxf = tx_sxf;
    }
}
