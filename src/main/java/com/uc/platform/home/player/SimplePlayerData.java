/*
 * Player config that holds a page URL to resolve and an id, and uses the page URL as its unique
 * ID.
 */
package com.uc.platform.home.player;

import com.uc.platform.elite.player.PlayerConfig;

public final class SimplePlayerData extends PlayerConfig<String> {
    String pageUrl;
    private String umsId;

    public SimplePlayerData(String pageUrl, String umsId) {
        this.pageUrl = pageUrl;
        this.umsId = umsId;
    }

    @Override
    public String getUniqueID() {
        // Configs with the same page URL get the same ID.
        return pageUrl;
    }

    @Override
    public String toString() {
        return "SimplePlayerData{" +
                "playPosition=" + position +
                ", pageUrl='" + pageUrl + '\'' +
                ", umsId='" + umsId + '\'' +
                '}';
    }
}
