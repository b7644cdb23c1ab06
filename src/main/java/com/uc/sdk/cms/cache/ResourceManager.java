package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.model.cache.CmsCache;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.track.StatPayload;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Manage the Resource
 *
 */

public final class ResourceManager {

    private ResourceManager() {
    }

    /**
     * Holder of the single ResourceManager instance.
     */
    public final static class Instance {

        // Loaded only when getInstance() is first called
        private static final ResourceManager INSTANCE = new ResourceManager();

        public static ResourceManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get the Resource where the dataItem is located
     * @param resourceName the Resource Name
     * @param dataItem the dataItem
     * @return The directory where the dataItem is located
     */
    public final String getResourceDir(String resourceName, CMSDataItem dataItem) {
        if (StringUtils.isEmpty(resourceName) || dataItem == null) {
            return null;
        }

        return getItemDir(resourceName, dataItem.dataId);
    }

    /**
     * Judge the Resource is available, check the zip file
     * @param resourceName the Resource Name
     * @param dataItem the dataItem
     * @return true if the zip file exists
     */
    public final boolean isResourceReady(String resourceName, CMSDataItem dataItem) {
        if (StringUtils.isEmpty(resourceName) || dataItem == null) {
            return false;
        }

        // getZipFilePath throws IllegalArgumentException for a dataId or chkSum that escapes the
        // cache directory; that exception is not caught here.
        String imageZipPath = getZipFilePath(resourceName, dataItem);
        File zipFile = new File(imageZipPath);
        boolean state = zipFile.exists();
        if (state) {
            Logger.d("checkResourceReady [" + resourceName + "], state=" + state);
        } else {
            Logger.d("checkResourceReady [" + resourceName + "], state=false, imagePackZip not exists.");
        }
        return state;
    }

    /**
     * Resource basic directory, create if it is not exists.
     *
     * @param resourceName the Resource Name
     * @param dataId the dataId of dataItem
     * @return the Resource basic directory
     */
    public static String getItemDir(String resourceName, String dataId) {
        String cacheDir = CmsCache.cacheDirFor(resourceName);
        String baseDir = cacheDir + File.separator + dataId;
        // The trailing separator makes the canonical base the cache directory itself; allowSame is
        // true because an empty dataId resolves to that same directory.
        if (!isWithin(new File(cacheDir + File.separator), new File(baseDir), true)) {
            throw new IllegalArgumentException("Invalid dataId: " + dataId);
        }
        // The directory is created on every call, so even lookups such as getResourceDir leave an
        // empty item directory behind.
        FileUtils.createDirectory(baseDir);
        return baseDir;
    }

    /**
     * The Resource Zip file path
     * 资源对应的 Zip 包路径，如果文件不存在不会创建
     * @return imageZip's file path
     */
    public final String getZipFilePath(String resourceName, CMSDataItem dataItem) {
        String itemDir = getItemDir(resourceName, dataItem.dataId);
        File zipFile = new File(itemDir, getZipName(dataItem));
        // allowSame is false here: the zip must be a file strictly inside the item directory, so a
        // chkSum that resolves to the directory itself or to a parent is rejected.
        if (!isWithin(new File(itemDir + File.separator), zipFile, false)) {
            throw new IllegalArgumentException("Invalid chkSum: " + dataItem.chkSum);
        }
        return zipFile.getAbsolutePath();
    }

    private static boolean isWithin(File base, File target, boolean allowSame) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Equal canonical paths mean the target is the base itself, which only the caller can
            // decide to accept.
            if (targetPath.equals(basePath)) {
                return allowSame;
            }
            // A separator is appended before the prefix test so that "/cache/ab" does not count as
            // inside "/cache/a".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getTempZipName(CMSDataItem item){
        // For chkSum "abc" this gives "abc-temp.zip", which never collides with the final name
        // "abc.zip" from getZipName.
        return item.chkSum + "-" + "temp.zip";
    }

    /**
     * Skips null items and sends nothing for any item when resName is empty; a null list throws.
     */
    public static void reportDownloadStart(String resName, List<CMSDataItem> items) {
        for (CMSDataItem dataItem: items) {
            StatDispatcher dispatcher = StatDispatcher.InstanceHolder.getInstance();
            if (StringUtils.isNotEmpty(resName) && dataItem != null) {
                HashMap<String, String> map = dispatcher.buildMap(StatPayload.fromItem(resName, dataItem), null);
                StatDispatcher.InstanceHolder.getInstance().sendStat("mainclient", "cms_start_dl", map);
            }
        }
    }

    void reportDownloadResult(String resName, List<CMSDataItem> items) {
        for (CMSDataItem dataItem: items) {
            StatDispatcher dispatcher = StatDispatcher.InstanceHolder.getInstance();
            if (StringUtils.isNotEmpty(resName) && dataItem != null) {
                HashMap<String, String> map = dispatcher.buildMap(StatPayload.fromItem(resName, dataItem), null);
                StatDispatcher.InstanceHolder.getInstance().sendStat("mainclient", "cms_dl_result", map);
            }
        }
    }

    private static String getZipName(CMSDataItem item){
        return item.chkSum + ".zip";
    }
}
