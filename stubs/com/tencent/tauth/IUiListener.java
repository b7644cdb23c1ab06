// Stand-in for the QQ open SDK (Tencent Connect, com.tencent.tauth), not served by any registry: only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
