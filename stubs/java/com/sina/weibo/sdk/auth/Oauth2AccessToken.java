/* Stand-in for the Sina Weibo SDK's access token: what a Weibo sign-in hands the app. */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;

    public Oauth2AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
