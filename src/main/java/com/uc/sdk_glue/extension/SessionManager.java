/*
 * Tracks one AR session slot per web view host and relays session results back to that host as
 * named events. createSession creates the host's slot, instantiates the session class by
 * reflection once and reuses it afterwards. createSession and getSession both bind a fresh result
 * listener to the host. Texture coordinates parsed from a "label:value;" string are kept in the
 * slot and applied once a session exists. A start result opens the camera and sets up the
 * detectors; a stop result removes the host's slot.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.export.extension.IARSession;

import java.util.HashMap;

public final class SessionManager {
    /**
     * Holds a name, a class and a config value stored by registerConfig under that name.
     */
    final class DetectorRecord
    {
        public String name = null;
        public Class<?> type = null;
        public Object value = null;
    }

    /**
     * Per-host state; counter counts coordinate updates that arrived before a session existed,
     * adding 1 for each origin update and 2 for each alternate one.
     */
    final class DetectorSlot
    {
        public int counter = 0;
        public IARSession session;
        public float[] texCoords = null;
        public float[] texCoordsAlt = null;
        public SessionResultListener listener;

        /**
         * Each call replaces any earlier listener with a new one bound to this host.
         */
        final void bindListener(WebViewHost webViewHost) {
            listener = new SessionResultListener(webViewHost);
        }
    }
    final class SessionResultListener implements IARSession.ResultListener
    {
        private WebViewHost client;
        public SessionResultListener(WebViewHost host)
        {
            client = host;
        }

        @Override
        public final void onResult(Object[] rows)
        {
            if (rows == null) {
                return;
            }
            int code = (Integer)rows[0];
            switch (code) {
                case 0:
                    // A start result needs at least the success flag at index 1 and the message at
                    // index 2.
                    if (rows.length <= 2) {
                        SessionManager.reportError(client, "input result error");
                        break;
                    }
                    boolean ret = (boolean)rows[1];
                    String msg = (String)rows[2];
                    // Success also needs exactly eight entries: [0, true, "ok", 1280, 720, 4,
                    // 5120, 90] opens a 1280x720 camera with 4 channels, stride 5120 and rotation
                    // 90; a true flag with any other length is reported as a failure with the
                    // message.
                    if (ret && rows.length == 8) {
                        int width = (int)rows[3];
                        int height = (int)rows[4];
                        int channels = (int)rows[5];
                        int stride = (int)rows[6];
                        int rotationDegree = (int)rows[7];
                        if (client != null) {
                            // The start event is sent before the camera is opened and the
                            // detectors are set up.
                            client.sendEvent(EVENT_START, "", msg);
                        }
                        ArDetectorManager manager = (ArDetectorManager) ArDetectorManager.getInstance();
                        manager.openCamera(width, height, channels, stride, rotationDegree, "", null);
                        manager.initDetectors(client);
                    }
                    else {
                        SessionManager.reportError(client, msg);
                    }
                    break;
                case 1:
                    // Removing the slot means the next createSession for this host builds a new
                    // slot and a new session.
                    sessionStates.remove(client);
                    client.sendEvent(EVENT_STOP, "", "{\"ret\":\"ok\"}");
                    break;
                case 2:
                    client.sendEvent(EVENT_FIRST_FRAME, "", "{\"ret\":\"ok\"}");
                    break;
                case 3:
                {
                    // The camera-set result sends "ok" on success and otherwise the session's own
                    // message; fewer than three entries sends "input result error" under the same
                    // event.
                    if (rows.length <= 2) {
                        client.sendEvent(EVENT_SET_CAM_RET, "", "input result error");
                        break;
                    }
                    boolean ret2 = (boolean)rows[1];
                    String msg2 = (String)rows[2];
                    if (ret2) {
                        client.sendEvent(EVENT_SET_CAM_RET, "", "ok");
                    }
                    else {
                        client.sendEvent(EVENT_SET_CAM_RET, "", msg2);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static SessionManager INSTANCE = null;
    /**
     * Keyed by config name; registering a name a second time replaces the earlier record.
     */
    HashMap<String, DetectorRecord> sessionConfigs = new HashMap<String, DetectorRecord>();
    /**
     * Keyed by host; each slot holds the session, its listener and any stored texture coordinates.
     */
    HashMap<WebViewHost, DetectorSlot> sessionStates = new HashMap<WebViewHost, DetectorSlot>();

    public static SessionManager getInstance()
    {
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }

        return INSTANCE;
    }

    public final void registerConfig(String name, Class<?> clazz, Object config)
    {
        DetectorRecord record = new DetectorRecord();
        record.type = clazz;
        record.name = name;
        record.value = config;

        sessionConfigs.put(name, record);
    }

    final IARSession getSession(WebViewHost client)
    {
        // Returns null when the host has no slot; otherwise rebinds the listener and returns the
        // slot's session, which may itself be null.
        if (client == null || sessionStates.size() == 0 || !sessionStates.containsKey(client)) {
            return null;
        }

        DetectorSlot session = sessionStates.get(client);
        if (session == null) {
            return null;
        }

        session.bindListener(client);
        return session.session;
    }

    final DetectorSlot createSession(WebViewHost client, Class sessionClass)
    {
        // The slot is created before instantiation, so a failed instantiation still leaves a slot
        // with a null session in the map.
        if (sessionStates.size() == 0 || !sessionStates.containsKey(client)) {
            sessionStates.put(client, new DetectorSlot());
        }

        DetectorSlot session = sessionStates.get(client);
        // An existing session is reused; only the listener is rebound.
        if (session.session != null) {
            session.bindListener(client);
            return session;
        }

        try {
            // newInstance needs an accessible no-argument constructor on the session class.
            session.session = (IARSession)sessionClass.newInstance();
            session.bindListener(client);
            return session;
        }
        catch (IllegalAccessException e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
            reportError(client, "201");
        }
        catch (InstantiationException e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
            reportError(client, "201");
        }
        catch (UnsatisfiedLinkError e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
            reportError(client, "330");
        }
        catch (Throwable e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
            reportError(client, "331");
        }

        return null;
    }

    /**
     * Fills fields[i] with the text between labels[i] and the next ';'. The labels must appear in
     * order, and each search starts just past the previous ';'. For
     * "name:a;texcoord:0.1,0.2;length:2;" the result is "a", "0.1,0.2" and "2". A length mismatch,
     * a missing label or ';', or any exception returns false.
     */
    static boolean parseFields(String text, String[] labels, String[] fields)
    {
        try {
            if (labels.length != fields.length) {
                return false;
            }

            int valueStart = -1;
            for (int idx = 0; idx < labels.length; idx++) {
                int labelStart = valueStart + 1;
                labelStart = text.indexOf(labels[idx], labelStart);
                valueStart = text.indexOf(";", labelStart);
                // A missing label gives labelStart -1, and indexOf(";", -1) then searches from 0,
                // so both values have to be checked.
                if (labelStart == -1 || valueStart == -1) {
                    return false;
                }
                fields[idx] = text.substring(labelStart + labels[idx].length(), valueStart);
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    final void updateTexCoords(WebViewHost client, String paramsMap, Boolean isOrigin)
    {
        try
        {
            // A slot is created if needed so that coordinates can be stored before the host has a
            // session.
            if (sessionStates.size() == 0 || !sessionStates.containsKey(client)) {
                sessionStates.put(client, new DetectorSlot());
            }

            DetectorSlot slot = sessionStates.get(client);
            if (null == slot) {
                return;
            }

            String[] labels = new String[3];
            labels[0] = "name:";
            labels[1] = "texcoord:";
            labels[2] = "length:";

            String[] fields = new String[3];
            if (!SessionManager.parseFields(paramsMap, labels, fields)) {
                return;
            }

            String coordStr = fields[1];
            // The length field decides how many comma-separated values are read; extra values are
            // ignored, and too few throw before anything is stored.
            int length = Integer.parseInt(fields[2]);
            float[] texCoords = new float[length];
            String[] xyList = coordStr.split(",");
            for (int i = 0; i < length; i++)
            {
                texCoords[i] = Float.parseFloat(xyList[i]);
            }

            // isOrigin is unboxed here, so it selects which of the two coordinate arrays is
            // replaced.
            if (isOrigin)
            {
                slot.texCoords = texCoords;

                // With no session yet, the coordinates are only stored and counter goes up by 1.
                if (slot.session == null) {
                    slot.counter++;
                    return;
                }

                slot.session.transformTexCoord(slot.texCoords);
            }
            else
            {
                slot.texCoordsAlt = texCoords;

                if (slot.session == null) {
                    // With no session yet, the alternate coordinates are only stored and counter
                    // goes up by 2.
                    slot.counter += 2;
                    return;
                }

                slot.session.transformTexCoord(slot.texCoordsAlt);
            }
        }
        catch (Throwable e)
        {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
        }
    }

    static void reportError(WebViewHost webViewHost, String errorMsg)
    {
        // Without a host the error is dropped.
        if (webViewHost == null) {
            return;
        }
        webViewHost.sendEvent(EVENT_FAIL, "", errorMsg);
    }

    /**
     * Event names passed as the first argument of sendEvent and sendEventData; the string payload
     * sent with each event is its message.
     */
    static String EVENT_START = "SessionStart";
    static String EVENT_STOP = "SessionStop";
    private static String EVENT_FAIL = "SessionFail";
    static String EVENT_PAUSE = "SessionPause";
    static String EVENT_RESUME = "SessionResume";
    static String EVENT_SNAPSHOT = "SessionSnapshot";
    static String EVENT_FIRST_FRAME = "SessionFirstFrame";
    static String EVENT_SET_CAM_RET = "SessionSetCamRet";
    static String EVENT_EXPORT_TAKE_PHOTO = "SessionExportTakePhoto";
    static String EVENT_EXPORT_TAKE_PHOTO_ERR = "SessionExportTakePhotoErr";
}
