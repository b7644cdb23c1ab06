/*
 * Owns one ContextMenuInfo and a lazily created menu Dialog, and forwards clipboard text to a
 * one-shot listener. showContextMenu creates the dialog on first use, attaches the info and
 * listener when the dialog implements IContextMenu, refreshes the adapter and shows it.
 * showClipBoard sends an open-clipboard message carrying the reply id that handleMessage waits
 * for. From API 17, the menu is hidden when a foreground-change event carries false.
 */
package com.uc.framework.ui.widget.contextmenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.uc.base.eventcenter.Event;
import com.uc.base.eventcenter.EventCenter;
import com.uc.framework.TempAbsController;
import com.uc.framework.UcFrameworkApp;

/**
 * 功能菜单管理类
 * 管理功能菜单信息、回调、剪切板信息等
 */
public class ContextMenuManager extends TempAbsController implements IContextMenuManager{ 
    public interface OnTextReciveListener {
        public void onReceive(String msg);
    }
    private Dialog mContextMenu = null;
    private OnTextReciveListener listener;
    private ContextMenuInfo mContextMenuInfo;

    public ContextMenuManager(Context context) {
        // 剪贴板内容回传的消息
        registerMessage(2147418113);
                
        mContextMenuInfo = new ContextMenuInfo(context);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EventCenter eventCenter = EventCenter.getDefault();
            eventCenter.registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getForegroundChangeNotify());
        }
    }
    
    @Override
    public void setDisplayPosition(int x, int y) {
    	mContextMenuInfo.setPos(x, y);
    }
    
    public void resetContextMenuInfo(){
        mContextMenuInfo.clear();
    }
    
    @Override
    public ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }
    
    private void ensureContextMenuCreated() {
        if(mContextMenu == null){
            // Created once with the inherited mContext rather than the constructor argument, and
            // kept until destroy.
            mContextMenu = UcFrameworkApp.getUcFramework().genContextMenu(mContext);
	        if (mContextMenu instanceof IContextMenu) {
	        	((IContextMenu)mContextMenu).setInfo(mContextMenuInfo);
	        }
        }
    }
    
    private void setContextMenuListener(IContextMenuListener listener) {
        if (mContextMenu != null && mContextMenu instanceof IContextMenu) {
        	((IContextMenu)mContextMenu).setListener(listener);
        }
    }
    
    private void showContextMenu() {
    	// Refreshes the adapter so items added since the last show appear in this one.
    	mContextMenuInfo.notifyDataSetChanged();
        mContextMenu.show();
    }
    
    @Override
    public void showContextMenu(IContextMenuListener listener) {
        ensureContextMenuCreated();
        // Has to follow ensureContextMenuCreated, since setting the listener does nothing while
        // the dialog is null.
        setContextMenuListener(listener);
        showContextMenu();
    }

    public void hideContextMenu() {
        if (mContextMenu != null) {
            mContextMenu.dismiss();
        }
    }

	@Override
	public void showClipBoard(OnTextReciveListener listener) {
		// Only one listener is held, so a second call before the reply replaces the first.
		this.listener = listener;
	    Message msg = Message.obtain();
        msg.what = UcFrameworkApp.getUcFramework().getOpenClipboardMsg();
        msg.arg1 = 2147418113;
        mDispatcher.sendMessage(msg);
	}
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2147418113: {
                String text = (String)msg.obj;
                if (text != null && listener != null) {
                    listener.onReceive(text);
                }
                // Cleared even when the text is null, so each listener hears at most one reply.
                listener = null;
            }
        }
    }
    
    public void destroy() {
    	unregisterFromMsgDispatcher();
        mContextMenu = null;
        // After destroy, calls that use mContextMenuInfo, such as setDisplayPosition, throw
        // NullPointerException.
        mContextMenuInfo = null;
    }

    @Override
    public void onEvent(Event event) {
        if (event.id == UcFrameworkApp.getUcFramework().getForegroundChangeNotify()) {
            if (!(boolean) event.obj) {
            	hideContextMenu();
            }
        }
    }

	public boolean isShowing() {
		return mContextMenu!= null && mContextMenu.isShowing();
	}
}
