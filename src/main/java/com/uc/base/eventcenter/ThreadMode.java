package com.uc.base.eventcenter;

/**
 * The thread a listener is invoked on, chosen at registration.
 */
public enum ThreadMode {
    /** On the thread that sends the event, before send returns. */
    SenderThread,
    /** On the main thread: inline when sent from it, posted otherwise. */
    MainThread,
    /** On the EventCenter's async looper. */
    AsyncThread,
    /** On a worker of the EventCenter's executor. */
    WorkerThread
}
