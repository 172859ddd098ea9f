/*
 * Performs one request off the handler's thread and sends a start message followed by a single
 * success or error message to the task's handler. The reply must be a JSON object with string
 * "info" and "data" and a "status" that is a number or a boolean. Its parts are stored on the
 * owning task before the result message goes out.
 */
package com.priroria.http;

import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RequestRunnable implements Runnable {

    private final Map params;

    final HttpPostTask owner;

    RequestRunnable(HttpPostTask task, Map postParams) {
        super();
        owner = task;
        params = postParams;
    }

    public void run() {
        Message msg;
        Object data;
        int what;
        ErrorInfo errorInfo = new ErrorInfo();

        // Start is sent before the network call, so onStart runs before onSuccess or onError.
        owner.handler.sendEmptyMessage(HttpPostTask.msgStart);

        try {
            // No extra headers are passed; the cookie and charset come from the task.
            owner.response = owner.post(new URL(owner.url), params, null,
                    owner.cookie, owner.charset);
            JSONObject data_json = new JSONObject(owner.response);
            owner.info = data_json.getString("info");

            int status;
            // status is read as a number first. For example, 2 gives success true and status 2,
            // while true fails getInt and falls back to getBoolean, giving success true and status
            // 1.
            try {
                status = data_json.getInt("status");
                if (status == 0) {
                    owner.success = false;
                } else {
                    owner.success = true;
                }
            } catch (Exception e) {
                owner.success = data_json.getBoolean("status");
                status = owner.success ? 1 : 0;
            }

            owner.data = data_json.getString("data");
            ResponseData responseData = new ResponseData(owner.data);
            responseData.setExtra(owner.response);
            responseData.setStatus(status);
            data = responseData;
            what = HttpPostTask.msgSuccess;

        } catch (MalformedURLException e) {
            errorInfo.setErrorCode(101);
            data = errorInfo;
            what = HttpPostTask.msgError;
        } catch (SocketTimeoutException e) {
            errorInfo.setErrorCode(201);
            data = errorInfo;
            what = HttpPostTask.msgError;
        } catch (UnsupportedEncodingException e) {
            errorInfo.setErrorCode(505);
            data = errorInfo;
            what = HttpPostTask.msgError;
        } catch (IOException e) {
            errorInfo.setErrorCode(301);
            data = errorInfo;
            what = HttpPostTask.msgError;
        } catch (JSONException e) {
            errorInfo.setErrorCode(2);
            data = errorInfo;
            what = HttpPostTask.msgError;
        }

        // Sends exactly one result message, carrying a ResponseData on success or an ErrorInfo on
        // error.
        msg = owner.handler.obtainMessage();
        msg.what = what;
        msg.obj = data;
        msg.sendToTarget();
    }
}
