/*
 * Base for web view plugins. attach binds the plugin to a NezhaWebView, calls onAttach, then
 * registers it with BundleStore for each name from getEventNames. detach calls onDetach before
 * clearing the view. The helpers for assets, JavaScript and bridge interfaces act on the attached
 * view.
 */
package com.uc.nezha.plugin;

import android.os.Handler;
import android.os.Looper;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.bundle.BundleStore;

import com.uc.webview.export.WebSettings;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Web   plugin
 *
 */
public abstract class Plugin implements BundleStore.Listener {
    protected HashMap<String, Object> params	= null;
    public     NezhaWebView  	    webView;
    private    boolean  		    mainFrame	= false;
    /**
     * Volatile so that a change made by attach or detach is visible to other threads.
     */
    private    volatile boolean     attached 	= false;
    protected  Handler             	mMainHandler = new Handler(Looper.getMainLooper());
    private String                  jsBridge     = "";

    /**
     * @return  plugin's Nezha wrapper webView;
     */
    public final NezhaWebView getWebView(){
        return this.webView;
    }

    /**
     * @Description  get system WebSettings;
     * @return  webSettings
     */
    public final WebSettings getSettings(){
        if (this.webView == null)
            return null;
        return webView.getSettings();
    }

    /**
     *
     * @param webView  nezhawebView
     * @param mainFrame   is main frame
     */
    public final void attach(NezhaWebView webView, boolean mainFrame){
        this.webView 	  = webView;
        this.mainFrame	  = mainFrame;
        this.attached     = true;
        // onAttach runs after webView and mainFrame are set, so subclasses can use them there, but
        // before any event listener is registered.
        onAttach();
        String[] eventNames = getEventNames();
        // A null array means the plugin registers for no events.
        if ( eventNames == null ) return;
        for ( String eventName : eventNames ) {
            BundleStore.addListener(eventName, this);
        }
    }

    protected abstract void onAttach();

    protected abstract String[] getEventNames();

    public final  void detach(){
        // onDetach runs while webView is still set, so subclasses can release anything tied to the
        // view.
        onDetach();
        this.webView   = null;
        this.attached  = false;
    }

    protected abstract void onDetach();

    public final String readAsset(String  file){
        // Reads the whole asset as UTF-8; any exception, including one from having no attached
        // view, yields an empty string.
        try (InputStream stream = webView.getContext().getAssets().open(file)) {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            return new String(bytes, "utf8");
        } catch (Exception e) {
            return "";
        }
    }

    protected final void setJsBridge(String  jsBridge){
        this.jsBridge = jsBridge;
    }



    /**
     * plugin execute js
     * @param js 	javascript
     */
    public final void evaluateJavascript(final String js){
        // The script runs later on the main thread, and the view is checked again then, so a
        // detach before the post runs drops the script silently.
        mMainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (Plugin.this.webView != null) {
                            Plugin.this.webView.evaluateJavascript(js, null);
                        }
                    }
                }
        );
    }

    /**
     * plugin call native
     * @param object	 jsObject
     * @param name		 alias
     */
    protected final void addJavascriptInterface(Object object, String name){
        if ( webView != null ) {
            webView.addJavascriptInterface(object, name);
        }
    }

    /**
     *
     * @return jsbridge javascript
     */
    public String getJsBridge(String content){
        return jsBridge;
    }

    public final void setParams(HashMap<String, Object> params){
        this.params = params;
    }

}
