// A stand-in for the Umeng auto-update SDK, which can't be had here.
package com.umeng.update;

/**
 * Receives the outcome of an update check on the main looper: {@link UmengUpdateAgent#STATUS_YES}
 * with the response, or {@link UmengUpdateAgent#STATUS_NO} or {@link UmengUpdateAgent#STATUS_TIMEOUT} with null.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
