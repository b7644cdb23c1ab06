/*
 * Connects a Flutter event channel to the player's event buffer: subscribing makes the channel's
 * sink the buffer's delegate, and cancelling clears that delegate with null.
 */
package com.uc.ump_video_plugin;

import io.flutter.plugin.common.EventChannel;

final class EventStreamHandler implements EventChannel.StreamHandler {
    final UcVideoPlayer videoPlayer;

    EventStreamHandler(UcVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final void onListen(Object o, EventChannel.EventSink eventSink) {
        videoPlayer.eventSink.setDelegate(eventSink);
    }

    @Override
    public final void onCancel(Object o) {
        videoPlayer.eventSink.setDelegate(null);
    }
}
