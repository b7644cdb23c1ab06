/*
 * Process-wide SDK state kept in static fields; the singleton instance carries none of its own.
 * Screens register by page id through weak references, livePages prunes collected or finishing
 * activities, and onDestory uses that count to end the flow and give the host's callback its
 * single onDestory call. resetState clears only the flow (pages, front screen, config), while
 * release also clears user, business, options and the uc param string. The application context is
 * stored rather than an activity, so this static field holds no screen.
 */
package com.uc.aloha.framework.base.runtime;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.IALHCallback;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.upload.UploadManager;
import com.uc.aloha.framework.bean.ALHBizInfo;
import com.uc.aloha.framework.bean.ALHUserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context the SDK was initialised with; every screen and loader reads it
 * from here. Also the running flow's state: the host's business and user, the entry config, the
 * screens by page id (each registers on resume) and the screen in front.
 */
public class AlohaRuntime {
    private static final AlohaRuntime INSTANCE = new AlohaRuntime();
    private static Context sAppContext;
    private static boolean sInitStatSent;
    private static ALHUserInfo sUserInfo;
    private static ALHBizInfo sBizInfo;
    private static String sUcParamStr;
    private static ALHCameraConfig sConfig;
    private static final Map<String, String> sOptions = new HashMap<>();
    /**
     * Weak references let a screen be collected while it is still registered; entries leave only
     * through livePages pruning or resetState.
     */
    private static final SparseArray<WeakReference<MessageListener>> sPages = new SparseArray<>();
    /**
     * Weak, so the screen given to bindActivity is not kept alive by this static field.
     */
    private static WeakReference<Activity> sCurrentActivity;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /** The entry config of the flow the screen belongs to. */
    public static void init(ALHCameraConfig config) {
        sConfig = config;
    }

    public static AlohaRuntime getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** True only the first time it is asked in this process. */
    public static synchronized boolean needInitStat() {
        // Reads and sets the flag under the class lock, so of two callers only one gets true.
        boolean need = !sInitStatSent;
        sInitStatSent = true;
        return need;
    }

    /**
     * The host's business: app name as the business id, its ids as the client id, its user id as
     * the client key, the extra data, and the name as the scene.
     */
    public static void registerBizInfo(String appname, String appids, String appuid, String extra, String name) {
        sBizInfo = new ALHBizInfo(appids, appuid, appname, name, extra, sUserInfo);
    }

    /** The registered business with the current user. */
    public static ALHBizInfo getBizInfo() {
        // Builds a new object on every call from the registered fields plus the current user, so a
        // user set after registration is included; with nothing registered the fields come from a
        // default ALHBizInfo.
        ALHBizInfo biz = sBizInfo == null ? new ALHBizInfo() : sBizInfo;
        return new ALHBizInfo(biz.getClientId(), biz.getClientKey(), biz.getBizId(), biz.getSceneId(), biz.getExt(), sUserInfo);
    }

    public static String getSceneId() {
        return sBizInfo == null ? "" : sBizInfo.getSceneId();
    }

    public static void setUserInfo(ALHUserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static String getUserId() {
        // Empty string, never null, when there is no user or the user has no id.
        return sUserInfo == null || sUserInfo.getUserId() == null ? "" : sUserInfo.getUserId();
    }

    public static void setUcParamStr(String ucParamStr) {
        sUcParamStr = ucParamStr;
    }

    /** Options of the face engine (license, model and tagged options), kept for the camera. */
    public static void setOption(String tag, String option) {
        // A later option with the same tag replaces the earlier one.
        sOptions.put(tag, option);
    }

    public static void initFace(String licPath) {
        setOption("face_license", licPath);
    }

    public static void initFaceWithModel(String modelPath, String licPath) {
        setOption("face_model", modelPath);
        setOption("face_license", licPath);
    }

    /** Whether the flow was entered from the given source (the config's enter-from). */
    public static boolean isFrom(int from) {
        // False while no entry config is set, as after resetState.
        return sConfig != null && sConfig.getEnterFrom() == from;
    }

    /** Whether the device has an H.264 decoder for 3840x2160. */
    public static boolean isSupport4K() {
        try {
            // Only decoders count: a codec qualifies when it lists video/avc and its video
            // capabilities accept 3840x2160. A RuntimeException from the codec list gives false.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)
                            && info.getCapabilitiesForType(type).getVideoCapabilities().isSizeSupported(3840, 2160)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // no codec list
        }
        return false;
    }

    /** The screen with this page id takes the runtime's messages for it. */
    public static void register(int page, MessageListener listener) {
        synchronized (sPages) {
            // A second registration with the same page id replaces the first.
            sPages.put(page, new WeakReference<>(listener));
        }
    }

    public static void bindActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    /** A publish is uploading. */
    public static boolean hasRunningTask() {
        return UploadManager.UploadManagerHolder.getInstance().isRunning();
    }

    /** Another screen of the flow is still open. */
    public static boolean hasActiveSession() {
        // Counts live pages after pruning and needs more than one, so one registered screen alone
        // does not count as another session.
        return livePages() > 1;
    }

    /**
     * A screen of the flow is going: it leaves the page registry; when none is left the flow is
     * over and the host's callback is told (onDestory) and dropped.
     */
    public static void onDestory() {
        // Any live page left ends the call: with screens A and B registered and A finishing, A is
        // pruned, one page remains and nobody is told.
        if (livePages() > 0) {
            return;
        }
        RuntimeHolder holder = RuntimeHolder.InstanceHolder.getInstance();
        IALHCallback callback = holder.callback;
        // The callback is cleared before it is called, so a repeated onDestory after the last
        // screen finds null and the host is not told twice.
        holder.callback = null;
        sCurrentActivity = null;
        if (callback != null) {
            callback.onDestory();
        }
    }

    /** Drops finished or collected screens and counts the others. */
    private static int livePages() {
        synchronized (sPages) {
            // Walks backwards so removeAt does not shift entries not yet visited. Only activities
            // are checked for finishing; other listeners leave only once collected.
            for (int i = sPages.size() - 1; i >= 0; i--) {
                MessageListener listener = sPages.valueAt(i).get();
                if (listener == null || (listener instanceof Activity && ((Activity) listener).isFinishing())) {
                    sPages.removeAt(i);
                }
            }
            return sPages.size();
        }
    }

    /** A new flow starts: no screen and no entry config yet. */
    public static void resetState() {
        synchronized (sPages) {
            sPages.clear();
        }
        sCurrentActivity = null;
        sConfig = null;
    }

    /** The host stops the SDK: flow state, user, business and options go. */
    public static void release() {
        // Clears the flow first, then the host-wide values; the application context stays.
        resetState();
        sUserInfo = null;
        sBizInfo = null;
        sUcParamStr = null;
        sOptions.clear();
    }
}
