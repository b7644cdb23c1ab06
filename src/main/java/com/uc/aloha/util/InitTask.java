package com.uc.aloha.util;

import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.io.file.FileCache;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;

/**
 * Background set-up of a capture screen: the working directories and the download cache.
 */
public class InitTask implements Runnable {
    @Override
    public void run() {
        // Without an app context nothing is set up.
        if (AlohaRuntime.getAppContext() == null) {
            return;
        }
        RuntimeHolder.prepare(AlohaRuntime.getAppContext());
        // Locked on the class, so tasks running together create the cache only once.
        synchronized (FileCache.class) {
            if (FileCache.instance == null) {
                FileCache.instance = new FileCache(AlohaRuntime.getAppContext());
            }
        }
    }
}
