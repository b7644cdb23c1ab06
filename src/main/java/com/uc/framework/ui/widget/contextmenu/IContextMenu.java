/*
 * Lets a menu dialog accept its item adapter and its listener.
 */
package com.uc.framework.ui.widget.contextmenu;

public interface IContextMenu {
	public void setInfo(ContextMenuInfo info);
	
	public void setListener(IContextMenuListener l);
}
