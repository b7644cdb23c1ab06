package com.uc.ucache.upgrade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An upgrade answer: its error code (UpgradeErrorCode), the answer's params and its bundles.
 */
public final class UpgradeResponse {
    public String errorCode;
    public Data data = new Data();

    public static final class Data {
        public List<UpgradeParam> params = new ArrayList<>();
        public List<UpgradeBundle> bundles = new ArrayList<>();
    }

    public final List<UpgradeBundle> getBundles() {
        // Null only if data itself was set to null; a fresh response gives an empty list.
        return data != null ? data.bundles : null;
    }
}
