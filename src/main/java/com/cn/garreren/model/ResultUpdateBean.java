/*
 * Holds the update check's reply: the status string and, nested in UpdateData, the offered
 * version's name and its URL. Both toString methods print every field, which suits logging.
 */
package com.cn.garreren.model;

/**
 * The update check's reply: {"status":"success","data":{"versionsName":"...","versionsUrl":"..."}}.
 */
public class ResultUpdateBean {
	private String status;
	private UpdateData data;

	public String getStatus() {
		return status;
	}

	public UpdateData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ResultUpdateBean [status=" + status + ", data=" + data + "]";
	}

	public static class UpdateData {
		private String versionsName;
		private String versionsUrl;

		public String getVersionsName() {
			return versionsName;
		}

		public String getVersionsUrl() {
			return versionsUrl;
		}

		@Override
		public String toString() {
			return "UpdateData [versionsName=" + versionsName + ", versionsUrl=" + versionsUrl + "]";
		}
	}
}
