/*
 * Opens the file, checks the ident magic and records the word size and byte order, then reads the
 * section header table on the first name lookup and caches it. Every read goes through readAt,
 * which moves the shared channel to an absolute position and fills a buffer to its limit, so code
 * reading through getChannel shares that position. Callers look a section up by name and then read
 * its bytes at shOffset and shSize in byteOrder.
 */
package com.uc.base.net.unet.impl;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * Reads the section headers of an ELF file (32 or 64 bit, either byte order), enough to find a
 * section by name.
 */
class ElfFile implements Closeable {

    /**
     * shName is the offset of the name in the section-name table; offsets and sizes are longs for
     * both word sizes.
     */
    static class SectionHeader {
        String name;
        int shName;
        int shType;
        long shOffset;
        long shSize;
    }

    private final FileInputStream mStream;
    private final FileChannel mChannel;
    final ByteOrder byteOrder;
    private final boolean mIs64;
    private SectionHeader[] mSections;

    ElfFile(File file) throws IOException {
        mStream = new FileInputStream(file);
        mChannel = mStream.getChannel();
        ByteBuffer ident = ByteBuffer.allocate(16);
        readAt(ident, 0, "failed to read elf ident.");
        // The stream is closed here because a caller gets no object to close when the constructor
        // throws.
        if (ident.get(0) != 0x7f || ident.get(1) != 'E' || ident.get(2) != 'L' || ident.get(3) != 'F') {
            close();
            throw new IOException("not an elf file: " + file);
        }
        // Ident byte 4 is the class and byte 5 the data encoding; 2 means 64-bit or big-endian,
        // and any other value falls back to 32-bit or little-endian.
        mIs64 = ident.get(4) == 2;
        byteOrder = ident.get(5) == 2 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
    }

    FileChannel getChannel() {
        return mChannel;
    }

    /**
     * Null when the file has no section of that name.
     */
    SectionHeader getSectionHeaderByName(String name) throws IOException {
        for (SectionHeader header : sections()) {
            if (name.equals(header.name)) {
                return header;
            }
        }
        return null;
    }

    private SectionHeader[] sections() throws IOException {
        if (mSections != null) {
            return mSections;
        }
        ByteBuffer eh = ByteBuffer.allocate(mIs64 ? 64 : 52).order(byteOrder);
        readAt(eh, 0, "failed to read elf header.");
        long shoff = mIs64 ? eh.getLong(0x28) : (eh.getInt(0x20) & 0xffffffffL);
        // Masking keeps 16-bit fields unsigned, so a stored 0x8000 is 32768.
        int shentsize = eh.getShort(mIs64 ? 0x3a : 0x2e) & 0xffff;
        int shnum = eh.getShort(mIs64 ? 0x3c : 0x30) & 0xffff;
        int shstrndx = eh.getShort(mIs64 ? 0x3e : 0x32) & 0xffff;
        SectionHeader[] sections = new SectionHeader[shnum];
        ByteBuffer sh = ByteBuffer.allocate(shentsize).order(byteOrder);
        for (int i = 0; i < shnum; i++) {
            ((Buffer) sh).clear();
            // The product is taken in long so it cannot overflow; with shoff 0x1000 and shentsize
            // 64, entry 3 starts at 0x10C0.
            readAt(sh, shoff + (long) i * shentsize, "failed to read section header.");
            SectionHeader header = new SectionHeader();
            header.shName = sh.getInt(0);
            header.shType = sh.getInt(4);
            header.shOffset = mIs64 ? sh.getLong(0x18) : (sh.getInt(0x10) & 0xffffffffL);
            header.shSize = mIs64 ? sh.getLong(0x20) : (sh.getInt(0x14) & 0xffffffffL);
            sections[i] = header;
        }
        // With an out-of-range index every name stays null, so no lookup by name matches.
        if (shstrndx < shnum) {
            SectionHeader strtab = sections[shstrndx];
            ByteBuffer names = ByteBuffer.allocate((int) strtab.shSize);
            readAt(names, strtab.shOffset, "failed to read section names.");
            byte[] all = names.array();
            for (SectionHeader header : sections) {
                int start = header.shName;
                int end = start;
                // A name ends at its NUL or at the end of the table; in "\0.text\0", shName 1
                // gives ".text", and an offset past the table gives "".
                while (end < all.length && all[end] != 0) {
                    end++;
                }
                header.name = start < all.length ? new String(all, start, end - start, Charset.forName("US-ASCII")) : "";
            }
        }
        // The table is cached only after every read succeeds, so a failed pass is retried on the
        // next lookup.
        mSections = sections;
        return sections;
    }

    private void readAt(ByteBuffer buf, long position, String errMsg) throws IOException {
        mChannel.position(position);
        readUntilLimit(mChannel, buf, errMsg);
    }

    /**
     * Reads until the buffer is full up to its limit; the end of the file before that is an
     * IOException with errMsg.
     */
    static void readUntilLimit(FileChannel channel, ByteBuffer buf, String errMsg) throws IOException {
        // One read may return fewer bytes, hence the loop; flip then sets the position to 0 and
        // the limit to the bytes read.
        while (buf.hasRemaining()) {
            if (channel.read(buf) < 0) {
                throw new IOException(errMsg);
            }
        }
        ((Buffer) buf).flip();
    }

    /**
     * The text before the first NUL byte (the whole array when there is none).
     */
    static String readCString(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, Charset.forName("US-ASCII"));
    }

    /**
     * Lower-case hex of the bytes, two digits each.
     */
    static String hexByteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: for byte 0xAB (-85), b >> 4 is -6 and & 0xf gives
            // 10, so the pair is "ab".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    @Override
    public void close() throws IOException {
        mStream.close();
    }
}
