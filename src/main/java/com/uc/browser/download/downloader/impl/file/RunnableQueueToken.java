/*
 * Gson type token for LinkedBlockingQueue<Runnable>, keeping the element type visible when
 * adapters are looked up.
 */
package com.uc.browser.download.downloader.impl.file;

import java.util.concurrent.LinkedBlockingQueue;

public final class RunnableQueueToken extends com.google.gson.reflect.TypeToken<LinkedBlockingQueue<Runnable>> {

    public RunnableQueueToken() {
    }
}
