// Stand-in for the Apollo SDK's com.uc.apollo.media.base.VersionPolicy (Apollo media SDK, not in the tree):
// a codec version other than Apollo's (1) means the platform codec (0).
package com.uc.apollo.media.base;

public final class VersionPolicy {
    private VersionPolicy() {
    }

    public static int normalize(int version) {
        return version == 1 ? 1 : 0;
    }
}
