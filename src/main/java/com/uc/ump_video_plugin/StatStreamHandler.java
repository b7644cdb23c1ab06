/*
 * Connects a Flutter stat channel to the player's stat buffer: subscribing makes the channel's
 * sink the buffer's delegate, and cancelling clears that delegate with null.
 */
package com.uc.ump_video_plugin;

import io.flutter.plugin.common.EventChannel;

final class StatStreamHandler implements EventChannel.StreamHandler {
    final UcVideoPlayer videoPlayer;

    StatStreamHandler(UcVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final void onListen(Object o, EventChannel.EventSink eventSink) {
        videoPlayer.statSink.setDelegate(eventSink);
    }

    @Override
    public final void onCancel(Object o) {
        videoPlayer.statSink.setDelegate(null);
    }
}
