/*
 * Declares a body source for uploads: it reports its length, fills a buffer for each read and
 * reports to the sink, and can rewind to restart. close does nothing unless a subclass overrides
 * it.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UploadDataSink;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {

    public abstract long getLength() throws IOException;

    public abstract void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException ;

    public abstract void rewind(UploadDataSink uploadDataSink) throws IOException;

    @Override
    public void close() throws IOException {
    }

}
