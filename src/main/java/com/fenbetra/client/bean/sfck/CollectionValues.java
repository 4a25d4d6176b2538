/*
 * Holds a list of ListMbpassengerCollect entries; the setter and getter store and return the same
 * list reference, so changes made through either are shared.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

public class CollectionValues implements Serializable {

	private List<ListMbpassengerCollect> listMbpassengerCollect;

	public List<ListMbpassengerCollect> getListMbpassengerCollect() {
		return listMbpassengerCollect;
	}

	public void setListMbpassengerCollect(
			List<ListMbpassengerCollect> listMbpassengerCollect) {
		this.listMbpassengerCollect = listMbpassengerCollect;
	}
}
