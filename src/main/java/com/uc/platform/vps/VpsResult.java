package com.uc.platform.vps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A resolved video: its title and one playable address per resolution. */
public final class VpsResult {
    public static final class UrlItem {
        public String resolution;
        public String url;
        public Map<String, String> header;
    }

    public String title;
    public List<UrlItem> videoUrls = new ArrayList<>();

    /** The stream of that resolution, the first one for DEFAULT; null when the server sent none. */
    public UrlItem getStream(VpsResolution resolution) {
        for (UrlItem item : videoUrls) {
            // DEFAULT matches any item, so it returns the first in list order; an item whose
            // resolution is null never matches a named quality.
            if (resolution == VpsResolution.DEFAULT || resolution.key.equals(item.resolution)) {
                return item;
            }
        }
        // Also returned for an empty list, even for DEFAULT.
        return null;
    }

    public UrlItem getSource(VpsResolution resolution) {
        // Same lookup as getStream.
        return getStream(resolution);
    }
}
