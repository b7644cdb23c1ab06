/*
 * Stand-in for the device service's mojom struct DeviceDescriptor of the native web core's Java (not served): the descriptor of a device a record names.
 * Its fields are not known here (nothing reads them), so it is the empty struct (its header only) and decodes as one.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.f;
import org.chromium.mojo.bindings.g;
import org.chromium.mojo.bindings.j;
import org.chromium.mojo.bindings.z;

public final class DeviceDescriptor extends z {
    private static final f[] VERSIONS = {new f(8, 0)};

    public DeviceDescriptor() {
        super(8, 0);
    }

    public static DeviceDescriptor decode(g decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.a.a();
        try {
            decoder.a(VERSIONS);
            return new DeviceDescriptor();
        } finally {
            decoder.a.b();
        }
    }

    @Override
    public void a(j encoder) {
        encoder.a(VERSIONS[0]);
    }
}
