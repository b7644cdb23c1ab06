/*
 * Common parent of the binarizers; its destroy only clears the initialized flag.
 */
package com.alipay.mobile.binarize;

public abstract class BinarizerBase {
    private boolean initialized;
    public void destroy() {
        initialized = false;
    }
}
