// Stand-in for the Apollo SDK's renderer record (com.uc.apollo.media.dlna.privy.DLNADevInfoEx; Apollo media SDK,
// not served): a DLNA renderer as the controller tracks it: what the app asked of it (a URL to play, a seek, a
// target state, a status refresh) and the one action in flight. pollAction turns the next request into an action
// for the native stack; an action unanswered for 5 s counts as a timeout and is asked again.
package com.uc.apollo.media.dlna.privy;

import com.uc.apollo.media.dlna.DLNADevInfo;

public class DLNADevInfoEx extends DLNADevInfo {
    public enum ActionType {
        IDLE,
        SET_URL,
        START,
        PAUSE,
        STOP,
        SEEK,
        UPDATE_STATE,
        UPDATE_URL_AND_DURATION,
        UPDATE_POSITION
    }

    static final long ACTION_TIMEOUT_MILLIS = 5000L;

    ActionType actionType = ActionType.IDLE;
    boolean added;
    int advrTimeout = -1;
    long lastActiveTime;
    int timeoutCount;
    String pendingUrl;
    String pendingUrlExtra;
    String lastSetUrl;
    int seekPosition = -1;
    int lastSeekPosition = -1;
    State targetState = State.UNKNOWN;
    State pendingState = State.UNKNOWN;
    private long actionTime;
    private boolean refreshRequested;

    /** The action's name as the native stack takes it. */
    static String actionName(ActionType type) {
        switch (type) {
            case SET_URL:
                return "SetUrl";
            case START:
                return "Start";
            case PAUSE:
                return "Pause";
            case STOP:
                return "Stop";
            case SEEK:
                return "Seek";
            case UPDATE_STATE:
                return "updateState";
            case UPDATE_URL_AND_DURATION:
                return "updateUrlAndDuration";
            case UPDATE_POSITION:
                return "updatePosition";
            default:
                return "idle";
        }
    }

    /** The name of the action in flight, or null when none is. */
    String getPendingActionName() {
        return actionType == ActionType.IDLE ? null : actionName(actionType);
    }

    /** Asks for the renderer's duration and position; true: the poll loop has something to send. */
    boolean needsRefresh() {
        refreshRequested = true;
        return added;
    }

    /** Whether the renderer has work the poll loop still has to send or wait for. */
    boolean isBusy() {
        return actionType != ActionType.IDLE || pendingUrl != null || seekPosition >= 0 || refreshRequested
                || (targetState != State.UNKNOWN && targetState != state) || state == State.PLAYING;
    }

    /** The next action for the renderer, or null while one is in flight or nothing is asked. */
    DlnaAction pollAction() {
        long now = System.currentTimeMillis();
        if (actionType != ActionType.IDLE) {
            if (now - actionTime < ACTION_TIMEOUT_MILLIS) {
                return null;
            }
            // unanswered: counted, and the request is sent again
            timeoutCount++;
            if (actionType == ActionType.SET_URL && pendingUrl == null) {
                pendingUrl = lastSetUrl;
            } else if (actionType == ActionType.SEEK && seekPosition < 0) {
                seekPosition = lastSeekPosition;
            } else if (actionType == ActionType.START || actionType == ActionType.PAUSE || actionType == ActionType.STOP) {
                pendingState = State.UNKNOWN;
            }
            actionType = ActionType.IDLE;
        }
        DlnaAction action;
        if (pendingUrl != null) {
            action = send(ActionType.SET_URL, 0, new String[]{pendingUrl, pendingUrlExtra == null ? "" : pendingUrlExtra});
            lastSetUrl = pendingUrl;
            pendingUrl = null;
            pendingUrlExtra = null;
        } else if (seekPosition >= 0 && (state == State.PLAYING || state == State.PAUSED)) {
            action = send(ActionType.SEEK, seekPosition, null);
            lastSeekPosition = seekPosition;
            seekPosition = -1;
        } else if (targetState != State.UNKNOWN && targetState != state && pendingState != targetState) {
            ActionType type = targetState == State.PLAYING ? ActionType.START
                    : targetState == State.PAUSED ? ActionType.PAUSE : ActionType.STOP;
            action = send(type, 0, null);
            pendingState = targetState;
        } else if (refreshRequested || state == State.PLAYING) {
            refreshRequested = false;
            action = send(url == null || duration <= 0 ? ActionType.UPDATE_URL_AND_DURATION : ActionType.UPDATE_POSITION, 0, null);
        } else if (state == State.UNKNOWN) {
            action = send(ActionType.UPDATE_STATE, 0, null);
        } else {
            return null;
        }
        return action;
    }

    private DlnaAction send(ActionType type, int arg1, Object obj) {
        actionType = type;
        actionTime = System.currentTimeMillis();
        return DlnaAction.create(ID, actionName(type), arg1, obj);
    }
}
