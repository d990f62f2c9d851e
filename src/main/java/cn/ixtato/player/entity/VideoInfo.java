package cn.ixtato.player.entity;

import java.io.Serializable;

/**
 * What a player screen plays, handed in the intent under VideoInfo.class.getName(): flag 100 a
 * video, 101 a live channel; rate 201 on demand, 202 live; port true for portrait.
 */
public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean port;
	private int flag;
	private int rate;
	private String title;
	private String channelId;
	private String vid;
	private String detailUrl;

	public void setPort(boolean port) {
		this.port = port;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}
