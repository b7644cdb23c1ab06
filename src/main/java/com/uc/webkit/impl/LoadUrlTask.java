/*
 * Runnable that, unless the owning cache is destroyed, passes url to d on the top contents'
 * client, or on the host delegate when there are no top contents.
 */
package com.uc.webkit.impl;

final class LoadUrlTask implements Runnable {
    private final BackForwardCache owner;
    private final String url;

    @Override
    public final void run() {
        BackForwardCache owner = this.owner;
        String url = this.url;
        if (!owner.destroyed) {
            if (owner.getContents() != null) {
                owner.getContents().i.d(url);
            } else {
                owner.host.delegate.d(url);
            }
        }
    }

    LoadUrlTask(BackForwardCache owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
