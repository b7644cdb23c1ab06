/*
 * A plain mutable option holder with public, unvalidated fields; only autoLoad starts true.
 */
package com.uc.application.plworker.webtask;

public final class BgWebSettings {

    public boolean autoLoad = true;

    public int maxRetries;

    public boolean blockCss;

    /**
     * Null until assigned.
     */
    public String userAgent;

    public boolean keepAlive;

    public boolean mediaRequiresGesture;

    public boolean blockNetworkImage;
}
