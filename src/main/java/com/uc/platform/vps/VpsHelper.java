/*
 * Frames Vps bodies as protobuf length-delimited bytes and passes log lines to the delegate.
 * wrapBody writes a varint length followed by the bytes; unwrapBody reads one such field back, so
 * unwrapBody(wrapBody(x)) equals x. Example: 3 bytes become 4, a length byte 0x03 followed by the
 * data.
 */
package com.uc.platform.vps;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Framing of Vps bodies: a message travels length-prefixed (varint length, then the bytes). */
public final class VpsHelper {
    private VpsHelper() {
    }

    public static byte[] wrapBody(byte[] data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeByteArrayNoTag(data);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // Writing into a ByteArrayOutputStream does not fail, so an IOException here is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] unwrapBody(byte[] body) throws IOException {
        // A body shorter than its length prefix, or otherwise malformed, throws an IOException.
        return CodedInputStream.newInstance(body).readByteArray();
    }

    public static void log(String tag, String msg) {
        VpsDelegate delegate = VpsConfig.delegate;
        // Without a delegate, log lines are dropped.
        if (delegate != null) {
            delegate.log(tag, msg);
        }
    }
}
