/*
 * Gathers a PublisherModel's images into a per-model cache folder and records on each image the
 * file to publish. applyFilterEffects walks the image and checklist resources and names filtered
 * outputs after the filter and degree. When no filtered file can be saved it falls back to
 * copyToCache, which puts a .jpg-named copy in the folder that getCacheDirFor creates on demand.
 */
package com.uc.platform.home.publisher.utils;

import android.text.TextUtils;

import com.uc.account.sdk.file.FileUtils;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.util.base.crypto.CryptoUtil;

import java.io.File;
import java.util.ArrayList;

public final class PublishCacheUtils
{
    public static void applyFilterEffects(final PublisherModel model)
    {
        // Both lists are merged so checklist images get the same treatment as regular ones.
        ArrayList<PublisherImageResourceModel> imageList = new ArrayList<>();
        imageList.addAll(model.getImageResources());
        imageList.addAll(model.getChecklistImages());

        for (PublisherImageResourceModel image : imageList)
        {
            final String path = image.getResourcePath();
            if (image.hasFilterEffect())
            {
                String fileName = new File(path).getName();
                // For example, /sdcard/IMG_1.png with filter 'warm' at degree 50 becomes
                // <cacheDir>/PublishCacheResource/<modelID>/IMG_1_warm_50.jpg; a file name without
                // a dot makes substring throw.
                String dest = getCacheDirFor(model.getModelID()) +
                    "/" + fileName.substring(0, fileName.lastIndexOf(".")) +
                    "_" + image.getFilterName() + "_" + image.getFilterDegree() + ".jpg";
                // Set before the file exists; it is replaced below only if saving fails.
                image.setEffectPath(dest);

                // An existing rendered file is reused, but the original is still copied into the
                // cache beside it.
                if (FileUtils.isFileExists(dest))
                {
                    copyToCache(path, model.getModelID());
                    continue;
                }

                // Save the rendered filter result; fall back to a plain copy on failure.
                boolean result = BitmapCache.saveTo(
                    CryptoUtil.digest(path + image.getFilterPath() + image.getFilterDegree()), dest);
                // The bitmap is looked up by a digest of source path, filter path and degree,
                // while the file name uses the filter name; on failure the effect path points at
                // the plain copy instead.
                if (!result)
                {
                    dest = copyToCache(path, model.getModelID());
                    image.setEffectPath(dest);
                }
            } else
            {
                String dest = copyToCache(path, model.getModelID());
                image.setEffectPath(dest);
            }
        }
    }

    public static String copyToCache(final String path, final String modelId)
    {
        String fileName = new File(path).getName();
        // Only the extension changes to .jpg, so a.png and a.jpg from any folders both land on the
        // same a.jpg.
        String dest = getCacheDirFor(modelId) + "/" +
            fileName.substring(0, fileName.lastIndexOf(".")) + ".jpg";
        // Skips the copy when the source already is the cached file, so a file is never copied
        // onto itself; a failed copy still returns dest.
        if (!TextUtils.equals(path, dest))
        {
            try
            {
                FileUtils.copyFile(path, dest);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return dest;
    }

    public static String getCacheDirFor(final String modelId)
    {
        // Created when missing, and the path is returned whether or not mkdirs succeeds.
        final String cacheDirPath = AppContext.getInstance().mContext.getCacheDir().getAbsolutePath() +
            "/PublishCacheResource/" + modelId;
        File file = new File(cacheDirPath);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return cacheDirPath;
    }
}
