// Stand-in for ANet's pooled byte buffer (anet, Alibaba's network SDK, not served).
package anet.channel.bytes;

public final class PooledBuffer {
    public final byte[] bytes;

    PooledBuffer(byte[] bytes) {
        this.bytes = bytes;
    }
}
