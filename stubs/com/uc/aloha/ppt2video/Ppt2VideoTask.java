/*
 * Stand-in for the Aloha SDK's picture/music-to-video task (it muxes a sound track into a video with the native media
 * engine; not in the tree, not served). The host has no media muxer: start() refuses, and callers keep the video
 * without the music.
 */
package com.uc.aloha.ppt2video;

import java.io.IOException;

public final class Ppt2VideoTask {
    public final String videoPath;
    public final String soundPath;
    public final String outputPath;

    private Ppt2VideoTask(String videoPath, String soundPath, String outputPath) {
        this.videoPath = videoPath;
        this.soundPath = soundPath;
        this.outputPath = outputPath;
    }

    public static Ppt2VideoTask create(String videoPath, String soundPath, String outputPath) {
        return new Ppt2VideoTask(videoPath, soundPath, outputPath);
    }

    public void start() throws IOException {
        throw new IOException("no media muxer on this host");
    }
}
