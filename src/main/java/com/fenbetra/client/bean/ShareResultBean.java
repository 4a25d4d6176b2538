package com.fenbetra.client.bean;

/** The reply to recording a share (giveDrawGiftUrl). */
public class ShareResultBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
