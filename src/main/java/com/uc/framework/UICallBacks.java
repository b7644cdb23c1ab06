/*
 * Callbacks a window host implements: window state changes, window key events, the view behind a
 * window, and exit, plus message and context-menu handling.
 */
package com.uc.framework;

import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;

public interface UICallBacks extends MsgDispatcher.IMessageHandler, IContextMenuListener {

    void onWindowStateChange(AbstractWindow window, byte windowState);

    boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event);
    
    View onGetViewBehind(View currentViewID);
    
    void onWindowExitEvent(boolean quitFlag);
}
