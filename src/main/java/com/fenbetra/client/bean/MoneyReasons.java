package com.fenbetra.client.bean;

/**
 * Pairs a moneyTags string and a moneyOther string with an isSelect flag.
 */
public class MoneyReasons {

    private String moneyTags;

    private String moneyOther;

    private boolean isSelect;

    public String getMoneyOther() {
        return moneyOther;
    }

    public String getMoneyTags() {
        return moneyTags;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMoneyOther(String moneyOther) {
        this.moneyOther = moneyOther;
    }

    public void setMoneyTags(String moneyTags) {
        this.moneyTags = moneyTags;
    }

    /**
     * The accessors follow the JavaBean boolean form isSelect/setSelect, so bean tools see a
     * property named select backed by the isSelect field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
