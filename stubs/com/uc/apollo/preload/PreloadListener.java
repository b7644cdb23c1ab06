// Stand-in for the Apollo SDK's preload listener (com.uc.apollo.preload.PreloadListener; native core, not served).
package com.uc.apollo.preload;

public interface PreloadListener {
    void onInfo(String videoId, int what, int extra);
}
