/* Stand-in for afinal's AjaxCallBack: the steps of a FinalHttp request, on the main thread. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /** The request is about to be sent. */
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status of a refused request, or 0 when there was no answer. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
