/*
 * Extension point for mapping the bundles in an upgrade answer to BundleQuery objects; forceFlag
 * carries the caller's force setting into each query.
 */
package com.uc.ucache.upgrade.convert;

import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.upgrade.model.UpgradeBundle;

/**
 * Turns one bundle of an upgrade answer into the query the bundle manager applies
 * (UCacheGlobals.converter; BundleUpgrader uses its own when none is set).
 */
public interface Converter {
    BundleQuery convert(UpgradeBundle bundle, boolean forceFlag);
}
