package com.uapp.chihuo.host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * The host's part: on a device android.net.InetAddresses.isNumericAddress is true only for an IP literal; on the
 * Robolectric JVM it also answers true for a host name that resolves ("localhost"), which makes the OSS SDK treat
 * a named endpoint as an IP one. This answers as the device does, in every run (robolectric.properties names it).
 */
@Implements(InetAddresses.class)
public class ShadowNumericAddresses {
    private static final Pattern IPV4 = Pattern.compile("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");

    @Implementation
    protected static boolean isNumericAddress(String address) {
        if (address == null) {
            return false;
        }
        if (IPV4.matcher(address).matches()) {
            return true;
        }
        // Without a ':' and not a dotted quad, the string is treated as a name and answered false
        // without any lookup.
        if (address.indexOf(':') < 0) {
            return false;
        }
        // "::1" is tried as "[::1]"; input that is already bracketed is passed as it is.
        try {
            // A string with ':' is parsed as an IPv6 literal, without a name lookup.
            InetAddress.getByName(address.startsWith("[") ? address : "[" + address + "]");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
