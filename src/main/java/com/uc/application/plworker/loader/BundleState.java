/*
 * Holds one bundle's load state, script urls and downloaded script text. It notifies registered
 * listeners when the state reaches a terminal value. Loaders move it from NONE to DOWNLOADING and
 * then to DOWNLOAD_FINISH or NETWORK_FAIL, and BundleLoader uses sourceType to choose the loader.
 */
package com.uc.application.plworker.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * bundle封装信息
 */
public final class BundleState {

    /**
     * One of NONE, DOWNLOADING, DOWNLOAD_FINISH, NETWORK_FAIL or LOCALFILE_FAIL; package-private,
     * and loaders in this package read it directly.
     */
    int state = NONE;

    // 加载类型
    public int sourceType = 0;

    public String renderJs = "";
    String workerJs = "";
    String extraJs = "";

    /**
     * render js文件地址
     */
    public String renderUrl = "";
    /**
     * worker.js文件地址
     */
    public String workerUrl = "";
    /**
     * 其他js 对应地址
     */
    public String extraUrl = "";

    String version = "";
    /**
     * Extra script text keyed like extraParams; filled by putContent after an HTTP load.
     */
    private HashMap<String, String> content = new HashMap<>();
    public HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Created on the first addListener call; while it is null, setState notifies nobody.
     */
    private List<StateListener> mListeners;

    public static final int NONE = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int NETWORK_FAIL = 3;
    public static final int LOCALFILE_FAIL = 4;

    public static final int SOURCE_TYPE_CODE = 0;
    public static final int SOURCE_TYPE_SNAPSHOT = 1;

    public final void setState(int newState) {
        this.state = newState;
        if (mListeners == null) {
            return;
        }
        // Only the three terminal states notify; NONE and DOWNLOADING change the value silently.
        // Listeners stay registered after being notified.
        switch (state) {
            case DOWNLOAD_FINISH:
            case NETWORK_FAIL:
            case LOCALFILE_FAIL:
                for (StateListener listener : mListeners) {
                    listener.onStateChanged(newState, this);
                }
                break;
        }
    }

    public final void addListener(StateListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // contains uses equals, so only the very same listener object is skipped as a duplicate.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public final void putExtraParams(HashMap<String, String> params) {
        this.extraParams.putAll(params);
    }

    final void putContent(HashMap<String, String> params) {
        this.content.putAll(params);
    }

    /**
     * A missing key gives null.
     */
    final String getContent(String key) {
        if (this.content == null) {
            return "";
        }
        return this.content.get(key);
    }

    public interface StateListener {
        void onStateChanged(int state, BundleState bundle);
    }
}
