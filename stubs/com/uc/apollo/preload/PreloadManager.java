// Stand-in for the Apollo SDK's service-side preload manager (com.uc.apollo.preload.PreloadManager; Apollo media SDK,
// the preloads run in the player service, a host): keeps the service the preloads run in while it is connected; when
// it goes away its preloads are gone, and PreLoader's entries are all the app still has.
package com.uc.apollo.preload;

import com.uc.apollo.media.service.MediaSourceService;

public final class PreloadManager {
    private static MediaSourceService sService;

    private PreloadManager() {
    }

    public static synchronized void setService(MediaSourceService service) {
        sService = service;
    }

    public static synchronized void reset() {
        sService = null;
    }
}
