/*
 * Holds a numeric error code and its matching message for a failed request. RequestRunnable sets
 * the code through setErrorCode, and ResponseHandler passes the object to HttpCallback.onError.
 */
package com.priroria.http;

public class ErrorInfo {

    public int errorCode;
    private final String addressError = "地址错误";
    private final String timeoutError = "连接超时";
    private final String networkError = "网络连接失败";
    private final String parseError = "数据解析失败";
    private final String encodingError = "编码格式错误";
    public String info = "";

    /**
     * Stores code, then sets info only for the five known codes. Any other code leaves info as it
     * was, which for a fresh instance is the empty string.
     */
    public void setErrorCode(int code) {
        errorCode = code;
        switch (errorCode) {
        default:
            return;

        case 2:
            info = parseError;
            return;

        case 101:
            info = addressError;
            return;

        case 201:
            info = timeoutError;
            return;

        case 301:
            info = networkError;
            return;

        case 505:
            info = encodingError;
            return;
        }
    }

    /**
     * Produces text such as {error_code:201,info:"..."}, with info placed between quotes without
     * escaping.
     */
    public String toString() {
        return (new StringBuilder()).append("{error_code:").append(errorCode)
                .append(",").append("info").append(":").append("\"")
                .append(info).append("\"").append("}").toString();
    }

    public ErrorInfo() {
    }
}
