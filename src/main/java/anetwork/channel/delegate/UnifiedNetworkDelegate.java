/*
 * Adapts the network stub interface to request sessions, with every call path funnelling into
 * startAsync. Async sends wrap the parcelable request in a RequestWrapper and start a
 * RequestSession whose handle backs the returned AsyncResponseStub. Stream opens do the same with
 * a StreamCallback and return a StreamResponse that also keeps that async response. Blocking sends
 * reuse the stream path: they drain the stream into a byte array and copy status, headers and
 * statistics into a NetworkResponse.
 */
package anetwork.channel.delegate;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.util.StringUtils2;

import anetwork.channel.aidl.AsyncCallback;
import anetwork.channel.aidl.AsyncResponse;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.ResponseStream;
import anetwork.channel.aidl.StreamHandle;
import anetwork.channel.aidl.adapter.AsyncResponseStub;
import anetwork.channel.aidl.adapter.StreamCallback;
import anetwork.channel.aidl.adapter.StreamResponse;
import anetwork.channel.aidl.NetworkService.NetworkStubBase;
import anetwork.channel.entity.RequestWrapper;
import anetwork.channel.entity.ResponseCallbackWrapper;
import anetwork.channel.http.NetworkSdkSetting;

import anet.channel.bytes.PooledBuffer;
import anet.channel.bytes.ByteArrayPool.BufferPools;
import anet.channel.util.NetworkLog;

import java.io.ByteArrayOutputStream;

public abstract class UnifiedNetworkDelegate extends NetworkStubBase {

	public UnifiedNetworkDelegate(Context context){
		NetworkSdkSetting.init(context);
	}

	/**
	 * Passed unchanged as the second argument of every RequestWrapper built here; subclasses may
	 * overwrite it.
	 */
	protected int type = 1;

	@Override
	public final NetworkResponse send(ParcelableRequest paramParcelableRequest)throws RemoteException {
		return sendBlocking(paramParcelableRequest);
	}

	@Override
	public final AsyncResponse asyncSend(ParcelableRequest paramParcelableRequest,AsyncCallback paramAnonymousRpcCallback2)throws RemoteException {
		try {
			// The third RequestWrapper argument is false here and true in openStream, which is the
			// only difference between the two request setups.
			return startAsync(new RequestWrapper(paramParcelableRequest,type,false), paramAnonymousRpcCallback2);
		} catch (Exception exception) {
			NetworkLog.error("anet.UnifiedNetworkDelegate", "asyncSend failed",paramParcelableRequest.seqNo, exception, new Object[0]);
			// Setup failures are logged with the request's sequence number and rethrown as a
			// RemoteException that carries only the message text.
			throw new RemoteException(exception.getMessage());
		}
	}

	/**
	 * The callback wrapper and the session are built from the same request; the returned stub
	 * exposes only the session handle.
	 */
	private static AsyncResponse startAsync(RequestWrapper paramRequest,AsyncCallback paramAnonymousRpcCallback2) throws RemoteException {
		ResponseCallbackWrapper paramRequestCallbackWrapper =
				new ResponseCallbackWrapper(paramAnonymousRpcCallback2,paramRequest);
		RequestSession paramRequestContext =
				new RequestSession(paramRequest, paramRequestCallbackWrapper);
		return new AsyncResponseStub(paramRequestContext.getHandle());
	}

	@Override
	public final StreamHandle openStream(ParcelableRequest paramParcelableRequest)throws RemoteException {
		try {
			// 1. 创建Request
			RequestWrapper uNRequest = new RequestWrapper(
					paramParcelableRequest,
					this.type,
					true
			);

			// The StreamResponse is created first so the callback can be bound to it; the
			// session's async response is then stored back on it.
			StreamResponse streamResponse = new StreamResponse(uNRequest);

			// 2. 创建回调
			StreamCallback paramRequestCallbackWrapper =
					new StreamCallback(streamResponse, null, null);

			streamResponse.asyncResponse = startAsync(uNRequest,
					paramRequestCallbackWrapper);
			return streamResponse;
		} catch (Exception exception) {
			NetworkLog.error("anet.UnifiedNetworkDelegate", "asyncSend failed",
					paramParcelableRequest.seqNo, exception, new Object[0]);
			throw new RemoteException(exception.getMessage());
		}
	}

	/**
	 * 发起请求
	 */
	private NetworkResponse sendBlocking(ParcelableRequest request) {
		ByteArrayOutputStream bytesStream;
		NetworkResponse localNetworkResponse = new NetworkResponse();
		try {
			// A RemoteException from openStream lands in the -103 branch below; any other
			// exception, including a failed cast, gives -201.
			StreamHandle streamHandleObj = openStream(request);
			StreamResponse localStreamResponse = ((StreamResponse) streamHandleObj);
			ResponseStream responseSteam = localStreamResponse.getResponseStream();
			if (responseSteam != null) {
				// Initial capacity is the declared stream length when positive, otherwise 1024; a
				// length of 0 or -1 gives 1024.
				bytesStream = new ByteArrayOutputStream(responseSteam
						.length() > 0 ? responseSteam.length() : 1024);
				PooledBuffer localPooledByteBuffer = BufferPools.instance
						.acquire(2048);
				while (true) {
					// Each read fills at most the pooled buffer and returns the count to copy; -1
					// marks the end of the stream.
					int i = responseSteam.read(localPooledByteBuffer.bytes);
					if (i == -1){
						break;
					}
					bytesStream.write(localPooledByteBuffer.bytes, 0, i);
				}
				localNetworkResponse.setBytedata(bytesStream.toByteArray());
			}
			int j = localStreamResponse.getStatusCode();
			// A negative status code discards any body already read, and headers are copied only
			// for non-negative codes.
			if (j < 0){
				localNetworkResponse.setBytedata(null);
			}else{
				localNetworkResponse.setConnHeadFields(localStreamResponse.getConnHeadFields());
			}
			localNetworkResponse.setStatusCode(j);
			localNetworkResponse.setStatisticData(localStreamResponse.getStatisticData());
		} catch (RemoteException localRemoteException) {
			// The RemoteException message is appended after a "|" separator; an existing desc "x"
			// and message "timeout" give "x|timeout".
			localNetworkResponse.setStatusCode(-103);
			String c = localRemoteException.getMessage();
			if (!TextUtils.isEmpty(c)){
				localNetworkResponse.setDesc(StringUtils2.concat(localNetworkResponse.getDesc(), "|", c));
			}
		} catch (Exception localException) {
			localNetworkResponse.setStatusCode(-201);
		}
		return localNetworkResponse;
	}
}
