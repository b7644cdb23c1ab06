/*
 * Sets a request's status and notifies its listener for the two states that have callbacks.
 */
package com.uc.application.plworker.applayer.layermanager;

public final class PopRequestDispatcher {

    public static void setStatus(PopRequest popRequest, PopRequest.Status status) {
        // A null request or status is ignored. The status is stored before the listener is
        // checked, so requests without a listener still change state. WAITING and READY never call
        // the listener.
        if (popRequest != null && status != null) {
            popRequest.status = status;
            if (popRequest.listener == null) {
                return;
            }

            switch(status) {
                case WAITING:
                case READY:
                default:
                    break;
                case SHOWING:
                    popRequest.listener.onShowing(popRequest);
                    break;
                case REMOVED:
                    popRequest.listener.onRemoved(popRequest);
            }
        }
    }
}
