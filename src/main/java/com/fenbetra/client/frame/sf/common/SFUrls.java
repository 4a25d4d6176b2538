package com.fenbetra.client.frame.sf.common;

import com.fenbetra.client.base.api.ApiUrls;

/**
 * Addresses of the minibus screens built on SFBaseActivity.
 */
public class SFUrls {
    /** The remark tags a driver can put on a trip. */
    public static final String SOURCE_TAG_LIST = ApiUrls.orderTagListUrl;
}
