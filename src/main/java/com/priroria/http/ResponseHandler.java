/*
 * Dispatches messages from RequestRunnable to the HttpPostTask's callback on the thread this
 * handler is bound to.
 */
package com.priroria.http;

import android.os.Handler;
import android.os.Message;

/**
 * Runs owner's callback on this handler's thread: start, success with a ResponseData, or error with
 * an ErrorInfo.
 */
class ResponseHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Unknown what values are ignored, and a null callback turns each case into a no-op.
        switch (msg.what) {
        case HttpPostTask.msgStart:
            if (owner.callback != null) {
                owner.callback.onStart();
            }
            return;

        case HttpPostTask.msgSuccess:
            ResponseData data = (ResponseData) msg.obj;
            if (owner.callback != null) {
                // info and success are not carried in the message. They are read from the task,
                // where the worker set them before sending.
                owner.callback.onSuccess(data, owner.info, owner.success);
            }
            return;

        case HttpPostTask.msgError:
            ErrorInfo errorInfo = (ErrorInfo) msg.obj;
            if (owner.callback != null) {
                owner.callback.onError(errorInfo);
            }
            return;
        }
    }

    final HttpPostTask owner;

    ResponseHandler(HttpPostTask task) {
        // super() binds this handler to the current thread's Looper, so the task must be built on
        // a thread that has one.
        super();
        owner = task;
    }
}
