// Stand-in for the Apollo SDK's DLNA controller listener (com.uc.apollo.media.dlna.DLNAMediaControllerListener;
// Apollo media SDK, not served): what the controller tells the app about renderers found on the network, their
// status, and the actions sent to them.
package com.uc.apollo.media.dlna;

public interface DLNAMediaControllerListener {
    /** Which status of a renderer changed. */
    enum StatusType {
        UNKNOWN,
        STATE,
        URL,
        DURATION,
        CURRENT_POSITION
    }

    void onDevAdded(DLNADevInfo device);

    void onDevRemoved(DLNADevInfo device);

    void onDevStatusUpdate(DLNADevInfo device, StatusType type);

    void onDevExecuteActionSuccess(String deviceId, String action);

    /** error: the renderer's code, 1 the renderer went away, 2 it stopped answering. */
    void onDevExecuteActionFailure(String deviceId, String action, int error);
}
