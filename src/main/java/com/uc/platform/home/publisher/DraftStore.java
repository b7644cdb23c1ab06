/*
 * Persists publisher drafts as files in the app cache directory, inside a per-account folder.
 * Keyed drafts live at PublisherDraft/draft_<key>.dat and content drafts at
 * PublisherDraft/contentId/<contentId>/draft.dat; each file holds one Java-serialized String
 * containing the model as fastjson JSON. Both save paths stamp the model's save time before
 * writing, which DraftRecoveryInterceptor uses to pick the newest draft and DraftCleaner uses to
 * expire old content drafts. Both load paths turn read and parse errors into a null result, then
 * repair image resources whose files or filters are gone.
 */
package com.uc.platform.home.publisher;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.common.util.b.FileUtils;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DraftStore {

    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls create
     * only one.
     */
    static DraftStore instance;

    public static synchronized DraftStore getInstance() {
        if(instance == null) {
            instance = new DraftStore();
        }

        return instance;
    }

    /**
     * Returns null for a null or empty key, a missing or unreadable file, or JSON that does not
     * parse; errors are logged, not thrown.
     */
    public final PublisherModel loadDraft(String currentDraft) {
        PlatformLog.i("PublisherDraft", "PublisherDraft currentDraft:" + currentDraft);
        PublisherModel model = null;
        if(currentDraft == null || currentDraft.length() == 0) {
            return model;
        }

        try {
            File file = getDraftFile(currentDraft);
            //读文件,解析Json
            PlatformLog.i("PublisherDraft","load:" + currentDraft + " file:" + file.getAbsolutePath());

            String data;
            try (FileInputStream in = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(in)) {
                // The cast matches saveDraft, which writes a single String object; other content
                // throws ClassCastException and lands in the catch.
                data = (String) ois.readObject();
            }

            PlatformLog.i("PublisherDraft", "load data: " + data);

            if (!TextUtils.isEmpty(data)) {
                Object obj = JSON.parseObject(data, PublisherModel.class);
                if (obj instanceof PublisherModel) {
                    model = (PublisherModel) obj;
                }
            }
        } catch (Exception e) {
            PlatformLog.i("PublisherDraft","load error: " + e.getLocalizedMessage());
        }

        // fixResources accepts null, so this runs after both successful and failed loads.
        fixResources(model);

        return model;
    }

    public final void saveDraft(String currentDraft, PublisherModel model) {
        // The caller's model is changed: its save time is set to now even if the write then fails.
        model.setSaveTime(System.currentTimeMillis());

        File file = getDraftFile(currentDraft);
        PlatformLog.i("PublisherDraft","save:" + currentDraft + " file:" + file.getAbsolutePath());

        try {
            // FileOutputStream truncates an existing file, so each save replaces the previous
            // draft for this key.
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));

            String data = JSON.toJSONString(model);

            PlatformLog.i("PublisherDraft", "save data: " + data);

            oos.writeObject(data);
            oos.close();
        } catch (Exception e) {
            PlatformLog.i("PublisherDraft","save error: " + e.getLocalizedMessage());
        }
    }

    public final void clear(String currentDraft) {
        File file = getDraftFile(currentDraft);
        // Clearing a key with no draft does nothing, though getDraftFile still creates the root
        // folder.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The account uid picks the folder, so drafts are kept per signed-in user; with no account
     * info or an empty uid a fixed fallback folder name is used, shared by all such sessions.
     */
    public static String getDraftRootDir() {
        Context applicationContext = AppContext.getInstance().mContext;
        String cachePath = applicationContext.getCacheDir().getAbsolutePath();
        String uid = "";
        
        if (AccountSDKAPI.getAccountInfo() != null) {
            uid = AccountSDKAPI.getAccountInfo().getUid();
        }
        
        return cachePath + "/" + (TextUtils.isEmpty(uid) ? "00000000" : uid) + "/PublisherDraft";
    }

    private static File getDraftFile(String currentDraft) {
        String root = getDraftRootDir();
        File rootFile = new File(root);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        // Example: key "list" maps to <cache>/<uid>/PublisherDraft/draft_list.dat; the key is
        // inserted unchanged.
        String path = root + "/draft_" + currentDraft + ".dat";
        return new File(path);
    }

    /**
     * Creates the content id's folder on every call, including reads, so a lookup for an unknown
     * id leaves an empty folder.
     */
    private File getContentDraftFile(@NonNull String contentId) {
        String root = getContentRootDir();
        String path = root + "/" + contentId;
        File rootFile = new File(path);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        path = path + "/draft.dat";
        return new File(path);
    }

    /**
     * Package-private so DraftCleaner can walk it; it sits inside the keyed draft root, next to
     * the draft_*.dat files.
     */
    static String getContentRootDir() {
        Context applicationContext = AppContext.getInstance().mContext;
        String cachePath = applicationContext.getCacheDir().getAbsolutePath();
        String uid = "";

        if (AccountSDKAPI.getAccountInfo() != null) {
            uid = AccountSDKAPI.getAccountInfo().getUid();
        }

        return cachePath + "/" + (TextUtils.isEmpty(uid) ? "00000000" : uid) + "/PublisherDraft/contentId";
    }

    /**
     * Resets edits on images whose source file is gone and drops effects whose filter asset no
     * longer exists, for both main images and checklist images.
     */
    private static void fixResources(@Nullable PublisherModel draft) {
        if (draft == null) {
            return;
        }

        List<PublisherImageResourceModel> imageResources = new ArrayList<>();
        imageResources.addAll(draft.getImageResources());
        imageResources.addAll(draft.getChecklistImages());

        for (PublisherImageResourceModel resource: imageResources) {
            if (resource == null) {
                continue;
            }

            String resourcePath = resource.getResourcePath();
            // The image falls back to its effect path as its resource path, and its edit and
            // effect models are replaced with empty ones.
            if (TextUtils.isEmpty(resourcePath) || !FileUtils.exists(resourcePath)) {
                resource.getResource().setPath(resource.getEffectPath());
                resource.setEditModel(new PublisherImageEditModel());
                resource.setEffectModel(new PublisherEffectModel());
            }

            String filterPath = resource.getFilterPath();
            if (!TextUtils.isEmpty(filterPath)) {
                try {
                    // Drops everything up to and including the first slash, so "a/b/c" becomes
                    // "b/c"; a path without a slash stays whole because indexOf returns -1. The
                    // rest is looked up under the filter asset folder.
                    filterPath = filterPath.substring(filterPath.indexOf("/") + 1);
                    if (!CodecUtils.assetExists("filter", filterPath)) {
                        resource.setEffectModel(new PublisherEffectModel());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    public final PublisherModel getDraftByContentId(@NonNull String contentId) {
        PlatformLog.i("PublisherDraft", "getDraftByContentId: contentId is " + contentId);
        PublisherModel model = null;
        File file;
        try {
            file = getContentDraftFile(contentId);
            //读文件,解析Json
            PlatformLog.i("PublisherDraft", "getDraftByContentId: file path is " + file.getAbsolutePath());

            // A missing file returns early, before parsing or repair.
            if (!file.exists()) {
                PlatformLog.i("PublisherDraft", "getDraftByContentId: file not exist");
                return null;
            }

            String data;
            try (FileInputStream in = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(in)) {
                data = (String) ois.readObject();
            }

            PlatformLog.i("PublisherDraft", "getDraftByContentId: load data: " + data);

            if (!TextUtils.isEmpty(data)) {
                Object obj = JSON.parseObject(data, PublisherModel.class);
                if (obj instanceof PublisherModel) {
                    model = (PublisherModel) obj;
                }
            }
        } catch (Exception e) {
            PlatformLog.i("PublisherDraft", "getDraftByContentId: load error: " + e.getLocalizedMessage());
        }

        fixResources(model);

        return model;
    }

    /**
     * Never returns null: a missing or empty folder gives an empty list. Each entry name is
     * treated as a content id and entries whose draft cannot be loaded are skipped; order follows
     * listFiles, which is unspecified.
     */
    @NonNull
    public final List<PublisherModel> getAllContentDrafts() {

        List<PublisherModel> result = new ArrayList<>();
        String contentRootDir = getContentRootDir();

        File contentFolder = new File(contentRootDir);
        if (!contentFolder.exists()) {
            PlatformLog.i("PublisherDraft", "getAllContentDraft: contentFolder is not exist");
            return result;
        }

        File[] contentFiles = contentFolder.listFiles();
        if (contentFiles == null || contentFiles.length == 0) {
            PlatformLog.i("PublisherDraft", "getAllContentDraft: contentFolder is empty");
            return result;
        }

        for (File f:contentFiles) {
            if (f == null) {
                continue;
            }
            String fileName = f.getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }

            PublisherModel model = getDraftByContentId(fileName);
            if (model == null) {
                continue;
            }

            result.add(model);
        }

        return result;
    }

    /**
     * Same format as saveDraft but stored in the content id's folder; the save time stamped here
     * is what DraftCleaner compares with its thirty-day limit.
     */
    public final void saveContentDraft(String currentContentId, PublisherModel model) {
        model.setSaveTime(System.currentTimeMillis());

        File file = getContentDraftFile(currentContentId);
        PlatformLog.i("PublisherDraft","save:" + currentContentId + " file:" + file.getAbsolutePath());

        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));

            String data = JSON.toJSONString(model);

            PlatformLog.i("PublisherDraft", "save data: " + data);

            oos.writeObject(data);
            oos.close();
        } catch (Exception e) {
            PlatformLog.i("PublisherDraft","save error: " + e.getLocalizedMessage());
        }
    }
}
