// Stand-in for the Apollo SDK's com.uc.apollo.media.service.ServiceManager (Apollo media SDK, not served): what the
// SDK tells the servers it talks to about itself (header info such as the core's version and the player type, the
// core's build sequence) and which video elements (DOM ids) are playing now.
package com.uc.apollo.media.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ServiceManager {
    private static final ServiceManager sInstance = new ServiceManager();
    private final Map<String, String> mHeaderInfo = new HashMap<>();
    private final Set<Integer> mPlayingDomIDs = new HashSet<>();
    private String mApolloBuildSeq;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return sInstance;
    }

    public synchronized void addHeaderInfo(String key, String value) {
        mHeaderInfo.put(key, value);
    }

    public synchronized void setApolloBuildSeq(String buildSeq) {
        mApolloBuildSeq = buildSeq;
    }

    public synchronized void setDomStatus(int domID, boolean playing) {
        if (playing) {
            mPlayingDomIDs.add(domID);
        } else {
            mPlayingDomIDs.remove(domID);
        }
    }
}
