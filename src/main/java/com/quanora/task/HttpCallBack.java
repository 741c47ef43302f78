/*
 * Callback for a raw POST: the response text, or a notice that the request was cancelled.
 */
package com.quanora.task;

public interface HttpCallBack {
    void onResponse(String response);

    void onCancel();
}
