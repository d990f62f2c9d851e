/*
 * Stand-in for the copy of ShareSDK's OnekeyShare that the older version keeps in its own
 * package: the OnekeyShare stand-in (com.onekeyshare) with the two setters only this copy has.
 */
package com.cn.garreren.onekeyshare;

public class OnekeyShare extends com.onekeyshare.OnekeyShare {

    /** The notification shown while sharing; none is shown here. */
    public void setNotification(int icon, String title) {
    }

    /** The site the shared content comes from; the platforms here take no site. */
    public void setSiteUrl(String siteUrl) {
    }
}
