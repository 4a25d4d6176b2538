/*
 * Wraps one list of ListMbList items; the getter hands back the stored list reference itself, not
 * a copy.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

public class CollectShiftListValues implements Serializable{

	private List<ListMbList> listMbList;

	public List<ListMbList> getListMbList() {
		return listMbList;
	}

	public void setListMbList(List<ListMbList> listMbList) {
		this.listMbList = listMbList;
	}

}
