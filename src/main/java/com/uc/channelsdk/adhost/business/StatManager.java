package com.uc.channelsdk.adhost.business;

import com.uc.channelsdk.base.business.stat.EventHelper;

/**
 * The ad host SDK's stat engine, initialised by Pathfinder#initialize.
 */
public class StatManager {
    /**
     * One EventHelper for the whole process, created when the class loads.
     */
    private static final EventHelper INSTANCE = new EventHelper();

    public static EventHelper getInstance() {
        return INSTANCE;
    }
}
