/*
 * Adapts ProviderBase around a WebViewController that is supplied once at construction and kept in
 * a final field.
 */
package com.uc.webkit.impl;

import android.annotation.SuppressLint;

import com.uc.aosp.android.webkit.ProviderBase;

@SuppressLint({"NewApi", "Override"})
public final class ClientAdapter extends ProviderBase{
    private final WebViewController controller;

    public ClientAdapter(WebViewController controller) {
       this.controller = controller;
    }
}
