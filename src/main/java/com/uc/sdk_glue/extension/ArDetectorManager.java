/*
 * Connects a web page's AR messages to native detector objects and camera sessions. Pages send
 * "method:...;params:..." strings to sendResult, which parses them and either claims the session
 * for the page's view, creates or releases detectors for a view, forwards camera requests to the
 * callback stored by openCamera, or drives SessionManager's sessions. Replies go back through
 * sendArMessage on a view. Camera frames reach processFrame, are copied into a two-slot buffer
 * pool and handed to the current detector on a dedicated handler thread, and detector callbacks
 * (onInit, onResult) report back to the session view. All of this shares the one session object:
 * owning view, current detector and its pause and sync flags, camera geometry and parameters. A
 * detector is initialised either when it loads, if openCamera has run and no sessionStop event has
 * followed, or later by openCamera itself.
 */
package com.uc.sdk_glue.extension;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.webview.export.extension.ARManager;
import com.uc.webview.export.extension.IARDetector;
import com.uc.webview.export.extension.IARSession;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.chromium.base.Callback;
import org.chromium.base.ar.CameraInfo;
import org.chromium.base.ar.ArBridge;
import org.chromium.base.ar.ArCallbacks;
import org.chromium.base.ar.CameraFrame;
import org.json.JSONObject;

public class ArDetectorManager extends ARManager implements ArCallbacks {
    
    /**
     * Lazily created shared manager; getInstance is the only place that assigns it.
     */
    private static ArDetectorManager instance;
    /**
     * Two reusable frame buffers shared by processFrame and FramePostTask, which runs on
     * handlerThread.
     */
    private FrameBufferPool frameBufferPool =null;
    /**
     * Background thread started in the constructor; handler posts FramePostTask onto its looper,
     * so detectors receive frames off the caller's thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    
    /**
     * Detector registrations keyed by the name the host used; registering the same name again
     * replaces the earlier config.
     */
    private HashMap<String, DetectorConfig> detectorConfigs;
    /**
     * Live detectors, grouped first by the view that requested them and then by detector name; a
     * view's inner map is created on its first load and removed only by releaseAllDetectors.
     */
    private HashMap<WebViewHost, HashMap<String, DetectorEntry>> detectorEntries;
    
    /**
     * Only the class name is stored here; the class is resolved later in setupDetector through
     * Class.forName, so a wrong name shows up then as a "ClassNotFoundException" fail message to
     * the page.
     */
    @Override
    public void registerARDetector(String name, String className) {
        DetectorConfig config = new DetectorConfig();
        config.className = className;
        detectorConfigs.put(name, config);
    }
    
    /**
     * The metadata is later serialised to JSON for the page by reportDetectorStatus and
     * reportAllMetadata; no vaild callback is set, so no page URL check applies to this detector.
     */
    @Override
    public void registerARDetector(String name, String className, HashMap<String, String> metadata) {
        DetectorConfig config = new DetectorConfig();
        config.className = className;
        config.metadata = metadata;
        detectorConfigs.put(name, config);
    }
    
    /**
     * Holder for the four values extractRegistration reads off a host registration object; name
     * starts as an empty string so registerARDetector(Object) can test it with equals when the
     * object has no name field.
     */
    final class RegisterInfo {
        public String name;
        public Class<?> clazz;
        public HashMap<String, String> metadata;
        public Object vaildCallback;
        public RegisterInfo() {
            name = "";
            clazz = null;
            metadata = null;
            vaildCallback = null;
        }
    }
    
    // Reads the registration fields of the given object by reflection.
    private RegisterInfo extractRegistration(Object registerObj) {
        // Only fields declared directly on the object's own class are seen (getDeclaredFields), so
        // fields inherited from a superclass are not read; matching is by exact field name.
        Class<?> cls;
        Field[] fields;
        Method vaildMethod;
        RegisterInfo registerInfo = new RegisterInfo();
        
        cls = registerObj.getClass();
        fields = cls.getDeclaredFields();
        try {
            for(int i=0;i<fields.length;i++) {
                // setAccessible lets private fields of the host's class be read.
                fields[i].setAccessible(true);
                if (fields[i].getName().equals("name")) {
                    registerInfo.name = (String)fields[i].get(registerObj);
                } else if(fields[i].getName().equals("clazz")) {
                    registerInfo.clazz = (Class)fields[i].get(registerObj);
                } else if(fields[i].getName().equals("metadata")) {
                    registerInfo.metadata = (HashMap<String, String>)fields[i].get(registerObj);
                } else if(fields[i].getName().equals("vaildCallback") && fields[i].get(registerObj) != null) {
                    Object CallbackObj = fields[i].get(registerObj);
                    Class<?> vaildCallbackClass = CallbackObj.getClass();
                    vaildMethod = vaildCallbackClass.getDeclaredMethod("vaild", new Class[]{String.class, android.view.View.class});
                    if (vaildMethod != null) {
                        vaildMethod.setAccessible(true);
                        registerInfo.vaildCallback = CallbackObj;
                    }
                }
            }
        } catch (IllegalAccessException e) {
          ThrowableExtension.STRATEGY.printStackTrace(e);
        } catch (IllegalArgumentException e) {
          ThrowableExtension.STRATEGY.printStackTrace(e);
        } catch (NoSuchMethodException e) {
        }
        // Returned even after a caught exception, so the caller gets whatever fields were read
        // before it.
        return registerInfo;
    }
    
    @Override
    public void registerARDetector(Object registerObj) {
        // A registration without a name or class is dropped without notice; the config gets clazz
        // rather than className, so setupDetector uses the class directly and skips Class.forName.
        RegisterInfo registerInfo = extractRegistration(registerObj);
        if (registerInfo.name.equals("") || registerInfo.clazz == null)
            return;
        DetectorConfig config = new DetectorConfig();
        config.clazz = registerInfo.clazz;
        config.metadata = registerInfo.metadata;
        config.vaildCallback = registerInfo.vaildCallback;
        detectorConfigs.put(registerInfo.name, config);
    }
    
    @Override
    public void registerARSession(String sessionName, String className) {
      // Class.forName throws rather than returning null, so a missing class ends in the first
      // catch; the Throwable catch also covers failures inside SessionManager.registerConfig.
      // Sessions registered by name carry no vaild callback.
      try {
          Class<?> cls;
          cls = Class.forName(className);
          if (cls != null)
              SessionManager.getInstance().registerConfig(sessionName, cls, null);
      } catch (ClassNotFoundException e) {
          ThrowableExtension.STRATEGY.printStackTrace(e);
      } catch (Throwable e) {
          ThrowableExtension.STRATEGY.printStackTrace(e);
      }
    }
    
    @Override
    public void registerARSession(Object sessionObj) {
        // Unlike registerARDetector(Object), only the class is required here, so a session may be
        // registered under the empty default name.
        RegisterInfo registerInfo = extractRegistration(sessionObj);
        if (registerInfo.clazz != null)
            SessionManager.getInstance().registerConfig(registerInfo.name, registerInfo.clazz, registerInfo.vaildCallback);
    }
    
    /**
     * The log callback receives each trace that dispatchTrace accepts, as {type, category,
     * timestamp, message}.
     */
    @Override
    public void registerARLog(ValueCallback<Object[]> callback) {
        session.traceCallback = callback;
    }
    
    /**
     * The invoke callback is handed {func, params, reply callback} by the page's "invoke" message;
     * while it is unset those messages are dropped.
     */
    @Override
    public void registerInvoke(ValueCallback<Object[]> callback) {
        session.invokeCallback = callback;
    }
    
    /**
     * State for the one page that set up the message channel: the owning view and owner id, the
     * current detector and its flags, the camera state from openCamera, and the two host
     * callbacks.
     */
    final class SessionState {
        final class DetectorFlags {
            /**
             * An empty name means no detector is current. paused starts true, so processFrame
             * refuses frames until a detector loads or is resumed; syncMode makes a frame wait in
             * its slot for a result before the next one is posted.
             */
            public String currentDetector = "";
            public boolean syncMode = false;
            public boolean paused = true;
        };
        
        final class CameraState {
            public CameraInfo info = new CameraInfo();
            /**
             * Set by openCamera and cleared by the sessionStop event; while set, loadDetector
             * initialises a newly loaded detector at once. parameters is the camera parameter
             * string reported to the page, and callback is the one openCamera received.
             */
            public boolean stopping = false;
            public String parameters;
            public Callback<CameraFrame> callback = null;
        };
        
        /**
         * view and ownerId are set by setupMsgChannel and cleared by awContentsDestroy from the
         * same owner; most page-bound messages go to this view.
         */
        public WebViewHost view = null;
        public int ownerId = 0;
        public DetectorFlags flags = new DetectorFlags();
        public CameraState cameraState = new CameraState();
        public ValueCallback<Object[]> invokeCallback = null;
        public ValueCallback<Object[]> traceCallback = null;
    };
    
    SessionState session;
    
    /**
     * Returns the one shared manager, constructing it, and with it the frame thread, on first use.
     */
    public static ARManager getInstance() {
        if (instance == null)
            instance = new ArDetectorManager();
        return (ARManager)instance;
    }
    
    public ArDetectorManager() {
        // Assigns this manager, as an ArCallbacks implementation, to ArBridge's callbacks field.
        ArBridge.getInstance().callbacks = this;
        
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // usable when the constructor returns.
        handlerThread = new HandlerThread("ARManagerSetFrameThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        
        frameBufferPool = new FrameBufferPool();
        session = new SessionState();
        detectorConfigs = new HashMap<String, DetectorConfig>();
        detectorEntries = new HashMap<WebViewHost,HashMap<String, DetectorEntry>>();
    }
    
    /**
     * Registration data for one detector name: a class name resolved on demand or a Class given
     * directly (setupDetector prefers clazz), optional metadata for the page, and an optional
     * object whose vaild(String, View) decides per page URL whether the detector may be used.
     */
    final class DetectorConfig {
        public String className = null;
        public Class<?> clazz = null;
        public HashMap<String, String> metadata = null;
        public Object vaildCallback = null;
    }
    
    /**
     * A created detector. name holds the fourth argument passed to loadDetector, which
     * loadDetector compares on a later load to decide whether to rebuild; initialized records
     * whether init has run with the camera geometry.
     */
    final class DetectorEntry {
        public String name;
        public IARDetector detector;
        public boolean initialized;
        
        DetectorEntry(String name, IARDetector detector) {
            this.name = name;
            this.detector = detector;
            this.initialized = false;
        }
    }
    
    /**
     * One frame buffer. ready is true while the frame is with a detector and, in sync mode, until
     * onResult consumes it; callback is the one processFrame received for that frame.
     */
    final class FrameSlot {
        public IARDetector.ARSessionFrame frame = null;
        public boolean ready = false;
        public String label = null;
        public Callback callback = null;
        
        public FrameSlot() {
            this.frame = new IARDetector.ARSessionFrame();
            this.ready = false;
        }
    };

    /**
     * Fixed pair of slots used as a double buffer: processFrame writes into whichever slot is not
     * ready, so a frame still held for a detector result is not overwritten.
     */
    final class FrameBufferPool {
        FrameSlot[] slots = null;
        private int slotCount = 2;
        
        public FrameBufferPool() {
            slots = new FrameSlot[slotCount];
            for (int i=0;i<slotCount;i++)
                slots[i] = new FrameSlot();
        }
        
        // Returns the slot that holds a frame waiting for a detector result.
        public final FrameSlot pickSlot() {
            // Slot 0 wins when both are ready, and slot 1 is returned when neither is, so callers
            // must still check ready, as onResult does.
            if (slots[0].ready)
                return slots[0];
            else
                return slots[1];
        }
    };
        
    /**
     * Runs on handlerThread for each frame posted by processFrame and passes the slot's frame to
     * the current detector.
     */
    final class FramePostTask implements Runnable {
        private FrameSlot slot = null;
        
        public FramePostTask(FrameSlot slot) {
            this.slot = slot;
        }
        @Override
        public final void run() {
            IARDetector detector;
            // Marked before the hand-off so that processFrame, running meanwhile, writes the next
            // frame into the other slot and posts nothing while this one is busy.
            slot.ready  = true;
            // The current detector is looked up when the task runs, not when it was posted, so a
            // detector released in between is skipped.
            detector = getDetector(true, null, null);
            if (detector != null) {
                detector.setARSessionFrame(slot.frame);
            }
            // The slot stays ready only in sync mode with a detector, waiting for onResult to
            // return it as a CameraFrame; otherwise it is freed at once because no result will be
            // matched to it.
            if (session.flags.syncMode == false || detector == null) {
                slot.ready = false;
            }
        }
    }
    
    /**
     * A result with no sync flag counts as unsynced: in async mode it is sent to the page, and in
     * sync mode it only releases the waiting slot.
     */
    @Override
    public void onResult(String result) {
        onResult(result, Boolean.FALSE);
    }
    
    @Override
    public void onResult(String result, Object syncObj) {
        DetectorEntry entry;

        // A non-Boolean flag, null included, makes the result be ignored entirely, so any waiting
        // slot stays ready.
        if (!(syncObj instanceof Boolean))
            return;
        boolean sync = ((Boolean) syncObj).booleanValue();
        
        entry = findDetectorEntry(true, null, null);
        // Without a current detector or owning view the result cannot be delivered, so the slot
        // pickSlot chooses is released; otherwise a slot left ready would keep processFrame from
        // posting again.
        if (entry == null || entry.detector == null || session.view == null) {
           FrameSlot slot;
           slot = frameBufferPool.pickSlot();
           slot.ready = false;
           return;
        }
        // In sync mode the page receives only results flagged sync, while any result completes the
        // held frame: a result with sync false still returns the frame through its callback but
        // sends nothing to the page.
        if (session.flags.syncMode) {
            if (sync) {
                // The payload is the entry's stored name, a semicolon and the raw result, so name
                // "a" with result "r" gives "a;r".
                session.view.sendArMessage(detectorResultKey,
                             session.flags.currentDetector,
                             entry.name + ";" + result);
            }
            FrameSlot slot = frameBufferPool.pickSlot();
            if (slot.ready == true) {
                CameraFrame framesReady;
                // The frame comes back with its copied bytes, the detector's result and its
                // original frameId, so the receiver can match it to the frame it sent.
                framesReady = new CameraFrame("syncFrame", null, slot.frame.data, result, slot.frame.frameId);
                slot.callback.a(framesReady);
                slot.ready = false;
            }
        } else {
            session.view.sendArMessage(detectorResultKey,
                    session.flags.currentDetector,
                    entry.name + ";" + result);
        }
    }
    
    @Override
    public void onInit(int code) {
        // Init codes use the same "name;code" form, so entry name "a" with code 0 gives "a;0";
        // nothing is sent without a current detector and owning view.
        DetectorEntry entry = findDetectorEntry(true, null, null);
        if (entry != null && entry.detector != null && session.view != null) {
            session.view.sendArMessage(detectorInitResultKey,
                    session.flags.currentDetector,
                    entry.name + ";" + String.valueOf(code));
        }
    }
    
    @Override
    public final void openCamera(int width, int height, int format, int rotation, int facing, String data, Callback callback) {
        StringBuilder msgStrBuilder;
        
        // Setting stopping is what lets loadDetector initialise detectors that load after this
        // call.
        session.cameraState.stopping = true;
        session.cameraState.parameters = data;
        session.cameraState.callback = callback;

        msgStrBuilder = new StringBuilder();
        msgStrBuilder.append("cagetory:")
                     .append("end")
                     .append(";")
                     .append("timestamp:")
                     .append(Long.toString(System.currentTimeMillis()))
                     .append(";")
                     .append("msg:send stop msg to renderer");
        msgStrBuilder.append(";");

        // dispatchTrace parses this string again with parseParams, so the keys must stay in this
        // order and each value, the last included, must end with a semicolon.
        dispatchTrace(traceType, msgStrBuilder.toString());
        
        // These values stay until the next openCamera and feed every detector init, both from
        // initDetectors and from loadDetector.
        session.cameraState.info.previewWidth = width;
        session.cameraState.info.previewHeight = height;
        // The format argument is kept in the sensorOrientation field, which init then receives in
        // its third position.
        session.cameraState.info.sensorOrientation = format;
        session.cameraState.info.rotation = rotation;
        session.cameraState.info.facing = facing;
        
        // Detectors loaded before the camera opened were not initialised, so they are now, with
        // the geometry just stored; entries already marked initialized are left alone.
        initDetectors(session.view);
    }
    
    @Override
    public final void onEvent(String name, Object arg) {
         // Camera-side events are matched by exact name, and names not listed here are ignored.
         if(name.equals("updateCameraParameters")) {
             session.cameraState.parameters = (String)arg;
             if (session.view != null)
                 session.view.sendArMessage(sessionSetCamRetKey, "", "ok");
         } else if(name.equals("sessionStop")){
             // With stopping cleared, detectors loaded from now on are not initialised until the
             // next openCamera.
             session.cameraState.stopping = false;
             if (session.view != null) {
                 StringBuilder msgStrBuilder;
                 msgStrBuilder = new StringBuilder();
                 msgStrBuilder.append("cagetory:")
                              .append("end")
                              .append(";")
                              .append("timestamp:")
                              .append(Long.toString(System.currentTimeMillis()))
                              .append(";")
                              .append("msg:send stop msg to renderer");
                 msgStrBuilder.append(";");
                 dispatchTrace(traceType, msgStrBuilder.toString());
                 // Parameters are cleared only when a view is attached; without one,
                 // getCameraParameters keeps returning the old string.
                 session.cameraState.parameters = null;
             }
         } else if(name.equals("setCameraParametersError")) {
             String strData = (String)arg;
             if (session.view != null)
                 session.view.sendArMessage(sessionSetCamRetKey, "", strData);
         } else if(name.equals( "system")|| name.equals( "user")) {
             if (session.view != null)
                 session.view.sendArMessage(name, "", (String)arg);
         } else if (name.equals("releaseAllDetectors")) {
            // Drops every detector of the session view; with no session view nothing happens.
            releaseAllDetectors(session.view);
         } else if (name.equals("trace")) {
             String msg = (String)arg;
             dispatchTrace(traceType, msg);
         } else if (name.equals("stat")) {
             String jsonInfo = (String)arg;
             // stat strings go through the same parser as traces but reach the log callback with
             // statType.
             dispatchTrace(statType, jsonInfo);
         } else if (name.equals("getFirstFrame")) {
             if (session.view != null)
                 session.view.sendArMessage(sessionFirstFrameKey, "", "{\"ret\":\"ok\"}");
         } else if (name.equals("cameraSource")) {
            String jsonStr = (String)arg;
            if (session.view != null)
                session.view.sendArMessage(sessionCameraAvailableKey, "", jsonStr);
         }
    }
    
    /**
     * Message keys passed to sendArMessage that tell the page which reply it is receiving;
     * invokeResultKey has package access, the rest are private.
     */
    private static String sessionParamKey = "SessionParam";
    private static String sessionParamFailKey = "SessionParamFail";
    private static String sessionSetCamRetKey = "SessionSetCamRet";
    private static String detectorResultKey = "DetectorResult";
    private static String detectorInitResultKey = "DetectorInitResult";
    private static String allDetectorMetadataKey = "AllDetectorMetadata";
    private static String detectorMetadataKey = "DetectorMetadata";
    private static String detectorFailKey = "DetectorFail";
    private static String detectorReleaseKey = "DetectorRelease";
    private static String detectorVersionKey = "DetectorVersion";
    static String invokeResultKey = "SessionInvokeResult";
    private static String sessionFirstFrameKey = "SessionFirstFrame";
    private static String sessionCameraAvailableKey = "SessionCameraAvailable";
                
    /**
     * Type codes handed to the log callback; dispatchTrace drops any code of 2 or more.
     */
    private static int traceType = 1;
    private static int statType = 0;
    
    /**
     * Builds one JSON object mapping each registered detector name to its metadata and sends it to
     * the given view, leaving out detectors whose vaild callback returns false for the page URL.
     */
    private void reportAllMetadata(WebViewHost view) {
        HashMap<String, HashMap<String, String>> AllMetadata;
        AllMetadata = new HashMap<String, HashMap<String, String>>();
        
        for (Map.Entry<String, DetectorConfig> entry:detectorConfigs.entrySet()) {
            String name;
            DetectorConfig config;
            name = entry.getKey();
            config = entry.getValue();
            
            // A vaild that returns a non-Boolean, or whose reflective call throws, does not
            // exclude the detector: result starts true and those exceptions are swallowed.
            Object vaildCallback = config.vaildCallback;
            if (vaildCallback != null) {
                try {
                    boolean result;
                    Method vaild;
                    Object vaildObj;
                    Class<?> cls;
                    Class<?> [] partypes;
                    
                    cls = vaildCallback.getClass();
                    partypes = new Class[2];
                    partypes[0] = java.lang.String.class;
                    partypes[1] = android.view.View.class;
                    vaild = cls.getDeclaredMethod("vaild", partypes);
                    
                    result = true;
                    vaildObj = vaild.invoke(vaildCallback,
                                            new Object[]{view.getPageUrl(), view});
                    if (vaildObj instanceof Boolean)
                        result = ((Boolean) vaildObj).booleanValue();
                    if (result == false) {
                        continue;
                    }
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e) {
                }
            }
            // A detector with no metadata is still added, with a null value.
            AllMetadata.put(name, config.metadata);
        }
        
        if (AllMetadata.size() > 0) {
            try {
              // JSONObject's map constructor throws NullPointerException on a null key; that case
              // is caught and then nothing at all is sent.
              JSONObject metadataObj = new JSONObject(AllMetadata);
              view.sendArMessage(allDetectorMetadataKey, "detector",metadataObj.toString());
            } catch (NullPointerException e) {
            }
        } else {
            // An empty string tells the page that no detector is available to it.
            view.sendArMessage(allDetectorMetadataKey, "detector","");
        }
    }
    
    /**
     * With isCurrent true the view and name arguments are replaced by the session view and current
     * detector; otherwise the given ones are looked up without changing the session. Returns null
     * when the view has no detectors or the name is unknown.
     */
    private DetectorEntry findDetectorEntry(boolean isCurrent,
            WebViewHost view,
            String detectorName) {
        WebViewHost wv;
        wv = session.view;
        String name = session.flags.currentDetector;
        if (isCurrent) {
            view = wv;
            detectorName = name;
        }
        if (view == null || (detectorEntries.size() == 0) ||
               (detectorEntries.containsKey(view) == false))
            return null;
        return detectorEntries.get(view).get(detectorName);
    }

    
    /**
     * Same lookup as findDetectorEntry but returns the detector; with isCurrent false it also
     * makes the given view the session view, so later results and page messages go to that view.
     */
    final IARDetector getDetector(boolean isCurrent, WebViewHost view, String detectorName) {
        WebViewHost wv;
        wv = session.view;
        String name = session.flags.currentDetector;
        if (isCurrent) {
            view = wv;
            detectorName = name;
        } else {
            // The switch happens before the null checks, so even a lookup that finds nothing
            // changes the session view, to null if null was passed.
            if (session.view != view) {
                session.view = view;
            }
        }
        if (view == null || (detectorEntries.size() == 0)
                || (detectorEntries.containsKey(view) == false))
            return null;
        DetectorEntry entry = detectorEntries.get(view).get(detectorName);
        if (entry == null)
            return null;
        return entry.detector;
   }
    
    /**
     * Initialises each not-yet-initialised detector of the view with the stored camera geometry; a
     * null view or a view without detectors does nothing.
     */
    public final void initDetectors(WebViewHost webView) {
        if (webView != null) {
            if ((detectorEntries.size() == 0) || (detectorEntries.containsKey(webView) == false))
                return;
            HashMap<String, DetectorEntry> detectors = detectorEntries.get(webView);
            for (Map.Entry<String, DetectorEntry> entry: detectors.entrySet()) {
                DetectorEntry detectorEntry = entry.getValue();
                if (detectorEntry.initialized == false) {
                    detectorEntry.detector.init(session.cameraState.info.previewWidth,
                                                session.cameraState.info.previewHeight,
                                                session.cameraState.info.sensorOrientation,
                                                session.cameraState.info.rotation,
                                                session.cameraState.info.facing);
                    // The flag keeps a later openCamera or loadDetector from initialising the same
                    // detector twice.
                    detectorEntry.initialized = true;
                }
            }
        }
    }
    
    /**
     * Removes only the map entry; stopping the detector is left to the caller, as releaseDetector
     * does before calling this.
     */
    private void removeDetector(WebViewHost view, String detectorName) {
        HashMap<String, DetectorEntry> detectors;
        detectors = detectorEntries.get(view);
        if (detectors == null)
            return;
        detectors.remove(detectorName);
    }
    
    /**
     * Instantiates the class through its no-argument constructor and stores it under detectorName
     * in the view's map, which must already exist; each instantiation failure is reported to the
     * page with the exception's name and leaves the map unchanged.
     */
    private void createDetector(WebViewHost view, String detectorName, String detectorClassName, Class<?> clazz) {
        Object detector;
        DetectorEntry entry;
        try {
            detector = clazz.newInstance();
        } catch (IllegalAccessException e) {
            ThrowableExtension.STRATEGY.printStackTrace(e);
            reportDetectorStatus(false, detectorName, "IllegalAccessException", view);
            return;
        } catch (InstantiationException e) {
            ThrowableExtension.STRATEGY.printStackTrace(e);
            reportDetectorStatus(false, detectorName, "InstantiationException", view);
            return;
        } catch (Throwable e) {
            ThrowableExtension.STRATEGY.printStackTrace(e);
            reportDetectorStatus(false, detectorName, "Unknown", view);
            return;
        }
        entry = new DetectorEntry(detectorClassName, (IARDetector)detector);
        detectorEntries.get(view).put(detectorName, entry);
    }
    
    /**
     * Returns the detector registered under detectorName for the view, creating it if needed,
     * makes it current and sends its version and metadata to the page.
     */
    private  IARDetector loadDetector(WebViewHost view, String detectorName, String detectorClassName, Class<?> clazz) {
        HashMap<String, DetectorEntry> detectors;
        
        // The per-view map is created here, which createDetector depends on.
        if (detectorEntries.size() == 0 || detectorEntries.containsKey(view) == false) {
            detectorEntries.put(view, new HashMap<String, DetectorEntry>());
        }
        detectors = detectorEntries.get(view);
        
        boolean create;
        // create is true when the view has no entry under this name yet.
        create = (detectors.size() == 0) || (detectors.containsKey(detectorName) == false);
        
        if (create) {
            createDetector(view, detectorName, detectorClassName, clazz);
        }
        DetectorEntry entry = detectors.get(detectorName);
        // createDetector has already reported its own failure; this report covers the map still
        // lacking a detector, so a failed creation sends two fail messages.
        if (entry == null || entry.detector == null) {
            reportDetectorStatus(false, detectorName, "create objecterror", view);
            return null;
        }
        // An existing entry whose stored name equals detectorClassName is stopped, removed and
        // built again; one with a different stored name is reused as it is. Loading "a" twice with
        // the same fourth argument therefore yields a new, uninitialised detector the second time.
        if (create == false) {
            if (entry.name.equals(detectorClassName)){
                releaseDetector(view, detectorName);
                createDetector(view, detectorName, detectorClassName, clazz);
                entry = detectors.get(detectorName);
                if (entry == null || entry.detector == null) {
                    reportDetectorStatus(false, detectorName, "create objecterror", view);
                    return null;
                }
            }
        }
        // From here the detector is current: results route to it, its version and metadata go to
        // the page, and clearing paused lets processFrame accept frames again.
        session.flags.currentDetector = detectorName;
        IARDetector detector = entry.detector;
        detector.setResultListener(this);
        String version = detector.getVersion();
        view.sendArMessage(detectorVersionKey, detectorName, version);
        reportDetectorStatus(true, detectorName, "", view);
        session.flags.paused = false;
        // Init runs now only if the camera is open; otherwise openCamera's initDetectors call does
        // it later.
        if (session.cameraState.stopping && entry.initialized == false) {
            detector.init(session.cameraState.info.previewWidth,
                    session.cameraState.info.previewHeight,
                    session.cameraState.info.sensorOrientation,
                    session.cameraState.info.rotation,
                    session.cameraState.info.facing);
            entry.initialized = true;
        }
        return detector;
    }

    /**
     * Resolves the config registered as detectorIdentity, checks its vaild callback against the
     * page, resolves the class and loads the detector; each refusal is reported to the page with a
     * code or exception name and returns false.
     */
    private boolean setupDetector(WebViewHost view,
                 String detectorIdentity,
                 String detectorName,
                 boolean syncMode) {
        IARDetector detector;
        Class<?> cls;
        DetectorConfig config = detectorConfigs.get(detectorIdentity);
        String clazzName = "";
        
        if (config == null) {
            reportDetectorStatus(false, detectorIdentity, "201", view);
            return false;
        }
        
        // Here a vaild returning a non-Boolean lets the detector through, while any exception from
        // the reflective call refuses it with "208".
        if (config.vaildCallback != null) {
            try {
                boolean resultOut;
                Class<?> callbackClass;
                Method vaild;
                Object result;
                
                callbackClass = config.vaildCallback.getClass();
                Class<?>[] partypes = new Class[2];
                partypes[0] = String.class;
                partypes[1] = View.class;
                
                vaild = callbackClass.getDeclaredMethod("vaild", partypes);
                Object obj = config.vaildCallback;
                resultOut = true;
                result = vaild.invoke(obj, view.getPageUrl(), view);
                if (result instanceof Boolean)
                    resultOut = ((Boolean) result).booleanValue();
                if (!resultOut) {
                    reportDetectorStatus(false, detectorIdentity, "208", view);
                    return false;
                }
            } catch (IllegalAccessException e) {
                reportDetectorStatus(false, detectorIdentity, "208", view);
                return false;
            } catch (IllegalArgumentException e) {
                reportDetectorStatus(false, detectorIdentity, "208", view);
                return false;
            } catch (NoSuchMethodException e) {
                reportDetectorStatus(false, detectorIdentity, "208", view);
                return false;
            } catch (InvocationTargetException e) {
                reportDetectorStatus(false, detectorIdentity, "208", view);
                return false;
            }
        }
        
        // A Class given at registration takes priority over a class name.
        if (config.clazz != null)
            cls = config.clazz;
        else {
            clazzName = config.className;
            if (clazzName == null) {
                reportDetectorStatus(false, detectorIdentity, "201", view);
                return false;
            }
            try {
                cls = Class.forName(clazzName);
            } catch (ClassNotFoundException e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
                reportDetectorStatus(false, detectorIdentity, "ClassNotFoundException", view);
                return false;
            }
        }
        // detectorIdentity becomes the map key and current detector name, while detectorName is
        // stored as the entry's name and prefixed to results.
        detector = loadDetector(view, detectorIdentity, detectorName, cls);
        // Sync mode changes only when a detector loaded; on failure the current detector is
        // cleared, and true is still returned because a class was found.
        if (detector != null) {
            session.flags.syncMode = syncMode;
        } else {
            session.flags.currentDetector = "";
        }
        return true;
    }
    
    /**
     * Every detector of the view is stopped before the whole per-view map is dropped. The
     * page's explicit release message and page destroy call this.
     */
    private void releaseAllDetectors(WebViewHost view) {
        if (view != null) {
            if ((detectorEntries.size() == 0) ||
                 (detectorEntries.containsKey(view) == false))
                return;
            HashMap<String, DetectorEntry> detectors = detectorEntries.get(view);
            for (Map.Entry<String, DetectorEntry> entry: detectors.entrySet()) {
                DetectorEntry detectorEntry = entry.getValue();
                if (detectorEntry != null && detectorEntry.detector != null) {
                    detectorEntry.detector.stop();
                }
            }
            // currentDetector is not reset here, so later lookups of the current detector find
            // nothing for this view instead.
            detectors.clear();
            detectorEntries.remove(view);
        }
    }
    
    /**
     * Stops and removes one detector; an entry without a detector object stays in place. If it was
     * the current detector of the session view, the current name is cleared so frames and results
     * stop going to it.
     */
    private void releaseDetector(WebViewHost view, String detectorName) {
        DetectorEntry entry;
        // isCurrent false, so this lookup leaves session.view as it is.
        entry = findDetectorEntry(false, view, detectorName);
        if (entry == null)
            return;
        if (entry.detector != null) {
            entry.detector.stop();
            removeDetector(view, detectorName);
            WebViewHost wv = session.view;
            String name = session.flags.currentDetector;
            if (view == wv && name.equals(detectorName))
                session.flags.currentDetector = "";
        }
    }
    
    /**
     * Returns false when the frame is refused (paused or no current detector); otherwise returns
     * syncMode, and in sync mode the callback later receives this frame with its result from
     * onResult.
     */
    @Override
    public final boolean processFrame(byte[] data, int w, int h, int format, int rotation, int frameId, Callback callback) {
        IARDetector.ARSessionFrame arSessionframe;
        FrameSlot slot;
        IARDetector detector;
        
        if (session.flags.paused) {
            return false;
        }
        
        detector = getDetector(true, null, null);
        if (detector == null)
            return false;

        // write into the slot that is not waiting for a result
        if (frameBufferPool.slots[0].ready)
            slot = frameBufferPool.slots[1];
        else
            slot = frameBufferPool.slots[0];
        // The callback is stored per slot, so a synced result returns through the callback of the
        // frame it belongs to.
        slot.callback = callback;
        arSessionframe = slot.frame;
        // The slot's array is reused while frame sizes match, so successive 460800-byte frames
        // share one array, and a new one is allocated when the size changes.
        if (arSessionframe.data == null || arSessionframe.data.length != data.length) {
            arSessionframe.data = new byte[data.length];
        }
        System.arraycopy(data, 0, arSessionframe.data, 0, data.length);

        arSessionframe.width = w;
        arSessionframe.height = h;
        arSessionframe.format = format;
        // Two rotations are kept: rotation is the camera's value from openCamera, imageRotation is
        // this frame's own argument.
        arSessionframe.rotation = session.cameraState.info.rotation;
        arSessionframe.frameId = frameId;
        arSessionframe.imageRotation = rotation;
        
        if (handler != null) {
            // A frame is posted only when no slot is busy. Trace: slot 0 ready, so this frame went
            // to slot 1 and posted is true, so no task is queued; once onResult clears slot 0, the
            // next frame is written to slot 0 and posted.
            boolean posted = frameBufferPool.slots[0].ready ||
                             frameBufferPool.slots[1].ready;
            
            if (posted == false) {
                handler.post(new FramePostTask(slot));
            }
        }
        
        return session.flags.syncMode;
    }
    
    /**
     * Parses a "cagetory:...;timestamp:...;msg:...;" string and passes {type, category, timestamp,
     * msg} to the log callback; nothing happens without a callback, for type 2 or above, or when a
     * key is missing.
     */
    private void dispatchTrace(int traceType, String traceStr) {
        String category;
        String timestamp;
        String msg;
        long timestamp_l;

        String[] paramKeys;
        String[] params;
        
        if (session.traceCallback == null)
            return;
        if (traceType >= 2)
            return;
        
        try {
            paramKeys = new String[3];
            params = new String[3];
            paramKeys[0] = "cagetory:";
            paramKeys[1] = "timestamp:";
            paramKeys[2] = "msg:";

            boolean result = parseParams(traceStr, paramKeys, params);
            if (!result)
                return;
            category = params[0];
            timestamp = params[1];
            msg = params[2];

            // A timestamp containing a dot is parsed as a double and truncated, so "12.9" gives
            // 12; otherwise it must be an integer string, and a parse failure is caught below and
            // only printed.
            timestamp_l = ((timestamp.indexOf(".")>0)?
                            Double.valueOf(Double.parseDouble(timestamp)).longValue():
                            Long.parseLong(timestamp));
            session.traceCallback.onReceiveValue(new Object[] {traceType, category, timestamp_l, msg});
        } catch (Throwable t) {
            ThrowableExtension.STRATEGY.printStackTrace(t);
        }
    }
        
    /**
     * Returns the text after the first occurrence of paramKey up to the next semicolon, or to the
     * end when tail is true; an absent key gives "", and a null string gives null through the
     * caught exception. In "method:trace;params:x;y", key "method:" gives "trace" and key
     * "params:" with tail gives "x;y".
     */
    private static String extractParam(String str, String paramKey, boolean tail) {
        int start;
        int end;
        String param;
        
        try {
            start=str.indexOf(paramKey, 0);
            if(tail)end=str.length();
            else  end=str.indexOf(";", start);
            
            if( (start==-1) || (end==-1)) {
                param="";
            } else{
                param = str.substring(start+paramKey.length(), end);
            }
        } catch(Exception e) {
            param=null;
        }
        return param;
    }
    
    /**
     * Fills params with each key's value in order, each search starting after the previous
     * semicolon, so keys must appear in the given order and every value, the last included, must
     * end with ";". "name:a;id:b;sync:false;" yields a, b, false and true; without the final
     * semicolon the result is false, though params already holds a and b.
     */
    private static boolean parseParams(String paramHead, String[] paramKeys, String[] params) {
        int cnt;
        String fullkey;
        int start;
        int end;
        boolean result;
        result = false;
        end=-1;
        try {
            if (paramKeys.length != params.length)
                return result;
            for (cnt=0;cnt<paramKeys.length;cnt++) {
                fullkey = paramKeys[cnt];
                start=paramHead.indexOf(fullkey, end+1);
                end=paramHead.indexOf(";",start);
                if ((start==-1) || (end==-1)) {
                    break;
                } else {
                    fullkey=paramHead.substring(start+fullkey.length(), end);
                    params[cnt]=fullkey;
                }
            }
            if (cnt == paramKeys.length)
                result = true;
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * Entry point for page messages of the form "method:<name>;params:<rest>", where rest runs to
     * the end of the string; the method name picks the branch and unknown names are ignored.
     */
    @Override
    public final void sendResult(WebViewHost view, String msg, int ownerId)
    {
        String msgHead="";
        String msgParam="";
        Boolean sync;
        
        msgHead = extractParam(msg, "method:", false);
        msgParam = extractParam(msg, "params:", true);
        if (msgHead.equals("setupMsgChannel")) {
            StringBuilder msgStrBuilder;
            msgStrBuilder = new StringBuilder();
            msgStrBuilder.append("cagetory:")
                         .append("channel")
                         .append(";")
                         .append("timestamp:")
                         .append(Long.toString(System.currentTimeMillis()))
                         .append(";")
                         .append("msg:")
                         .append("setup msg channel");
            msgStrBuilder.append(";");
            dispatchTrace(traceType, msgStrBuilder.toString());
            // The sending view becomes the session view, and ownerId decides which owner may later
            // tear the session down.
            session.view = view;
            session.ownerId = ownerId;
        } else if (msgHead.equals("awContentsDestroy")){
            // Only the owner that set up the channel can tear the session down. Destroy messages
            // from other owners only release that view's detectors.
            releaseAllDetectors(view);
            if (session.ownerId == ownerId) {
                SessionManager sessionManager = SessionManager.getInstance();
                IARSession arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    arSession.stop();
                    sessionManager.sessionStates.remove(view);
                }
                // With owner and view reset, results and host replies have no target until the
                // next setupMsgChannel.
                session.ownerId = 0;
                session.view = null;
            }
        } else if (msgHead.equals("getAllDetectorMetadataAsync")) {
            reportAllMetadata(view);
        } else if (msgHead.equals("getCameraParameters")) {
            // Parameters exist only between openCamera and a sessionStop event that found a view
            // attached.
            if (session.cameraState.parameters != null) {
                view.sendArMessage(sessionParamKey, "", session.cameraState.parameters);
            } else {
                view.sendArMessage(sessionParamFailKey, "", "camera does not working");
            }
        } else if (msgHead.equals("setCameraParameters") || msgHead.equals("setCameraParametersAndRestart")) {
            // Passed as a CameraFrame carrying the method name and raw params with no image data,
            // to the callback stored by openCamera; before openCamera it is dropped.
            CameraFrame cFrame = new CameraFrame(msgHead, msgParam, null, "", 0);
            if (session.cameraState.callback != null)
                session.cameraState.callback.a(cFrame);
        } else if (msgHead.equals("setARDetector")) {
            String[] paramKeys = new String[3];
            String[] params = new String[3];
            
            paramKeys[0] = "name:";
            paramKeys[1] = "id:";
            paramKeys[2] = "sync:";
            
            if (!parseParams(msgParam, paramKeys, params))
                return;
            String detectorName = params[0];
            String detectorIdentity = params[1];
            String syncStr = params[2];
            // Any sync value other than exactly "false" selects sync mode, so "False" or "0" still
            // mean sync.
            sync = Boolean.TRUE;
            if (syncStr.equals("false"))
                sync = Boolean.FALSE;
            // The page's name value goes to setupDetector's identity parameter and its id value to
            // the name parameter, so name selects the registered config and becomes the current
            // detector, while id is stored as the entry name prefixed to results.
            setupDetector(view, detectorName, detectorIdentity, sync.booleanValue());
        } else if (msgHead.equals("pauseDetecor")) {
            IARDetector detector;
            String name;
            
            name = extractParam(msgParam, "name:", false);
            
            // getDetector with isCurrent false makes this view the session view, so the view test
            // below always holds and only the name decides whether frames stop.
            detector = getDetector(false, view, name);
            if (detector != null)
                detector.pause();
            
            WebViewHost wv = session.view;
            String curName = session.flags.currentDetector;
            
            if (view ==  wv && curName.equals(name))
                session.flags.paused = true;
        } else if (msgHead.equals("resumeDetector")) {
            IARDetector detector;
            String name;
            
            name = extractParam(msgParam, "name:", false);
            
            // As with pause, the view test always holds after getDetector, and paused is cleared
            // only when the named detector is the current one.
            detector = getDetector(false, view, name);
            if (detector != null)
                detector.resume();
            
            WebViewHost wv = session.view;
            String curName = session.flags.currentDetector;
            
            if (view ==  wv && curName.equals(name))
                session.flags.paused = false;
        } else if (msgHead.equals("setDetectorOption")) {
            String[] paramKeys = new String[2];
            String[] params = new String[2];
            String detectorKey;
            String detectorOption;
            
            paramKeys[0] = "name:";
            paramKeys[1] = "option:";
            if (!parseParams(msgParam, paramKeys, params))
                return;
            detectorKey = params[0];
            detectorOption = params[1];
            
            // The option string is forwarded unparsed; a RuntimeException from the detector is
            // printed and not reported to the page.
            IARDetector detector = getDetector(false, view, detectorKey);
            if (detector != null) {
                try {
                    detector.setOption(detectorOption);
                } catch (RuntimeException e) {
                    ThrowableExtension.STRATEGY.printStackTrace(e);
                }
            }
        } else if (msgHead.equals("releaseDetector")) {
            String name;

            name = extractParam(msgParam, "name:", false);
            
            releaseDetector(view, name);
        } else if (msgHead.equals("trace")) {
            // The params part itself must follow the cagetory, timestamp, msg format or
            // dispatchTrace drops it.
            dispatchTrace(traceType, msgParam);
        } else if (msgHead.equals("exportCamera")) {
            // Camera-session control: params start with cameratype and control fields, followed by
            // custom data whose layout depends on the control value.
            SessionManager sessionManager = SessionManager.getInstance();
            String[] paramKeys = new String[2];
            String[] params = new String[2];
            String cameraType;
            String customData;
            int customDataIndex = 0;
            
            paramKeys[0] = "cameratype:";
            paramKeys[1] = "control:";
            SessionManager.parseFields(msgParam, paramKeys, params);
            cameraType = params[0];
            // skip "cameratype:<type>;control:<control>;" to reach the custom data
            customDataIndex = paramKeys[0].length() + paramKeys[1].length() + 2;
            // For "cameratype:X;control:start;rest" this gives 11 + 8 + 2 + 1 + 5 = 27, the index
            // of "rest"; it assumes the two fields come first with nothing between them.
            customDataIndex += cameraType.length() + params[1].length();
            if (msgParam.length() > customDataIndex) {
                customData = msgParam.substring(customDataIndex, msgParam.length());
            } else {
                  customData = "";
            }
            if (params[1].equals("start")) {
                SessionManager.DetectorSlot slot = null;
                SessionManager.DetectorRecord record;
                
                // The camera type selects a record registered through registerARSession; a missing
                // record, or one without a type, is reported as "201".
                record = sessionManager.sessionConfigs.get(cameraType);
                if (record == null || record.type == null) {
                    SessionManager.reportError(view, "201");
                    return;
                }
                // Unlike setupDetector, here vaild must return Boolean true: a non-Boolean result
                // or any exception refuses with "102".
                if (record.value != null)
                {
                    try {
                        boolean resultOut;
                        Class<?> cls;
                        Class<?>[] parts;
                        Method vaild;
                        Object result;
                        
                        cls = record.value.getClass();
                        parts = new Class[2];
                        parts[0] = String.class;
                        parts[1] = View.class;
                        vaild = cls.getDeclaredMethod("vaild", parts);
                        
                        result = vaild.invoke(record.value,
                                              new Object[] {view.getPageUrl(),view});
                        if (result instanceof Boolean) {
                            resultOut = (Boolean) result;
                            if (!resultOut) {
                                SessionManager.reportError(view, "102");
                                return;
                            }
                        } else {
                            SessionManager.reportError(view, "102");
                            return;
                        }
                    } catch (IllegalAccessException e) {
                        SessionManager.reportError(view, "102");
                        return;
                    } catch (IllegalArgumentException e) {
                        SessionManager.reportError(view, "102");
                        return;
                    } catch (NoSuchMethodException e) {
                        SessionManager.reportError(view, "102");
                        return;
                    } catch (InvocationTargetException e) {
                        SessionManager.reportError(view, "102");
                        return;
                    } catch (Throwable e) {
                        SessionManager.reportError(view, "102");
                        return;
                    }
                }
                
                slot = sessionManager.createSession(view, record.type);
                if (slot == null || slot.session == null) {
                    SessionManager.reportError(view, "201");
                    return;
                }
                // Only these two camera types are started here, with facing mode, format and size
                // read from the custom data; width and height must be integer strings or parseInt
                // throws NumberFormatException.
                if (cameraType.equals("ARExportCamera") ||
                    cameraType.equals("ARPreStartCamera")) {
                    String[] paramKeys2 = new String[4];
                    String[] params2 = new String[4];
                    String facingMode;
                    String width;
                    String height;
                    String fmtStr;
                    
                    paramKeys2[0] = "facingMode:";
                    paramKeys2[1] = "format:";
                    paramKeys2[2] = "width:";
                    paramKeys2[3] = "height:";

                    SessionManager.parseFields(customData, paramKeys2, params2);
                    facingMode = params2[0];
                    fmtStr = params2[1];
                    width = params2[2];
                    height = params2[3];

                    slot.session.setResultListener(slot.listener);
                    // counter picks which stored coordinate sets are applied before start: 1
                    // applies texCoords, 2 applies texCoordsAlt, 3 or more applies both, any other
                    // value applies neither; it is then reset to 0.
                    if (slot.counter == 1 || slot.counter > 2)
                        slot.session.transformTexCoord(slot.texCoords);
                    if (slot.counter == 2 || slot.counter > 2)
                        slot.session.transformTexCoord(slot.texCoordsAlt);
                    slot.counter = 0;
                    slot.session.start(new Object[]{facingMode, Integer.valueOf(Integer.parseInt(width)),
                            Integer.valueOf(Integer.parseInt(height)), fmtStr});
                }
                // The frame callback is installed for every camera type, started here or not.
                slot.session.setFrameCallback(new SessionManager$1(sessionManager));
            } else if (params[1].equals("stop")) {
                IARSession arSession;
                // Stop also drops the view's entry from sessionStates, while pause and resume keep
                // it and reply to the page.
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    arSession.stop();
                    sessionManager.sessionStates.remove(view);
                }
            } else if(params[1].equals("resume")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    arSession.resume();
                    view.sendArMessage(SessionManager.EVENT_RESUME, "", "{\"ret\":\"ok\"}");
                }
            } else if(params[1].equals("pause")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    arSession.pause();
                    view.sendArMessage(SessionManager.EVENT_PAUSE, "", "{\"ret\":\"ok\"}");
                }
            } else if (params[1].equals("snapshot")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    String[] paramKeys2 = new String[2];
                    String[] params2 = new String[2];
                    paramKeys2[0] = "name:";
                    paramKeys2[1] = "origin:";
                    // The snapshot runs only when both name and origin parse from the custom data;
                    // otherwise nothing is sent back.
                    if (SessionManager.parseFields(customData, paramKeys2, params2)) {
                        arSession.snapshot(params2[0],
                                           params2[1],
                                new SessionManager$2(sessionManager, view));
                    }
                }
            } else if (params[1].equals("setCameraParameters")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    try {
                        String[] paramKeys2 = new String[2];
                        String[] params2 = new String[2];
                        Boolean restart;
                        String options;
                        
                        paramKeys2[0] = "restart:";
                        paramKeys2[1] = "options:";
                        if (!SessionManager.parseFields(customData, paramKeys2, params2))
                            return;
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // any other restart value means false.
                        restart = Boolean.parseBoolean(params2[0]);
                        options = params2[1];
                        arSession.setCameraParameters(restart, new Object[]{options});
                    } catch (Throwable e) {
                        ThrowableExtension.STRATEGY.printStackTrace(e);
                    }
                }
            } else if (params[1].equals("toggleDisplayView")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    try {
                        String[] paramKeys2 = new String[2];
                        String[] params2 = new String[2];
                        Boolean resume;
                        
                        paramKeys2[0] = "name:";
                        paramKeys2[1] = "resume:";
                        if (!SessionManager.parseFields(customData, paramKeys2, params2))
                            return;
                        // As with restart, any resume value other than "true" in any case means
                        // false.
                        resume = Boolean.parseBoolean(params2[1]);
                        arSession.toggleDisplayView(resume.booleanValue());
                    } catch (Throwable e) {
                        ThrowableExtension.STRATEGY.printStackTrace(e);
                    }
                }
            } else if (params[1].equals("renderDisplayView")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    arSession.renderDisplayView();
                }
            } else if (params[1].equals("transformTexCoord")) {
                // transformTexCoord and transformCoord both call updateTexCoords and differ only
                // in the Boolean flag.
                sessionManager.updateTexCoords(view, customData, Boolean.TRUE);
            } else if (params[1].equals("transformCoord")) {
                sessionManager.updateTexCoords(view, customData, Boolean.FALSE);
            } else if (params[1].equals("takePhoto")) {
                IARSession arSession;
                arSession = sessionManager.getSession(view);
                if (arSession != null) {
                    String[] paramKeys2 = new String[2];
                    String[] params2 = new String[2];
                    paramKeys2[0] = "width:";
                    paramKeys2[1] = "height:";
                    // A missing field skips the call, while a non-numeric width or height throws
                    // NumberFormatException out of sendResult.
                    if (SessionManager.parseFields(customData, paramKeys2, params2))
                    {
                        arSession.takePhoto(Integer.parseInt(params2[0]),
                                            Integer.parseInt(params2[1]),
                            new SessionManager$3(sessionManager, view));
                    }
                } else {
                    // Without a session the page gets an error event instead, if a view was given.
                    if (view != null) {
                        view.sendArMessage(SessionManager.EVENT_EXPORT_TAKE_PHOTO_ERR, "", "error session");
                    }
                }
            }
        } else if (msgHead.equals("invoke")) {
            String func;
            String jsondata;
            ValueCallback callback;
            if (session.invokeCallback == null)
                return;
            func = extractParam(msgParam, "func:", false);
            // After func, everything following the inner "params:" key is taken as the JSON, so
            // "func:f;params:{...}" gives func "f" and JSON "{...}".
            jsondata = extractParam(msgParam, "params:", true);
            callback = new ValueCallback() {
                @Override
                public final void onReceiveValue(Object value)
                {
                    String retjsondata = (String)value;
                    // The reply goes to whatever view is the session view when the host answers,
                    // which need not be the view that asked.
                    session.view.sendArMessage(invokeResultKey, "", retjsondata);
                }
            };
            // The host receives the function name, its JSON argument and a callback that sends its
            // string reply to the page under invokeResultKey.
            session.invokeCallback.onReceiveValue(new Object[] {func, jsondata, callback});
        }
    }
    
    /**
     * On success sends the config's metadata as JSON, or an empty string when there is none, under
     * the detector name; on failure sends info, an error code or exception name, as a fail
     * message. If building the JSON throws NullPointerException, the code falls through and sends
     * a fail message with info, which is empty on the success path.
     */
    private void reportDetectorStatus(boolean success,
                   String detectorIdentity,
                   String info,
                   WebViewHost view) {
        DetectorConfig config;

        if (success) {
            config = detectorConfigs.get(detectorIdentity);
            if (config == null || config.metadata == null) {
                view.sendArMessage(detectorMetadataKey, detectorIdentity, "");
                return;
            }
            HashMap<String, String> metadata = detectorConfigs.get(detectorIdentity).metadata;
            try {
                JSONObject metadataObj = new JSONObject(metadata);
                view.sendArMessage(detectorMetadataKey, detectorIdentity, metadataObj.toString());
                return;
            } catch (NullPointerException e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
            }
        }
        view.sendArMessage(detectorFailKey, detectorIdentity, info);
    }
    
    /**
     * Host invoke requests are not handled here; each call returns null.
     */
    @Override
    public Object invoke(int invokeType, Object[] arg1) {
      return null;
    }
}
