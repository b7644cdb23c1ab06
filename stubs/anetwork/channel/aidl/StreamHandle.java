// Stand-in for ANet's remote stream connection (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

public interface StreamHandle {
}
