/*
 * Receives the outcome of requestRaw: the unread body on success, otherwise onError.
 */
package app.network.api;

import okhttp3.ResponseBody;

public interface ResponseCallback {
    void onSuccess(ResponseBody responseBody);
    void onError();
}
