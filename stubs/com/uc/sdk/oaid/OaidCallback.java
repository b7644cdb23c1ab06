// Stand-in for the UC OAID SDK (com.uc.sdk.oaid), which no registry serves: the callback of OaidHelper.
package com.uc.sdk.oaid;

public interface OaidCallback {
    void onOaidResult(String id);
}
