package com.uc.aloha.view.edit.video.mode;

/**
 * How materials may be edited on a video: freely, or (restricted) only the one already selected.
 */
public final class VideoEditModes {
    /**
     * Only the restricted mode has a name here; free editing is any other value.
     */
    public static final int MODE_RESTRICTED = 1;

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private VideoEditModes() {
    }
}
