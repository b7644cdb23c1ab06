package com.uc.application.plworker.webtask;

/**
 * What a background web task's page may load: media only after a gesture, no CSS, no network
 * images (BgWebContainer answers such requests with empty responses).
 */
public final class WebTaskConfig {
    /**
     * All three flags default to false, so a new config blocks nothing until a flag is set.
     */
    public boolean mediaRequiresGesture;
    public boolean blockCss;
    public boolean blockNetworkImage;
}
