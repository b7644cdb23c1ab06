/*
 * Implemented by a menu row view that can show a red point.
 */
package com.uc.framework.ui.widget.contextmenu;

public interface IContextMenuItemView {
    public void setRedPoint(boolean enable);
}
