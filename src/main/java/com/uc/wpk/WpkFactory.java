/*
 * Exposes the WPK logging component through static methods. initialize starts a background
 * HandlerThread with a WpkHandler on it; later createLogInstance and setValue calls become
 * Messages posted to that handler rather than running on the caller's thread. The handler resolves
 * static methods on com.uc.wpk.UCDataFlow by reflection through loadMethods and caches them in the
 * Method fields. getValue answers right away from local state, and registerCallback keeps
 * per-operation callback queues in a concurrent map. setValue and createLogInstance check
 * initialized first, so nothing is posted before initialize succeeds.
 */
package com.uc.wpk;

import android.os.HandlerThread;
import android.os.Message;
import android.webkit.ValueCallback;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class WpkFactory {
    /**
     * Cached by loadMethods; if a lookup throws partway, this field and the ones after it stay
     * null, and reflectionLoaded is still set, so the lookup is not repeated.
     */
    static Method initMethod = null;
    static Method createLogInstanceMethod = null;
    static Method onReceiveValueMethod = null;
    static Method setMethod = null;
    static Method handleMessageMethod = null;
	public static Map config = null;
    /**
     * Maps an operation code to a ConcurrentLinkedQueue of ValueCallbacks, in registration order.
     */
    public static ConcurrentHashMap queues;
    private static boolean reflectionLoaded;
    /**
     * Records log types already created with log_kind 1, so createLogInstance can refuse a second
     * one of the same type.
     */
    private static ConcurrentHashMap createdLogTypes;
	public static WpkHandler handler = null;
	private static boolean initialized;
	private static HandlerThread workerThread = null;
	/**
	 * Volatile so a replacement assigned on one thread is seen by getValue(3) on another.
	 */
	public static volatile JSONObject settings = new JSONObject();
    
    static {
        queues = new ConcurrentHashMap();
        reflectionLoaded = false;
        createdLogTypes = new ConcurrentHashMap();
    }
	
	/**
	 * Code 1 returns the initialized flag and 3 the settings object. Code 2 returns a fresh
	 * 16-character random string, but only when thread is null or the Integer 2. Any other code
	 * returns null, and a non-Integer thread argument fails the cast.
	 */
	public static Object getValue(int valueType, Object thread) {
	    Random random;
	    StringBuffer buf;
	    int i;
	    if (valueType == 1) {
	        return Boolean.valueOf(initialized);
	    }
	    if (valueType == 3) {
	        return settings;
	    }
	    if (valueType != 2) {
	        return null;
	    }
	    if ((thread != null ? ((Integer) thread).intValue() : 2) != 2) {
	        return null;
	    }
	    // 16 random alphanumeric characters
	    random = new Random();
	    buf = new StringBuffer();
	    for (i = 0; i < 16; i++) {
	        // nextInt(62) yields an index from 0 to 61, one for each character of the 62-character
	        // alphabet.
	        buf.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
	    }
	    return buf.toString();
	}
	
	static void ensureLoaded() {
	    loadMethods();
	}
	
	public static void registerCallback(int operation, ValueCallback callback) {
	    if (callback == null) {
	        return;
	    }
	    // A queue is created the first time an operation code is registered; later callbacks for
	    // that code are appended to it.
	    ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) queues.get(operation);
	    if (queue == null) {
	        queue = new ConcurrentLinkedQueue();
	        queues.put(operation, queue);
	    }
	    queue.add(callback);
	}

	/**
	 * Silently does nothing before initialize succeeds; otherwise posts message 4 carrying
	 * [valueType, object, valueCallback] for the worker thread.
	 */
	public static void setValue(int valueType, Object object, Object valueCallback) {
	    if (initialized) {
	        Object[] args = new Object[]{Integer.valueOf(valueType), object, valueCallback};
	        Message.obtain(handler, 4, args).sendToTarget();
	    }
	}
	
	/**
	 * Requires appid, app_secret and context keys. A failed attempt only logs and leaves
	 * initialized false, so initialize can be called again.
	 */
	public static synchronized void initialize(Map config) {
	    if (initialized) {
	        WpkLogger.log("WPKDebugLog", "WPK init failed: already initialized.");
	        return;
	    }
	    if (config == null || !config.containsKey("appid")) {
	        WpkLogger.log("WPKDebugLog", "WPK init failed: need more args");
	    } else if (config.containsKey("app_secret") && config.containsKey("context")) {
	        WpkFactory.config = config;
	        // Priority 10 is Android's background thread priority.
	        workerThread = new HandlerThread("WPKWorker", 10);
	        workerThread.start();
	        handler = new WpkHandler(workerThread.getLooper());
	        // Message 1 (init) is queued before initialized becomes true, so it sits ahead of
	        // every message the other methods post afterwards.
	        handler.sendEmptyMessage(1);
	        initialized = true;
	    } else {
	        WpkLogger.log("WPKDebugLog", "WPK init failed: need more args");
	    }
	}

	/**
	 * Validates the config and returns a LogInstance right away; its instance field is filled
	 * later on the worker thread by message 2. Any failure logs a reason and returns null.
	 */
	public static ValueCallback createLogInstance(Map config) {
	    String msg;
	    LogInstance logInstance;
	    if (!initialized) {
	        msg = "createLogInstance: WPKFactory is not initialized";
	    } else if (config == null || !config.containsKey("log_kind") || !config.containsKey("log_type")) {
	        msg = "createLogInstance: must contain log kind or log type";
	    } else {
	        Integer logKind = (Integer) config.get("log_kind");
	        String s;
	        // log_kind must be an Integer 0 or 1; any other value, or null, is rejected.
	        if (logKind == null || logKind.intValue() < 0 || logKind.intValue() > 1) {
	            s = "createLogInstance: error in set log kind:";
	            s =  s + logKind;
	            msg = s;
	        } else {
	            String logType = (String) config.get("log_type");
	            if (logType == null || logType.indexOf("-") >= 0) {
	                s = "createLogInstance: invalid log type:";
	                s =  s + logType;
	                msg = s;
	            } else {
	                // Example: a first kind-1 request for a given type records it and proceeds; a
	                // second kind-1 request for that type is refused as a duplicate; kind-0
	                // requests are never recorded.
	                if (logKind.intValue() != 1 || !createdLogTypes.containsKey(logType)) {
	                    if (logKind.intValue() == 1) {
	                        createdLogTypes.put(logType, Boolean.TRUE);
	                    }
	                    logInstance = new LogInstance();
	                    logInstance.config = config;
	                    Message.obtain(handler, 2, logInstance).sendToTarget();
	                    return logInstance;
	                }
	                s = "createLogInstance: duplicated file kind log type:";
	                s =  s + logType;
	                msg = s;
	            }
	        }
	    }
	    WpkLogger.log("WPKDebugLog", msg);
	    return null;
	}

	/**
	 * Synchronized and guarded by reflectionLoaded, so the lookups run at most once even if
	 * several threads call ensureLoaded.
	 */
	private static synchronized void loadMethods() {
	    if (reflectionLoaded) {
	        return;
	    }
	    try {
	        Class klass = Class.forName("com.uc.wpk.UCDataFlow");
	        initMethod = klass.getMethod("init", new Class[]{Map.class});
	        createLogInstanceMethod = klass.getMethod("createLogInstance", new Class[]{Map.class});
	        onReceiveValueMethod = klass.getMethod("onReceiveValue", new Class[]{Message.class});
	        klass.getMethod("get", new Class[]{Integer.TYPE, Object.class});
	        setMethod = klass.getMethod("set", new Class[]{Integer.TYPE, Object.class, Object.class});
	        handleMessageMethod = klass.getMethod("handleMessage", new Class[]{Message.class});
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    reflectionLoaded = true;
	}
}
