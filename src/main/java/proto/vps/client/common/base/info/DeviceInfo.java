/*
 * Turns a device description, five strings plus the screen width and height as int32, into
 * protobuf wire bytes and back, with the same pattern as AppInfo. A field is written only when it
 * is non-empty or non-zero, and parseFrom fills fields by number, leaving the rest at their
 * defaults.
 */
package proto.vps.client.common.base.info;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.uc.platform.vps.VpsMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** vps.client.common.base.info.DeviceInfo: the device that asks (screen size in fields 3 and 4). */
public final class DeviceInfo implements VpsMessage {
    public String deviceId = "";
    public String userAgent = "";
    /**
     * A screen size of 0 is never written, so a zero size and a missing size parse back the same.
     */
    public int screenWidth;
    public int screenHeight;
    public String mac = "";
    public String brand = "";
    public String model = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * As in AppInfo, build() returns the builder's own instance, so later setter calls still
         * change it.
         */
        private final DeviceInfo info = new DeviceInfo();

        public Builder setDeviceId(String v) { info.deviceId = v; return this; }
        public Builder setUserAgent(String v) { info.userAgent = v; return this; }
        public Builder setScreenWidth(int v) { info.screenWidth = v; return this; }
        public Builder setScreenHeight(int v) { info.screenHeight = v; return this; }
        public Builder setMac(String v) { info.mac = v; return this; }
        public Builder setBrand(String v) { info.brand = v; return this; }
        public Builder setModel(String v) { info.model = v; return this; }

        public DeviceInfo build() {
            return info;
        }
    }

    @Override
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            if (deviceId != null && !deviceId.isEmpty()) out.writeString(1, deviceId);
            if (userAgent != null && !userAgent.isEmpty()) out.writeString(2, userAgent);
            // writeInt32 encodes a negative value as a ten-byte varint, and readInt32 reads it
            // back unchanged.
            if (screenWidth != 0) out.writeInt32(3, screenWidth);
            if (screenHeight != 0) out.writeInt32(4, screenHeight);
            if (mac != null && !mac.isEmpty()) out.writeString(5, mac);
            if (brand != null && !brand.isEmpty()) out.writeString(6, brand);
            if (model != null && !model.isEmpty()) out.writeString(7, model);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DeviceInfo parseFrom(byte[] data) throws IOException {
        DeviceInfo info = new DeviceInfo();
        CodedInputStream in = CodedInputStream.newInstance(data);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            // The field number is the tag shifted right by three, and a tag of 0 marks the end of
            // the input.
            switch (tag >>> 3) {
                case 1: info.deviceId = in.readString(); break;
                case 2: info.userAgent = in.readString(); break;
                case 3: info.screenWidth = in.readInt32(); break;
                case 4: info.screenHeight = in.readInt32(); break;
                case 5: info.mac = in.readString(); break;
                case 6: info.brand = in.readString(); break;
                case 7: info.model = in.readString(); break;
                // Fields numbered 8 and above, and any unknown ones, are skipped by wire type.
                default: in.skipField(tag);
            }
        }
        return info;
    }
}
