/*
 * Callbacks a context menu reports to its caller: item clicks with a user object, plus showing and
 * hiding.
 */
package com.uc.framework.ui.widget.contextmenu;

public interface IContextMenuListener {
    /**
     * 菜单项点击事件
     * 
     * @param item ContextMenuItem
     */
    void onContextMenuItemClick(ContextMenuItem item, Object userData);
    
    /**
     * 菜单显示事件
     */
    void onContextMenuShow();
    
    /**
     * 菜单隐藏事件
     */
    void onContextMenuHide();
}
