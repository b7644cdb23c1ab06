/*
 * Entry points for receiving, removing and reading bundle manifests kept at a given file path, and
 * for registering update listeners.
 */
package com.uc.application.plworker.manifest;

import android.webkit.ValueCallback;

public interface ManifestManagerApi {

    void onManifestReceived(String manifestPath, String bundleVersion, String manifest);

    void removeBundle(String manifestPath, String bundleName);

    void addListener(UpdateListener listener);

    void getManifest(String manifestPath, ValueCallback<String> callback);
}
