// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.http;

public class HttpResponse {
    public final int code;
    public final String data;
    public boolean succ;

    public HttpResponse(int code, String data) {
        this.code = code;
        this.data = data;
        this.succ = code == 200;
    }
}
