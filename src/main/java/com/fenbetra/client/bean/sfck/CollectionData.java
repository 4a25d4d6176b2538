/*
 * Pairs a status, tip and type with a CollectionValues payload for one collection reply. The
 * payload is null until setValues is called, so reading its list needs a null check at both
 * levels.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class CollectionData implements Serializable {

	private int status;
	private String tip;
	private String type;
	private CollectionValues values;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public String getType() {
		return type;
	}

	public CollectionValues getValues() {
		return values;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValues(CollectionValues values) {
		this.values = values;
	}

}
