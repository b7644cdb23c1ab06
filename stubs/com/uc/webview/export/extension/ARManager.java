// Stand-in for the UC WebView SDK's AR API (com.uc.webview.export.extension, not served): the AR manager the core's
// glue implements (sdk_glue/extension/ArDetectorManager); the embedder registers its detectors and sessions with it.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

import java.util.HashMap;

public abstract class ARManager implements IARDetector.ResultListener {
    public abstract void registerARDetector(String name, String className);

    public abstract void registerARDetector(String name, String className, HashMap<String, String> metadata);

    public abstract void registerARDetector(Object registerObj);

    public abstract void registerARSession(String sessionName, String className);

    public abstract void registerARSession(Object sessionObj);

    public abstract void registerARLog(ValueCallback<Object[]> callback);

    public abstract void registerInvoke(ValueCallback<Object[]> callback);

    public abstract Object invoke(int invokeType, Object[] args);
}
