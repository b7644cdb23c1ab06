/*
 * Stand-in for the Aloha SDK's lyric renderer (draws the lyric lines of a song into frames for the video; its drawing
 * is not in the tree): it keeps the progress and the output file it is given and draws no frame.
 */
package com.uc.aloha.lyricrender.renderer;

import android.graphics.Bitmap;

import java.io.File;

public class LyricRenderer {
    public interface FrameCallback {
        void onFrame(Bitmap bitmap);
    }

    public int progress;
    public int duration;
    public File outputFile;

    public void setProgress(int progressMs, int durationMs) {
        progress = progressMs;
        duration = durationMs;
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    public void reset() {
        progress = 0;
        duration = 0;
    }
}
