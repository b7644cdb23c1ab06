/*
 * Keeps one BundleState per bundle id in resources and drives its loading. fetch picks a Loader by
 * sourceType (OfflineBundleLoader for source code, a new HttpWorkerLoader for snapshots), waits on
 * an in-progress download, or answers at once when the download has finished. When a loader falls
 * back, worker and render urls registered with putUrl are used instead. The static getters read
 * from the LoaderHolder instance only, so they see just the states stored through it.
 */
package com.uc.application.plworker.loader;

import android.text.TextUtils;

import com.uc.application.plworker.PlWorkerEnv;
import com.uc.application.plworker.resconfig.ResConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源加载
 */
public final class BundleLoader {

    public static final class LoaderHolder {
        /**
         * Holder-class singleton: the JVM creates the instance when LoaderHolder is first used.
         */
        public static BundleLoader INSTANCE = new BundleLoader();
    }

    /**
     * Last loader used: a source-code loader is reused across fetches, while each snapshot fetch
     * replaces it.
     */
    private Loader loader = null;
    /**
     * Plain HashMap with no synchronisation; fetch and cacheResource both write to it.
     */
    public Map<String, BundleState> resources = new HashMap<>();

    // 默认worker url
    private HashMap<String, String> workerUrls = new HashMap<>();
    // 默认render url
    private HashMap<String, String> renderUrls = new HashMap<>();

    /**
     * 获取远程脚本
     */
    public static String getWorkerJs(String bundleId) {
        // Reads the shared singleton's map; returns an empty string for an unknown id.
        BundleState bundle = LoaderHolder.INSTANCE.resources.get(bundleId);
        if (bundle != null) {
            return bundle.workerJs;
        }
        return "";
    }

    /**
     * 获取远程的其他脚本
     *
     * @param bundleId 包名
     */
    public static String getExtraJs(String bundleId) {
        if (TextUtils.isEmpty(bundleId)) {
            return "";
        }
        BundleState bundle = LoaderHolder.INSTANCE.resources.get(bundleId);
        if (bundle != null) {
            return bundle.extraJs;
        }
        return "";
    }

    /**
     * 存储离线包信息，作为本地缓存
     *
     * @param bundleId 包名
     * @param bundle   包信息
     * @param callback 请求回调
     */
    public final void cacheResource(String bundleId, BundleState bundle, FetchCallback callback) {
        // Only snapshot states are stored; for other types the method returns without calling
        // callback.
        if (bundle.sourceType != BundleState.SOURCE_TYPE_SNAPSHOT) {
            // 离线包类型不是快照类型，跳过保存
            return;
        }

        resources.put(bundleId, bundle);
        callback.onSuccess(bundleId, "");
    }


    /**
     * 资源加载，加载对应类型的资源
     *
     * @param bundleId 离线包的id
     * @param callback 加载结果回调
     */
    public final void fetch(final String bundleId, final FetchCallback callback) {
        if (PlWorkerEnv.isDebug()) {
            // debug模式下，手动重新加载
            ResConfigManager.loadSavedConfigs();
        }
        if (TextUtils.isEmpty(bundleId)) {
            callback.onError(bundleId);
            return;
        }
        BundleState bundle = resources.get(bundleId);
        if (bundle == null) {
            bundle = new BundleState();
            resources.put(bundleId, bundle);
        }
        // A snapshot state is reset to NONE on every fetch, so it is downloaded again even when
        // finished. setState(NONE) notifies no listeners.
        if (bundle.sourceType == BundleState.SOURCE_TYPE_SNAPSHOT) {
            // 如果是快照的话，必须重新下载
            bundle.setState(BundleState.NONE);
        }
        switch (bundle.state) {
            case BundleState.NONE:
            case BundleState.NETWORK_FAIL:
                // sourceType 0 is code and 1 is snapshot. Any other value leaves loader as it was,
                // and only a null loader ends in onError.
                int type = bundle.sourceType;
                // 如果是源码
                if (type == BundleState.SOURCE_TYPE_CODE) {
                    if (!(loader instanceof OfflineBundleLoader)) {
                        loader = new OfflineBundleLoader();
                    }
                    // 如果是快照的话
                } else if (type == BundleState.SOURCE_TYPE_SNAPSHOT) {
                    loader = new HttpWorkerLoader();
                }
                if (loader == null) {
                    callback.onError(bundleId);
                    return;
                }
                loader.load(bundleId, bundle, new LoadCallback() {
                    @Override
                    public void onLoaded(BundleState bundle) {
                        // 加载成功
                        callback.onSuccess(bundleId, bundle == null ? "" : bundle.version);
                    }

                    @Override
                    public void onFallback(BundleState bundle) {
                        // 加载出错，使用定式
                        final String workerUrl = getUrl(Type.WORKER, bundleId);
                        if (TextUtils.isEmpty(workerUrl)) {
                            // 定式也没有
                            callback.onError(bundleId);
                            return;
                        }
                        bundle.workerJs = workerUrl;
                        bundle.renderJs = getUrl(Type.RENDER, bundleId);
                        bundle.version = "0.0.0.0";
                        // Setting DOWNLOAD_FINISH here also wakes listeners that other fetches
                        // added in the DOWNLOADING case.
                        bundle.setState(BundleState.DOWNLOAD_FINISH);
                        callback.onSuccess(bundleId, "0.0.0.0");
                    }
                });
                break;
            case BundleState.DOWNLOADING:
                // A fetch during a download registers a listener. Any terminal state other than
                // DOWNLOAD_FINISH (NETWORK_FAIL or LOCALFILE_FAIL) is reported as an error.
                bundle.addListener(new BundleState.StateListener() {
                    @Override
                    public void onStateChanged(int state, BundleState bundle) {
                        if (state == BundleState.DOWNLOAD_FINISH) {
                            callback.onSuccess(bundleId, bundle.version);
                        } else {
                            callback.onError(bundleId);
                        }
                    }
                });
                break;
            case BundleState.DOWNLOAD_FINISH:
                callback.onSuccess(bundleId, bundle.version);
                break;
            // LOCALFILE_FAIL and unknown states land here, and the callback is not called.
            default:
                break;
        }
    }

    /**
     * 获取bundle中的对应key的js脚本
     *
     * @param bundleId 包中的名称
     * @param key      对应key
     */
    public static String getResourceContent(String bundleId, String key) {
        if (TextUtils.isEmpty(bundleId) || TextUtils.isEmpty(key)) {
            return "";
        }
        BundleState bundle = LoaderHolder.INSTANCE.resources.get(bundleId);
        // A key missing from the loaded content gives null, not an empty string.
        return bundle == null ? "" : bundle.getContent(key);
    }

    /**
     * 配置相对应的脚本地址或者链接
     */
    public final void putUrl(String bundleId, Type type, String url) {
        // Empty ids or urls are ignored, so an empty url does not clear an earlier one.
        if (TextUtils.isEmpty(bundleId) || TextUtils.isEmpty(url)) {
            return;
        }
        switch (type) {
            case WORKER:
                workerUrls.put(bundleId, url);
                break;
            case RENDER:
                renderUrls.put(bundleId, url);
                break;
            default:
                break;
        }
    }

    /**
     * 获取对应的地址
     *
     * @param type     对应的类型
     * @param bundleId 包名
     * @return 返回对应的url地址
     */
    public final String getUrl(Type type, String bundleId) {
        // An id with no registered url gives null.
        switch (type) {
            case WORKER:
                return workerUrls.get(bundleId);
            case RENDER:
                return renderUrls.get(bundleId);
            default:
                break;
        }
        return "";
    }

    /**
     * 定式脚本的类型
     */
    public enum Type {
        WORKER,
        RENDER
    }

    /**
     * 资源加载回调
     */
    public interface FetchCallback {
        void onSuccess(String bundleId, String bundleVersion);

        void onError(String bundleId);
    }
}
