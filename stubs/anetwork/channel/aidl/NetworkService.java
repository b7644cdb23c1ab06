// Stand-in for ANet's network service interface and its binder base (anetwork AIDL, Alibaba's network SDK, not
// served): served in-process, nothing is marshalled.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface NetworkService {
    NetworkResponse send(ParcelableRequest request) throws RemoteException;

    AsyncResponse asyncSend(ParcelableRequest request, AsyncCallback callback) throws RemoteException;

    StreamHandle openStream(ParcelableRequest request) throws RemoteException;

    abstract class NetworkStubBase extends Binder implements NetworkService {
    }
}
