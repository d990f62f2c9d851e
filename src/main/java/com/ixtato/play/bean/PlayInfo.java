package com.ixtato.play.bean;

/**
 * What the player is asked to play: the stream, its title, the texts of the charge overlay and
 * the position to start from (ms).
 */
public class PlayInfo {
    /** Shows the button that leaves and enters fullscreen; false for a fullscreen-only player. */
    private boolean isShowFullScreen;
    /** A live stream: no seek bar and no duration. */
    private boolean isLive;
    private String url;
    private String title;
    private String chargeTitle;
    private String chargeBtn;
    private long startPosition;

    public PlayInfo(boolean isShowFullScreen, boolean isLive, String url, String title, String chargeTitle,
                    String chargeBtn, long startPosition) {
        this.isShowFullScreen = isShowFullScreen;
        this.isLive = isLive;
        this.url = url;
        this.title = title;
        this.chargeTitle = chargeTitle;
        this.chargeBtn = chargeBtn;
        this.startPosition = startPosition;
    }

    public PlayInfo(boolean isShowFullScreen, boolean isLive, String url, String title, long startPosition) {
        this(isShowFullScreen, isLive, url, title, "", "", startPosition);
    }

    public boolean isShowFullScreen() {
        return isShowFullScreen;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getChargeTitle() {
        return chargeTitle;
    }

    public String getChargeBtn() {
        return chargeBtn;
    }

    public long getStartPosition() {
        return startPosition;
    }
}
