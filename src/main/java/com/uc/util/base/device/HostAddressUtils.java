package com.uc.util.base.device;

/**
 * Checks on host address strings.
 */
public final class HostAddressUtils {

    private HostAddressUtils() {
    }

    /**
     * True for a dotted IPv4 address of four decimal parts 0..255, e.g. "192.168.1.2"; IPv6
     * forms and host names are not accepted.
     */
    public static boolean isValidHostAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        // Limit -1 keeps empty trailing parts: "1.2.3." gives four parts and fails the empty
        // check.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // At most 3 digits keeps parseInt in range; "0255" is refused, while a leading zero in
            // a shorter part such as "01" passes.
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
