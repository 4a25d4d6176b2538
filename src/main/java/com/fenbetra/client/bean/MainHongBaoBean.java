/*
 * Wraps a RedEnvelopeInfo object and a status that is a String here, unlike the int status of most
 * sibling beans, so callers compare it as text. Both fields start null.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class MainHongBaoBean implements Serializable {
	private static final long serialVersionUID = 5128583795108525626L;

	private RedEnvelopeInfo redEnvelopeInfo;

	private String status;

	public RedEnvelopeInfo getRedEnvelopeInfo() {
		return redEnvelopeInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setRedEnvelopeInfo(RedEnvelopeInfo redEnvelopeInfo) {
		this.redEnvelopeInfo = redEnvelopeInfo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
