// Stand-in for the Apollo SDK's remembered playback of one video (com.uc.apollo.media.stat.StatCache; Apollo media
// SDK, not served): the page and media it is for, the length and the position last reached.
package com.uc.apollo.media.stat;

import android.net.Uri;

public final class StatCache {
    public final String pageUri;
    public final Uri uri;
    public int duration;
    public int currentPosition;

    StatCache(String pageUri, Uri uri, int duration) {
        this.pageUri = pageUri;
        this.uri = uri;
        this.duration = duration;
    }
}
