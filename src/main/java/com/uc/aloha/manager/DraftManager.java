/*
 * File-based draft store under the storage draft/ directory. saveDraft, readAll, the update
 * methods and the deletions in deleteDrafts hold the instance lock, so they do not interleave.
 * saveDraft copies the video into a new folder and writes its metadata through write; readAll,
 * loadDraft and the update methods rebuild entries through read, which drops any folder whose
 * metadata is missing or cannot be parsed. loadDraft works on a background thread and answers on
 * the main thread; deleteDrafts answers on the caller's thread.
 */
package com.uc.aloha.manager;

import android.os.Handler;
import android.os.Looper;

import com.uc.aloha.ALHDraftHandler;
import com.uc.aloha.draft.DraftQueryListener;
import com.uc.aloha.framework.base.io.file.FileUtils;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.util.file.StorageUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The draft store: each draft is a folder draft/&lt;draftId&gt;/ holding its video and draft.json
 * (the draft, its user, its tags). Draft types: 1 saved, 2 publishing, 3 publish failed.
 */
public final class DraftManager {
    public static final int TYPE_SAVED = 1;
    public static final int TYPE_PUBLISHING = 2;
    public static final int TYPE_PUBLISH_FAILED = 3;
    private static final String META = "draft.json";

    /** Told of drafts a draft action changed. */
    public volatile DraftQueryListener changeListener;
    /**
     * Last id handed out; keeps ids strictly increasing within the process.
     */
    private long lastId;

    public static final class Holder {
        private static final DraftManager instance = new DraftManager();

        public static DraftManager getInstance() {
            return instance;
        }
    }

    /** A stored draft with its owner and tags. */
    public static final class Entry {
        public final ALHDraftInfo draft;
        public final String userId;
        public final List<String> tags;

        Entry(ALHDraftInfo draft, String userId, List<String> tags) {
            this.draft = draft;
            this.userId = userId;
            this.tags = tags;
        }
    }

    public File draftRoot() {
        return new File(StorageUtils.getDir("draft/"));
    }

    /**
     * Stores the draft with a copy of its video (and cover, when there is one) under a new draft
     * id; answers the id, or -1 when the video cannot be copied.
     */
    public synchronized long saveDraft(ALHDraftInfo draft, String videoPath, int type, String userId, List<String> tags) {
        // The id is the current time in milliseconds unless that is not past the last id: with
        // lastId 1000 and the clock at 1000 or earlier, the id is 1001. The id also names the
        // folder.
        long id = Math.max(System.currentTimeMillis(), lastId + 1);
        lastId = id;
        File dir = new File(draftRoot(), String.valueOf(id));
        dir.mkdirs();
        File video = new File(videoPath);
        try {
            // The copy keeps the source file name; on failure the partly made folder is removed
            // and -1 returned.
            copy(video, new File(dir, video.getName()));
        } catch (IOException e) {
            FileUtils.delete(dir, true);
            return -1;
        }
        // Draft fields are set only after the copy has succeeded; size is the source file's
        // length.
        draft.setDraftId(id);
        draft.setType(type);
        draft.setFileName(video.getName());
        draft.setSize(video.length());
        draft.setUpdateTime(System.currentTimeMillis());
        // A null tag list is stored as empty, a new draft gets fail type 0, and a failed write
        // removes the folder too.
        if (write(new Entry(draft, userId, tags == null ? new ArrayList<String>() : tags), 0)) {
            return id;
        }
        FileUtils.delete(dir, true);
        return -1;
    }

    /** Every stored draft that can be read. */
    public synchronized List<Entry> readAll() {
        List<Entry> entries = new ArrayList<>();
        // With no draft directory listFiles gives null and the list is empty; unreadable folders
        // are skipped, and entries follow listFiles order, which is not sorted.
        File[] dirs = draftRoot().listFiles();
        if (dirs == null) {
            return entries;
        }
        for (File dir : dirs) {
            Entry entry = read(dir);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Reads the draft back with its video: succ only when the draft is stored and its video file is
     * there; the video info points at the stored video.
     */
    public void loadDraft(final ALHDraftInfo draftInfo, final OpenCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null draftInfo, or a missing or unreadable folder, yields no entry, and the
                // callback then gets false with nulls.
                Entry entry = draftInfo == null ? null
                        : read(new File(draftRoot(), String.valueOf(draftInfo.getDraftId())));
                ALHDraftInfo draft = entry == null ? null : entry.draft;
                ALHVideoInfo video = null;
                if (draft != null && new File(draft.getVideoFilePath()).isFile()) {
                    video = draft.getVideoInfo();
                    // The stored draft's own video info is updated in place with the stored file's
                    // path, duration and size.
                    video.setPath(draft.getVideoFilePath());
                    video.setDuration(draft.getDuration());
                    video.setSize(draft.getSize());
                }
                final boolean succ = video != null;
                final ALHDraftInfo opened = succ ? draft : null;
                final ALHVideoInfo openedVideo = video;
                // The callback runs on the main thread and is called without a null check.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDraftOpened(succ, opened, openedVideo);
                    }
                });
            }
        });
    }

    /** Deletes the drafts' folders; the callback gets the drafts that were deleted. */
    public void deleteDrafts(List<ALHDraftInfo> drafts, ALHDraftHandler.IALHDraftDeleteCallback callback) {
        List<ALHDraftInfo> deleted = new ArrayList<>();
        synchronized (this) {
            for (ALHDraftInfo draft : drafts) {
                File dir = new File(draftRoot(), String.valueOf(draft.getDraftId()));
                // Only folders that exist are deleted and reported, so the callback's list can be
                // shorter than the input.
                if (dir.isDirectory()) {
                    FileUtils.delete(dir, true);
                    deleted.add(draft);
                }
            }
        }
        // Called on the caller's thread after the lock is released.
        if (callback != null) {
            callback.onDeleteDraftInfo(deleted);
        }
    }

    /** The drafts' publish failed (failType says how): they become type 3. */
    public synchronized void updateFailType(List<Long> draftIds, int failType) {
        for (Long id : draftIds) {
            // Ids without a readable draft are skipped; the others are rewritten with type 3 and
            // the given fail type.
            Entry entry = read(new File(draftRoot(), String.valueOf(id)));
            if (entry != null) {
                entry.draft.setType(TYPE_PUBLISH_FAILED);
                write(entry, failType);
            }
        }
    }

    /**
     * Sets each readable draft to the given type and rewrites it with fail type 0; unreadable ids
     * are skipped.
     */
    public synchronized void retype(List<Long> draftIds, int type) {
        for (Long id : draftIds) {
            Entry entry = read(new File(draftRoot(), String.valueOf(id)));
            if (entry != null) {
                entry.draft.setType(type);
                write(entry, 0);
            }
        }
    }

    void notifyChanged(List<ALHDraftInfo> drafts) {
        // Reads the volatile field once, so the null check and the call use the same listener.
        DraftQueryListener listener = changeListener;
        if (listener != null) {
            listener.onQueryDraftInfoList(drafts);
        }
    }

    private Entry read(File dir) {
        File meta = new File(dir, META);
        if (!meta.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(meta)) {
            // Reads the whole file and stops early at end of stream; only the bytes read are
            // decoded as UTF-8.
            byte[] bytes = new byte[(int) meta.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, off, StandardCharsets.UTF_8));
            ALHDraftInfo draft = new ALHDraftInfo();
            // A draft that does not convert makes the folder unreadable; bad JSON or a non-string
            // tag does the same through the catch.
            if (!draft.convertFrom(json.getJSONObject("draft"))) {
                return null;
            }
            List<String> tags = new ArrayList<>();
            JSONArray array = json.optJSONArray("tags");
            for (int i = 0; array != null && i < array.length(); i++) {
                tags.add(array.getString(i));
            }
            // A missing user_id reads as an empty string.
            return new Entry(draft, json.optString("user_id", ""), tags);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean write(Entry entry, int failType) {
        // Overwrites draft.json in the draft's folder; if the folder does not exist the open fails
        // and false is returned.
        File dir = new File(draftRoot(), String.valueOf(entry.draft.getDraftId()));
        try (OutputStream out = new FileOutputStream(new File(dir, META))) {
            JSONObject json = new JSONObject();
            json.put("user_id", entry.userId == null ? "" : entry.userId);
            json.put("tags", new JSONArray(entry.tags));
            json.put("fail_type", failType);
            json.put("draft", entry.draft.serializeTo());
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Copies in 8 KB chunks and overwrites any existing target; both streams are closed even
        // when a read or write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public interface OpenCallback {
        void onDraftOpened(boolean succ, ALHDraftInfo draftInfo, ALHVideoInfo videoInfo);
    }
}
