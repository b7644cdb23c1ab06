/*
 * Operations callers use to fill, position and show a context menu and to read clipboard text.
 */
package com.uc.framework.ui.widget.contextmenu;

public interface IContextMenuManager {
	public void showContextMenu(IContextMenuListener listener);
    
	public ContextMenuInfo getContextMenuInfo();
    
	public void showClipBoard(ContextMenuManager.OnTextReciveListener listener);
	
	public void setDisplayPosition(int x, int y);
}
