package com.uc.aloha.core;

import android.content.Context;

import com.uc.aloha.IALHCallback;
import com.uc.aloha.IALHWaCallback;
import com.uc.aloha.PicEditCallback;
import com.uc.aloha.UtCallback;
import com.uc.aloha.edit.EditResult;
import com.uc.aloha.feature.shot.callback.ShotListener;
import com.uc.aloha.util.file.StorageUtils;

/**
 * What a running capture/edit/publish flow shares between its screens: the host's callbacks of
 * the flow that was started last and the edit input. One instance per process.
 */
public class RuntimeHolder {
    public IALHCallback callback;
    public ShotListener shotListener;
    public PicEditCallback picEditCallback;
    public EditResult editResult;
    public IALHWaCallback waCallback;
    public UtCallback utCallback;
    public boolean initialized;

    public static final class InstanceHolder {
        /**
         * Created with the class, so every caller shares the same instance.
         */
        private static final RuntimeHolder instance = new RuntimeHolder();

        public static RuntimeHolder getInstance() {
            return instance;
        }
    }

    /** Makes the SDK's working directories (records, drafts, publish cache) before a flow starts. */
    public static void prepare(Context context) {
        // Without a context, no directory is made.
        if (context == null) {
            return;
        }
        StorageUtils.getDir("record/");
        StorageUtils.getDir("draft/");
        StorageUtils.getDir("publish/video/");
        StorageUtils.getDir("publish/cover/");
    }

    public void init(Context context) {
        // Records only whether a context was given; the context is not kept.
        initialized = context != null;
    }
}
