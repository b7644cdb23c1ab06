package com.uc.platform.base.service.stat;

import com.uc.platform.base.service.IService;

/**
 * Statistics output of the platform, supplied by the app at MobilePlatform init.
 */
public interface IStatService extends IService {

    /**
     * Sends one event of the given type with the builder's properties (the builder may be null).
     */
    void statEvent(String eventType, String pageName, String trackInfo, String arg2, boolean arg3,
                   StatMapBuilder properties);
}
