/*
 * Stand-in for the device service's mojom struct NfcDevice of the native web core's Java (not served): an NFC device an NFC call answers with.
 * Its fields are not known here (nothing reads them), so it is the empty struct (its header only) and decodes as one.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.f;
import org.chromium.mojo.bindings.g;
import org.chromium.mojo.bindings.j;
import org.chromium.mojo.bindings.z;

public final class NfcDevice extends z {
    private static final f[] VERSIONS = {new f(8, 0)};

    public NfcDevice() {
        super(8, 0);
    }

    public static NfcDevice decode(g decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.a.a();
        try {
            decoder.a(VERSIONS);
            return new NfcDevice();
        } finally {
            decoder.a.b();
        }
    }

    @Override
    public void a(j encoder) {
        encoder.a(VERSIONS[0]);
    }
}
