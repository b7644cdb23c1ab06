// Stand-in for ANet's remote response body stream (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ResponseStream {
    /** The body's length, -1 when the server did not say. */
    int length() throws RemoteException;

    /** Reads into the buffer; -1 at the end of the body. */
    int read(byte[] buffer) throws RemoteException;
}
