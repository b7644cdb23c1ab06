// Stand-in for the Apollo SDK's com.uc.apollo.media.base.AudioFocusManager (Apollo media SDK, not served): a holder
// that starts sound takes the audio focus for media; when another app takes it for good the holder pauses, and on a
// short loss it pauses when the holder says so (mPauseOnFocusLoss). One holder has the focus at a time.
package com.uc.apollo.media.base;

import android.content.Context;
import android.media.AudioManager;

import com.uc.apollo.media.impl.MediaPlayerHolder;

import java.lang.ref.WeakReference;

public final class AudioFocusManager {
    private static WeakReference<MediaPlayerHolder> sFocusHolder = new WeakReference<>(null);

    private static final AudioManager.OnAudioFocusChangeListener sListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            MediaPlayerHolder holder = sFocusHolder.get();
            if (holder == null) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && holder.mPauseOnFocusLoss)) {
                holder.pauseAll();
            }
        }
    };

    private AudioFocusManager() {
    }

    public static boolean requestFocus(MediaPlayerHolder holder) {
        Context context = Config.getContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        sFocusHolder = new WeakReference<>(holder);
        return audioManager.requestAudioFocus(sListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
