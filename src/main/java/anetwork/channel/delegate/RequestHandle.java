/*
 * Holds the state of one in-flight request: its wrapper, callback, a done flag and two cancel
 * handles, a Future and a Cancelable, each cancelled and then cleared.
 */
package anetwork.channel.delegate;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import anetwork.channel.callback.RequestCallback;
import anetwork.channel.entity.RequestWrapper;

final class RequestHandle {

    public final RequestWrapper entity;

    public RequestCallback callback;

    public volatile AtomicBoolean isDone;

    public volatile Cancelable canceler;

    public volatile Future future;

    public final String seqNo;

    public RequestHandle(RequestWrapper entity, RequestCallback callback) {
        this.isDone = new AtomicBoolean();
        this.canceler = null;
        this.future = null;
        this.entity = entity;
        // Copied once here, so a later reassignment of entity.seqNo is not seen.
        this.seqNo = entity.seqNo;
        this.callback = callback;
    }

    public final void cancelFuture() {
        // read the volatile field once so the null check and cancel see the same future
        Future future = this.future;
        if (future != null) {
            // Passing true lets cancel interrupt the task if it is already running.
            future.cancel(true);
            this.future = null;
        }
    }

    public final void cancelCanceler() {
        if (this.canceler != null) {
            this.canceler.cancel();
            // Clearing after cancelling makes repeat calls do nothing.
            this.canceler = null;
        }
    }
}
