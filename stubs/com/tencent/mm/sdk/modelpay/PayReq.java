/* Stand-in for the old WeChat SDK's pay request (not served): the same request as the served OpenSDK's PayReq, the
 * SDK's later name for it, so the app's IWXAPI can send it. */
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
