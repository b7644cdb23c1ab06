// Stand-in for ANet's remote handle of a running request (anetwork, Alibaba's network SDK, not served): cancels it.
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.AsyncResponse;
import anetwork.channel.delegate.Cancelable;

public final class AsyncResponseStub implements AsyncResponse {
    private final Cancelable handle;

    public AsyncResponseStub(Cancelable handle) {
        this.handle = handle;
    }

    @Override
    public boolean cancel() {
        handle.cancel();
        return true;
    }
}
