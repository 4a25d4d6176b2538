package com.fenbetra.client.bean;

/** One notice of the message centre's system list (message list, type 1); same fields as a personal one. */
public class SysMessageBean extends SelfMessageBean {
    private static final long serialVersionUID = 1L;
}
