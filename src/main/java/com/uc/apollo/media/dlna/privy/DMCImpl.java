/*
 * Controls DLNA media renderers by bridging a native library and main-thread listeners. Public
 * calls such as setUrl, start, pause, seek and stop only record the wanted state on a device entry
 * and trigger a poll. pollDevices then asks each device for its next DlnaAction, and sendAction
 * queues it to a background HandlerThread that makes the native call. Native code reports back
 * through onMessage from its own thread, which reposts each event to the main thread; there the
 * shared device map is updated and listeners are told. The main thread also runs three
 * self-rescheduling loops: device search, 2 s device polling while any device is busy, and 38 s
 * silence checks; open must run before any of them can send.
 */
package com.uc.apollo.media.dlna.privy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.apollo.android.NetworkMonitor;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.impl.NativeLoader;
import com.uc.apollo.media.dlna.DLNADevInfo.DevIcon;
import com.uc.apollo.media.dlna.DLNADevInfo.State;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener.StatusType;
import com.uc.apollo.media.dlna.privy.DLNADevInfoEx.ActionType;
import com.uc.apollo.util.DimenUtil;

import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class DMCImpl {

    /**
     * Created lazily by addListener. Each notification copies the set into an array first, so a
     * listener may add or remove listeners from inside its callback without breaking the loop.
     */
    private static HashSet<DLNAMediaControllerListener> listeners;
    /**
     * Runs on the "ucmedia.dmc[J]" thread, and every native call goes through it. It stays null
     * until an open finds the native library valid, and close leaves it set, so a later open
     * reuses it.
     */
    private static Handler mediaHandler;
    /**
     * Bound to the main looper; device map changes and listener callbacks all happen through it,
     * so they run on one thread.
     */
    private static Handler sUIHandler;

    /**
     * Reference count of open calls. Only the 0 to 1 step in open and the 1 to 0 step in close do
     * any work; for example open, open, close leaves the count at 1 with the controller still
     * running.
     */
    private static AtomicInteger openCount = new AtomicInteger();
    /**
     * Keyed by the hashCode of the device ID string, as used by findDevice, onDeviceAdded and
     * onDeviceRemoved. getDeviceMap hands out this live instance.
     */
    private static SparseArray<DLNADevInfoEx> devices = new SparseArray<DLNADevInfoEx>();

    /**
     * Keeps the background thread that open creates once; close does not quit it.
     */
    static final class MediaThreadHolder {
        static HandlerThread sHandlerThread;
    }

    /**
     * Handles codes 1 (open), 2 (close), 3 (send one action) and 4 (network change), all on the
     * background thread. Throwables are caught and printed so a failing native call does not end
     * the thread's message loop.
     */
    static final class MediaHandler extends Handler {
        MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case 1:
                    // The native side learns whether the network is Wi-Fi (1) or not (0) before
                    // nativeOpen, and the listener is added first so later changes arrive as
                    // message 4.
                    nativeSetNetworkConnected(NetworkMonitor.getNetworkType() == NetworkMonitor.NetworkType.WIFI ? 1 : 0);
                    NetworkMonitor.getInstance().addListener(networkListener);
                    nativeOpen();
                    break;
                case 2:
                    // The listener is dropped before nativeClose so no network message follows the
                    // close.
                    NetworkMonitor.getInstance().removeListener(networkListener);
                    nativeClose();
                    break;
                case 3: {
                    DlnaAction action = (DlnaAction) msg.obj;
                    try {
                        // A preAction is sent first, on the same thread, so the native side gets
                        // both actions in order; if it throws, the main action is skipped because
                        // both share one try block.
                        if (action.preAction != null) {
                            nativeSendAction(action.preAction.deviceId, action.preAction.name, action.preAction.arg1, action.preAction.arg2, action.preAction.obj);
                        }
                        nativeSendAction(action.deviceId, action.name, action.arg1, action.arg2, action.obj);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 4:
                    // arg1 is the 1 or 0 that networkListener derived from the network type.
                    nativeSetNetworkConnected(msg.arg1);
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Main-thread handler for native events (MSG_ON_EVENT) and for the device, timeout and search
     * polls, each of which reposts itself while its check still returns true.
     */
    static final class UiHandler extends Handler {
        private static final int MSG_ON_EVENT = 1;
        private static final int MSG_POLLING_DEVICES = 2;
        private static final int MSG_POLLING_TIMEOUTS = 3;
        private static final int MSG_POLLING_SEARCH = 4;
        UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_ON_EVENT:
                DlnaEvent event = (DlnaEvent) msg.obj;
                // A devAdded payload is either a plain String name or an Object[] whose first
                // element is a name or a flat key/value array, and whose optional second element
                // holds icon entries. The do-while(false) lets any unexpected shape break out to
                // the shared naming and registration code below.
                if ("devAdded".equals(event.name)) {
                    DLNADevInfoEx device = new DLNADevInfoEx();

                    do {
                        if (event.obj instanceof String) {
                            device.name = (String) event.obj;
                            break;
                        }

                        if (!(event.obj instanceof Object[])) {
                            break;
                        }

                        Object[] values = (Object[]) event.obj;
                        if (values.length <= 0) {
                            break;
                        }

                        if (values[0] instanceof String) {
                            device.name = (String) values[0];
                        } else if (values[0] instanceof Object[]) {
                            // key/value pairs describing the device
                            Object[] props = (Object[]) values[0];
                            // Walks key/value pairs; stopping at length - 1 keeps props[i] in
                            // range after the key is read. For example a length of 5 gives pairs
                            // at 0-1 and 2-3, and element 4 is ignored.
                            for (int i = 0, len = props.length - 1; i < len;) {
                                String key = (String) props[i++];
                                String value = null;
                                // String values count only when non-empty, and keys other than the
                                // five listed are ignored; an Integer value is used only for
                                // advrTimeout.
                                if (props[i] instanceof String) {
                                    value = (String) props[i];
                                    if (DlnaUtils.isNotEmpty(value)) {
                                        if ("name".equals(key)) {
                                            device.name = value;
                                        }
                                        if ("manufacturer".equals(key)) {
                                            device.manufacturer = value;
                                        }
                                        if ("modelDescription".equals(key)) {
                                            device.modelDescription = value;
                                        }
                                        if ("modelName".equals(key)) {
                                            device.modelName = value;
                                        }
                                        if ("modelNumber".equals(key)) {
                                            device.modelNumber = value;
                                        }
                                    }
                                }
                                if (props[i] instanceof Integer) {
                                    int v = (Integer) props[i];
                                    if ("advrTimeout".equals(key)) {
                                        device.advrTimeout = v;
                                    }
                                }
                                // Steps past the value whatever its type, so the next pass starts
                                // on a key.
                                i++;
                            }
                        } else {
                            break;
                        }

                        // The icon list is optional; without it the device is added with no icons.
                        if (values.length == 1 || !(values[1] instanceof Object[])) {
                            break;
                        }

                        // icons are given as {width, height, url} triples
                        HashSet<DevIcon> icons = new HashSet<DevIcon>();
                        // An entry that is a 3-element array with the wrong element types is
                        // skipped, but any other entry ends the scan. For example {32, 32, "a"},
                        // {1, 2}, {16, 16, "b"} keeps only the first icon.
                        for (Object o : (Object[]) values[1]) {
                            if (o instanceof Object[]) {
                                Object[] iconInfo = (Object[]) o;
                                if (3 == iconInfo.length) {
                                    if (iconInfo[0] instanceof Integer && iconInfo[1] instanceof Integer && iconInfo[2] instanceof String) {
                                        DevIcon di = new DevIcon();
                                        di.width = (Integer) iconInfo[0];
                                        di.height = (Integer) iconInfo[1];
                                        di.url = (String) iconInfo[2];
                                        icons.add(di);
                                    }
                                    continue;
                                }
                            }
                            break;
                        }

                        // device.icons stays unset when no icon passed the checks.
                        if (icons.size() > 0) {
                            device.icons = new DevIcon[icons.size()];
                            icons.toArray(device.icons);
                        }
                    } while(false);

                    // Every added device has a non-empty name, even when the payload gave none.
                    if (!DlnaUtils.isNotEmpty(device.name)) {
                        device.name = "unknown";
                    }

                    // A repeated devAdded for the same ID replaces the stored entry, because
                    // SparseArray.append falls back to put for an existing key.
                    device.ID = event.deviceId;
                    onDeviceAdded(device);

                    // Starts the 38 s silence check only if one is not already pending, so several
                    // additions do not stack timers.
                    if (!sUIHandler.hasMessages(MSG_POLLING_TIMEOUTS)) {
                        sUIHandler.sendMessageDelayed(sUIHandler.obtainMessage(MSG_POLLING_TIMEOUTS),
                                38000L);
                    }
                } else if ("devRemoved".equals(event.name)) {
                    onDeviceRemoved(event);
                } else if ("statusUpdate".equals(event.name)) {
                    // A statusUpdate carries a {key, value} pair of Strings for a known device.
                    // type stays UNKNOWN unless a field really changed, and notifyStatusChanged
                    // ignores UNKNOWN, so repeated identical reports reach no listener.
                    do {
                        DLNADevInfoEx device = findDevice(event.deviceId);
                        if (null == device) {
                            break;
                        }

                        StatusType type = StatusType.UNKNOWN;

                        do {
                            if (!(event.obj instanceof Object[])) {
                                break;
                            }

                            Object[] values = (Object[]) event.obj;
                            if (values.length != 2 || !(values[0] instanceof String) || !(values[1] instanceof String)) {
                                break;
                            }

                            String key = (String) values[0];
                            String value = (String) values[1];
                            type = StatusType.UNKNOWN;
                            ActionType oldActionType = device.actionType;

                            do {
                                if ("state".equals(key)) {
                                    final State state;
                                    // Only "playing" and "paused_playback" (any case) map to
                                    // PLAYING and PAUSED; an empty or other value means STOPPED.
                                    // Locale.ENGLISH keeps the lowercasing independent of the
                                    // user's locale.
                                    if (TextUtils.isEmpty(value)) {
                                        state = State.STOPPED;
                                    } else {
                                        String s = value.toLowerCase(Locale.ENGLISH);
                                        if ("playing".equals(s)) {
                                            state = State.PLAYING;
                                        } else if ("paused_playback".equals(s)) {
                                            state = State.PAUSED;
                                        } else {
                                            state = State.STOPPED;
                                        }
                                    }

                                    // An unchanged state leaves the inner loop without notifying,
                                    // but lastActiveTime below is still refreshed.
                                    if (device.state == state) {
                                        break;
                                    }

                                    new StringBuilder().append(device.name).append(" status had changed - ")
                                            .append(DlnaUtils.stateName(device.state))
                                            .append(" -> ").append(DlnaUtils.stateName(state));

                                    device.state = state;
                                    type = StatusType.STATE;
                                    // Any real state change finishes a pending UPDATE_STATE query.
                                    switch (device.actionType) {
                                    case UPDATE_STATE:
                                        device.actionType = ActionType.IDLE;
                                        break;
                                    }
                                    // Reaching the requested state clears the request. For
                                    // example, after start sets targetState to PLAYING, a
                                    // "PLAYING" report resets both pendingState and targetState to
                                    // UNKNOWN and the action to IDLE.
                                    if (state == device.pendingState || state == device.targetState) {
                                        device.pendingState = State.UNKNOWN;
                                        device.targetState = State.UNKNOWN;
                                        device.actionType = ActionType.IDLE;
                                    }
                                } else if ("advrTimeout".equals(key)) {
                                    // A timeout value that does not parse is stored as -1; this
                                    // key never notifies listeners.
                                    device.advrTimeout = DlnaUtils.parseIntOr(value, -1);
                                    device.lastActiveTime = System.currentTimeMillis();
                                } else if ("url".equals(key)) {
                                    // An empty or unchanged URL is not stored or reported, but any
                                    // URL report still completes UPDATE_URL_AND_DURATION.
                                    if (value.length() > 0 && !value.equals(device.url)) {
                                        device.url = value;
                                        new StringBuilder().append(device.name).append(" on got url ").append(value);
                                        type = StatusType.URL;
                                    }
                                    if (device.actionType == ActionType.UPDATE_URL_AND_DURATION) {
                                        device.actionType = ActionType.IDLE;
                                    }
                                } else if ("duration".equals(key)) {
                                    // DimenUtil.parseSeconds gives seconds, stored as
                                    // milliseconds, so 90 s becomes 90000; zero or negative
                                    // results are ignored.
                                    int duration = DimenUtil.parseSeconds(value) * 1000;
                                    if (duration > 0 && duration != device.duration) {
                                        device.duration = duration;
                                        new StringBuilder().append(device.name).append(" on got duration ").append(value);
                                        type = StatusType.DURATION;
                                    }
                                    if (device.actionType == ActionType.UPDATE_URL_AND_DURATION) {
                                        device.actionType = ActionType.IDLE;
                                    }
                                } else if ("position".equals(key)) {
                                    // The position query is marked done before the comparison, so
                                    // it completes even when the position has not moved.
                                    if (device.actionType == ActionType.UPDATE_POSITION) {
                                        device.actionType = ActionType.IDLE;
                                    }

                                    int position = DimenUtil.parseSeconds(value) * 1000;
                                    if (position == device.currentPosition) {
                                        break;
                                    }

                                    new StringBuilder().append(device.name).append(" position update ").append(value);

                                    device.currentPosition = position;
                                    type = StatusType.CURRENT_POSITION;
                                }
                            } while(false);

                            // Comparing with the action type captured before the switch shows
                            // whether this report finished an action.
                            if (oldActionType != device.actionType) {
                                new StringBuilder().append(device.name).append(" on action ").append(DLNADevInfoEx.actionName(oldActionType)).append(" done.");
                            }
                            // Every well-formed report refreshes lastActiveTime, which
                            // checkDeviceTimeouts compares against its 30 s limit.
                            device.lastActiveTime = System.currentTimeMillis();
                        } while(false);

                        // Also runs for a malformed payload, where type is still UNKNOWN and
                        // nothing is sent.
                        notifyStatusChanged(device, type);
                    } while(false);
                } else if ("actionRes".equals(event.name)) {
                    onActionResult(event);
                } else {
                    new StringBuilder("on unsupport msg - ").append(event);
                }
                break;
            // checkDeviceTimeouts returns false once the map is empty, which ends this loop until
            // the next devAdded starts it again.
            case MSG_POLLING_TIMEOUTS:
                if (checkDeviceTimeouts()) {
                    sendMessageDelayed(obtainMessage(MSG_POLLING_TIMEOUTS), 38000L);
                }
                break;
            // Device polling repeats every 2 s only while pollDevices reports a busy device.
            case MSG_POLLING_DEVICES:
                if (pollDevices()) {
                    sendMessageDelayed(obtainMessage(MSG_POLLING_DEVICES), 2000L);
                }
                break;
            // The search goes to the native side with an empty device ID. It repeats while
            // sendAction accepts it, which stops after close: every 6 s with no devices known,
            // every 15 s otherwise.
            case MSG_POLLING_SEARCH:
                if (sendAction(DlnaAction.create("", "search"))) {
                    sendMessageDelayed(obtainMessage(MSG_POLLING_SEARCH),
                     devices.size() == 0
                     ? 6000L
                     : 15000L);
                }
                break;
            }
        }
    }

    /**
     * Adding the same listener twice keeps one entry, since the set holds each listener once.
     */
    public static void addListener(DLNAMediaControllerListener l) {
        if (listeners == null) {
            listeners = new HashSet<DLNAMediaControllerListener>();
        }
        listeners.add(l);
    }

    public static void removeListener(DLNAMediaControllerListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    public static SparseArray<DLNADevInfoEx> getDeviceMap() {
        return devices;
    }

    /**
     * Returns a new array snapshot in the map's order, which is ascending by ID hash code, not by
     * discovery order.
     */
    public static DLNADevInfoEx[] getDeviceList() {
        DLNADevInfoEx[] list = new DLNADevInfoEx[devices.size()];
        for (int i = 0, size = devices.size(); i != size; ++i) {
            list[i] = devices.valueAt(i);
        }
        return list;
    }

    /**
     * The count goes up before the native check, so a matching close still balances it even when
     * nothing was started.
     */
    public static void open() {
        if (openCount.getAndIncrement() != 0) {
            return;
        }

        if (!NativeLoader.valid()) {
            return;
        }

        // The thread and both handlers are built only on the first open that finds the native
        // library valid; later opens after a close reuse them.
        if (NativeLoader.valid() && mediaHandler == null) {
            MediaThreadHolder.sHandlerThread = new HandlerThread("ucmedia.dmc[J]");
            MediaThreadHolder.sHandlerThread.start();
            mediaHandler = new MediaHandler(MediaThreadHolder.sHandlerThread.getLooper());
            sUIHandler = new UiHandler();
        }

        // Message 1 starts the native side on the background thread. sUIHandler already exists at
        // this point, which onMessage needs when events start arriving.
        mediaHandler.sendEmptyMessage(1);
        // The first "search" action goes out 6 s after opening.
        sUIHandler.sendMessageDelayed(sUIHandler.obtainMessage(UiHandler.MSG_POLLING_SEARCH), 6000L);
    }

    public static void close() {
        // Only the call that brings the count from 1 to 0 shuts the controller down.
        if (openCount.getAndDecrement() != 1) {
            return;
        }

        if (mediaHandler == null) {
            return;
        }

        if (!NativeLoader.valid()) {
            return;
        }

        // Message 2 unregisters the network listener and closes the native side on the background
        // thread.
        mediaHandler.sendEmptyMessage(2);

        // Drops every pending UI message: the three polls and any native events not yet handled.
        sUIHandler.removeCallbacksAndMessages(null);
    }

    private static boolean isNotOpen() {
            // Closed means the count is not positive or the background handler was never created;
            // sendAction and the search restart check this.
            return openCount.get() <= 0 || mediaHandler == null;
    }

    /**
     * Removes a device from the map and notifies listeners, restarting the search when no devices
     * remain.
     */
    private static void onDeviceRemoved(DlnaEvent event) {
        DLNADevInfoEx oldDev = findDevice(event.deviceId);
        if (oldDev != null) {
            StringBuilder logBuilder = new StringBuilder("on device removed - ");
            final String TAG = logBuilder.append("name: ").append(oldDev.name).append(", ")
                    .append("state: ").append(DlnaUtils.stateName(oldDev.state)).append(", ")
                    .append("position: ").append(DimenUtil.formatTime(oldDev.currentPosition * 1000, true)).append("/").append(DimenUtil.formatTime(oldDev.duration * 1000, true)).append(", ")
                    .append("id: ").append(oldDev.ID).append(", ")
                    .delete(logBuilder.length() - 2, logBuilder.length()).toString();
            // Listeners are told only when the device was known. A pending action is first
            // reported as failed with code 1, then onDevRemoved follows.
            devices.remove(event.deviceId.hashCode());
            if (listeners != null && listeners.size() > 0) {
                final String actionName = oldDev.getPendingActionName();
                if (actionName != null) {
                    DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                    listeners.toArray(ls);
                    for (DLNAMediaControllerListener l : ls) {
                        l.onDevExecuteActionFailure(oldDev.ID, actionName, 1);
                    }
                }
                if (listeners.size() > 0) {
                    DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                    listeners.toArray(ls);
                    for (DLNAMediaControllerListener l : ls) {
                        l.onDevRemoved(oldDev);
                    }
                }
            }
        }

        // With no devices left the silence check stops, and the search goes back to its 6 s delay,
        // but only while the controller is still open.
        if (devices.size() == 0) {
            sUIHandler.removeMessages(UiHandler.MSG_POLLING_TIMEOUTS);
            sUIHandler.removeMessages(UiHandler.MSG_POLLING_SEARCH);
            if (!isNotOpen()) {
                sUIHandler.sendMessageDelayed(sUIHandler.obtainMessage(UiHandler.MSG_POLLING_SEARCH), 6000L);
            }
        }
    }

    /**
     * Stores the device, notifies listeners, and stamps it active.
     */
    private static void onDeviceAdded(DLNADevInfoEx dev) {
        StringBuilder logBuilder = new StringBuilder("on device added - ");
        logBuilder.append("name: ").append(dev.name).append(", ");
        if (DlnaUtils.isNotEmpty(dev.manufacturer)) {
            logBuilder.append("manufacturer: ").append(dev.manufacturer).append(", ");
        }
        if (DlnaUtils.isNotEmpty(dev.modelDescription)) {
            logBuilder.append("modelDescription: ").append(dev.modelDescription).append(", ");
        }
        if (DlnaUtils.isNotEmpty(dev.modelName)) {
            logBuilder.append("modelName: ").append(dev.modelName).append(", ");
        }
        if (DlnaUtils.isNotEmpty(dev.modelNumber)) {
            logBuilder.append("modelNumber: ").append(dev.modelNumber).append(", ");
        }
        logBuilder.append("state: ").append(DlnaUtils.stateName(dev.state)).append(", ")
                .append("position: ").append(DimenUtil.formatTime(dev.currentPosition, true)).append("/").append(DimenUtil.formatTime(dev.duration, true)).append(", ");
        if (DlnaUtils.isNotEmpty(dev.url)) {
            logBuilder.append("url: ").append(dev.url).append(", ");
        }
        logBuilder.append("id: ").append(dev.ID).append(", ")
                .append("advrTimeout: ").append(dev.advrTimeout).append(", ")
                .append("icon count: ").append((dev.icons == null || dev.icons.length == 0) ? 0 : dev.icons.length).append(", ");
        final String TAG = logBuilder.delete(logBuilder.length() - 2, logBuilder.length()).toString();

        // Listeners are notified only after the device is in the map, so they can already find it
        // by ID.
        devices.append(dev.ID.hashCode(), dev);
        if (listeners != null && listeners.size() > 0) {
            DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            for (DLNAMediaControllerListener l : ls) {
                l.onDevAdded(dev);
            }
        }

        dev.added = true;
        dev.lastActiveTime = System.currentTimeMillis();

        // Runs a poll pass at once, so a device that is busy gets its first action without waiting
        // 2 s.
        scheduleUiRefresh();

        // Removing then re-sending restarts the search timer, pushing the next search 15 s out
        // from this addition.
        sUIHandler.removeMessages(UiHandler.MSG_POLLING_SEARCH);
        sUIHandler.sendMessageDelayed(sUIHandler.obtainMessage(UiHandler.MSG_POLLING_SEARCH), 15000L);
    }

    /**
     * deviceId must not be null, since its hashCode is the lookup key.
     */
    private static DLNADevInfoEx findDevice(String deviceId) {
        return devices.get(deviceId.hashCode());
    }

    /**
     * Listeners hear only about changes that set a StatusType other than UNKNOWN, and the
     * follow-up poll runs only when at least one listener exists.
     */
    private static void notifyStatusChanged(DLNADevInfoEx device, StatusType type) {
        if (type == StatusType.UNKNOWN)
            return;
        if (listeners != null && listeners.size() > 0) {
            DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            for (DLNAMediaControllerListener l : ls) {
                l.onDevStatusUpdate(device, type);
            }
            scheduleUiRefresh();
        }
    }

    /**
     * arg1 of 0 means success; any other value is passed to listeners as the failure code. Native
     * action names are renamed so SetAVTransportURI is reported as SetUrl and Play as Start.
     */
    private static void onActionResult(DlnaEvent event) {
        boolean ok = event.arg1 == 0;
        // event.obj must be the action name as a String.
        String action = (String) event.obj;
        if ("SetAVTransportURI".equals(action)) {
            action = "SetUrl";
        } else if ("Play".equals(action)) {
            action = "Start";
        }

        DLNADevInfoEx dev = findDevice(event.deviceId);
        // Results for a device no longer in the map are dropped without notifying anyone.
        if (dev == null) {
            return;
        }

        do {
            if (!ok) {
                break;
            }

            ActionType oldActionType = dev.actionType;
            if ("SetUrl".equals(action)) {
                // A successful SetUrl while SET_URL is pending clears lastSetUrl and the old
                // duration, so a later duration report counts as new.
                if (dev.actionType == ActionType.SET_URL) {
                    dev.lastSetUrl = null;
                    dev.duration = 0;
                    dev.actionType = ActionType.IDLE;
                }
            } else if ("Seek".equals(action)) {
                // A successful Seek clears lastSeekPosition, so seeking to the same position again
                // later is not treated as a repeat.
                if (dev.actionType == ActionType.SEEK) {
                    dev.lastSeekPosition = -1;
                    dev.actionType = ActionType.IDLE;
                }
            }

            if (oldActionType != dev.actionType) {
                new StringBuilder().append(dev.name).append(" on action ").append(DLNADevInfoEx.actionName(oldActionType)).append(" done.");
            }

            dev.lastActiveTime = System.currentTimeMillis();
        } while(false);

        // Unlike the other notifications, this one runs even for an empty set; only a null set
        // skips it.
        if (listeners != null) {
            DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            if (ok) {
                for (DLNAMediaControllerListener l : ls) {
                    l.onDevExecuteActionSuccess(dev.ID, action);
                }
            } else {
                for (DLNAMediaControllerListener l : ls) {
                    l.onDevExecuteActionFailure(dev.ID, action, event.arg1);
                }
            }
        }

        scheduleUiRefresh();
    }

    public static void refresh() {
        // Goes to the native side with an empty device ID and is rejected while the controller is
        // closed.
        sendAction(DlnaAction.create("", "refresh"));
    }

    /**
     * Records the URL to load; no native call happens here, the next poll sends it. url must not
     * be null.
     */
    public static void setUrl(String deviceId, String url, String extra) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean needRefreshUi = false;

        do {
            // A URL already pending is a no-op, and one equal to lastSetUrl cancels the pending
            // URL instead of resending.
            if (url.equals(dev.pendingUrl)) {
                break;
            }

            if (url.equals(dev.lastSetUrl)) {
                dev.pendingUrl = null;
                break;
            }

            // A new URL resets the device entry before the pending URL and its extra are stored.
            dev.reset();

            dev.pendingUrl = url;
            dev.pendingUrlExtra = extra;

            needRefreshUi = true;
        } while(false);

        if (needRefreshUi) {
            scheduleUiRefresh();
        }
    }

    /**
     * Asks the device to play by setting targetState; pollDevices sends the matching action.
     */
    public static void start(String deviceId) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean needRefreshUi = false;
        if (dev.targetState != State.PLAYING) {
            do {
                // A paused or playing device can resume without a URL.
                if (dev.state == State.PAUSED || dev.state == State.PLAYING) {
                    dev.targetState = State.PLAYING;
                    needRefreshUi = true;
                    break;
                }
                // Otherwise a URL is needed: a pending or last-set one, or else the device's
                // current url reused as the pending URL. For example a stopped device whose url is
                // "x" gets pendingUrl "x" and targetState PLAYING; with no URL at all nothing
                // changes.
                if (DlnaUtils.isEmpty(dev.pendingUrl) && DlnaUtils.isEmpty(dev.lastSetUrl)) {
                    if (DlnaUtils.isEmpty(dev.url)) {
                        break;
                    }
                    dev.pendingUrl = dev.url;
                    dev.pendingUrlExtra = null;
                }
                dev.targetState = State.PLAYING;
                needRefreshUi = true;
            } while(false);
        }

        if (needRefreshUi) {
            scheduleUiRefresh();
        }
    }

    /**
     * Only records PAUSED as the target; a repeat call does nothing.
     */
    public static void pause(String deviceId) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean needRefreshUi = false;
        if (dev.targetState != State.PAUSED) {
            dev.targetState = State.PAUSED;
            needRefreshUi = true;
        }
        if (needRefreshUi) {
            scheduleUiRefresh();
        }
    }

    /**
     * Records a seek position for the next poll to send.
     */
    public static void seek(String deviceId, int position) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean needRefreshUi = false;
        do {
            // A position equal to the pending one is a no-op. One equal to the last position sent
            // cancels the pending seek by setting it back to -1.
            if (position == dev.seekPosition) {
                break;
            }
            if (position == dev.lastSeekPosition) {
                dev.seekPosition = -1;
                break;
            }
            dev.seekPosition = position;
            needRefreshUi = true;
        } while(false);

        if (needRefreshUi) {
            scheduleUiRefresh();
        }
    }

    /**
     * Only records STOPPED as the target; a repeat call does nothing.
     */
    public static void stop(String deviceId) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean needRefreshUi = false;
        if (dev.targetState != State.STOPPED) {
            dev.targetState = State.STOPPED;
            needRefreshUi = true;
        }
        if (needRefreshUi) {
            scheduleUiRefresh();
        }
    }

    /**
     * Sends no query here; when needsRefresh is true a poll pass runs and the device's pollAction
     * chooses what to ask.
     */
    public static void updateDuration(String deviceId) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        if (dev.needsRefresh()) {
            scheduleUiRefresh();
        }
    }

    /**
     * Works the same way as updateDuration; the query itself comes from pollAction in the poll
     * pass.
     */
    public static void updateCurrentPosition(String deviceId) {
        DLNADevInfoEx dev = findDevice(deviceId);
        if (dev == null) {
            return;
        }

        if (dev.needsRefresh()) {
            scheduleUiRefresh();
        }
    }

    /**
     * Runs one poll pass now. If any device is busy, a 2 s repeat is scheduled unless one is
     * already pending; otherwise pending repeats are cancelled.
     */
    private static void scheduleUiRefresh() {
        if (pollDevices()) {
            if (!sUIHandler.hasMessages(UiHandler.MSG_POLLING_DEVICES)) {
                sUIHandler.sendMessageDelayed(sUIHandler.obtainMessage(UiHandler.MSG_POLLING_DEVICES),
                        2000L);
            }
        } else {
            sUIHandler.removeMessages(UiHandler.MSG_POLLING_DEVICES);
        }
    }

    /**
     * Returns whether any device reported busy.
     */
    private static boolean pollDevices() {
        boolean needUiInvoke = false;
        for (int i = 0, size = devices.size(); i != size; ++i) {
            DLNADevInfoEx dev = devices.valueAt(i);
            // After the first busy device, isBusy is not called for the rest.
            if (!needUiInvoke) {
                needUiInvoke = dev.isBusy();
            }
            // At four or more timeouts the pending action, if any, is reported failed with code 2,
            // the count is reset, and devTimeout goes to the native side in place of this pass's
            // action.
            if (dev.timeoutCount >= 4) {
                StringBuilder logBuilder = new StringBuilder("communication with \"");
                logBuilder.append(dev.name).append("\" timeout");
                if (listeners != null && listeners.size() > 0) {
                    final String actionName = dev.getPendingActionName();
                    if (actionName != null) {
                        DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                        listeners.toArray(ls);
                        for (DLNAMediaControllerListener l : ls) {
                            l.onDevExecuteActionFailure(dev.ID, actionName, 2);
                        }
                    }
                }
                dev.timeoutCount = 0;
                sendAction(DlnaAction.create(dev.ID, "devTimeout"));
            } else {
                DlnaAction action = dev.pollAction();
                if (action != null) {
                    sendAction(action);
                }
            }
        }
        return needUiInvoke;
    }

    /**
     * Returns false while closed or when the native library is invalid. The search loop uses false
     * to stop rescheduling itself.
     */
    private static boolean sendAction(DlnaAction action) {
        if (isNotOpen()) {
            new StringBuilder("reject to send action \"").append(action.name)
                    .append("\" to ")
                    .append(action.deviceId)
                    .append(", DLNAMediaController had not open!");
            return false;
        }
        if (!NativeLoader.valid()) {
            return false;
        }
        // An action with a positive delayMillis waits that long on the background thread before
        // the native call.
        if (action.delayMillis <= 0) {
            mediaHandler.obtainMessage(3, action).sendToTarget();
        } else {
            mediaHandler.sendMessageDelayed(mediaHandler.obtainMessage(3, action), action.delayMillis);
        }
        return true;
    }

    @KeepForRuntime
    private static void onMessage(String deviceId, String msg, int arg1, int arg2, Object obj) {
        DlnaEvent event = new DlnaEvent();
        event.deviceId = deviceId;
        event.name = msg;
        event.arg1 = arg1;
        event.arg2 = arg2;
        event.obj = obj;
        sUIHandler.obtainMessage(UiHandler.MSG_ON_EVENT, event).sendToTarget();
    }

    /**
     * These natives are called only from MediaHandler on the background thread; their int results
     * are not used.
     */
    private static native int nativeSetNetworkConnected(int connected);

    private static native int nativeOpen();

    private static native int nativeClose();

    private static native int nativeSendAction(String deviceId, String action, int arg1, int arg2, Object obj);

    /**
     * Forwards each network change to the background thread as 1 for Wi-Fi and 0 otherwise; it is
     * registered only while the controller is open.
     */
    private static final NetworkMonitor.NetworkChangeListener networkListener = new NetworkMonitor.NetworkChangeListener() {
        @Override
        public final void onNetworkChanged(NetworkMonitor.NetworkType type) {
            mediaHandler.obtainMessage(4, type == NetworkMonitor.NetworkType.WIFI ? 1 : 0, 0).sendToTarget();
        }
    };

    /**
     * Reports whether the native library can be used, the same check open, close and sendAction
     * make.
     */
    public static boolean enable() {
        return NativeLoader.valid();
    }

    /**
     * Sends devTimeout for each device silent for over 30 s but leaves removal to a later
     * devRemoved event. Returns true while any device exists so the 38 s loop continues; for
     * example a device last active 31 s ago gets the action on this pass.
     */
    private static boolean checkDeviceTimeouts() {
        if (devices.size() == 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        for (int i = 0, size = devices.size(); i != size; ++i) {
            DLNADevInfoEx dev = devices.valueAt(i);
            if (now - dev.lastActiveTime > 30000L) {
                new StringBuilder().append(dev.name).append(" timeout");
                sendAction(DlnaAction.create(dev.ID, "devTimeout"));
            }
        }

        return true;
    }
}
