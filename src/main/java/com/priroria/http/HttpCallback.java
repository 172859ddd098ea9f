/*
 * Receives the three stages of an HttpPostTask request, each called on the thread that created the
 * task's handler.
 */
package com.priroria.http;

public interface HttpCallback {

    public abstract void onStart();

    public abstract void onSuccess(ResponseData data, String info, boolean status);

    public abstract void onError(ErrorInfo errorInfo);
}
