/*
 * Declares one Context-based initialization entry point, kept by @Keep against code shrinking.
 */
package com.uc.platform.service.module.aloha;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface IAlohaServiceProvider {
    void init(Context context);
}
