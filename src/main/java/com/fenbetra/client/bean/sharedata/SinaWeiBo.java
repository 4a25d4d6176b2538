package com.fenbetra.client.bean.sharedata;

/**
 * The invite text for one channel that the invite screen doesn't offer; it is only carried.
 */
public class SinaWeiBo {
}
