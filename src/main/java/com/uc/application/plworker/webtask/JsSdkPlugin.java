/*
 * Wires a JavaScript SDK bridge into a web view when the plugin is attached. onAttach builds a
 * provider whose inject script comes from configuration, wraps the web view and provider in a
 * bridge, and gets an API manager for that bridge. It then exposes the provider's JS interface
 * object under its name, hands the script to the base plugin, and routes JS commands from the web
 * view's callback listener to the same manager. The three fields are filled only in onAttach, in
 * that order.
 */
package com.uc.application.plworker.webtask;

import android.text.TextUtils;

import com.uc.application.plworker.ConfigService;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.module.service.Services;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.WebViewCallbackListener;
import com.uc.nezha.plugin.Plugin;
import com.uc.nezha.plugin.jsapi.JsApiProvider;
import com.uc.nezha.plugin.jsapi.JsApiProviderBase;

/**
 * Plugin attached to a Nezha web view; all setup happens in onAttach, and detach does no teardown.
 */
public class JsSdkPlugin extends Plugin {

    /**
     * Supplies the inject script, the JS object name and the interface object; a new one is
     * created on each attach.
     */
    private JsApiProvider jsApiProvider;

    /**
     * Binds the web view to the provider; the API manager is looked up per bridge.
     */
    private JsApiBridge jsApiBridge;

    /**
     * Serves both calls through the exposed interface object and onJsCommand callbacks.
     */
    JSApiManager mJsApiManager;


    @Override
    public void onAttach() {
        this.jsApiProvider = new JsApiProviderBase() {

            @Override
            public String getInjectScript() {
                // Reads key jssdk_plugin_inject_js, passing the inline script as the default. That
                // script defines ucapi.invoke, which keeps success and fail callbacks under the
                // method name plus a counter. Native code calls UCShellJava.sdkCallback to settle
                // them and UCShellJava.sdkEventFire to fire ucapi.on listeners. In frames the
                // script polls for results every 50 ms and stops a minute after the last call.
                return Services.get(ConfigService.class).getConfigValue("jssdk_plugin_inject_js", "(function(e){function g(b){ucapi&&ucapi.debug&&alert('BridgeLog:'+b)}function q(b,a,d){a={errCode:a,ext:d};b.fail&&b.fail.call(this,a)}function m(){return u===f.POLLING?!0:!1}function v(b,a,d,c){if(c)try{c=JSON.parse(decodeURIComponent(c))}catch(e){try{c=JSON.parse(c)}catch(f){c=''}}b=m()?n:w;var h=b[a];void 0!==h?(d===r.OK?h.success&&h.success.call(this,c):q(h,d,c),delete b[a]):g('no callback:'+a)}function x(){var b=(new Date).valueOf();if(0!==p&&6E4<b-p)n={},p=0,g('polling stop');else{var a;a:{b=n;for(a in b)if(b.hasOwnProperty(a)){a=!1;break a}a=!0}if(!a){a='';a=l?ucweb.startRequest('shell.jsdk.bridge',['__polling_result__','','',f.POLLING]):e.UCShellJava.sdkInvoke('__polling_result__','','',f.POLLING);g('pollOnce:'+a);a:if('empty'!==a){try{a=JSON.parse(a)}catch(k){break a}if('[object Array]'===t.call(a))for(var d in a)if(a.hasOwnProperty(d)){var c=a[d];if(void 0!==c.callbackId&&void 0!==c.status&&void 0!==c.result){var b=c.callbackId,h=c.status,c=decodeURIComponent(c.result);v(f.POLLING,b,h,c)}}}setTimeout(x,50)}}}var n={},w={},z=Math.floor(1E4*Math.random()),r={OK:0,ACCESS_DENY:1,INVALID_METHOD:2,INVALID_PARAM:3,UNKNOWN_ERROR:4},f={LOAD_URL:0,POLLING:1},l=!0;window.ucweb&&window.ucweb.startRequest||(l=!1);var u=f.LOAD_URL;self!=top||'uc_smartreader_iframe'==window.name?u=f.POLLING:l=!1;var p=0;e.ucapi=e.ucapi||{};var t=Object.prototype.toString,k;k=e.UCShellJava&&'[object Function]'===t.call(e.UCShellJava.sdkInvoke)?!0:!1;if(k)if(!l&&m())q(args,r.UNKNOWN_ERROR,'Not support iframe');else{e.ucapi.invoke=function(b,a){if(b){var d=b+z++,c={};a&&a.success&&(c.success=a.success,delete a.success);a&&a.fail&&(c.fail=a.fail,delete a.fail);(m()?n:w)[d]=c;c=a=a&&'[object String]'!==t.call(a)?JSON.stringify(a):'';g('invokeNative: '+b+':'+d+':'+c);l?m()?(ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.POLLING]),p=(new Date).valueOf(),x()):ucweb.startRequest('shell.jsdk.bridge',[b,c,d,f.LOAD_URL]):e.UCShellJava.sdkInvoke(b,c,d,f.LOAD_URL)}else q(a,r.INVALID_PARAM,'method is null')};e.UCShellJava.sdkCallback=function(b,a,d){g('nativeCallback:'+b+':'+a+':'+d);v(f.LOAD_URL,b,a,d)};k=function(){this.listener={}};k.prototype={constructor:this,addEvent:function(b,a){'string'===typeof b&&'function'===typeof a&&('undefined'===typeof this.listener[b]?this.listener[b]=[a]:-1===this.listener[b].indexOf(a)&&this.listener[b].push(a));return this},fireEvent:function(b,a){if(b&&this.listener[b]){var d=this.listener[b],c;for(c in d)d.hasOwnProperty(c)&&d[c].call(this,a)}return this},removeEvent:function(b){b&&this.listener[b]&&delete this.listener[b];return this}};var y=new k;e.ucapi.on=function(b,a){y.addEvent(b,a)};e.UCShellJava.sdkEventFire=function(b,a){g('nativeEventFire:'+b+':'+a);if(a)try{a=JSON.parse(a)}catch(d){}y.fireEvent(b,a)}}else g('UCShellJava.sdkInvoke not exsit')})(window);");
            }
        };
        NezhaWebView nezhaWebView = getWebView();
        // The manager below is looked up by this bridge, so the bridge must exist first.
        jsApiBridge = new JsApiBridge(nezhaWebView, jsApiProvider);
        mJsApiManager = JsSdkManager.getInstance().getJsApiManager(jsApiBridge);
        // The interface wraps the manager, so JS calls reach the same manager as onJsCommand.
        Object jsApi = jsApiProvider.createJsInterface(mJsApiManager);
        String bridgeName = jsApiProvider.getJsObjectName();
        // Registration is skipped when the name is null or empty; the inject script is still set
        // below.
        if (!TextUtils.isEmpty(bridgeName)) {
            jsApiBridge.addJavascriptInterface(jsApi, bridgeName);
        }

        setJsBridge(jsApiProvider.getInjectScript());

        // Registers a callback for this web view so commands, given as func, params and JSON
        // parameter strings, reach the manager.
        NezhaCore.getService(WebViewCallbackListener.class).getListener(nezhaWebView, new WebViewCallbackListener.WebViewCallback() {
            @Override
            public String onJsCommand(String func, String params, String[] paramsJsonStrings) {
                // Reads the plugin's field when the command arrives, so it uses whichever manager
                // the latest attach stored.
                return JsSdkPlugin.this.mJsApiManager.onJsCommand(func, params, paramsJsonStrings);
            }
        });
    }

    /**
     * Nothing registered in onAttach is removed here.
     */
    @Override
    public void onDetach() {

    }

    /**
     * Returns null rather than an empty array.
     */
    @Override
    public String[] getEventNames() {
        return null;
    }
}
