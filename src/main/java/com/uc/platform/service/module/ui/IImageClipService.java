/*
 * Factory contract that builds an image clip control for a given Context.
 */
package com.uc.platform.service.module.ui;

import android.content.Context;

public interface IImageClipService {
    IImageClip create(Context context);
}
