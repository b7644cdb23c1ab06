/*
 * Subclass that captures List<BundleInfo> so that Gson can resolve an adapter for it.
 */
package com.uc.platform.toolbox.ucache;

import com.google.gson.reflect.TypeToken;
import com.uc.ucache.bundlemanager.BundleInfo;

import java.util.List;

public final class BundleListTypeToken  extends TypeToken<List<BundleInfo>> {
    public BundleListTypeToken(){
    }
}
