/*
 * Each factory returns an anonymous UploadDataProvider that keeps its own read state: an offset
 * into the array, a file channel opened on first use, or the caller's stream. Every read fills as
 * much of the given buffer as it can, then either reports to the sink once or throws. Rewind
 * restarts at the first byte, or reports an error for a stream.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UploadDataSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Upload bodies for UnetHttpRequest: from bytes, a file or a stream. Bytes and files can be
 * rewound (on a redirect or retry); a stream can not.
 */
class UploadDataProviderFactory {

    static UploadDataProvider create(final byte[] data) {
        return new UploadDataProvider() {
            private int mOffset;

            @Override
            public long getLength() {
                return data.length;
            }

            @Override
            public void read(UploadDataSink sink, ByteBuffer buffer) {
                // Copies what fits: with 10 bytes, an offset of 8 and 4 bytes free, n is 2 and the
                // offset reaches 10.
                int n = Math.min(buffer.remaining(), data.length - mOffset);
                buffer.put(data, mOffset, n);
                mOffset += n;
                sink.onReadSucceeded(false);
            }

            @Override
            public void rewind(UploadDataSink sink) {
                mOffset = 0;
                sink.onRewindSucceeded();
            }
        };
    }

    static UploadDataProvider create(final File file) {
        return new UploadDataProvider() {
            // The channel is opened on the first read or rewind, so getLength alone never opens
            // the file; close only closes a channel that was opened.
            private FileChannel mChannel;

            private FileChannel channel() throws IOException {
                if (mChannel == null) {
                    mChannel = new FileInputStream(file).getChannel();
                }
                return mChannel;
            }

            @Override
            public long getLength() throws IOException {
                return file.length();
            }

            @Override
            public void read(UploadDataSink sink, ByteBuffer buffer) throws IOException {
                FileChannel channel = channel();
                int start = buffer.position();
                while (buffer.hasRemaining()) {
                    if (channel.read(buffer) <= 0) {
                        break;
                    }
                }
                // Only a read that adds no byte is an error; at the end of a file, a partial fill
                // still succeeds and the next read fails.
                if (buffer.position() == start && buffer.hasRemaining()) {
                    sink.onReadError(new IOException("unexpected end of file: " + file));
                    return;
                }
                sink.onReadSucceeded(false);
            }

            @Override
            public void rewind(UploadDataSink sink) throws IOException {
                channel().position(0);
                sink.onRewindSucceeded();
            }

            @Override
            public void close() throws IOException {
                if (mChannel != null) {
                    mChannel.close();
                }
            }
        };
    }

    /**
     * @param length the stream's length, or -1 when unknown (the body is then sent chunked)
     */
    static UploadDataProvider create(final InputStream stream, final long length) {
        return new UploadDataProvider() {
            @Override
            public long getLength() {
                return length;
            }

            @Override
            public void read(UploadDataSink sink, ByteBuffer buffer) throws IOException {
                // The stream may return fewer bytes than the array holds; only n bytes go into the
                // buffer.
                byte[] tmp = new byte[buffer.remaining()];
                int n = stream.read(tmp);
                if (n < 0) {
                    // At the end of the stream the flag is true only when the length is unknown
                    // (the chunked case); a known length passes false.
                    sink.onReadSucceeded(length < 0);
                    return;
                }
                buffer.put(tmp, 0, n);
                sink.onReadSucceeded(false);
            }

            @Override
            public void rewind(UploadDataSink sink) {
                sink.onRewindError(new IOException("an upload stream can not be rewound"));
            }

            @Override
            public void close() throws IOException {
                // Closes the stream the caller supplied.
                stream.close();
            }
        };
    }
}
