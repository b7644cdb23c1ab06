// Stand-in for ANet's request entity (anetwork, Alibaba's network SDK, not served): the request, the delegate's type,
// whether it is read as a stream, and its sequence number (the request's, or a new one).
package anetwork.channel.entity;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.util.IdGenerator;

public final class RequestWrapper {
    public final ParcelableRequest request;
    public final int type;
    public final boolean stream;
    public final String seqNo;

    public RequestWrapper(ParcelableRequest request, int type, boolean stream) {
        this.request = request;
        this.type = type;
        this.stream = stream;
        this.seqNo = request.seqNo != null ? request.seqNo : IdGenerator.nextName(null, "anet");
    }
}
