// Stand-in for the Apollo SDK's media cache manager (com.uc.apollo.cache.ApolloCacheManager; Apollo media SDK, the
// cache lives in the player service, a host): keeps the service whose cache it manages while it is connected.
package com.uc.apollo.cache;

import com.uc.apollo.media.service.MediaSourceService;

public final class ApolloCacheManager {
    private static MediaSourceService sService;

    private ApolloCacheManager() {
    }

    public static synchronized void setService(MediaSourceService service) {
        sService = service;
    }

    /** The service went away, and its cache with it. */
    public static synchronized void reset() {
        sService = null;
    }
}
