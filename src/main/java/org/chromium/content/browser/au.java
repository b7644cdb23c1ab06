/*
 * Runnable, posted by aq after TextToSpeech initializes successfully, that calls
 * a(AsyncTask.THREAD_POOL_EXECUTOR) on a new TtsPlatformImpl$2 for the held TtsPlatformImpl.
 */
package org.chromium.content.browser;

final class au implements Runnable {
    private final TtsPlatformImpl a;

    @Override
    public final void run() {
        TtsPlatformImpl ttsPlatformImpl = this.a;
        {
            new TtsPlatformImpl$2(ttsPlatformImpl).a(org.chromium.base.task.AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    au(TtsPlatformImpl ttsPlatformImpl) {
        this.a = ttsPlatformImpl;
    }
}
