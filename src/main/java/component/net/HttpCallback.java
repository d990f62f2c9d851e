package component.net;

/**
 * Result of a text request, on the main thread. errorNo is the HTTP status, or -1 when no reply
 * came.
 */
public class HttpCallback {

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
