// A stand-in for the afinal library's HTTP part, which can't be had here.
package net.tsz.afinal.http;

/**
 * Callbacks of one request, all on the main looper. onLoading(count, current) reports progress
 * (count is the total size in bytes, only reported when the server gives it); then exactly one of
 * onSuccess or onFailure follows. The defaults do nothing.
 */
public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param errorNo the HTTP status for an unsuccessful answer, 0 when no answer was had
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
