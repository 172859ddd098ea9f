package com.priroria.http;

import android.os.Handler;
import android.os.Message;

/**
 * Runs owner's callback on this handler's thread. what 0 is start, 1 is success with a
 * ResponseData, 2 is error with an ErrorInfo.
 */
class ResponseHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (owner.mcallback != null) {
                owner.mcallback.onStart();
            }
            return;

        case 1:
            ResponseData data = (ResponseData) msg.obj;
            if (owner.mcallback != null) {
                // The worker writes info and success before it sends this message.
                owner.mcallback.onSuccess(data, owner.info, owner.success);
            }
            return;

        case 2:
            ErrorInfo errorInfo = (ErrorInfo) msg.obj;
            if (owner.mcallback != null) {
                owner.mcallback.onError(errorInfo);
            }
            return;
        }
    }

    final HttpPostTask owner;

    ResponseHandler(HttpPostTask task) {
        super();
        owner = task;
    }
}
