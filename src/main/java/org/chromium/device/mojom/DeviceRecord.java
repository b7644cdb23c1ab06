/*
 * Reads and writes a record made of a label, a nested device descriptor, a source string and
 * integer flags, at fixed offsets 8, 16, 24 and 32. decode and the encoding override use the same
 * offsets in the same order, so a change to one must be matched in the other.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.z;

public final class DeviceRecord extends z {
    private static final org.chromium.mojo.bindings.f[] versions = {new org.chromium.mojo.bindings.f(40, 0)};
    private static final org.chromium.mojo.bindings.f versionHeader = versions[0];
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

    /**
     * Returns null for a null decoder; otherwise builds the record field by field, handing the
     * nested descriptor to DeviceDescriptor.decode.
     */
    public static DeviceRecord decode(org.chromium.mojo.bindings.g decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.a.a();
        DeviceRecord result;
        try {
            org.chromium.mojo.bindings.f mainDataHeader = decoder.a(versions);
            result = new DeviceRecord(mainDataHeader.b);
            result.label = decoder.readString(8, true);
            result.descriptor = DeviceDescriptor.decode(decoder.a(16, true));
            result.source = decoder.readString(24, true);
            result.flags = decoder.b(32);
            // The flags pass through Flags.validate before the record is returned.
            Flags.validate(result.flags);
        } finally {
            // Sits in finally, so the call paired with the one before the try still runs when a
            // read or the flag check throws.
            decoder.a.b();
        }
        return result;
    }


    @Override
    public final void a(org.chromium.mojo.bindings.j encoder) {
        // Writes each field at the offset decode reads it from.
        org.chromium.mojo.bindings.j encoderHeader = encoder.a(versionHeader);
        encoderHeader.a(this.label, 8, true);
        encoderHeader.a(this.descriptor, 16, true);
        encoderHeader.a(this.source, 24, true);
        encoderHeader.a(this.flags, 32);
    }
}
