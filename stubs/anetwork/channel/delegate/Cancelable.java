// Stand-in for ANet's cancel hook of a running request (anetwork, Alibaba's network SDK, not served).
package anetwork.channel.delegate;

public interface Cancelable {
    void cancel();
}
