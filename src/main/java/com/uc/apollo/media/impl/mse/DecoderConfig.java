/*
 * Maps integer codec ids to MediaCodec MIME type strings. Each mimeType helper first turns the id
 * into an enum constant with getCodecFromInt and then switches on that constant, so an id with no
 * case in the lookup becomes the unknown constant.
 */
package com.uc.apollo.media.impl.mse;

public final class DecoderConfig {
    /**
     * Only H.264, VP8 and VP9 have a MIME type, and every other constant returns the empty string.
     * For example, 6 maps to kCodecVP8 and yields "video/x-vnd.on2.vp8".
     */
    static String videoMimeType(int codec) {
        switch (VideoCodec.getCodecFromInt(codec)) {
            case kCodecH264: return "video/avc";
            case kCodecVP8: return "video/x-vnd.on2.vp8";
            case kCodecVP9: return "video/x-vnd.on2.vp9";
            default: return "";
        }
    }

    /**
     * AAC, MP3, Vorbis and Opus map to MIME types. PCM variants, FLAC, AMR, GSM and unknown ids
     * fall to the default empty string.
     */
    static String audioMimeType(int codec) {
        switch (AudioCodec.getCodecFromInt(codec)) {
            case kCodecAAC: return "audio/mp4a-latm";
            case kCodecMP3: return "audio/mpeg";

            case kCodecVorbis: return "audio/vorbis";
            case kCodecOpus: return "audio/opus";
            default: return "";
        }
    }

    public enum VideoCodec {
        kUnknownVideoCodec(0),
        kCodecH264(1),
        kCodecVC1(2),
        kCodecMPEG2(3),
        kCodecMPEG4(4),
        kCodecTheora(5),
        kCodecVP8(6),
        kCodecVP9(7),

        /**
         * Shares code 7 with kCodecVP9, but getCodecFromInt(7) returns kCodecVP9, so the lookup
         * never produces this constant.
         */
        kVideoCodecMax(7);

        private VideoCodec(int code) {
            this.code = code;
        }

        /**
         * Maps by explicit cases rather than by the stored code field, so any id outside 0 to 7
         * returns kUnknownVideoCodec.
         */
        public static VideoCodec getCodecFromInt(int code) {
            switch (code) {
            case 0:
                return kUnknownVideoCodec;
            case 1:
                return kCodecH264;
            case 2:
                return kCodecVC1;
            case 3:
                return kCodecMPEG2;
            case 4:
                return kCodecMPEG4;
            case 5:
                return kCodecTheora;
            case 6:
                return kCodecVP8;
            case 7:
                return kCodecVP9;

            default:
                return kUnknownVideoCodec;
            }
        }

        private int code;
    }

    public enum AudioCodec {
        kUnknownAudioCodec(0),

        kCodecAAC(1),
        kCodecMP3(2),
        kCodecPCM(3),
        kCodecVorbis(4),
        kCodecFLAC(5),
        kCodecAMR_NB(6),
        kCodecAMR_WB(7),
        kCodecPCM_MULAW(8),
        kCodecGSM_MS(9),
        kCodecPCM_S16BE(10),
        kCodecPCM_S24BE(11),
        kCodecOpus(12),
        kCodecPCM_ALAW(14),

        /**
         * Shares code 14 with kCodecPCM_ALAW, which is what getCodecFromInt(14) returns.
         */
        kAudioCodecMax(14);

        private int code;

        private AudioCodec(int code) {
            this.code = code;
        }

        /**
         * No case handles 13, so an id of 13, like any id without a case, returns
         * kUnknownAudioCodec.
         */
        public static AudioCodec getCodecFromInt(int code) {
            switch (code) {
            case 0:
                return kUnknownAudioCodec;
            case 1:
                return kCodecAAC;
            case 2:
                return kCodecMP3;
            case 3:
                return kCodecPCM;
            case 4:
                return kCodecVorbis;
            case 5:
                return kCodecFLAC;
            case 6:
                return kCodecAMR_NB;
            case 7:
                return kCodecAMR_WB;
            case 8:
                return kCodecPCM_MULAW;
            case 9:
                return kCodecGSM_MS;
            case 10:
                return kCodecPCM_S16BE;
            case 11:
                return kCodecPCM_S24BE;
            case 12:
                return kCodecOpus;
            case 14:
                return kCodecPCM_ALAW;
            default:
                return kUnknownAudioCodec;
            }
        }
    }
}
