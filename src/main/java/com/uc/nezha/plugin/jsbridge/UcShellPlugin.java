/*
 * Fixed plugin that exposes a ShellJsInterface built on the given manager to page script as
 * UCShellJava, with callback sdkCallback and data that is not URL-encoded.
 */
package com.uc.nezha.plugin.jsbridge;

import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.ShellJsInterface;

public class UcShellPlugin implements JsBridgePlugin {
    public UcShellPlugin(){
    }

    public  String getTag() {
        return null;
    }

    @Override
    public final Object createJsInterface(JSApiManager manager) {
        return new ShellJsInterface(manager);
    }

    @Override
    public final String getJsObjectName() {
        return "UCShellJava";
    }

    @Override
    public final String getCallbackName() {
        return "sdkCallback";
    }

    @Override
    public final String getEventScript() {
        // Format template where %1$s takes the event name and %2$s the detail object; it falls
        // back to fireEvent where dispatchEvent is missing.
        return "javascript:var _ucEvent = new CustomEvent('%1$s', {detail:%2$s,bubbles:false,cancelable:true});if(document.dispatchEvent){document" +
                ".dispatchEvent(_ucEvent)}else{document.fireEvent(_ucEvent)}";
    }

    @Override
    public boolean isUrlEncoded() {
        return false;
    }
}
