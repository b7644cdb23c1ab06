// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.config;

import android.app.Application;

import com.efs.sdk.base.WPKConfig;
import com.efs.sdk.base.listener.IWPKLogListener;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The process-wide state of the SDK. */
public final class SdkContext {
    public static volatile Application application;
    public static volatile String appId;
    public static volatile String secret;
    public static volatile WPKConfig config = new WPKConfig();
    public static final Map<String, String> statParams = new HashMap<>();
    public static final List<IWPKLogListener> logListeners = new CopyOnWriteArrayList<>();
    public static volatile ILogEncryptAction logEncryptAction;

    private SdkContext() {
    }
}
