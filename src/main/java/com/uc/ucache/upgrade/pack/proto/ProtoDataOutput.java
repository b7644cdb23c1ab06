/*
 * DataOutput that writes big-endian primitives and modified UTF-8 strings into a ByteArrayBuffer,
 * which is growable with the no-arg constructor or fixed to a supplied array. Each write pushes
 * bytes to the underlying stream and then adds their count to bytesWritten, which saturates at
 * Integer.MAX_VALUE instead of wrapping. The typed writers call out.write directly and count their
 * own bytes. writeUTF goes through this.write, which does the counting.
 */
package com.uc.ucache.upgrade.pack.proto;

import java.io.DataOutput;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;

public final class ProtoDataOutput extends FilterOutputStream implements DataOutput
{
    /**
     * Scratch buffer for writeUTF, created on first use and reused while it is large enough.
     */
    private byte[] utfBuffer;
    protected int bytesWritten;
    /**
     * Reused eight-byte scratch array, so writeLong hands the stream one eight-byte write instead
     * of eight single-byte writes.
     */
    private byte[] longBuffer;
    
    public ProtoDataOutput() {
        super(new ByteArrayBuffer());
        this.utfBuffer = null;
        this.longBuffer = new byte[8];
    }
    
    public ProtoDataOutput(final byte[] src) {
        super(new ByteArrayBuffer(src));
        this.utfBuffer = null;
        this.longBuffer = new byte[8];
    }
    
    /**
     * FilterOutputStream.close flushes and then closes the ByteArrayBuffer, whose close does
     * nothing.
     */
    @Override
    public final void close() throws IOException {
        super.close();
    }
    
    /**
     * Adding past Integer.MAX_VALUE wraps to a negative number; the counter is then pinned at
     * Integer.MAX_VALUE.
     */
    private void addWritten(final int n) {
        this.bytesWritten += n;
        if (this.bytesWritten < 0) {
            this.bytesWritten = Integer.MAX_VALUE;
        }
    }
    
    @Override
    public final synchronized void write(final int n) throws IOException {
        this.out.write(n);
        this.addWritten(1);
    }
    
    @Override
    public final synchronized void write(final byte[] array, final int offset, final int count) throws IOException {
        this.out.write(array, offset, count);
        this.addWritten(count);
    }
    
    @Override
    public final void flush() throws IOException {
        this.out.flush();
    }
    
    @Override
    public final void writeBoolean(final boolean b) throws IOException {
        this.out.write(b ? 1 : 0);
        this.addWritten(1);
    }
    
    @Override
    public final void writeByte(final int n) throws IOException {
        this.out.write(n);
        this.addWritten(1);
    }
    
    @Override
    public final void writeShort(final int n) throws IOException {
        // High byte first, so 0x1234 is written as 0x12 then 0x34; only the low 16 bits of n are
        // used.
        this.out.write(n >>> 8 & 0xFF);
        this.out.write(n >>> 0 & 0xFF);
        this.addWritten(2);
    }
    
    @Override
    public final void writeChar(final int n) throws IOException {
        this.out.write(n >>> 8 & 0xFF);
        this.out.write(n >>> 0 & 0xFF);
        this.addWritten(2);
    }
    
    @Override
    public final void writeInt(final int n) throws IOException {
        // Big-endian: 0x01020304 becomes the bytes 01 02 03 04.
        this.out.write(n >>> 24 & 0xFF);
        this.out.write(n >>> 16 & 0xFF);
        this.out.write(n >>> 8 & 0xFF);
        this.out.write(n >>> 0 & 0xFF);
        this.addWritten(4);
    }
    
    @Override
    public final void writeLong(final long n) throws IOException {
        this.longBuffer[0] = (byte)(n >>> 56);
        this.longBuffer[1] = (byte)(n >>> 48);
        this.longBuffer[2] = (byte)(n >>> 40);
        this.longBuffer[3] = (byte)(n >>> 32);
        this.longBuffer[4] = (byte)(n >>> 24);
        this.longBuffer[5] = (byte)(n >>> 16);
        this.longBuffer[6] = (byte)(n >>> 8);
        this.longBuffer[7] = (byte)(n >>> 0);
        this.out.write(this.longBuffer, 0, 8);
        this.addWritten(8);
    }
    
    @Override
    public final void writeFloat(final float n) throws IOException {
        // Written as the IEEE 754 bit pattern from floatToIntBits, four bytes big-endian.
        this.writeInt(Float.floatToIntBits(n));
    }
    
    @Override
    public final void writeDouble(final double n) throws IOException {
        this.writeLong(Double.doubleToLongBits(n));
    }
    
    @Override
    public final void writeBytes(final String s) throws IOException {
        for (int length = s.length(), i = 0; i < length; ++i) {
            // Keeps only the low eight bits of each char, so characters above 0xFF lose their high
            // byte.
            this.out.write((byte)s.charAt(i));
        }
        this.addWritten(s.length());
    }
    
    @Override
    public final void writeChars(final String s) throws IOException {
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            this.out.write(char1 >>> 8 & 0xFF);
            this.out.write(char1 >>> 0 & 0xFF);
        }
        this.addWritten(s.length() * 2);
    }
    
    @Override
    public final void writeUTF(final String s) throws IOException {
        // A first pass measures the modified UTF-8 length. Chars 0x01 to 0x7F take one byte, char
        // 0 and 0x80 to 0x7FF take two, and the rest take three. Example: "aé€" gives 1 + 2 + 3 =
        // 6 bytes, written after a two-byte length prefix for 8 bytes in all.
        final int length = s.length();
        int utfLength = 0;
        for (int i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            if (char1 > '\0' && char1 <= '\u007f') {
                ++utfLength;
            }
            else if (char1 > '\u07ff') {
                utfLength += 3;
            }
            else {
                utfLength += 2;
            }
        }
        // The length prefix is an unsigned 16-bit value, so longer encodings are rejected before
        // anything is written.
        if (utfLength > 65535) {
            throw new UTFDataFormatException("encoded string too long: " + utfLength + " bytes");
        }
        if (this.utfBuffer == null || this.utfBuffer.length < utfLength + 2) {
            // Allocates double the needed size so that later, longer strings can reuse the buffer.
            this.utfBuffer = new byte[utfLength * 2 + 2];
        }
        int pos = 0;
        this.utfBuffer[pos++] = (byte)(utfLength >>> 8 & 0xFF);
        this.utfBuffer[pos++] = (byte)(utfLength >>> 0 & 0xFF);
        int charIndex = 0;
        // Fast path that copies the leading run of ASCII characters, one byte each, and stops at
        // the first char that needs more.
        while (charIndex < length) {
            final char char2 = s.charAt(charIndex);
            if (char2 <= '\0' || char2 > '\u007f') {
                break;
            }
            this.utfBuffer[pos++] = (byte)char2;
            ++charIndex;
        }
        while (charIndex < length) {
            final char char3 = s.charAt(charIndex);
            if (char3 > '\0' && char3 <= '\u007f') {
                this.utfBuffer[pos++] = (byte)char3;
            }
            else if (char3 <= '\u07ff') {
                // Two-byte form 110xxxxx 10xxxxxx. Char 0 lands here as 0xC0 0x80, so the encoded
                // text never contains a zero byte.
                this.utfBuffer[pos++] = (byte)(0xC0 | char3 >> 6 & 0x1F);
                this.utfBuffer[pos++] = (byte)(0x80 | char3 >> 0 & 0x3F);
            }
            else {
                // Three-byte form 1110xxxx 10xxxxxx 10xxxxxx; surrogate pairs are encoded as two
                // separate three-byte chars.
                this.utfBuffer[pos++] = (byte)(0xE0 | char3 >> 12 & 0xF);
                this.utfBuffer[pos++] = (byte)(0x80 | char3 >> 6 & 0x3F);
                this.utfBuffer[pos++] = (byte)(0x80 | char3 >> 0 & 0x3F);
            }
            ++charIndex;
        }
        // Goes through this.write so that the utfLength + 2 bytes are added to bytesWritten.
        this.write(this.utfBuffer, 0, utfLength + 2);
    }
}
