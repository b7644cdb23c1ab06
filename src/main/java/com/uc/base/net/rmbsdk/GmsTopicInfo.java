/*
 * Tracks one topic. Registration creates or updates a message controller per sub type. Incoming
 * pushes are routed by sub type to that controller after an app id check. Messages that
 * controllers hand back through the Delegate callbacks go out to every listener. Channel state
 * changes and release are forwarded to all controllers.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.unet.NetLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Per-topic state with one GmsMessageController for each sub type. Listener removals are posted to
 * RmbExecutor, and notifications are delivered on the UI thread.
 */
public class GmsTopicInfo extends RmbRegisterInfo implements GmsMessageController.Delegate{

    private static final String TAG = "GmsTopicInfo";
    /**
     * Synchronized set: it is changed on RmbExecutor and copied on the UI thread in notifyMessages
     * and notifyMessage.
     */
    private Set<RmbMessageListener> mListeners = Collections.synchronizedSet(new HashSet<>());
    /**
     * Keyed by sub type. An entry is created by the first onRegistered for that sub type and is
     * never removed here.
     */
    private HashMap<String, GmsMessageController> mSubTypeControllers = new HashMap<>();

    public GmsTopicInfo(String id) {
        super(id);
    }

    /**
     * Registering a sub type again keeps the existing controller and its seq and updates only the
     * pull parameters. currentSeq and msgType take effect only on the first registration.
     */
    public void onRegistered(String subType, long currentSeq, int msgType, int pullInterval, int pullSize, int pullHistorySize) {

        if (TextUtils.isEmpty(subType)) {
            throw new IllegalArgumentException("subType cant be empty");
        }

        NetLog.d(TAG, "onRegistered topic:" + getId() + " msgType:" + msgType +
                "  subType:" + subType + " pullInterval:" + pullInterval);

        GmsMessageController controller = mSubTypeControllers.get(subType);
        if (controller == null) {
            controller = new GmsMessageController(currentSeq, getId(), subType, msgType, pullInterval,
                    pullSize, pullHistorySize, this);
            mSubTypeControllers.put(subType, controller);
        } else {
            controller.setPullArgs(pullInterval, pullSize, pullHistorySize);
        }
    }

    public void addListener(RmbMessageListener listener) {
        NetLog.d(TAG, "addListener:" + listener.hashCode());
        // Added at once (callers run on RmbExecutor), so a removal posted before it cannot drop the
        // topic with this listener.
        mListeners.add(listener);
    }

    /**
     * The removal runs later on RmbExecutor, and runnable runs only when the set is empty after
     * that removal.
     */
    public void removeListener(RmbMessageListener listener, Runnable runnable) {
        NetLog.d(TAG, "removeListener:" + listener.hashCode());
        RmbExecutor.get().post(() -> {
            mListeners.remove(listener);
            if (mListeners.isEmpty()) {
                runnable.run();
            }
        });
    }

    /**
     * Result used for the receipt: a status, and the controller's seq, which stays null when no
     * controller exists for the sub type.
     */
    public static class RecvRet {
        int status;
        Long currentSeq;
    }

    /**
     * An unknown sub type is rejected. For a known one, the controller is asked to dispatch only
     * when the app id matches, but the controller's seq is returned either way.
     */
    public RecvRet onReceivedData(RmbMessageData data) {
        GmsMessageController controller = mSubTypeControllers.get(data.getSubType());

        RecvRet ret = new RecvRet();

        if (controller == null) {
            NetLog.e(TAG, "receive unknown subtype, no controller: " + data.getSubType());
            ret.status = RmbDataHandler.RECEIPT_STATUS_INVALID_GMS_SUB_TYPE;
            return ret;
        }

        int status = checkStatus(data);
        if (status == RmbDataHandler.RECEIPT_STATUS_OK) {
            controller.checkAllowDispatch(data);
        }

        ret.status = status;
        ret.currentSeq = controller.getSeq();
        return ret;
    }

    private int checkStatus(RmbMessageData data) {
        // The app id is compared with the native setting ignoring case, and data.getAppId must not
        // be null.
        if (!data.getAppId().equalsIgnoreCase(UNetSettingsJni.native_appid())) {
            return RmbDataHandler.RECEIPT_STATUS_INVALID_APP_ID;
        }
        return RmbDataHandler.RECEIPT_STATUS_OK;
    }

    @Override
    public void onControllerMessage(List<RmbMessageData> dataList) {
        RmbExecutor.get().postToUIThread(() -> notifyMessages(dataList));
    }

    @Override
    public void onControllerMessage(RmbMessageData data) {
        RmbExecutor.get().postToUIThread(() -> notifyMessage(data));
    }

    /**
     * Listeners are copied first, so changes to the set during callbacks do not affect this pass.
     * Every copied listener receives each message in list order.
     */
    private void notifyMessages(List<RmbMessageData> dataList) {
        List<RmbMessageListener> listeners = new ArrayList<>(mListeners);
        for(RmbMessageData data : dataList) {
            for(RmbMessageListener listener : listeners) {
                listener.onReceivedData(data);
            }
        }
    }

    private void notifyMessage(RmbMessageData data) {
        List<RmbMessageListener> listeners = new ArrayList<>(mListeners);
        for(RmbMessageListener listener : listeners) {
            listener.onReceivedData(data);
        }
    }

    public void onChannelStateChanged(int state) {
        NetLog.d(TAG, "onChannelStateChanged:" + state);
        notifyControllerChannelStateChanged(state);
    }

    private void notifyControllerChannelStateChanged(int state) {
        for(GmsMessageController controller : mSubTypeControllers.values()) {
            controller.onChannelStateChanged(state);
        }
    }

    /**
     * Releases every controller but keeps the controllers in the map and keeps the listeners.
     */
    public void release() {
        NetLog.d(TAG, "release topicId:" + getId());
        for(GmsMessageController controller : mSubTypeControllers.values()) {
            controller.release();
        }
    }
}
