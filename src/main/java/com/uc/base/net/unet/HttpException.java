package com.uc.base.net.unet;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Unchecked, so network failures can cross interfaces without declaring them.
 */
public class HttpException extends RuntimeException {

    /**
     * 请求成功
     */
    public final static HttpException OK = new HttpException(0, "OK", null);

    /**
     * 请求被取消
     */
    public static HttpException newAbortError(String msg, Throwable cause) {
        return new HttpException(-3, msg, cause);
    }

    @Override
    public String toString() {
        return "HttpException" +
                " erorr:" + mErrorCode +
                " message:" + getMessage();
    }

    public HttpException(int errorCode, String msg, Throwable cause) {
        super(msg, cause);
        mErrorCode = errorCode;
    }

    private int mErrorCode;

    public int errorCode() {
        return mErrorCode;
    }

    /**
     * The order matters. SocketTimeoutException and NoRouteToHostException/ConnectException are
     * SocketException subclasses, and a message match on a SocketException wins over its type.
     * Exceptions that match nothing keep -2. A null e yields -2 with an empty message.
     */
    public static HttpException fromIOException(IOException e) {
        int errorCode = -2;

        if (e instanceof MalformedURLException) { // URL解析异常
            errorCode = -300;
        } else if (e instanceof SocketTimeoutException) { // Socket操作超时
            errorCode = -901;
        } else if (e instanceof SocketException) { // Socket异常
            String msg = e.getMessage();
            if (msg != null) {
                if ("Permission denied".equalsIgnoreCase(msg)) { // 无权限
                    errorCode = -138;
                } else if ("Connection reset".equalsIgnoreCase(msg)) { // 连接重置
                    errorCode = -101;
                } else if (msg.contains("Connection refused")) { // 连接被拒绝
                    errorCode = -100;
                }
            }

            // Still -2 means no message matched, for example a null message, so fall back to the
            // exception type.
            if (errorCode == -2) {
                if (e instanceof NoRouteToHostException) { // 路由错误
                    errorCode = -802;
                } else if (e instanceof ConnectException) { // 连接建立失败
                    errorCode = -104;
                } else {
                    errorCode = -15;
                }
            }
        } else if (e instanceof UnknownHostException) { // DNS解析失败
            errorCode = -105;
        } else if (e instanceof ConnectTimeoutException) { // 连接建立超时
            errorCode = -118;
        }

        String msg = "";
        if (e != null && e.getMessage() != null) {
            msg = e.getMessage();
        }
        return new HttpException(errorCode, msg, e);
    }
}
