// Stand-in for the WPK data-flow SDK (UC, not served): logs are kept in memory; nothing is uploaded.
package com.uc.wpk;

/** The SDK's log switches by ordinal; no switch is named here. */
enum Logger2 {
    ;

    static Logger2[] allValues() {
        return values();
    }
}
