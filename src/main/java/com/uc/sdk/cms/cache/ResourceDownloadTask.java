/*
 * Downloads the image pack zip of each CMS data item, unpacks it on a pool thread, and hands the
 * items that unpacked to the listener in one batch. run() enqueues one DownloadRequest per item on
 * the shared DownloadManager executor. Each result reaches a per-item DownloadCallback, whose
 * onDownloaded unzips into the item directory and then renames the temp zip to its final name. A
 * CountDownLatch sized to the item count is counted down once per item on each path: rejected
 * input, failed download, or unzip success or failure. run() blocks on that latch before calling
 * the listener.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.download.DownloadCallback;
import com.uc.sdk.cms.download.DownloadManager;
import com.uc.sdk.cms.download2.DownloadEngine;
import com.uc.sdk.cms.download.request.DownloadRequest;
import com.uc.sdk.cms.download.request.DownloadTaskListener;
import com.uc.sdk.cms.listener.callback.ItemLoadListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;
import com.uc.sdk.cms.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Download the dataItems
 *
 */
public final class ResourceDownloadTask implements Runnable {

    final ResourceManager manager;
    /**
     * Raw list whose elements are cast to CMSDataItem; a null element is treated as a failed item.
     */
    final List items;
    final ItemLoadListener listener;
    /**
     * Used both as the cache subfolder for downloads and as the name passed to the listener and to
     * stats.
     */
    final String resourceName;

    public ResourceDownloadTask(ResourceManager manager, List items, String resourceName, ItemLoadListener listener) {
        this.manager = manager;
        this.items = items;
        this.resourceName = resourceName;
        this.listener = listener;
    }

    @Override
    public void run() {
        int size = items.size();
        // One count per element, nulls included, so the wait below ends before the timeout only
        // when every element has reached its single countDown.
        final CountDownLatch latch = new CountDownLatch(size);
        // Filled from pool threads in parallel through a synchronized list.
        final List<CMSDataItem> notifyListItems = Collections.synchronizedList(new ArrayList<CMSDataItem>());
        for (final Object obj : items) {
            DownloadManager downloadManager = DownloadManager.InstanceHolder.getInstance();
            // Download Pack
            DownloadCallback callback = new DownloadCallback() {

                // Taken when the callback is built, before the request is enqueued, so the dl_pack
                // time includes any wait in the executor queue.
                long startTime = System.currentTimeMillis();

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Logger.w("download error errorCode: " + errorCode + ", errorMsg="+errorMsg);
                    // Counts down first so a failed item still releases the wait; such an item
                    // never enters notifyListItems.
                    latch.countDown();

                    Map<String, String> map = new HashMap<>(8);
                    map.put("msg", "resCode:"+ resourceName + "error:["+errorCode+"] " +errorMsg);
                    StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "dl_pack", map);
                }

                @Override
                public void onDownloaded(final String name, final CMSDataItem dataItem) {
                    final long dlTime = System.currentTimeMillis() - startTime;

                    Logger.d("download pack cost: " + dlTime);
                    // thread pool
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            long unzipStart = System.currentTimeMillis();
                            // Built from the same item directory and temp name as the
                            // DownloadRequest below, so this is the file the engine wrote.
                            String imgPackZipPath = new File(ResourceManager.getItemDir(name, dataItem.dataId),
                                    ResourceManager.getTempZipName(dataItem)).getAbsolutePath();
                            String imgPackZipFinalPath = manager.getZipFilePath(name, dataItem);
                            String destPath = ResourceManager.Instance.getInstance().getItemDir(name, dataItem.dataId);
                            Logger.d(name + " onComplete, imgPackZipPath=" + imgPackZipPath + "\n"
                                    + " destPath=" + destPath);
                            // Unzip comes before the rename because isResourceReady checks only
                            // for the final-named zip, so that name appears only after extraction
                            // succeeded.
                            try {
                                // decompression
                                ZipUtils.unZipFolder(imgPackZipPath, destPath);
                                // rename
                                FileUtils.renameFile(imgPackZipPath, imgPackZipFinalPath);
                                // 加入即将返回的列表中
                                notifyListItems.add(dataItem);

                                long cost = System.currentTimeMillis() - unzipStart;
                                StatDispatcher.InstanceHolder.getInstance().reportCost("unzip_pack", cost);
                            } catch (Throwable e) {
                                Logger.e("unzip imgPack fail", e);

                                Map<String, String> map = new HashMap<String, String>(8);
                                map.put("msg", "path:" + imgPackZipPath + " cause:" + (e.getMessage()==null?"null":e.getMessage()));
                                StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "unzip", map);
                                // delete the img pack zip file
                                try {
                                    // Removing both names makes isResourceReady report the item as
                                    // not ready after a failed unpack.
                                    FileUtils.delete(imgPackZipPath);
                                    FileUtils.delete(imgPackZipFinalPath);
                                } catch (Throwable th) {
                                    Logger.e("unzip fail, delete temp file fail", e);
                                }
                            }  finally {
                                // In finally so an unzip failure still releases the waiting run().
                                latch.countDown();
                            }
                        }
                    });
                    // Runs right after handing off the unzip, so it records download time only,
                    // not unpack time.
                    StatDispatcher.InstanceHolder.getInstance().reportCost("dl_pack", dlTime);
                }
            };

            // A null element goes through the same callback so the latch still receives this
            // element's count.
            if (obj == null) {
                callback.onError(-1, "The cmsDataItem is null.");
                continue;
            }

            CMSDataItem dataItem = (CMSDataItem) obj;
            String imgPackUrl = dataItem.imgPack;

            if (StringUtils.isEmpty(imgPackUrl)) {
                callback.onError(-1, "The imgPack url is empty.");
                continue;
            }

            String zipPath;
            try {
                zipPath = ResourceManager.Instance.getInstance().getItemDir(resourceName, dataItem.dataId);
                // The result is discarded; the call is made only because it throws
                // IllegalArgumentException when the chkSum would place the final zip outside the
                // item directory.
                manager.getZipFilePath(resourceName, dataItem);
            } catch (IllegalArgumentException e) {
                callback.onError(-1, e.getMessage());
                continue;
            }
            final String tempZipName = ResourceManager.Instance.getInstance().getTempZipName(dataItem);
            // A second containment check for the temp name, which the getZipFilePath check above
            // does not cover.
            if (!isFileInDir(zipPath, tempZipName)) {
                callback.onError(-1, "Invalid imgPack file name.");
                continue;
            }
            DownloadRequest downloadRequest = new DownloadRequest(imgPackUrl, zipPath, tempZipName);
            // create the executor on first use
            if (downloadManager.executor == null) {
                downloadManager.executor = new DownloadEngine();
            }
            // execute
            downloadManager.executor.enqueue(downloadRequest, new DownloadTaskListener() {
                @Override
                public void onDownloadSuccess() {
                    callback.onDownloaded(resourceName, dataItem);
                }

                @Override
                public void onDownloadFailed() {
                    callback.onError(0, "download failed.");
                }
            });
        }

        try {
            // The return value is ignored, so after 60 seconds the listener is called with
            // whatever items finished, as a copy that later completions do not change.
            latch.await(60, TimeUnit.SECONDS);
            listener.onItemsLoaded(resourceName, new ArrayList<>(notifyListItems));
        } catch (InterruptedException e) {
            // On interrupt the listener is not called and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * True only if fileName, once canonicalized so that '..' segments are folded, lies strictly
     * inside dir; an IOException counts as outside. Example: dir /c/r/7 with name ../x-temp.zip
     * gives /c/r/x-temp.zip, which lacks the prefix /c/r/7/, so the result is false.
     */
    private static boolean isFileInDir(String dir, String fileName) {
        try {
            String dirPath = new File(dir + File.separator).getCanonicalPath();
            String filePath = new File(dir, fileName).getCanonicalPath();
            // Appending the separator keeps a sibling such as /c/r/77 from passing as inside
            // /c/r/7.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            // The equals test rejects an empty or '.' name that resolves to dir itself.
            return filePath.startsWith(prefix) && !filePath.equals(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

}
