package com.cn.garreren.dlna.bean;

/**
 * A video's answer from the VDN (Constant.vodMediaUr + vid): its HLS stream address.
 */
public class Dembo {
	private String hls_url;

	public String getHls_url() {
		return hls_url;
	}
}
