/*
 * Turns the nine string fields describing an app into protobuf wire bytes and back, using the
 * library's coded streams directly. Builder fills a new instance one field at a time, toByteArray
 * writes each non-empty field under its number, and parseFrom reads the numbers back into the same
 * fields, so a null or empty field comes back as the empty string.
 */
package proto.vps.client.common.base.info;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.uc.platform.vps.VpsMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** vps.client.common.base.info.AppInfo: the app that asks (fields 1..9, all strings). */
public final class AppInfo implements VpsMessage {
    /**
     * Each field starts as the empty string, which toByteArray leaves out and parseFrom keeps when
     * that number is absent.
     */
    public String platform = "";
    public String version = "";
    public String product = "";
    public String subVersion = "";
    public String bid = "";
    public String pfid = "";
    public String buildSequence = "";
    public String language = "";
    public String channel = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * build() returns this same instance, not a copy, so a setter called after build() changes
         * the object already handed out.
         */
        private final AppInfo info = new AppInfo();

        public Builder setPlatform(String v) { info.platform = v; return this; }
        public Builder setVersion(String v) { info.version = v; return this; }
        public Builder setProduct(String v) { info.product = v; return this; }
        public Builder setSubVersion(String v) { info.subVersion = v; return this; }
        public Builder setBid(String v) { info.bid = v; return this; }
        public Builder setPfid(String v) { info.pfid = v; return this; }
        public Builder setBuildSequence(String v) { info.buildSequence = v; return this; }
        public Builder setLanguage(String v) { info.language = v; return this; }
        public Builder setChannel(String v) { info.channel = v; return this; }

        public AppInfo build() {
            return info;
        }
    }

    @Override
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // The array order sets the field numbers, because index i is written as field i + 1;
            // for example version, at index 1, becomes field 2 with tag byte (2 << 3) | 2 = 18, so
            // reordering the array changes the wire format.
            String[] values = {platform, version, product, subVersion, bid, pfid, buildSequence, language, channel};
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null && !values[i].isEmpty()) {
                    out.writeString(i + 1, values[i]);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AppInfo parseFrom(byte[] data) throws IOException {
        AppInfo info = new AppInfo();
        CodedInputStream in = CodedInputStream.newInstance(data);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            // Dropping the three wire-type bits leaves the field number. readTag gives 0 at the
            // end of the data, which ends the loop, and a field that appears twice keeps its last
            // value.
            switch (tag >>> 3) {
                case 1: info.platform = in.readString(); break;
                case 2: info.version = in.readString(); break;
                case 3: info.product = in.readString(); break;
                case 4: info.subVersion = in.readString(); break;
                case 5: info.bid = in.readString(); break;
                case 6: info.pfid = in.readString(); break;
                case 7: info.buildSequence = in.readString(); break;
                case 8: info.language = in.readString(); break;
                case 9: info.channel = in.readString(); break;
                // Unknown numbers are skipped according to their wire type, so extra fields do not
                // stop parsing.
                default: in.skipField(tag);
            }
        }
        return info;
    }
}
