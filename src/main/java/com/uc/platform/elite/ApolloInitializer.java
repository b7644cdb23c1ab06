/*
 * Starts the Apollo media library and pushes an app-supplied ApolloConfig into it and into this
 * module's shared state. initApollo first initialises the library with the media service class
 * name and registers the config as the settings provider. It then applies the optional options and
 * fills the static context and display metrics of ViewUtils. Last, it sets the image loader and
 * listener on the PlayerConfigHolder singleton. The ViewUtils resource and dp helpers dereference
 * those static fields, so this call must come before them.
 */
package com.uc.platform.elite;

import android.content.Context;
import android.text.TextUtils;

import com.uc.apollo.Initializer;
import com.uc.apollo.Settings;
import com.uc.apollo.media.service.MediaPlayerService;
import com.uc.platform.elite.config.ImageLoader;
import com.uc.platform.elite.config.PlayerConfigHolder;
import com.uc.platform.elite.config.StringListener;
import com.uc.platform.elite.util.ViewUtils;

public class ApolloInitializer {

    /**
     * Extends the library's settings provider with values read by initApollo; DefaultApolloConfig
     * supplies defaults for most of them.
     */
    public interface ApolloConfig extends Settings.Provider {

        /**
         * 可选：保留字段,自由控制全局config
         *
         * @return 如不使用，默认返回空字符串
         */
        String getCustomOption();

        /**
         * 可选：是否启用硬件加速解码
         *
         * @return 如不使用，默认返回false
         */
        boolean isHardwareAccelEnabled();

        /**
         * 设置apollo缓存目录
         *
         * @return 如果未定义，默认为外部存储Android/data/packageName/files/.apolloCache目录
         */
        String getCacheDir();

        /**
         * 图片加载器
         *
         * @return 外部定义的图片加载器
         */
        ImageLoader getImageLoader();

        /**
         * 字符串结果回调
         */
        StringListener getListener();
    }

    public static void initApollo(Context context, ApolloConfig config) {
        Initializer.init(context.getApplicationContext(), true, MediaPlayerService.class.getName());
        Settings.setProvider(config);

        // Option 3007 is written only for a non-empty string; null or "" leaves it unset.
        String customOption = config.getCustomOption();
        if (!TextUtils.isEmpty(customOption)) {
            Settings.setOption(3007, customOption);
        }

        String cacheDir = config.getCacheDir();
        if (!TextUtils.isEmpty(cacheDir)) {
            Settings.setGlobalOption("rw.global.cache_dir", cacheDir);
        }

        // Only true is forwarded; false leaves the global flag untouched rather than writing 0.
        if (config.isHardwareAccelEnabled()) {
            Settings.setGlobalOption("rw.global.ap_hwa_enable", "1");
        }

        // Set only while still null, so the first initialisation wins and later calls with another
        // context don't replace it.
        if (ViewUtils.appContext == null) {
            ViewUtils.appContext = context.getApplicationContext();
        }

        if (ViewUtils.displayMetrics == null) {
            ViewUtils.displayMetrics = context.getResources().getDisplayMetrics();
        }
        // Unlike the ViewUtils fields, these are overwritten on every call, null values included.
        PlayerConfigHolder.SingletonHolder.getInstance().imageLoader = config.getImageLoader();
        PlayerConfigHolder.SingletonHolder.getInstance().listener = config.getListener();
    }
}
