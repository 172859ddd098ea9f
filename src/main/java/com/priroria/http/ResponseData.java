/*
 * Wraps the "data" string of a reply, together with the whole reply body as extra and the numeric
 * status, for delivery to onSuccess.
 */
package com.priroria.http;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
public class ResponseData {

    private String data = "";
    private String extra = "";
    /**
     * Stays -1 until setStatus is called.
     */
    private int status = -1;

    public ResponseData(String string) {
        data = string;
    }

    /**
     * Parses data again on each call and throws JSONException if data is not JSON object text.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject(data);
    }

    public void setStatus(int s) {
        status = s;
    }

    public void setExtra(String string) {
        extra = string;
    }

    public String toString() {
        return data;
    }
}
