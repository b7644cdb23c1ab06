/*
 * Each page call is checked in a fixed order, and any failure gets an immediate error answer: the
 * polling pseudo-method first, then an empty method, an unknown handler, bad JSON and failed auth.
 * A call that passes runs its handler inline or on the executor's chosen thread. Handlers are
 * created on first use per factory and cached for this manager's lifetime. Every answer passes
 * through answer, which either sends it to the page or, in polling mode, queues it until the next
 * __polling_result__ call drains the queue. Both shared collections are locked because handlers
 * may run and answer on worker threads.
 */
package com.uc.base.jssdk;

import android.text.TextUtils;

import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge of one web view (one IJsApiInterface): takes the page's calls (ucapi.invoke in the
 * bridge script, reaching Java as UCShellJava.sdkInvoke or as the "shell.jsdk.bridge" command),
 * hands each to the handler registered for its name and sends the handler's answer back to the
 * page (UCShellJava.sdkCallback), or keeps it for the page's polling in polling mode.
 */
public class JSApiManager {
    /** The command name under which the core hands bridge calls to onJsCommand. */
    public static final String BRIDGE_COMMAND = "shell.jsdk.bridge";
    /** The method name the bridge script polls with for kept answers. */
    public static final String POLLING_RESULT = "__polling_result__";
    /**
     * These values must match the bridge script's LOAD_URL 0 and POLLING 1, since the page sends
     * them as the fourth argument and onJsCommand parses them back.
     */
    public static final int MODE_LOAD_URL = 0;
    public static final int MODE_POLLING = 1;

    /** The bridge script injected into pages: defines ucapi.invoke/ucapi.on over UCShellJava. */
    static final String BRIDGE_SCRIPT = "(function(e){function g(b){ucapi&&ucapi.debug&&alert('BridgeLog:'+b)}function q(b,a,d){a={errCode:a,ext:d};b.fail&&b.fail.call(this,a)}function m(){return u===f.POLLING?!0:!1}function v(b,a,d,c){if(c)try{c=JSON.parse(decodeURIComponent(c))}catch(e){try{c=JSON.parse(c)}catch(f){c=''}}b=m()?n:w;var h=b[a];void 0!==h?(d===r.OK?h.success&&h.success.call(this,c):q(h,d,c),delete b[a]):g('no callback:'+a)}function x(){var b=(new Date).valueOf();if(0!==p&&6E4<b-p)n={},p=0,g('polling stop');else{var a;a:{b=n;for(a in b)if(b.hasOwnProperty(a)){a=!1;break a}a=!0}if(!a){a='';a=l?ucweb.startRequest('shell.jsdk.bridge',['__polling_result__','','',f.POLLING]):e.UCShellJava.sdkInvoke('__polling_result__','','',f.POLLING);g('pollOnce:'+a);a:if('empty'!==a){try{a=JSON.parse(a)}catch(k){break a}if('[object Array]'===t.call(a))for(var d in a)if(a.hasOwnProperty(d)){var c=a[d];if(void 0!==c.callbackId&&void 0!==c.status&&void 0!==c.result){var b=c.callbackId,h=c.status,c=decodeURIComponent(c.result);v(f.POLLING,b,h,c)}}}setTimeout(x,50)}}}var n={},w={},z=Math.floor(1E4*Math.random()),r={OK:0,ACCESS_DENY:1,INVALID_METHOD:2,INVALID_PARAM:3,UNKNOWN_ERROR:4},f={LOAD_URL:0,POLLING:1},l=!0;window.ucweb&&window.ucweb.startRequest||(l=!1);var u=f.LOAD_URL;self!=top||'uc_smartreader_iframe'==window.name?u=f.POLLING:l=!1;var p=0;e.ucapi=e.ucapi||{};var t=Object.prototype.toString,k;k=e.UCShellJava&&'[object Function]'===t.call(e.UCShellJava.sdkInvoke)?!0:!1;if(k)if(!l&&m())q(args,r.UNKNOWN_ERROR,'Not support iframe');else{e.ucapi.invoke=function(b,a){if(b){var d=b+z++,c={};a&&a.success&&(c.success=a.success,delete a.success);a&&a.fail&&(c.fail=a.fail,delete a.fail);(m()?n:w)[d]=c;c=a=a&&'[object String]'!==t.call(a)?JSON.stringify(a):'';g('invokeNative: '+b+':'+d+':'+c);l?m()?(ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.POLLING]),p=(new Date).valueOf(),x()):ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.LOAD_URL]):e.UCShellJava.sdkInvoke(b,c,d,f.LOAD_URL)}else q(a,r.INVALID_PARAM,'method is null')};e.UCShellJava.sdkCallback=function(b,a,d){g('nativeCallback:'+b+':'+a+':'+d);v(f.LOAD_URL,b,a,d)};k=function(){this.listener={}};k.prototype={constructor:this,addEvent:function(b,a){'string'===typeof b&&'function'===typeof a&&('undefined'===typeof this.listener[b]?this.listener[b]=[a]:-1===this.listener[b].indexOf(a)&&this.listener[b].push(a));return this},fireEvent:function(b,a){if(b&&this.listener[b]){var d=this.listener[b],c;for(c in d)d.hasOwnProperty(c)&&d[c].call(this,a)}return this},removeEvent:function(b){b&&this.listener[b]&&delete this.listener[b];return this}};var y=new k;e.ucapi.on=function(b,a){y.addEvent(b,a)};e.UCShellJava.sdkEventFire=function(b,a){g('nativeEventFire:'+b+':'+a);if(a)try{a=JSON.parse(a)}catch(d){}y.fireEvent(b,a)}}else g('UCShellJava.sdkInvoke not exsit')})(window);";

    private final JsSdkManager sdkManager;
    private final IJsApiInterface jsInterface;
    private final int windowId;
    /**
     * Keyed by factory, not by method name, so method names that map to the same factory share one
     * handler instance.
     */
    private final Map<JsSdkHandlerFactory, IJsSdkHandler> handlers = new HashMap<>();
    /**
     * Answers waiting for the page's next poll, each already shaped as the callbackId, status and
     * result object the script reads.
     */
    private final List<JSONObject> pollingResults = new ArrayList<>();

    /**
     * Package-private, so only code in this package constructs managers. windowId is passed to
     * every handler execution.
     */
    JSApiManager(JsSdkManager sdkManager, IJsApiInterface jsInterface, int windowId) {
        this.sdkManager = sdkManager;
        this.jsInterface = jsInterface;
        this.windowId = windowId;
    }

    public final String getJsBridge() {
        return BRIDGE_SCRIPT;
    }

    public final IJsApiInterface getJsInterface() {
        return jsInterface;
    }

    /** Exposes the shell object (UCShellJava) to the page. */
    public final void addJavascriptInterface() {
        // The script installs ucapi.invoke only when UCShellJava.sdkInvoke exists as a function,
        // so pages get no bridge without this registration.
        jsInterface.addJavascriptInterface(new ShellJsInterface(this), "UCShellJava");
    }

    public final void injectJsSdkBridge() {
        jsInterface.injectJsSdkBridge(BRIDGE_SCRIPT);
    }

    /**
     * A command from the core: only "shell.jsdk.bridge" is the bridge's, with the arguments
     * [method, args, callbackId, mode] that the bridge script passes to ucweb.startRequest.
     */
    public final String onJsCommand(String frameUrl, String command, String[] args) {
        // Another command, or fewer than three arguments, returns null so the bridge does not
        // claim the command. A missing or non-numeric mode falls back to MODE_LOAD_URL, so
        // arguments like getInfo, {}, x1, abc run in load-url mode.
        if (!BRIDGE_COMMAND.equals(command) || args == null || args.length < 3) {
            return null;
        }
        int mode = MODE_LOAD_URL;
        if (args.length > 3 && !TextUtils.isEmpty(args[3])) {
            try {
                mode = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                mode = MODE_LOAD_URL;
            }
        }
        return invoke(args[0], args[1], args[2], mode);
    }

    /**
     * One call from the page. The answer goes back through the callback id; what is returned here
     * is what the page's sdkInvoke returns at once (the kept answers for a polling call).
     */
    public final String invoke(final String method, final String args, final String callbackId, final int mode) {
        // Checked before the empty-method test, so a poll returns queued answers directly and
        // never reaches a handler.
        if (POLLING_RESULT.equals(method)) {
            return takePollingResults();
        }
        // Each rejection still answers through the callback id in the caller's mode and returns an
        // empty string, so the page's fail callback receives the error status.
        if (TextUtils.isEmpty(method)) {
            answer(callbackId, new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, "method is null"), mode);
            return "";
        }
        final IJsSdkHandler handler = getHandler(method);
        if (handler == null) {
            answer(callbackId, new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, method), mode);
            return "";
        }
        final JSONObject params;
        try {
            // Empty args become an empty object. A JSON array or other non-object text throws and
            // is reported as INVALID_PARAM.
            params = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            answer(callbackId, new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "args is not a JSON object"), mode);
            return "";
        }
        // Auth receives the raw args string rather than the parsed object, together with the
        // caller URL read once here and reused for execution.
        final String callerUrl = jsInterface.getCallerUrl();
        if (!handler.checkAuth(method, callerUrl, args)) {
            answer(callbackId, new JSApiResult(JSApiResult.JsResultStatus.ACCESS_DENY, method), mode);
            return "";
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                handler.execute(method, params, windowId, callerUrl, new IJsSDKCallback() {
                    @Override
                    public void onExecuted(JSApiResult result) {
                        answer(callbackId, result, mode);
                    }
                });
            }
        };
        // Without an executor, the handler runs on the calling thread, so a handler that answers
        // at once does so before invoke returns.
        IJsApiExecute executor = sdkManager.getJsApiExecute();
        if (executor == null) {
            call.run();
        } else if (handler.shouldInvokeInMainThread(method)) {
            executor.executeInMainThread(call);
        } else {
            executor.executeInWorkThread(call);
        }
        return "";
    }

    public final void sendEvent(String event, JSONObject data) {
        jsInterface.sendEvent(event, data);
    }

    private IJsSdkHandler getHandler(String method) {
        JsSdkHandlerFactory factory = sdkManager.getHandlerFactory(method);
        if (factory == null) {
            return null;
        }
        // Lookup and creation share one lock, so concurrent first calls create only one handler
        // per factory.
        synchronized (handlers) {
            IJsSdkHandler handler = handlers.get(factory);
            if (handler == null) {
                handler = factory.createJsSdkHandler();
                handlers.put(factory, handler);
            }
            return handler;
        }
    }

    private void answer(String callbackId, JSApiResult result, int mode) {
        if (mode == MODE_POLLING) {
            try {
                JSONObject item = new JSONObject();
                item.put("callbackId", callbackId);
                item.put("status", result.status.code);
                // The script decodes with decodeURIComponent, which leaves + unchanged, so spaces
                // are sent as %20. For example, a b is queued as a%20b.
                item.put("result", URLEncoder.encode(result.result, "UTF-8").replace("+", "%20"));
                synchronized (pollingResults) {
                    pollingResults.add(item);
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return;
        }
        jsInterface.sendCallback(callbackId, result.status.code, result.result, mode);
    }

    private String takePollingResults() {
        synchronized (pollingResults) {
            if (pollingResults.isEmpty()) {
                // The literal empty tells the script to skip parsing. Otherwise the queue is
                // returned as one JSON array and cleared under the same lock, so each answer is
                // delivered once.
                return "empty";
            }
            JSONArray array = new JSONArray(pollingResults);
            pollingResults.clear();
            return array.toString();
        }
    }
}
