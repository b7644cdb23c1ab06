// Stand-in for the Flutter engine's io.flutter.embedding.engine.renderer.FlutterRenderer (the Flutter engine is
// not served): hands out SurfaceTextures with ids and keeps the viewport metrics; nothing is drawn.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextTextureId = new AtomicLong(0L);
    private final Map<Long, SurfaceTexture> textures = new ConcurrentHashMap<>();
    private ViewportMetrics viewportMetrics;

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.detachFromGLContext();
        final long id = nextTextureId.getAndIncrement();
        textures.put(id, surfaceTexture);
        return new SurfaceTextureEntry() {
            private boolean released;

            @Override
            public SurfaceTexture surfaceTexture() {
                return surfaceTexture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (released) {
                    return;
                }
                released = true;
                textures.remove(id);
                surfaceTexture.release();
            }
        };
    }

    /**
     * Only stores the metrics; Flutter's renderer passes them on to the engine.
     */
    public void setViewportMetrics(ViewportMetrics viewportMetrics) {
        this.viewportMetrics = viewportMetrics;
    }

    public ViewportMetrics getViewportMetrics() {
        return viewportMetrics;
    }

    /**
     * Keeps only ratio, width and height; Flutter's ViewportMetrics also carries padding and inset
     * fields.
     */
    public static final class ViewportMetrics {
        public float devicePixelRatio = 1.0f;
        public int width = 0;
        public int height = 0;
    }
}
