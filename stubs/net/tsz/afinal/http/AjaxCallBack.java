/* Stand-in for afinal (not served): what a FinalHttp request reports to, on the main thread: onStart before it is
 * sent, then onSuccess with the response body, or onFailure with the HTTP status (0 when no response came). */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
