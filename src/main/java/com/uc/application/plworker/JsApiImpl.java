/*
 * Bridges a JS SDK to one worker by turning outgoing events and callback results into JavaScript
 * source and handing it to the worker's evaluate method, while interface registration is forwarded
 * directly. sendEvent wraps the event name and data in a JSON envelope, optionally encodes it with
 * PlWorkerCodec when ConfigService enables message encoding, and sends it through the script
 * MessageCodec builds. sendCallback builds a call to UCShellJava.sdkCallback, a function that the
 * script from injectJsSdkBridge defines, so the bridge has to be injected before callbacks can be
 * handled. All scripts pass through executeJs, which drops them with an error log when no worker
 * is attached.
 */
package com.uc.application.plworker;

import com.uc.application.plworker.util.MessageCodec;
import com.uc.application.plworker.util.PlWorkerCodec;
import com.uc.base.jssdk.IJsApiInterface;
import com.uc.base.module.service.Services;
import com.uc.webview.browser.interfaces.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS API 层，在此类中进行 JS 与 worker 实例之间的通信桥接
 */
final class JsApiImpl implements IJsApiInterface {
    /**
     * The worker that every script is evaluated on; executeJs checks it for null on each call.
     */
    ViewInfo plWorker;
    /**
     * When true, callback results are URL-encoded instead of codec-encoded, and injectJsSdkBridge
     * installs the alternate script, whose callback handler runs decodeURIComponent before
     * JSON.parse, so the Java and JS sides stay in agreement.
     */
    private boolean encodeCallbacks = false;

    public JsApiImpl(ViewInfo plWorker) {
        this.plWorker = plWorker;
    }

    @Override
    public final void setCustomBrowserClient(BrowserClient pBrowserClientImp) {
        // do nothing
    }

    @Override
    public final void addJavascriptInterface(Object obj, String interfaceName) {
        this.plWorker.addJavascriptInterface(obj, interfaceName);
    }

    @Override
    public final void sendEvent(String event, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed, and the envelope is still sent with
        // whichever keys were set before the failure.
        try {
            jsonObject.put("event", event);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        // The flag is read on every send, so a config change applies from the next message on;
        // callbacks in the non-URL branch follow the same switch.
        if (Services.get(ConfigService.class).isMessageEncodeEnabled()) {
            s = PlWorkerCodec.encode(s);
        }
        Log.debug("JSAPIImpl", "postMessageToWorker:" + s);
        // "sendEvent" is the origin tag that executeJs logs if the worker is gone.
        executeJs(MessageCodec.buildOnMessageScript(s), "sendEvent");
    }

    @Override
    public final void sendCallback(String callbackId, int status, String result, int flag) {
        // Builds javascript:UCShellJava.sdkCallback("id",status,"value"); for example, id "cb1",
        // status 0 and result {"a":1} with encoding off give
        // javascript:UCShellJava.sdkCallback("cb1",0,"{\"a\":1}"); which the bridge's handler
        // JSON-parses back into an object.
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("UCShellJava.sdkCallback");
        builder.append("(");
        // String.valueOf turns a null id into the text "null", and JSONObject.quote escapes quotes
        // and backslashes so the id stays a single JS string literal.
        builder.append(JSONObject.quote(String.valueOf(callbackId)));
        builder.append(",");
        builder.append(status);
        builder.append(",");
        // If URL encoding throws, value stays empty and the JS side receives an empty string.
        String value = "";
        if (encodeCallbacks) { // encodeURIComponent
            try {
                // URLEncoder uses form encoding with '+' for spaces; replacing it with %20 matches
                // encodeURIComponent. For example, "a b" becomes "a+b" and then "a%20b", which
                // decodeURIComponent restores. A literal '+' was already turned into %2B, so only
                // spaces are affected.
                String encode = URLEncoder.encode(result, "UTF-8");
                encode = encode.replace("+", "%20");
                value = encode;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            if (Services.get(ConfigService.class).isMessageEncodeEnabled()) {
                result = PlWorkerCodec.encode(result);
            }
            // String.valueOf maps a null result to the text "null".
            value = String.valueOf(result);
        }
        // The value is quoted again so it reaches sdkCallback as a string argument rather than as
        // raw JS.
        builder.append(JSONObject.quote(value));
        builder.append(");");
        executeJs(builder.toString(), "sendCallback");
    }

    @Override
    public final void sendCallback(String result) {

    }

    @Override
    public final String getCallerUrl() {
        // The same fixed host is returned for every worker, whatever its bundle.
        return "www.appworker.uc.cn";
    }

    @Override
    public final void injectJsSdkBridge(String javaScript) {
        // Default bridge: it installs ucapi.invoke, which calls UCShellJava.sdkInvoke with a
        // generated callback id, plus UCShellJava.sdkCallback and sdkEventFire, which route
        // results to the stored success/fail handlers and events to ucapi.on listeners.
        String innerBridgeJS =
                "\"use strict\";!function(t){function e(t){t=\"BridgeLog:\"+t,ucapi&&ucapi.debug&&alert(t)}function i(t,e,i){var n={errCode:e,ext:i};t.fail&&t.fail.call(this,n)}function n(){return o}function r(i,n,r){e(\"invokeNative: \"+i+\":\"+r+\":\"+n),t[c][a](i,n,r,f.LOAD_URL)}function s(t,r,s,c){if(c)try{c=JSON.parse(c)}catch(t){c=\"\",e(\"nativeCallback: JSON parse err:\"+t)}var a=n(),o=a[r];void 0!==o?(s===u.OK?o.success&&o.success.call(this,c):i(o,s,c),delete a[r]):e(\"no callback:\"+r)}var c=\"UCShellJava\",a=\"sdkInvoke\",o={},l=Math.floor(1e4*Math.random()),u={OK:0,ACCESS_DENY:1,INVALID_METHOD:2,INVALID_PARAM:3,UNKNOWN_ERROR:4},f={LOAD_URL:\"0\"};t.ucapi=t.ucapi||{};var v=Object.prototype.toString,h=function(t){return\"[object String]\"===v.call(t)},d=function(t){return\"[object Function]\"===v.call(t)};if(!function(){return!(!t[c]||!d(t[c][a]))}())return void e(\"UCShellJava.sdkInvoke not exsit\");t.ucapi.invoke=function(t,e){if(!t)return void i(e,u.INVALID_PARAM,\"method is null\");var s=t+l++,c={};e&&e.success&&(c.success=e.success,delete e.success),e&&e.fail&&(c.fail=e.fail,delete e.fail),n()[s]=c,e=e&&!h(e)?JSON.stringify(e):\"\",r(t,e,s)},t[c].sdkCallback=function(t,i,n){e(\"nativeCallback:\"+t+\":\"+i+\":\"+n),s(f.LOAD_URL,t,i,n)};var p=function(){this.listener={}};p.prototype={constructor:this,addEvent:function(t,e){return\"string\"==typeof t&&\"function\"==typeof e&&(void 0===this.listener[t]?this.listener[t]=[e]:-1===this.listener[t].indexOf(e)&&this.listener[t].push(e)),this},fireEvent:function(t,e){if(t&&this.listener[t]){var i=this.listener[t];for(var n in i)i.hasOwnProperty(n)&&i[n].call(this,e)}return this},removeEvent:function(t){return t&&this.listener[t]&&delete this.listener[t],this}};var O=new p;t.ucapi.on=function(t,e){O.addEvent(t,e)},t[c].sdkEventFire=function(t,i){if(e(\"nativeEventFire:\"+t+\":\"+i),i)try{i=JSON.parse(i)}catch(t){}O.fireEvent(t,i)}}(window);";

        if (encodeCallbacks) {
            // Alternate bridge whose callback handler tries decodeURIComponent before JSON.parse,
            // matching the URL-encoded results that sendCallback produces in this mode.
            innerBridgeJS =
                    "(function(e){function g(b){ucapi&&ucapi.debug&&alert('BridgeLog:'+b)}function q(b,a,d){a={errCode:a,ext:d};b.fail&&b.fail.call(this,a)}function m(){return u===f.POLLING?!0:!1}function v(b,a,d,c){if(c)try{c=JSON.parse(decodeURIComponent(c))}catch(e){try{c=JSON.parse(c)}catch(f){c=''}}b=m()?n:w;var h=b[a];void 0!==h?(d===r.OK?h.success&&h.success.call(this,c):q(h,d,c),delete b[a]):g('no callback:'+a)}function x(){var b=(new Date).valueOf();if(0!==p&&6E4<b-p)n={},p=0,g('polling stop');else{var a;a:{b=n;for(a in b)if(b.hasOwnProperty(a)){a=!1;break a}a=!0}if(!a){a='';a=l?ucweb.startRequest('shell.jsdk.bridge',['__polling_result__','','',f.POLLING]):e.UCShellJava.sdkInvoke('__polling_result__','','',f.POLLING);g('pollOnce:'+a);a:if('empty'!==a){try{a=JSON.parse(a)}catch(k){break a}if('[object Array]'===t.call(a))for(var d in a)if(a.hasOwnProperty(d)){var c=a[d];if(void 0!==c.callbackId&&void 0!==c.status&&void 0!==c.result){var b=c.callbackId,h=c.status,c=decodeURIComponent(c.result);v(f.POLLING,b,h,c)}}}setTimeout(x,50)}}}var n={},w={},z=Math.floor(1E4*Math.random()),r={OK:0,ACCESS_DENY:1,INVALID_METHOD:2,INVALID_PARAM:3,UNKNOWN_ERROR:4},f={LOAD_URL:0,POLLING:1},l=!0;window.ucweb&&window.ucweb.startRequest||(l=!1);var u=f.LOAD_URL;self!=top||'uc_smartreader_iframe'==window.name?u=f.POLLING:l=!1;var p=0;e.ucapi=e.ucapi||{};var t=Object.prototype.toString,k;k=e.UCShellJava&&'[object Function]'===t.call(e.UCShellJava.sdkInvoke)?!0:!1;if(k)if(!l&&m())q(args,r.UNKNOWN_ERROR,'Not support iframe');else{e.ucapi.invoke=function(b,a){if(b){var d=b+z++,c={};a&&a.success&&(c.success=a.success,delete a.success);a&&a.fail&&(c.fail=a.fail,delete a.fail);(m()?n:w)[d]=c;c=a=a&&'[object String]'!==t.call(a)?JSON.stringify(a):'';g('invokeNative: '+b+':'+d+':'+c);l?m()?(ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.POLLING]),p=(new Date).valueOf(),x()):ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.LOAD_URL]):e.UCShellJava.sdkInvoke(b,c,d,f.LOAD_URL)}else q(a,r.INVALID_PARAM,'method is null')};e.UCShellJava.sdkCallback=function(b,a,d){g('nativeCallback:'+b+':'+a+':'+d);v(f.LOAD_URL,b,a,d)};k=function(){this.listener={}};k.prototype={constructor:this,addEvent:function(b,a){'string'===typeof b&&'function'===typeof a&&('undefined'===typeof this.listener[b]?this.listener[b]=[a]:-1===this.listener[b].indexOf(a)&&this.listener[b].push(a));return this},fireEvent:function(b,a){if(b&&this.listener[b]){var d=this.listener[b],c;for(c in d)d.hasOwnProperty(c)&&d[c].call(this,a)}return this},removeEvent:function(b){b&&this.listener[b]&&delete this.listener[b];return this}};var y=new k;e.ucapi.on=function(b,a){y.addEvent(b,a)};e.UCShellJava.sdkEventFire=function(b,a){g('nativeEventFire:'+b+':'+a);if(a)try{a=JSON.parse(a)}catch(d){}y.fireEvent(b,a)}}else g('UCShellJava.sdkInvoke not exsit')})(window);";
        }

        executeJs(innerBridgeJS, "injectJsSdkBridge");
    }

    /**
     * A null worker is treated as destroyed: the script is logged with its origin tag and dropped,
     * not queued for later.
     */
    private void executeJs(String innerBridgeJS, String from) {
        if (plWorker != null) {
            plWorker.evaluate(innerBridgeJS, from);
        } else {
            Log.error("JSAPIImpl", "executeJS.ignore plwInstance is destroy " + innerBridgeJS + " file " + from);
        }
    }
}
