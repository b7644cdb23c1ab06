/*
 * Encodes a resolve response as protobuf bytes: a title and a repeated stream message, where each
 * stream holds a resolution, a URL and repeated header key/value entries. entry and readEntry
 * encode one string pair as its own small message and are shared with ResolveRequest's extra map.
 * parseFrom rebuilds streams and maps in the order they appear on the wire.
 */
package proto.vps.client.resolve;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.uc.platform.vps.VpsMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** vps.client.resolve.ResolveResponse: title (1), streams (2: resolution 1, url 2, header entries 3). */
public final class ResolveResponse implements VpsMessage {
    public static final class Stream {
        public String resolution = "";
        public String url = "";
        /**
         * LinkedHashMap keeps headers in insertion order on write and in wire order on parse.
         */
        public final Map<String, String> header = new LinkedHashMap<>();
    }

    public String title = "";
    public final List<Stream> streams = new ArrayList<>();

    @Override
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, title);
            for (Stream s : streams) {
                // Each stream is encoded into its own buffer first, because a length-delimited
                // field needs the complete bytes before it can be written.
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                CodedOutputStream so = CodedOutputStream.newInstance(sb);
                so.writeString(1, s.resolution);
                so.writeString(2, s.url);
                for (Map.Entry<String, String> e : s.header.entrySet()) {
                    so.writeByteArray(3, entry(e.getKey(), e.getValue()));
                }
                so.flush();
                out.writeByteArray(2, sb.toByteArray());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ResolveResponse parseFrom(byte[] data) throws IOException {
        ResolveResponse r = new ResolveResponse();
        CodedInputStream in = CodedInputStream.newInstance(data);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag >>> 3) {
                case 1: r.title = in.readString(); break;
                case 2: {
                    Stream s = new Stream();
                    // Each field-2 occurrence is read from a separate stream over its bytes and
                    // appended as a new Stream, so repeated streams keep their order.
                    CodedInputStream si = CodedInputStream.newInstance(in.readByteArray());
                    for (int t = si.readTag(); t != 0; t = si.readTag()) {
                        switch (t >>> 3) {
                            case 1: s.resolution = si.readString(); break;
                            case 2: s.url = si.readString(); break;
                            case 3: readEntry(si.readByteArray(), s.header); break;
                            default: si.skipField(t);
                        }
                    }
                    r.streams.add(s);
                    break;
                }
                default: in.skipField(tag);
            }
        }
        return r;
    }

    static byte[] entry(String key, String value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, key);
        // A null value is stored as the empty string, so it reads back as "".
        out.writeString(2, value == null ? "" : value);
        out.flush();
        return bytes.toByteArray();
    }

    static void readEntry(byte[] data, Map<String, String> into) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        // Defaults apply when a field is missing, so an entry without field 1 is stored under the
        // key "".
        String key = "";
        String value = "";
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag >>> 3) {
                case 1: key = in.readString(); break;
                case 2: value = in.readString(); break;
                default: in.skipField(tag);
            }
        }
        // put overwrites, so when a key appears in several entries the last one wins.
        into.put(key, value);
    }
}
