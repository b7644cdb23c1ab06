package org.chromium.device.mojom;

import org.chromium.mojo.bindings.Struct;

public final class DeviceRecord extends Struct {
    private static final org.chromium.mojo.bindings.DataHeader[] versions = {new org.chromium.mojo.bindings.DataHeader(40, 0)};
    private static final org.chromium.mojo.bindings.DataHeader versionHeader = versions[0];
    public String label;
    public DeviceDescriptor descriptor;
    public String source;
    public int flags;

    private DeviceRecord(int demandedStructVersion) {
        super(40, demandedStructVersion);
    }

    public DeviceRecord() {
        this(0);
    }

    public static DeviceRecord decode(org.chromium.mojo.bindings.Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.a.a();
        DeviceRecord result;
        try {
            org.chromium.mojo.bindings.DataHeader mainDataHeader = decoder.readAndValidateDataHeader(versions);
            result = new DeviceRecord(mainDataHeader.elementsOrVersion);
            result.label = decoder.readString(8, true);
            result.descriptor = DeviceDescriptor.decode(decoder.readPointer(16, true));
            result.source = decoder.readString(24, true);
            result.flags = decoder.readInt(32);
            Flags.validate(result.flags);
        } finally {
            decoder.a.b();
        }
        return result;
    }


    @Override
    public final void encode(org.chromium.mojo.bindings.Encoder encoder) {
        org.chromium.mojo.bindings.Encoder encoderHeader = encoder.getEncoderAtDataOffset(versionHeader);
        encoderHeader.encode(this.label, 8, true);
        encoderHeader.encode(this.descriptor, 16, true);
        encoderHeader.encode(this.source, 24, true);
        encoderHeader.encode(this.flags, 32);
    }
}
