// Stand-in for the Apollo SDK's constants com.uc.apollo.media.impl.MediaConstants (Apollo media SDK, not
// served): the log tag prefixes and the in-process client id of the player classes.
package com.uc.apollo.media.impl;

public final class MediaConstants {
    public static final String LOG_PREFIX = "apollo.";
    public static final String TAG_PREFIX = LOG_PREFIX;
    public static final String LOG_TAG = LOG_PREFIX + "media.";
    public static final String CLIENT_ID = "apollo";

    private MediaConstants() {
    }
}
