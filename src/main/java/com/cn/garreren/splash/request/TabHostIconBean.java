package com.cn.garreren.splash.request;

/**
 * A bottom-tab icon from the server: image when selected, image1 otherwise; valid "1" means use
 * them.
 */
public class TabHostIconBean {
    private String valid;
    private String image;
    private String image1;

    public String getValid() {
        return valid;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }
}
