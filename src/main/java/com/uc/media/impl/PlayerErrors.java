/*
 * Formats a MediaPlayer error pair as two named codes for logging, using the same name table for
 * what and extra.
 */
package com.uc.media.impl;

/**
 * Readable text for a player error pair (what, extra) as android.media.MediaPlayer reports it, for
 * the players' logs.
 */
public final class PlayerErrors {
    private PlayerErrors() {
    }

    public static String describe(int what, int extra) {
        // For example, describe(1, -1004) gives "MEDIA_ERROR_UNKNOWN(1), MEDIA_ERROR_IO(-1004)".
        return name(what) + "(" + what + "), " + name(extra) + "(" + extra + ")";
    }

    private static String name(int code) {
        switch (code) {
            case android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "MEDIA_ERROR_UNKNOWN";
            case android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "MEDIA_ERROR_SERVER_DIED";
            case android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
            case android.media.MediaPlayer.MEDIA_ERROR_IO:
                return "MEDIA_ERROR_IO";
            case android.media.MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "MEDIA_ERROR_MALFORMED";
            case android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "MEDIA_ERROR_UNSUPPORTED";
            case android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "MEDIA_ERROR_TIMED_OUT";
            // Any code outside the table, such as 0, is named plain MEDIA_ERROR, with the number
            // still shown beside it.
            default:
                return "MEDIA_ERROR";
        }
    }
}
