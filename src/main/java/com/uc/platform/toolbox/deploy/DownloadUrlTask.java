/*
 * Runnable that passes part of the given text to AssetPatchDeployer as the URL to deploy a patch
 * from.
 */
package com.uc.platform.toolbox.deploy;

import com.uc.tinker.upgrade.laboratory.AssetPatchDeployer;

public final class DownloadUrlTask implements Runnable {

    final DeployTestFragment.DeployInfoReader reader;
    final String text;

    public DownloadUrlTask(DeployTestFragment.DeployInfoReader reader, String text) {
        this.reader = reader;
        this.text = text;
    }

    /**
     * The text must be at least 21 characters long; a shorter one makes substring throw
     * StringIndexOutOfBoundsException.
     */
    @Override public final void run() {
        // Drops the first 21 characters of the text.
        AssetPatchDeployer.getInstance().deployFromUrl(text.substring(21));
    }
}
