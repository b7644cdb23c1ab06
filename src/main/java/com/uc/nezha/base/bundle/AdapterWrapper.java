/*
 * Wraps an optional Adapter so that both init() and initialize() forward to the delegate's init(),
 * doing nothing when the delegate is null; setProcessType ignores its argument.
 */
package com.uc.nezha.base.bundle;

import com.uc.nezha.adapter.Adapter;
import com.uc.nezha.adapter.Initializer;

/**
 * Description : 对adapter的封装
 */
public final class AdapterWrapper implements Initializer, Adapter {

    private Adapter delegate;
    public AdapterWrapper(Adapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setProcessType(int processType) {

    }

    @Override
    public void init() {
        if (delegate != null) {
            delegate.init();
        }
    }

    @Override
    public void initialize() {
        init();
    }
}
