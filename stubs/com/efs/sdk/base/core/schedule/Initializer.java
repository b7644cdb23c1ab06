// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.schedule;

/** The SDK's one-time setup; nothing to prepare when nothing is stored or uploaded. */
public final class Initializer {

    public static final class Holder {
        private static final Initializer INSTANCE = new Initializer();

        public static Initializer getInstance() {
            return INSTANCE;
        }
    }
}
