// Stand-in for ANet's remote handle of a running request (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface AsyncResponse {
    boolean cancel() throws RemoteException;
}
