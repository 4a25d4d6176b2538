/*
 * Holds a page of evaluations, whose entries arrive as one JSON string in datalist, plus a
 * totalCount. getList turns that string into AppraiseBean objects with Gson on demand.
 */
package com.fenbetra.client.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class EvaluateListBean implements Serializable {

		private String datalist;
		
		private int totalCount;

		public String getDatalist() {
			return datalist;
		}

		/**把datalist的json解析为评价列表，为空时返回null*/
		public List<AppraiseBean> getList() {
			if (datalist != null && !datalist.equals("")) {
				// The anonymous TypeToken subclass keeps the List<AppraiseBean> type at runtime.
				// Each call parses afresh, so edits to a returned list are not kept.
				TypeToken<List<AppraiseBean>> typeToken = new TypeToken<List<AppraiseBean>>() {
				};
				return new Gson().fromJson(
						datalist, typeToken.getType());
			}
			return null;
		}
		public int getTotalCount() {
			return totalCount;
		}

		public void setDatalist(String datalist) {
			this.datalist = datalist;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

}
