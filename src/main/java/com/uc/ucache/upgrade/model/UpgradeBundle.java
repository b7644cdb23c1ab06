package com.uc.ucache.upgrade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One bundle of an upgrade answer: name, version, where to fetch it, its md5, the answer type
 * (4 takes the bundle offline) and its params (bundle_type, dl_occasion, dl_priority, sec_url, ...).
 */
public final class UpgradeBundle {
    public String name;
    public String version;
    public String url;
    public String md5;
    /**
     * Stays -1 until a type is set; 4 takes the bundle offline.
     */
    public int responseType = -1;
    /**
     * Starts empty rather than null.
     */
    public List<UpgradeParam> params = new ArrayList<>();
}
