/*
 * Connects callbacks from the web engine to two embedder clients, a client and a browser client,
 * and to optional JS-injection, soft-keyboard and history hooks that are set through public
 * fields. Most overrides first check that their target is set; if it is not, they return a neutral
 * value (false, null, an empty string or 0) or do nothing. Camera-permission requests from three
 * entry points are turned into a parameter map and sent to the client's general permission prompt.
 * This happens only when the client's class overrides that method, which is checked by reflection.
 * The answer map's "allow" or "result" entry is then converted back to the engine's callback type.
 */
package com.uc.sdk_glue.extension;

import android.util.SparseBooleanArray;
import android.webkit.ValueCallback;

import com.uc.webview.browser.NotificationPermissions;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionWebViewDelegate extends com.uc.webkit.WebViewProxy
{
    /**
     * Written by the synchronized setters and read without locking by the engine callbacks;
     * volatile makes a newly set client visible to those readers.
     */
    private volatile UCClient client;
    private volatile BrowserClient browserClient;
    /**
     * Public and assigned from outside; while it is null, setContext and setContextWithId drop
     * history events.
     */
    public volatile IBackForwardListListener historyListener = null;
    /**
     * Fixed at construction and passed as the view argument to most client and browser-client
     * calls.
     */
    private WebView webView;

    public ExtensionWebViewDelegate(WebView w)
    {
        webView = w;
    }

    public final synchronized void setClient(UCClient client_)
    {
        client = client_;
    }

    public final synchronized void setBrowserClient(BrowserClient client_)
    {
        browserClient = client_;
    }

    @Override
    public final void setMode(int arg1, int arg2) {
        // The listener is a static field on Sdk2CoreHostImpl; the two ints are reported as one
        // nested array under the "Ajax_Pv_Key" key, and nothing happens while the listener is
        // null.
        if (Sdk2CoreHostImpl.statisticListener != null) {
            Sdk2CoreHostImpl.statisticListener.notifyStatics("Ajax_Pv_Key", new Object[] { new Object[] { arg1, arg2 } });
        }
    }

    @Override
    public final void notifyPermission(String origin, com.uc.webkit.NotificationPermissions.PermissionCallback callback)
    {
        if (browserClient != null) {
            // The adapter lets the browser client's answer reach the engine callback; without a
            // browser client the request is answered at once as denied and not remembered (false,
            // false).
            browserClient.onNotificationPermissionsShowPrompt(origin, new PermissionCallbackAdapter(callback));
        }
        else {
            callback.onPermissionResult(origin, false, false);
        }
    }

    @Override
    public final boolean handleMessage(com.uc.aosp.android.webkit.FileUploadCallback callback)
    {
        if (client != null && webView != null) {
            String[] filePaths = callback.getFilePaths();
            // Only a request whose first path entry is the video-capture marker goes to the
            // permission prompt; every other request, or a missing client or view, returns false.
            if (null != filePaths && filePaths.length > 0 && "android.webkit.resource.VIDEO_CAPTURE".equals(filePaths[0])) {


                // A client whose class does not override the prompt is not asked, and false is
                // returned.
                if (!isOverridden(UCClient.class, client, "onGeneralPermissionsShowPrompt")) {
                    return false;
                }

                HashMap<String, String> param = new HashMap<String, String>();
                param.put("type", "camera");
                param.put("detail", "user");
                param.put("origin", callback.getResultUri().toString());
                client.onGeneralPermissionsShowPrompt(param, new ValueCallback() {
                    @Override
                    public final void onReceiveValue(Object value) {
                        Map<String, String> result = (Map<String, String>)value;
                        // On "yes" the callback's current file paths are submitted back to it as
                        // the result; any other answer cancels the request.
                        if (result.get("allow").equals("yes")) {
                            callback.setFilePaths(callback.getFilePaths());
                        }
                        else {
                            callback.cancel();
                        }
                    }
                });

                // True reports that the request is now waiting on the client's answer.
                return true;
            }
        }

        return false;
    }

    @Override
    public final void requestIntegerFor(String message, final ValueCallback<Integer> callback) {
        if (client == null) {
            return;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        // For "name:cam;params:x;", "name:" is found at 0 so start is 5, end is the ';' at 8, and
        // the name becomes "cam"; the params search then yields "x".
        int start = message.indexOf("name:") + 5;
        // indexOf returns -1 when the label is absent, which makes start 4, so start - 5 == -1
        // detects a missing "name:".
        if (start - 5 == -1) {
            return;
        }

        int end = message.indexOf(";", start);
        if (end == -1) {
            return;
        }

        param.put("name", message.substring(start, end));
        start = end;

        start = message.indexOf("params:", start) + 7;
        // The params entry is optional: if its label or closing ';' is missing, the map carries
        // only the name.
        if (start - 7 != -1) {
            end = message.indexOf(";", start);
            if (end != -1) {
                param.put("params", message.substring(start, end));
            }
        }

        // The message is parsed before this check; on this return, and on the earlier returns, the
        // callback is never invoked.
        if (!isOverridden(UCClient.class, client, "onGeneralPermissionsShowPrompt")) {
            return;
        }

        param.put("type", "camera");
        param.put("detail", "javascript");
        client.onGeneralPermissionsShowPrompt(param, new ValueCallback() {
            @Override
            public final void onReceiveValue(Object value) {
                Map<String, String> result = (Map<String, String>)value;
                String json = result.get("result");
                try {
                    // A missing or non-numeric "result" makes parseInt throw, and the callback
                    // then receives -1.
                    callback.onReceiveValue(Integer.parseInt(json));
                }
                catch (Exception e) {
                    callback.onReceiveValue(-1);
                }
            }
        });
    }

    @Override
    public final int getCount() {
        // Returns the browser client's title bar height, or 0 when there is no browser client.
        return browserClient != null ? browserClient.getTitlebarHeight() : 0;
    }

    @Override
    public final void onSizeChanged(int deltaX, int deltaY) {
        if (browserClient == null) {
            return;
        }

        browserClient.didOverscroll(deltaX, deltaY);
    }

    @Override
    public final String getRawValue(String key) {
        if (client != null) {
            // Returns the client's cached file path for the key, or null when there is no client.
            return client.getCachedFilePath(key);
        }

        return null;
    }

    @Override
    public final Object callExtension(int method, Object param, ValueCallback<Object> callback) {
        if (client != null) {
            // The int is converted to a media message type; without a client the result is Boolean
            // false, not null.
            return client.onMediaMessage(webView, UCClient.MediaMessageType.convert(method), param, callback);
        }

        return Boolean.valueOf(false);
    }

    @Override
    public final void setExtra(int key, Object value) {
        if (client != null) {
            client.onWebViewEvent(webView, key, value);
        }
    }

    @Override
    public final String formatHeaders(String url, String method, String[] args) {
        if (browserClient == null) {
            return "";
        }

        return browserClient.onJsCommand(url, method, args);
    }

    @Override
    public final String getResourceString(int part, String option) {
        // jsFlags is a bit mask: with jsFlags 3, part 2 reaches the provider, while part 4 yields
        // "".
        if (jsProvider != null && (jsFlags & part) != 0) {
            return jsProvider.getJS(part, option);
        }

        return "";
    }

    @Override
    public final String resolveUrl(String url, int errorCode, String description) {
        if (client != null) {
            // Returns the client's error page string for the URL and error, or null when there is
            // no client.
            return client.populateErrorPage(webView, url, errorCode, description);
        }

        return null;
    }

    @Override
    public final void setUserAgent(String url) {
        if (client != null) {
            client.onFirstLayoutFinished(false, url);
        }
    }

    @Override
    public final boolean queryBooleans(String[] item, int[] indice, boolean isMulti, int[] previousIndices, ValueCallback<SparseBooleanArray> callback) {
        if (browserClient == null) {
            return false;
        }

        boolean result;
        // A multi-select list passes the previous indices and the engine callback straight
        // through.
        if(isMulti){
          result = browserClient.requestListBox(webView, item, indice, previousIndices, callback);
        } else{
          // Turns a single selected index into a selection array for the list box
          class ListBoxCallback implements ValueCallback<Integer> {

        	private ValueCallback<SparseBooleanArray> callback;
        	private String[] items;

        	ListBoxCallback(ValueCallback<SparseBooleanArray> resultCallback, String[] items){
              callback = resultCallback;
              this.items = items;
        	}

        	@Override
        	public void onReceiveValue (Integer index){
              // With no result callback the choice is dropped.
              if(callback == null) return;

              if(index == null) {
                  callback.onReceiveValue(null);
              } else{
                  int val = index.intValue();
                  // One entry per item, true only at the chosen index: index 1 with three items
                  // gives {0:false, 1:true, 2:false}; a null index is passed on as null.
                  final SparseBooleanArray booleanArray = new SparseBooleanArray(items.length);
                  for(int j = 0; j < items.length; ++j){
                    booleanArray.put(j, val == j);
                  }
                  callback.onReceiveValue(booleanArray);
              }
        	 }
          }

          // A single-select list passes only the first previous index and wraps the callback so
          // the browser client's Integer answer becomes a selection array.
          result = browserClient.requestListBox(webView, item, indice, previousIndices[0], new ListBoxCallback(callback, item));
        }

        return result;
    }

    @Override
    public final com.uc.webkit.VideoPlayer createSession(int videoType, int videoWidth, int videoHeight, String videoLayout, String[] tags, String[] extras, boolean fullscreen) {
        EmbedViewConfig config = new EmbedViewConfig(videoType, videoWidth, videoHeight, videoLayout, tags, extras, fullscreen);
        // The container receives whatever client is set at this moment, which may be null.
        return new EmbedViewContainerImpl(config, client);
    }

    @Override
    public final void onStart() {
        if (client == null) {
            return;
        }

        client.onFirstVisuallyNonEmptyDraw();
    }

    @Override
    public final void onStop() {
        if (client == null) {
            return;
        }

        // Stop is reported to the client as web view event 107 with no value.
        client.onWebViewEvent(webView, 107, null);
    }

    @Override
    public final void queryFlag(int id, ValueCallback<Boolean> callback) {
        if (client != null) {
            client.onSaveFormDataPrompt(id, callback);
        }
    }

    @Override
    public final void reset() {
        if (browserClient == null) {
            return;
        }

        browserClient.onFirstWebkitDraw();
    }

    @Override
    public final void removeValue(String url) {
        if (browserClient == null) {
            return;
        }

        browserClient.onPageStartedEx(webView, url);
    }

    @Override
    public final void setContext(com.uc.aosp.android.webkit.HistoryItem history) {

	  if(historyListener == null){
        return;
      }
      // The engine's history item is wrapped in an adapter before it reaches the listener;
      // setContextWithId does the same and also passes the index.
      com.uc.sdk_glue.webkit.WebHistoryItemAdapter base =
        new com.uc.sdk_glue.webkit.WebHistoryItemAdapter(history);
      historyListener.onNewHistoryItem(base);
    }

    @Override
    public final void setContextWithId(com.uc.aosp.android.webkit.HistoryItem history, int index) {
	  if(historyListener == null){
        return;
      }
      com.uc.sdk_glue.webkit.WebHistoryItemAdapter base =
        new com.uc.sdk_glue.webkit.WebHistoryItemAdapter(history);
      historyListener.onIndexChanged(base, index);
    }

    /**
     * Looks up the method by name on the object's runtime class and reports true when the
     * declaring class is anything other than clazz. A subclass that defines the method gives true;
     * a plain instance of clazz, a null object or a missing method gives false.
     */
    private static boolean isOverridden(Class<?> clazz, Object this_, String methodName) {
        if (this_ == null) {
            return false;
        }

        Class<?> thisClass = this_.getClass();
        Method method = findMethod(thisClass, methodName);
        if (method == null) {
            return false;
        }

        Class<?> childClass = method.getDeclaringClass();
        return !childClass.equals(clazz);
    }

    private static Method findMethod(Class<?> clazz, String methodName) {
        if (clazz == null) {
            return null;
        }

        // getMethods covers public methods, including inherited ones; the first match by name wins
        // whatever its parameter types are.
        Method[] result = clazz.getMethods();
        Method method = null;
        int length = result.length;
        for (int idx = 0; idx < length; idx++) {
            Method tmp = result[idx];
            if (tmp.getName().equals(methodName)) {
                method = tmp;
                break;
            }
        }

        // search again with declared methods
        if (method == null) {
            // The declared-methods pass also finds non-public methods declared directly on the
            // class.
            result = clazz.getDeclaredMethods();
            length = result.length;
            for (int idx = 0; idx < length; idx++) {
                Method tmp = result[idx];
                if (tmp.getName().equals(methodName)) {
                    method = tmp;
                    break;
                }
            }
        }

        if (method != null) {
            // setAccessible lets later reflective use reach non-public methods.
            method.setAccessible(true);
        }

        return method;
    }

    @Override
    public final boolean checkFlag(String content, ValueCallback<Boolean> callback) {
        // Returns true only when the prompt was sent; the answer then arrives through the callback
        // as true for "yes" and false otherwise.
        if (client == null || !isOverridden(UCClient.class, client, "onGeneralPermissionsShowPrompt")) {
            return false;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", "camera");
        param.put("detail", "user");
        // The detail value marks the entry point: "user" here and in handleMessage, "javascript"
        // in requestIntegerFor, "system" in queryStatus.
        param.put("origin", content);
        client.onGeneralPermissionsShowPrompt(param, new ValueCallback() {
            @Override
            public final void onReceiveValue(Object value) {
                Map<String, String> ret = (Map<String, String>)value;
                String result = ret.get("allow");
                if (result.equals("yes")) {
                    callback.onReceiveValue(true);
                } else {
                    callback.onReceiveValue(false);
                }
            }
        });
        return true;
    }

    @Override
    public final int queryStatus(final ValueCallback<Boolean> callback) {
        if (client == null || !isOverridden(UCClient.class, client, "onGeneralPermissionsShowPrompt")) {
            // Without a client, or without an override, the callback receives true at once.
            callback.onReceiveValue(true);
            return -1;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", "camera");
        param.put("detail", "system");
        client.onGeneralPermissionsShowPrompt(param, new ValueCallback() {
            @Override
            public final void onReceiveValue(Object value) {
                Map<String, String> ret = (Map<String, String>)value;
                String result = ret.get("allow");
                if (result.equals("yes")) {
                    callback.onReceiveValue(true);
                } else {
                    callback.onReceiveValue(false);
                }
            }
        });
        // Always -1; the real answer arrives only through callback.
        return -1;
    }

    @Override
    public final void setHeaders(HashMap<String, String> params) {
        if (browserClient == null) {
            return;
        }

        // Forwards the UI control parameter map to the browser client unchanged.
        browserClient.onPageUIControlParamsChanged(params);
    }
    @Override
    public final void setBounds(int x, int y, int width, int height) {
        if (browserClient == null) {
            return;
        }

        // Forwards the position and size, together with the view, to the browser client's
        // content-size handler.
        browserClient.onContentSizeChanged(webView, x, y, width, height);
    }

    @Override
    public final void putValueWithFlags(String key, String value, int flags) {
        if (client != null) {
            // Forwards the key, the value and the flags to the client's blocked-navigation
            // handler.
            client.onDidBlockNavigation(key, value, flags);
        }
    }
    @Override
    public final boolean requestStringValue(String default_, int maxLen, ValueCallback<String> callback) {
        if (keyboardListener != null) {
            // Asks the keyboard listener to show the soft keyboard with the default text and
            // maximum length; returns false when no listener is set.
            return keyboardListener.displaySoftKeyboard(default_, maxLen, callback);
        }
        return false;
    }
    @Override
    public final boolean isActive() {
        if (keyboardListener != null) {
            // Returns the keyboard listener's hide result, or false when no listener is set.
            return keyboardListener.hideSoftKeyboard();
        }
        return false;
    }
    @Override
    public final void putValue(String key, String value) {
        if (browserClient == null) {
            return;
        }

        // Forwards the key and value, together with the view, to the browser client's custom page
        // info handler.
        browserClient.onPageCustomInfo(webView, key, value);
    }
    @Override
    public final boolean requestIntValue(int min, boolean checked, ValueCallback<Integer> callback) {

        if (browserClient == null){
        return false;
      }

      // Passes both arguments and the callback to the browser client's color chooser and returns
      // its result; returns false without a browser client.
      return browserClient.openColorChooser(min, checked, callback);
    }

    /**
     * Bit mask that getResourceString tests against the requested part; these three public fields
     * are set from outside, and a null provider or listener turns off its feature.
     */
    public int jsFlags;
	public UCExtension.InjectJSProvider jsProvider;
	public OnSoftKeyboardListener keyboardListener;

	/**
	 * Converts the browser client's permission answer into a call on the engine's permission
	 * callback; a null engine callback is ignored.
	 */
	static final class PermissionCallbackAdapter
    implements NotificationPermissions.Callback {

  	private com.uc.webkit.NotificationPermissions.PermissionCallback cb;

  	public PermissionCallbackAdapter(com.uc.webkit.NotificationPermissions.PermissionCallback callback){
        cb = callback;
  	}

  	@Override
  	public final void invoke (String origin, boolean allow, boolean remember){
        if(cb != null){
           cb.onPermissionResult(origin, allow, remember);
        }
  	}
  }
}
