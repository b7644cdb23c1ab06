/*
 * Serves WebView resources from Glide's disk cache. preload downloads a URL as a file through
 * Glide, after which getCachedFile finds it under the same URL key, and interceptRequest hands
 * that file to the WebView instead of the network. A separate in-memory LRU maps a source URL to
 * another URL whose cached file stands in for it; getCachedUrl returns that URL only while its
 * file is still on disk. One shared instance comes from SingletonHolder.
 */
package com.uc.platform.home.web.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.glide.ImageDiskCacheFactory;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ResourceCache
 * @Description: 将webview访问的各种资源进行缓存到项目中来
 */
public final class ResourceCache {

    /**
     * Source URL to cached URL, at most 1000 entries since the default LruCache counts each entry
     * as one.
     */
    private final LruCache<String, String> cache;

    private ResourceCache() {
        this.cache = new LruCache<>(1000);
    }

    /**
     * Lookup keyed by the URL string; only an existing, non-empty regular file is a hit, and
     * anything else, including no disk cache, gives null.
     */
    public static File getCachedFile(String sourceUrl) {
        DiskCache cache = ImageDiskCacheFactory.getDiskCache();
        if (TextUtils.isEmpty(sourceUrl) || cache == null) {
            return null;
        }
        File file = cache.get(new ObjectKey(sourceUrl));
        if (file != null) {
           if (file.exists() && file.isFile() && file.length() > 0) {
               return file;
           } else {
                return null;
           }
        } else {
            return null;
        }
    }

    public void putUrlMapping(String sourceUrl, String cachedUrl) {
        // An empty source or cached URL is ignored; a repeated source URL replaces its earlier
        // mapping.
        if (!TextUtils.isEmpty(sourceUrl) && !TextUtils.isEmpty(cachedUrl)) {
            cache.put(sourceUrl, cachedUrl);
        }
    }

    public String getCachedUrl(String sourceUrl) {
        String cacheUrl = cache.get(sourceUrl);
        // An unmapped URL gives null here, which getCachedFile treats as a miss.
        File file = getCachedFile(cacheUrl);
        if (file != null) {
            return cacheUrl;
        } else {
            return null;
        }
    }

    public void preload(Context context, String url, ResourceCallback callback) {
        GlideRequests requests = (GlideRequests) Glide.with(context);
        requests.asFile().loadPath(url).into(new SimpleTarget<File>() {
            @Override
            public final void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The callback fires only once the file is confirmed in the disk cache; only
                // onResourceReady is handled, so a failed load never calls back.
                File file = getCachedFile(url);
                if (file != null) {
                    if (file.exists() && file.isFile() && file.length() > 0) {
                        if (callback != null) {
                            callback.onPreloaded();
                        }
                    }
                }
            }
        });
    }

    public WebResourceResponse interceptRequest(WebResourceRequest webResourceRequest) {
        if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
            return null;
        }
        File file = getCachedFile(webResourceRequest.getUrl().toString());
        if (file == null) {
            return null;
        }
        try {
            // Empty MIME type with UTF-8 encoding; the open stream goes to the WebView with the
            // response.
            WebResourceResponse webResourceResponse = new WebResourceResponse("", "UTF-8", new FileInputStream(file));
            Map<String, String> headers = new HashMap<>();
            // Allows any origin, so page scripts can read the cached resource from another origin.
            headers.put("Access-Control-Allow-Origin", "*");
            webResourceResponse.setResponseHeaders(headers);
            return webResourceResponse;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }


    public interface ResourceCallback {
        void onPreloaded();
    }

    public static final class SingletonHolder {

        private final static ResourceCache instance = new ResourceCache();

        public static ResourceCache getInstance() {
            return instance;
        }

    }

}
