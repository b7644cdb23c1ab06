/*
 * Forwards success and failure results to the wrapped ICallback, and does nothing when no callback
 * was given.
 */
package com.uc.push.accs;

import com.taobao.agoo.ICallback;

public final class AccsRegister$3 extends ICallback {
    /**
     * May be null; each method checks it before forwarding.
     */
    final ICallback callback;

    public AccsRegister$3(final ICallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onFailure(final String s, final String s1) {
        if (callback != null) {
            callback.onFailure(s, s1);
        }
    }
}
