/*
 * A startup task for CmsManager that runs only while the manager is not ready. It clears the saved
 * summary info when the configured environment has changed, and preloads cached CMS data into
 * CMSDataCache from a combined JSON, a fallback file JSON and per-resource .cms files. It then
 * runs a diff check and sets up AB tests, reports the preload and init times, marks the manager
 * ready and hands the queued tasks to the thread pool.
 */
package com.uc.sdk.cms.cache;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.sdk.cms.config2.CmsConfigHolder;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.model.cache.CmsCache;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;

import java.io.File;
import java.util.Map;

public final class CmsManager$1 implements Runnable {
   final CmsManager cmsManager;

   public CmsManager$1(CmsManager manager) {
      this.cmsManager = manager;
   }

   @Override
   public final void run() {
      // When ready is already true at this check, the run does nothing.
      if (!this.cmsManager.ready) {
         long initStart = System.currentTimeMillis();
         int lastEnv = SharedPreferencesUtils.getInt("cms_pref", "last_cms_evn", 0);
         int env = CmsConfigHolder.getInstance().env;
         // When the environment differs from the one stored last time, clearing
         // last_updated_suminfo makes CmsManager$7 take its full-update path instead of diffing
         // against a summary from another environment.
         if (lastEnv != env) {
            SharedPreferencesUtils.putString("cms_pref", "last_updated_suminfo", "");
            SharedPreferencesUtils.putInt("cms_pref", "last_cms_evn", env);
         }

         CMSDataCache cache = CMSDataCache.InstanceHolder.getInstance();
         Logger.d("preloadAllCMSDataItems");
         // The flag is set before loading, so this cache is preloaded at most once even if the
         // task runs again.
         if (!cache.fileLoadSkipped) {
            cache.fileLoadSkipped = true;
            long preloadStart = System.currentTimeMillis();
            Logger.d("loadLastEffectiveCMSData");
            String cmsJson = CMSDataCache.loadAllCmsJson();
            if (StringUtils.isNotEmpty(cmsJson)) {
               // The combined JSON maps each resource code to an item array, and each value is
               // serialised again and parsed as a list of CMSDataItem. One parse failure is logged
               // and ends the loop, so later entries are not loaded.
               try {
                  for (Map.Entry<String, Object> entry : JSON.parseObject(cmsJson).entrySet()) {
                     if (entry != null) {
                        String resCode = entry.getKey();
                        if (!StringUtils.isEmpty(resCode)) {
                           cache.putCMSData(resCode, JSON.parseArray(JSON.toJSONString(entry.getValue()), CMSDataItem.class));
                        }
                     }
                  }
               } catch (Throwable t) {
                  Logger.e(t);
               }
            } else {
               // The file JSON is parsed by the store only when the combined JSON is empty.
               String fileJson = CMSDataCache.loadAllCmsFileJson();
               if (StringUtils.isNotEmpty(fileJson)) {
                  CmsManager.CmsManagerHolder.getInstance().itemStore.parseResponse(fileJson);
               }
            }

            Logger.d("applyLocalConfigCMSData");
            // Each subdirectory of the cache root gives at most one resource: its first file
            // accepted by the CMSDataCache$2 filter, named without ".cms" (for example,
            // "banner.cms" gives "banner").
            File[] dirs = new File(CmsCache.cacheRootDir()).listFiles();
            if (dirs != null && dirs.length != 0) {
               for (File dir : dirs) {
                  if (dir != null && dir.isDirectory()) {
                     File[] cmsFiles = dir.listFiles(new CMSDataCache$2(cache));
                     // A directory with no matching file is skipped, and the scan goes on to
                     // later directories.
                     if (cmsFiles == null || cmsFiles.length == 0) {
                        continue;
                     }

                     String resCode = cmsFiles[0].getName().replace(".cms", "");
                     // Codes already loaded from JSON above are not reloaded from file.
                     if (!StringUtils.isEmpty(resCode) && !cache.cmsDataMap.containsKey(resCode)) {
                        cache.loadCMSDataFromFile(resCode);
                     }
                  }
               }
            }

            long preloadCost = System.currentTimeMillis() - preloadStart;
            Logger.d("pre load cost:" + preloadCost);
            StatDispatcher.InstanceHolder.getInstance().reportCost("pre_load", preloadCost);
            // Listeners are notified on the pool only when at least one listener is registered and
            // at least one item was loaded.
            if (ListenerRegistry.ListenerRegistryHolder.getInstance().listenersByCode.isEmpty() || cache.cmsDataMap.isEmpty()) {
               Logger.d("preload complete, skip notify data change.");
            } else {
               Logger.d("preload complete, notify data change.");
               ThreadPool.getInstance().execute(new CMSDataCache$1(cache));
            }
         }

         this.cmsManager.itemStore.checkUpdateDiff();
         ABTestHelper.getInstance().initABTest();
         long initCost = System.currentTimeMillis() - initStart;
         Logger.d("init cost:" + initCost);
         StatDispatcher.InstanceHolder.getInstance().reportCost("init", initCost);
         final CmsManager manager = this.cmsManager;
         // ready is set before the pending list is read, so a later runWhenReady call runs its
         // task directly instead of queuing it.
         manager.ready = true;
         final Runnable runPending = new Runnable() {
            @Override
            public final void run() {
               if (manager.pendingTasks != null && !manager.pendingTasks.isEmpty()) {
                  for (Runnable task : manager.pendingTasks) {
                     task.run();
                  }
               }
            }
         };
         // Queued tasks run in list order, one after another, inside a single pool task.
         ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
               runPending.run();
            }
         });
      }
   }
}
