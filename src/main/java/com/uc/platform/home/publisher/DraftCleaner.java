/*
 * Deletes content drafts that were saved more than thirty days ago, once the app broadcasts its
 * post-startup message. The scan walks every per-content subfolder under the content draft root,
 * reads each file as one serialized JSON string, parses it into a PublisherModel and compares its
 * save time with the current clock. Files are only collected during the walk and deleted after it;
 * files that fail to read or parse are logged and left in place.
 */
package com.uc.platform.home.publisher;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.uc.common.util.b.FileUtils;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.home.publisher.model.PublisherModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于草稿箱清理
 */
public class DraftCleaner extends BaseController {

    @Override
    public void onMessage(String channel, Bundle bundle) {
        // Any other channel is ignored; the cleanup runs once each time this message is delivered.
        if ("init_after_startup".equals(channel)) {
            removeInvalidContentDraft();
        }
    }

    private void removeInvalidContentDraft() {
        DraftStore.getInstance();
        File contentFolder = new File(DraftStore.getContentRootDir());
        if (!contentFolder.exists()) {
            return;
        }

        // listFiles returns null when the path cannot be listed as a directory, so the loop below
        // would otherwise fail.
        File[] dirs = contentFolder.listFiles();
        if (dirs == null) {
            return;
        }

        final List<File> toDelete = new ArrayList<>();
        // Each entry is expected to be one content id's folder holding its draft file.
        for (File dir:dirs) {
            if (dir == null || !dir.exists()) {
                continue;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }

            for (File file:files) {
                try (FileInputStream in = new FileInputStream(file);
                     ObjectInputStream ois = new ObjectInputStream(in)) {
                    String data = (String) ois.readObject();

                    PlatformLog.i("PublisherDraft", "removeInvalidContentDraft: load data: " + data);

                    PublisherModel model = null;
                    if (!TextUtils.isEmpty(data)) {
                        Object obj = JSON.parseObject(data, PublisherModel.class);
                        if (obj instanceof PublisherModel) {
                            model = (PublisherModel) obj;
                        }
                    }

                    if (model != null) {
                        // The long literal keeps the product in long arithmetic: 30*24*60*60*1000
                        // is 2,592,000,000, above the int maximum of 2,147,483,647, so an int
                        // product would overflow to a negative limit.
                        long draftTimeLimit = 30L * 24 * 60 * 60 * 1000;//30天
                        long currentTime = System.currentTimeMillis();
                        long draftSaveTime = model.getSaveTime();
                        // A save time later than now gives a negative age, so that draft is kept.
                        boolean reachLimit = currentTime - draftSaveTime > draftTimeLimit;
                        if (reachLimit) {
                            toDelete.add(file);
                        }
                    }
                } catch (Exception e) {
                    PlatformLog.i("PublisherDraft", "removeInvalidContentDraft: load error: " + e.getLocalizedMessage());
                    continue;
                }
            }
        }
        if (!toDelete.isEmpty()) {
            Iterator<File> iterator = toDelete.iterator();
            while (iterator.hasNext()) {
                FileUtils.deleteRecursively(iterator.next());
                iterator.remove();
            }
        }
    }
}
