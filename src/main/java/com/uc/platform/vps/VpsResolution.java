package com.uc.platform.vps;

/** Stream quality asked of the resolver; DEFAULT takes the first stream the server lists. */
public enum VpsResolution {
    DEFAULT("default"),
    LOW("low"),
    NORMAL("normal"),
    HIGH("high"),
    SUPER("super");

    /**
     * Compared, case-sensitive, with UrlItem.resolution from the server.
     */
    public final String key;

    VpsResolution(String key) {
        this.key = key;
    }
}
