package com.uc.aloha.view.common;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The SDK's seek bar: a SeekBar without the platform's padding around its track.
 */
public class AlohaSeekBar extends SeekBar {
    public AlohaSeekBar(Context context) {
        super(context);
        // Zero padding lets the track reach both edges of the view.
        setPadding(0, 0, 0, 0);
        setBackground(null);
    }
}
