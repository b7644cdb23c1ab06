// Stand-in for the Apollo SDK's com.uc.apollo.media.widget.SurfaceProvider (Apollo media SDK, not served): a view that
// gives a surface to draw video on and tells its listeners about it; Impl is a SurfaceView.
package com.uc.apollo.media.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public interface SurfaceProvider {
    View asView();

    void addListener(SurfaceListener listener);

    class Impl extends SurfaceView implements SurfaceProvider, SurfaceHolder.Callback {
        private final CopyOnWriteArrayList<SurfaceListener> mListeners = new CopyOnWriteArrayList<>();

        public Impl(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public View asView() {
            return this;
        }

        @Override
        public void addListener(SurfaceListener listener) {
            mListeners.addIfAbsent(listener);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            for (SurfaceListener listener : mListeners) {
                listener.surfaceCreated(holder.getSurface());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            for (SurfaceListener listener : mListeners) {
                listener.surfaceChanged(holder.getSurface(), format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            for (SurfaceListener listener : mListeners) {
                listener.surfaceDestroyed(holder.getSurface());
            }
        }
    }
}
