package com.fenbetra.client.bean;

/** What an order is shared with: the title, text, link and picture the server gives. */
public class ShareInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private data data;

	public data getData() {
		return data;
	}

	public static class data {
		private String title;
		private String content;
		private String linkHref;
		private String headPath;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getLinkHref() {
			return linkHref;
		}

		public String getHeadPath() {
			return headPath;
		}
	}
}
