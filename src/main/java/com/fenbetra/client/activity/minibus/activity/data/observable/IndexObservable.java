/*
 * Holds two ints, flag and countMsg, both starting at 0; the setters store values without
 * notifying anyone, so readers see a change only by calling a getter again.
 */
package com.fenbetra.client.activity.minibus.activity.data.observable;

import java.io.Serializable;

public class IndexObservable implements Serializable {

    private int flag = 0;
    private int countMsg = 0;

    public int getCountMsg() {
        return countMsg;
    }

    public int getFlag() {
        return flag;
    }

    public void setCountMsg(int countMsg) {
        this.countMsg = countMsg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
