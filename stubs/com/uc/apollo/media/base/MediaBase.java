// Stand-in for the Apollo SDK's com.uc.apollo.media.base.MediaBase (Apollo media SDK, not in the tree): the
// log tag prefix of the media classes.
package com.uc.apollo.media.base;

public final class MediaBase {
    public static final String LOG_PREFIX = LogTag.PREFIX;

    private MediaBase() {
    }
}
