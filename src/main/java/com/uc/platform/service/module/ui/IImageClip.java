/*
 * Contract for an image cropping control. The caller sets a callback, the item index, the image
 * path and the clip source, then shows the View from getView. On confirm the callback receives the
 * cropped Bitmap, a path and the same index; otherwise it receives a cancel.
 */
package com.uc.platform.service.module.ui;

import android.graphics.Bitmap;
import android.view.View;

public interface IImageClip {

    /**
     * Source values passed to setImageClipFrom, which marks its parameter with the ClipFrom
     * annotation.
     */
    int CLIP_FROM_LIGHT_CONTENT = 0;

    int CLIP_FROM_FAQ = 1;

    int CLIP_FROM_PERSONAL_BACKGROUND = 2;

    int CLIP_FROM_AVATAR = 3;

    @interface ClipFrom {
    }

    /**
     * 设置图片裁剪回调
     */
    void setImageClipCallback(ImageClipCallback callback);

    /**
     * 设置当前条目index
     */
    void setCurrentIndex(int index);

    /**
     * 设置需要裁剪的路径
     */
    void setImagePath(String path, String inputStreamOrPath);

    /**
     * 设置裁剪来源
     */
    void setImageClipFrom(@ClipFrom int clipFrom);

    /**
     * 获取图片裁剪控件的view
     */
    View getView();

    interface ImageClipCallback {
        void onConfirm(Bitmap bitmap, String path, int index);

        void onCancel();
    }
}
