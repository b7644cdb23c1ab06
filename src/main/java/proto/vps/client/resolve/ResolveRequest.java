/*
 * Encodes a resolve request as protobuf bytes: two strings, the nested AppInfo and DeviceInfo
 * messages, and a repeated key/value entry for each extra parameter. The nested messages and the
 * entries are written as length-delimited byte fields, and both directions reuse ResolveResponse's
 * entry helpers.
 */
package proto.vps.client.resolve;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.uc.platform.vps.VpsMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import proto.vps.client.common.base.info.AppInfo;
import proto.vps.client.common.base.info.DeviceInfo;

/** vps.client.resolve.ResolveRequest: page url (1), resolution (2), app (3), device (4), extra params (5, key/value). */
public final class ResolveRequest implements VpsMessage {
    public String pageUrl = "";
    public String resolution = "";
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public final Map<String, String> extra = new LinkedHashMap<>();

    @Override
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // Unlike the fields in AppInfo, these two strings are written even when empty.
            out.writeString(1, pageUrl);
            out.writeString(2, resolution);
            // A nested message is written as its own encoded bytes. A null one is left out, and
            // parseFrom then leaves the field null.
            if (appInfo != null) out.writeByteArray(3, appInfo.toByteArray());
            if (deviceInfo != null) out.writeByteArray(4, deviceInfo.toByteArray());
            for (Map.Entry<String, String> e : extra.entrySet()) {
                // Each map entry becomes a separate field 5 holding key as field 1 and value as
                // field 2, written in the map's insertion order.
                out.writeByteArray(5, ResolveResponse.entry(e.getKey(), e.getValue()));
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ResolveRequest parseFrom(byte[] data) throws IOException {
        ResolveRequest r = new ResolveRequest();
        CodedInputStream in = CodedInputStream.newInstance(data);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag >>> 3) {
                case 1: r.pageUrl = in.readString(); break;
                case 2: r.resolution = in.readString(); break;
                case 3: r.appInfo = AppInfo.parseFrom(in.readByteArray()); break;
                case 4: r.deviceInfo = DeviceInfo.parseFrom(in.readByteArray()); break;
                // Entries are added in wire order, and a repeated key keeps its last value.
                case 5: ResolveResponse.readEntry(in.readByteArray(), r.extra); break;
                default: in.skipField(tag);
            }
        }
        return r;
    }
}
