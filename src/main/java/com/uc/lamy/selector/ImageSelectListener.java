/*
 * Callbacks for image selection: preview and loading toggles, selecting or unselecting an image,
 * folder changes and single-image preview.
 */
package com.uc.lamy.selector;

import com.uc.lamy.LamyListener;
import com.uc.lamy.selector.bean.Image;

/**
 * 图片选择监听器
 */
public interface ImageSelectListener extends LamyListener {
    
    void setPreviewEnabled(boolean enabled);
    
    void setLoading(boolean isLoading);

    void onImageSelected(Image image);

    void onImageUnselected(Image image);

    void onFolderChanged(String url);
    
    void onImagePreview(Image image);

}
