/*
 * Hands out UcVideoPlayer instances from a process-wide pool holding at most maxPlayers, which is
 * 2, entries. obtainPlayer first drops null entries. When reuse is enabled, it returns the first
 * pooled player whose started flag is false and marks it started. Otherwise it builds a new
 * player, evicts the oldest entry when the pool is full, and marks the new player started. A
 * returned player is not handed out again until its started flag is cleared.
 */
package com.uc.ump_video_plugin;

import android.content.Context;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VideoPlayerPool {

    private static VideoPlayerPool INSTANCE = new VideoPlayerPool();
    List<UcVideoPlayer> players = new ArrayList<>();
    int maxPlayers = 2;
    boolean mInited = false;
    boolean reuseEnabled = true;

    private VideoPlayerPool() {

    }

    public static VideoPlayerPool getInstance() {
        return INSTANCE;
    }

    public final UcVideoPlayer obtainPlayer(Context context, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry textureEntry, String initMethodId, final MethodChannel.Result result, Map<String, String> httpHeaders, EventChannel channel, Map<String, String> initOptions) {
        Iterator<UcVideoPlayer> iterator;
        iterator = players.iterator();
        while (iterator.hasNext()) {

            UcVideoPlayer temp = iterator.next();
            // Null entries are removed first, so the reuse scan and the size check below count
            // only real players.
            if (temp == null) {
                iterator.remove();
            }
        }
        if (players.size() > 0&&reuseEnabled) {
            UcVideoPlayer temp = null;
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    temp = players.get(i);
                      new StringBuilder().append("temp == null : ").append(temp == null).append("isUsing: ").append(temp.started);
                    if (temp != null && !temp.started) {
                        temp.started = true;
                        return temp;
                    }
                }
            }
        }

        UcVideoPlayer ucVideoPlayer = new UcVideoPlayer(context, eventChannel, textureEntry, initMethodId, channel);

        // For example, with two players both started, a third call removes the player at index 0
        // and appends the new one, keeping the list at size 2. The evicted player is only dropped
        // from the list here, not destroyed.
        if (players.size() >= maxPlayers) {
            players.remove(0);
        }
        players.add(ucVideoPlayer);
        ucVideoPlayer.started = true;
        return ucVideoPlayer;
    }
}
