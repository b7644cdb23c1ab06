/*
 * Factory registered through AutoService under IImageClipService. Each create call returns a new
 * ImageClipImpl for the given context, which inflates its layout at once.
 */
package com.uc.platform.home.clip;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.ui.IImageClip;
import com.uc.platform.service.module.ui.IImageClipService;

@Keep
@AutoService({IImageClipService.class})
public class ImageClipService implements IImageClipService {
    @Override // com.uc.platform.service.module.ui.IImageClipService
    public IImageClip create(Context context) {
        return new ImageClipImpl(context);
    }
}
