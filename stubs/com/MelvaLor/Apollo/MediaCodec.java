// Stand-in for the Apollo native codec com.MelvaLor.Apollo.MediaCodec (the Apollo native core, a host, not
// shipped): only its BufferInfo, the output buffer description the MSE decoder reads.
package com.MelvaLor.Apollo;

public class MediaCodec {
    public static final class BufferInfo {
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;

        public void set(int newOffset, int newSize, long newTimeUs, int newFlags) {
            offset = newOffset;
            size = newSize;
            presentationTimeUs = newTimeUs;
            flags = newFlags;
        }
    }
}
