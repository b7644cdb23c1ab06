/*
 * Stand-in for the short-video engine's transcoder (garbeto, native codecs; not in the tree, not served). The host
 * has no codec: prepare() checks the input (10000 when it is a readable file), start() passes the file through to the
 * output unchanged (no re-encoding, size, bitrate or trim) on a thread of its own and reports finished or failed.
 */
package com.garbeto.media.shortvideo.transcode;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoTranscoder {
    public static final int PREPARED = 10000;
    public static final int ERROR_INPUT = 10001;

    public int videoBitrate;
    public int maxBitrate;
    public boolean useHardwareEncoder;
    public TranscodeListener listener;
    private String input;
    private String output;
    private volatile boolean stopped;

    public VideoTranscoder(Context context) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void setInput(String input, String output) {
        this.input = input;
        this.output = output;
    }

    public void setTrim(long startUs, long endUs) {
    }

    public int prepare() {
        return input != null && output != null && new File(input).isFile() ? PREPARED : ERROR_INPUT;
    }

    public void start() {
        stopped = false;
        new Thread("VideoTranscoder") {
            @Override
            public void run() {
                boolean ok;
                try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    ok = !stopped;
                } catch (Exception e) {
                    ok = false;
                }
                TranscodeListener l = listener;
                if (l != null) {
                    if (ok) {
                        l.onProgress(100);
                        l.onFinished();
                    } else {
                        l.onFailed();
                    }
                }
            }
        }.start();
    }

    public void stop() {
        stopped = true;
    }

    public interface TranscodeListener {
        void onFinished();

        void onFailed();

        void onProgress(int progress);
    }
}
