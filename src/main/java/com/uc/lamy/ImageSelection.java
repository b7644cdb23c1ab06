/*
 * Keeps one shared, lazily created record of the images picked so far and enforces the selector's
 * maximum count. Images are added and removed by equality, with no duplicates, and canAddMore
 * compares the list size against selectorConfig.maxCount, telling the user with a toast when the
 * limit is reached.
 */
package com.uc.lamy;

import com.uapp.chihuo.R;
import android.widget.Toast;

import com.uc.lamy.base.AppContext;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 图片选择器配置，用来临时保存选中的图片、以及图片选择器最大可选数量等信息。
 */
public final class ImageSelection {

    private static ImageSelection sInstance;

    /**
     * Public and mutable. Membership is decided by Image.equals, because contains and remove use
     * it.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Left null until assigned; while it is null, canAddMore puts no limit on the count.
     */
    LamyImageSelectorConfig selectorConfig;

    public static ImageSelection getInstance() {
        if (sInstance == null) {
            sInstance = new ImageSelection();
        }
        return sInstance;
    }

    public final void removeImage(Image image) {
        if (image == null) {
            return;
        }
        // Removing an image that is not in the list, or a null image, does nothing.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        }
    }

    public final void addImage(Image image) {
        if (image == null) {
            return;
        }
        // Adding an image already present, by equals, is ignored, so the list never holds the same
        // image twice.
        if (!selectedImages.contains(image)) {
            selectedImages.add(image);
        }
    }

    /**
     * 最大可选数量检测。
     *
     * @return boolean true if can add more, otherwise false.
     */
    public final boolean canAddMore() {
        // The limit is reached once size equals or exceeds maxCount. With maxCount 9 and 9 images
        // selected, it shows the toast and returns false; with 8 it returns true.
        if (selectedImages != null && selectorConfig != null && selectorConfig.maxCount <= selectedImages.size()) {
            Toast.makeText(AppContext.mContext, ResourceUtil.getString(R.string.content_edit_max_select), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
