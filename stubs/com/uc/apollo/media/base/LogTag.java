// Stand-in for the Apollo SDK's log tags com.uc.apollo.media.base.LogTag (Apollo media SDK, not served):
// the prefix of the player classes' log tags.
package com.uc.apollo.media.base;

public final class LogTag {
    public static final String PREFIX = "apollo.";

    private LogTag() {
    }
}
