/* Stand-in for the Tencent QQ SDK's IUiListener: the outcome of a QQ sign-in. */
package com.tencent.tauth;

public interface IUiListener {
    /** response is the JSONObject of the signed-in session. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
