/*
 * Process-wide singleton that keeps background web containers keyed by string id in insertion
 * order. It also holds a static id counter and a cap on background web views. The cap starts at
 * 10, but the first getInstance call overwrites it from config.
 */
package com.uc.application.plworker.webtask;

import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;
import com.uc.util.base.text.NumberParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class BgWebManager {
    private static int idCounter;
    private static BgWebManager instance;
    public static int maxBgWebViewCount = 10;
    public Map<String, BgWebContainer> bgWebContainers;

    private BgWebManager() {
        this.bgWebContainers = new LinkedHashMap();
        // Runs once because the constructor is private and only getInstance calls it, so the cap
        // is read from config a single time.
        maxBgWebViewCount = NumberParser.parseInt(Services.get(ConfigService.class).getConfigValue("appworker_max_bg_webview_count", "6"), 0);
    }

    /**
     * Post-increment: hands out the current value and then advances, so ids run 0, 1, 2 and so on.
     */
    public static int nextId() {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }

    public static BgWebManager getInstance() {
        BgWebManager bgWebManager = instance;
        if (bgWebManager != null) {
            return bgWebManager;
        }
        // A null first read takes the lock, and the second check inside it stops two racing
        // threads from both creating an instance.
        synchronized (BgWebManager.class) {
            if (instance == null) {
                instance = new BgWebManager();
            }
        }
        return instance;
    }
}
