/*
 * In-memory OutputStream that appends bytes to an array. The array is either a growable one
 * starting at 32 bytes or a caller-supplied array used as is. Writes are synchronized, and count
 * marks how many bytes are filled.
 */
package com.uc.ucache.upgrade.pack.proto;

import java.io.IOException;
import java.io.OutputStream;

public  final class ByteArrayBuffer extends OutputStream
{
    private byte[] buf;
    protected int count;
    private boolean fixedBuffer = false;
    
    public ByteArrayBuffer() {
        this.buf = new byte[32];
    }
    
    /**
     * The caller's array is used directly and never grows; writes past its end fail with the
     * array's index exception.
     */
    public ByteArrayBuffer(final byte[] buf) {
        this.buf = buf;
        this.fixedBuffer = true;
    }
    
    @Override
    public final synchronized void write(final int n) {
        if (!this.fixedBuffer) {
            this.ensureCapacity(this.count + 1);
        }
        this.buf[this.count] = (byte)n;
        ++this.count;
    }
    
    @Override
    public final synchronized void write(final byte[] src, final int start, final int length) {
        // Checks that the requested slice lies within src. Example: src length 10, start 4 and
        // length 7 give 4 + 7 - 10 = 1 > 0, so it throws.
        if (start < 0 || start > src.length || length < 0 || start + length - src.length > 0) {
            throw new IndexOutOfBoundsException();
        }
        if (!this.fixedBuffer) {
            this.ensureCapacity(this.count + length);
        }
        System.arraycopy(src, start, this.buf, this.count, length);
        this.count += length;
    }
    
    @Override
    public final synchronized String toString() {
        // Decodes with the platform default charset.
        return new String(this.buf, 0, this.count);
    }
    
    @Override
    public final void close() throws IOException {
    }
    
    private void ensureCapacity(final int n) {
        if (n - this.buf.length > 0) {
            this.grow(n);
        }
    }
    
    private void grow(final int n) {
        // Doubles the array, or uses twice the requested size when doubling falls short: length 32
        // with need 40 gives 64, and need 130 gives 260. A negative result means int overflow; it
        // is capped at Integer.MAX_VALUE unless n itself overflowed.
        int length = this.buf.length << 1;
        if (length - n < 0) {
            length = n << 1;
        }
        if (length < 0) {
            if (n < 0) {
                throw new OutOfMemoryError();
            }
            length = Integer.MAX_VALUE;
        }
        this.buf = copyOf(this.buf, length);
    }
    
    private static byte[] copyOf(final byte[] src, final int newLength) {
        final byte[] dest = new byte[newLength];
        System.arraycopy(src, 0, dest, 0, Math.min(src.length, newLength));
        return dest;
    }
}
