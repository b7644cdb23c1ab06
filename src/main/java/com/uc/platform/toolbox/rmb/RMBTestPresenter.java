/*
 * Drives an RMB push round-trip test. onCreate reads the device utdid and builds an RmbClient.
 * onStart shows the utdid and channel state, subscribes to RmbManager on the "ump_test" channel
 * and binds statusLiveData to the view. sendRMBMessage pushes a message addressed to this device;
 * its result travels through RMBTestPresenter$1 and statusLiveData to showMessage.
 * onViewLifecycleDestroy undoes both RmbManager registrations.
 */
package com.uc.platform.toolbox.rmb;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;

import com.alibaba.fastjson.JSON;
import com.uc.base.net.rmbsdk.RmbListener;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.rmbsdk.RmbMessageData;
import com.uc.base.net.rmbsdk.RmbMessageListenerV2;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.toolbox.rmb.api.RmbClient;
import com.uc.platform.toolbox.rmb.api.RmbMessage;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.thread.BackgroundExecutor;
import com.ut.device.UTDevice;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;

import java.util.Collections;
import java.util.HashMap;

public class RMBTestPresenter extends BasePresenter<RMBTestContract.View, MessageController> implements RmbListener, RmbMessageListenerV2, RMBTestPresenterTag {
    String TAG = "RMBTest";
    
    String mUtdid;
    RmbClient apiClient;
    
    @Override
    public final void onCreate() {
        Context applicationContext = getView().getContext().getApplicationContext();
        mUtdid = UTDevice.getUtdid(applicationContext);
        // apiClient must exist before sendRMBMessage runs; on first use this also creates
        // SharedHttp's client.
        apiClient = new RmbClient();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
        getView().showUtdid(String.format("utdid: %s", mUtdid));
        
        RmbManager.getInstance().addListener(this);
        
        int channelState = RmbManager.getInstance().getChannelState();
        String channelStatus = "Upaas State: " + channelState;
        // Only state 1 counts as connected: 1 shows "Upaas State: 1" with true, and any other
        // value gives false. showChannelState applies the same rule to later changes.
        boolean rmbConnected = channelState == 1;
        getView().showStatus(channelStatus, rmbConnected);
        
        RmbManager.getInstance().registerChannel("ump_test", this);
        // The view is the lifecycle owner, so strings written to statusLiveData reach showMessage
        // only while the view's lifecycle is active.
        statusLiveData.observe(getView(), this::forwardMessage);
    }
    
    /**
     * Initialized at construction, so it already exists when onStart observes it and when a push
     * result is written.
     */
    MediatorLiveData<String> statusLiveData = new MediatorLiveData<>();

    private void forwardMessage(String s) {
        getView().showMessage(s);
    }

    @Override
    public void onViewLifecycleDestroy() {
        // Reverses the two onStart registrations so the RmbManager singleton stops calling into a
        // presenter whose view is gone.
        RmbManager.getInstance().unregisterChannel("ump_test", this);
        RmbManager.getInstance().removeListener(this);
        super.onViewLifecycleDestroy();
    }

    @Override
    public void onChannelStateChange(int channelState) {
        // The view update is deferred through BackgroundExecutor rather than made inside the
        // RmbManager callback.
        BackgroundExecutor.post(2, () -> showChannelState(channelState));
    }

    /**
     * These callbacks are left empty; the screen reacts only to channel state and received data.
     */
    @Override
    public void onChannelInfo(boolean b, String s) {

    }

    @Override
    public void onStat(String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void onPingRtt(int i) {

    }

    @Override
    public void onMessage(String s, Bundle bundle) {

    }

    private void showChannelState(int channelState) {
        String channelStatus = "Upaas State: " + channelState;
        boolean rmbConnected = channelState == 1;
        getView().showStatus(channelStatus, rmbConnected);
    }

    @Override
    public void onReceivedData(RmbMessageData data) {
        BackgroundExecutor.post(2, () -> showReceivedData(data));
    }

    /**
     * Pushes the text to this device's "ump_test" channel through the push server; the result line
     * comes back through RMBTestPresenter$1 and the message itself through onReceivedData.
     */
    public void sendRMBMessage(String content) {
        RmbMessage message = new RmbMessage();
        message.appId = UNetSettingsJni.native_appid();
        message.bizId = "ump_test";
        message.channelId = "ump_test";
        // The current millisecond clock serves as traceId and is reused as msgId, so both carry
        // the same value.
        message.traceId = String.valueOf(System.currentTimeMillis());
        message.message = new RmbMessage.MessageContent();
        message.message.msgId = message.traceId;
        message.message.content = content;
        message.recipients = new RmbMessage.MessageHeader();
        message.recipients.userType = "utdid";
        message.recipients.userIds = Collections.singletonList(mUtdid);
        long timestamp = System.currentTimeMillis();
        // The signature covers appId, channelId, bizId and timestamp joined in that order. For
        // example, appId A at 1000 digests "Aump_testump_test1000". The same timestamp is then
        // sent as the query parameter.
        String sign = CryptoUtil.digest(message.appId + message.channelId + message.bizId + timestamp);
        apiClient.repository.push(sign, timestamp, message.channelId, message.bizId, message)
                .observe(getView(), new RMBTestPresenter$1(this));
    }

    private void showReceivedData(RmbMessageData data) {
        // The whole RmbMessageData is serialized with fastjson for display.
        String message = "received rmb message content:\n" + JSON.toJSONString(data);
        new StringBuilder("onReceivedData ").append(message);
        getView().showMessage(message);
    }

}
