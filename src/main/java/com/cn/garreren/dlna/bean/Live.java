/*
 * Holds a live channel's stream addresses as parsed from the VDN answer: one HlsUrl with two HLS
 * addresses and one HdsUrl with one HDS address. Only hls1 and hds1 have getters, while toString
 * prints all three.
 */
package com.cn.garreren.dlna.bean;

/**
 * A live channel's answer from the VDN (Constant.lIVEURLPRE + channel): its HLS and HDS stream
 * addresses, {"hls_url":{"hls1","hls2"},"hds_url":{"hds1"}}.
 */
public class Live {
	private HlsUrl hls_url;
	private HdsUrl hds_url;

	public HlsUrl getHls_url() {
		return hls_url;
	}

	public HdsUrl getHds_url() {
		return hds_url;
	}

	@Override
	public String toString() {
		return "Live [hls_url=" + hls_url + ", hds_url=" + hds_url + "]";
	}

	public static class HlsUrl {
		private String hls1;
		private String hls2;

		public String getHls1() {
			return hls1;
		}

		@Override
		public String toString() {
			return "{hls1=" + hls1 + ", hls2=" + hls2 + "}";
		}
	}

	public static class HdsUrl {
		private String hds1;

		public String getHds1() {
			return hds1;
		}

		@Override
		public String toString() {
			return "{hds1=" + hds1 + "}";
		}
	}
}
