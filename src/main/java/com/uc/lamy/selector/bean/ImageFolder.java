/*
 * Groups images under a folder, with a display name, a cover image and a lazily created list of
 * images.
 */
package com.uc.lamy.selector.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public final class ImageFolder {

    public String             name;
    public String             path;
    public Image              cover;
    public ArrayList<Image> images;

    /**
     * A non-folder argument throws ClassCastException, which is logged before the method falls
     * back to identity comparison.
     */
    @Override
    public final boolean equals(Object o) {
        // 自定义文件夹的唯一性为文件夹路径
        try {
            return TextUtils.equals(((ImageFolder) o).path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * The list is created on the first call, so even a null image leaves images non-null; null
     * entries are never added.
     */
    public final void addImage(Image image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        if (image != null) {
            images.add(image);
        }
    }
}
