/*
 * Runs on the WPK worker looper and routes each Message by its what code to a UCDataFlow method
 * that WpkFactory cached by reflection, loading those methods first if needed. Codes 10000 to
 * 20000 and codes 5 and 6 go to handleMessage, 1 to init with the stored config, 2 creates the
 * object behind a LogInstance, 3 passes a log Message to that object's onReceiveValue, and 4 goes
 * to set. Failures are logged instead of thrown, so the looper keeps processing messages.
 */
package com.uc.wpk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class WpkHandler extends Handler {
	public WpkHandler(Looper messageLooper) {
	    super(messageLooper);
	}
	
	@Override
	public final void handleMessage(Message message) {
	    // Runs on every message but only does work once, because loadMethods returns early after
	    // its first run.
	    WpkFactory.ensureLoaded();
	    try {
	        if (message.what >= 10000 && message.what <= 20000) {
	            try {
	                WpkFactory.handleMessageMethod.invoke(null, new Object[]{message});
	            } catch (Exception e) {
	                WpkLogger.log("WPKDebugLog", "handleMessage: close record log error");
	            }
	            return;
	        }
	        int i = message.what;
	        if (i == 1) {
	            try {
	                WpkFactory.initMethod.invoke(null, new Object[]{WpkFactory.config});
	            } catch (Exception e) {
	                WpkLogger.log("WPKDebugLog", "handleMessage: init wpk error");
	            }
	        } else if (i == 2) {
	            try {
	                LogInstance logInstance = (LogInstance) message.obj;
	                logInstance.instance = WpkFactory.createLogInstanceMethod.invoke(null, new Object[]{logInstance.config});
	                // The config reference is dropped once the instance exists; only the created
	                // object is kept.
	                logInstance.config = null;
	            } catch (Exception e) {
	                WpkLogger.log("WPKDebugLog", "handleMessage: create instance error");
	            }
	        } else if (i == 3) {
	            Object[] args = (Object[]) message.obj;
	            LogInstance logInstance = (LogInstance) args[0];
	            Message logMessage = (Message) args[1];
	            // instance stays null when creation failed or has not run yet, and the log Message
	            // is then dropped with a log line.
	            if (logInstance.instance != null) {
	                // This call has no inner try, so a failure reaches the outer catch, which logs
	                // the full stack trace.
	                WpkFactory.onReceiveValueMethod.invoke(logInstance.instance, new Object[]{logMessage});
	            } else {
	                WpkLogger.log("WPKDebugLog", "handleMessage: commit log without instance error");
	            }
	        } else if (i == 4) {
	            Object[] args = (Object[]) message.obj;
	            int valueType = (Integer) args[0];
	            try {
	                WpkFactory.setMethod.invoke(null, new Object[]{valueType, args[1], args[2]});
	            } catch (Exception e) {
	                WpkLogger.log("WPKDebugLog", "handleMessage: set property error");
	            }
	        } else if (i != 5 && i != 6) {
	        } else {
	            try {
	                WpkFactory.handleMessageMethod.invoke(null, new Object[]{message});
	            } catch (Exception e) {
	                WpkLogger.log("WPKDebugLog", "handleMessage: upate config error");
	            }
	        }
	    } catch (Exception e) {
	        WpkLogger.log("WPKDebugLog", "handleMessage: unknown error, stack is:\n" + Log.getStackTraceString(e));
	    }
	}
}
