/*
 * Process-wide static holders for the requester, cache environment, header listener, logger,
 * converter and Android context; each public field is null until assigned and has no
 * synchronization.
 */
package com.uc.ucache.context;

import android.content.Context;

import com.uc.ucache.base.CacheEnvironment;
import com.uc.ucache.base.HeaderConsumer;
import com.uc.ucache.upgrade.convert.Converter;

/**
 * 记录ucache相关的对象.注意此类 为静态容器
 *
 */
public final class UCacheGlobals {
    public static com.uc.ucache.base.Requester executor;
    public static CacheEnvironment environment;
    public static HeaderConsumer headerListener;
    public static com.uc.ucache.base.UCacheLogger logger;
    public static Converter converter;
    public static Context sContext;
}
