package com.bririlin.quamera.render.detector;

import android.opengl.EGLContext;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A detector fed with the render's textures; what it reads back reaches the CPU data listener.
 */
public interface FrameDetector {
    void start(EGLContext eglContext, int textureId, int width, int height, long timestamp);

    void setCpuDataListener(CpuDataListener dataListener);

    void release();

    /** One frame read back to memory (4 bytes a pixel), guarded by a read/write lock. */
    class CpuFrame {
        public final int mWidth;
        public final int mHeight;
        public final byte[] data;
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        public CpuFrame(int width, int height) {
            mWidth = width;
            mHeight = height;
            // At 4 bytes a pixel, 720x1280 takes 3,686,400 bytes; width*height*4 overflows int
            // beyond 536,870,911 pixels.
            data = new byte[width * height * 4];
        }

        /**
         * Only the thread holding the write lock may call this; any other thread gets
         * IllegalMonitorStateException.
         */
        public void unlockWrite() {
            lock.writeLock().unlock();
        }
    }
}
