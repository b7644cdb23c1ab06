/*
 * Runnable that looks up a background web container by id in the manager's shared map, gives it
 * the session and then starts loading it.
 */
package com.uc.application.plworker.webtask;

public final class BgWebManager$1 implements Runnable {
    final String val$id;
    final BgWebManager this$0;
    final WebTaskSession val$session;

    public BgWebManager$1(BgWebManager bgWebManager, String str, WebTaskSession webTaskSession) {
        this.this$0 = bgWebManager;
        this.val$id = str;
        this.val$session = webTaskSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The container must already be registered under this id, because a missing key makes get
        // return null and setup then throws.
        BgWebContainer bgWebContainer = this.this$0.bgWebContainers.get(this.val$id);
        bgWebContainer.setup(this.val$session);
        bgWebContainer.load();
    }
}
