/*
 * Stand-in for the short-video engine's media helpers (garbeto, not in the tree, not served): tracks and formats
 * through the platform's MediaExtractor/MediaFormat, the AAC encoder format and its ADTS frame header.
 */
package com.garbeto.media.util;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;

public final class MediaUtils {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000,
            12000, 11025, 8000, 7350};

    private MediaUtils() {
    }

    public static boolean isApiAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    public static boolean isTextureViewSupported(Context context) {
        return isApiAtLeast(14);
    }

    public static MediaExtractor createExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        return extractor;
    }

    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = getMimeType(extractor.getTrackFormat(i));
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    public static int getAudioTrackIndex(MediaExtractor extractor) {
        return findTrack(extractor, "audio/");
    }

    public static int findAudioTrack(MediaExtractor extractor) {
        return findTrack(extractor, "audio/");
    }

    public static int getVideoTrackIndex(MediaExtractor extractor) {
        return findTrack(extractor, "video/");
    }

    public static int findVideoTrack(MediaExtractor extractor) {
        return findTrack(extractor, "video/");
    }

    public static String getMimeType(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }

    /** The time of the key frame at or before timeUs in the video track. */
    public static long getKeyFrameTimeUs(String path, long timeUs) throws IOException {
        MediaExtractor extractor = createExtractor(path);
        try {
            if (getVideoTrackIndex(extractor) < 0) {
                return timeUs;
            }
            extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long sampleTime = extractor.getSampleTime();
            return sampleTime >= 0 ? sampleTime : timeUs;
        } finally {
            extractor.release();
        }
    }

    public static MediaFormat buildAacConfig(int sampleRate, int channelCount) {
        return MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
    }

    public static MediaFormat createEncoderFormat(MediaFormat format) {
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        return format;
    }

    /** Fills the 7-byte ADTS header (AAC LC, no CRC) of a frame of frameSize payload bytes. */
    public static void writeAdtsHeader(byte[] header, int sampleRate, int channelCount, int frameSize) {
        int freqIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                freqIndex = i;
                break;
            }
        }
        int length = frameSize + 7;
        int profile = 2;
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        header[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channelCount >> 2));
        header[3] = (byte) (((channelCount & 3) << 6) + (length >> 11));
        header[4] = (byte) ((length & 0x7FF) >> 3);
        header[5] = (byte) (((length & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
    }
}
