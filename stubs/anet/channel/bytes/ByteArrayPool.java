// Stand-in for ANet's byte array pool (anet, Alibaba's network SDK, not served): hands out buffers of the asked size.
package anet.channel.bytes;

public final class ByteArrayPool {
    public static final class BufferPools {
        public static final ByteArrayPool instance = new ByteArrayPool();
    }

    public PooledBuffer acquire(int size) {
        return new PooledBuffer(new byte[size]);
    }
}
