// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.VersionInfo2 (Apollo media SDK, not in the tree):
// the loaded core's version, parsed from the native player's "major.minor.build" string.
package com.uc.apollo.media.impl;

import com.MelvaLor.Apollo.MediaPlayer;

final class VersionInfo2 {
    String versionString;
    int major;
    int minor;
    int build;

    VersionInfo2() {
        versionString = MediaPlayer.getVersionString();
        String[] parts = versionString == null ? new String[0] : versionString.split("\\.");
        major = part(parts, 0);
        minor = part(parts, 1);
        build = part(parts, 2);
    }

    private static int part(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "version " + versionString + " (" + major + "." + minor + "." + build + ")";
    }
}
