/*
 * Stand-in for the device service's mojom check of a device index (native web core's Java, not served): an index is a
 * position in the device list, so a negative one does not decode.
 */
package org.chromium.device.mojom;

import org.chromium.mojo.bindings.i;

public final class DeviceInfoValidator {
    private DeviceInfoValidator() {
    }

    public static void validate(int index) {
        if (index < 0) {
            throw new i("a negative device index " + index);
        }
    }
}
