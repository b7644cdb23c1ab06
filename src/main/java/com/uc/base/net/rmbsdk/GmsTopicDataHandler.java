/*
 * Handles a pushed topic message. It checks the message type and topic fields, then passes the
 * message to the GmsTopicInfo registered for its topic. It always sends one receipt with the
 * resulting status and, when a topic handled the message, that topic's current seq.
 */
package com.uc.base.net.rmbsdk;

class GmsTopicDataHandler extends RmbDataHandler {
    private static final String TAG = "GmsTopicDataHandler";

    @Override
    public void handleRmbData(RmbMessageData data) {
        // Stays null unless a topic handled the message, so notified_seq is left out of the
        // receipt otherwise.
        Long returnSeq = null;
        int failedStatus = RECEIPT_STATUS_OK;

        if (!data.isValidTopicMessageType()) {
            failedStatus = RECEIPT_STATUS_INVALID_MSG_TYPE;
        }

        if (failedStatus == RECEIPT_STATUS_OK) {
            if (data.isValidTopicMessage()) {
                GmsTopicInfo topicInfo = RmbManager.getInstance().getTopicInfo(data.getTopicId());
                if (topicInfo != null) {
                    GmsTopicInfo.RecvRet ret = topicInfo.onReceivedData(data);
                    failedStatus = ret.status;
                    returnSeq = ret.currentSeq;
                } else {
                    failedStatus = RECEIPT_STATUS_INVALID_CHANNEL_OR_TOPIC_ID;
                }
            } else {
                failedStatus = RECEIPT_STATUS_INVALID_RECEIVE_DATA;
            }
        }
        sendAck(failedStatus, data, returnSeq);
    }
}
