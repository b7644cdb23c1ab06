/*
 * Renderer frame callback that wraps each rendered Bitmap in a pooled Message and sends it to the
 * manager's frameHandler; when no handler is set, the frame is dropped unsent.
 */
package com.uc.aloha.lyricrender;

import android.graphics.Bitmap;
import android.os.Message;

import com.uc.aloha.lyricrender.renderer.LyricRenderer;

public final class LyricDrawManager$1 implements LyricRenderer.FrameCallback {
    final LyricDrawManager manager;

    public LyricDrawManager$1(LyricDrawManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFrame(Bitmap bitmap) {
        Message m = Message.obtain();
        m.obj = bitmap;
        if (this.manager.frameHandler != null) {
            this.manager.frameHandler.sendMessage(m);
        }

    }
}
