// Stand-in for the Apollo SDK's com.uc.apollo.media.CodecLibUpgrader (Apollo media SDK, not in the tree): the
// upgrader downloads newer builds of the native core and names the directory of the one it installed. This
// host downloads none, so there is no upgraded library and upgrade finds nothing to do.
package com.uc.apollo.media;

public final class CodecLibUpgrader {
    private CodecLibUpgrader() {
    }

    /** Looks for a newer core to download (a player is being made); this host has no download source. */
    public static void upgrade() {
    }

    public static String getApolloSoPath() {
        return null;
    }
}
