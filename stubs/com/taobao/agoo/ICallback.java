// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();
    public abstract void onFailure(String errorCode, String errorMessage);
}
