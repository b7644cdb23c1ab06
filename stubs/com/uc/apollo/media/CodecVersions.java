// Stand-in for the Apollo SDK's com.uc.apollo.media.CodecVersions (Apollo media SDK, not in the tree): the
// MSE codec versions, 0 the platform's MediaCodec and 1 Apollo's own codec.
package com.uc.apollo.media;

public final class CodecVersions {
    public static final int PLATFORM = 0;
    public static final int APOLLO = 1;

    private CodecVersions() {
    }

    /** The version asked for when it names one, else -1 (the stream's config decides). */
    public static int resolve(int codecVersion) {
        return codecVersion == PLATFORM || codecVersion == APOLLO ? codecVersion : -1;
    }

    public static String name(int version) {
        return version == APOLLO ? "Apollo" : "System";
    }
}
