// Stand-in for the Apollo SDK's com.uc.apollo.media.CodecLibUpgrader (Apollo media SDK, not in the tree): the
// upgrader downloads newer builds of the native core and names the directory of the one it installed. This
// host downloads none, so there is no upgraded library.
package com.uc.apollo.media;

public final class CodecLibUpgrader {
    private CodecLibUpgrader() {
    }

    public static String getApolloSoPath() {
        return null;
    }
}
