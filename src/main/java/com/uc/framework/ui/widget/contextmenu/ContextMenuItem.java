/*
 * Plain data for one context menu entry: an id, display text, icon names, an enabled flag, a
 * red-point flag and opaque listener and user-data objects. Defaults are id 0, enabled true and
 * red point false, with every string and object field null.
 */
package com.uc.framework.ui.widget.contextmenu;

/**
 * 菜单项数据
 */
public class ContextMenuItem {
    public static final String TAG = "ContextMenuItem";
    private Object userData;
    private int mId = 0;
    private String mText;
    private String mIconName;
    /**
     * Stored and returned here, but the adapter's getView reads only mIconName.
     */
    private String mExtIconName;
    private boolean mEnabled = true;
    private Object mListener;
    private boolean mRedPoint;
    
    public boolean isRedPoint() {
        return mRedPoint;
    }

    public void setRedPoint(boolean mRedPoint) {
        this.mRedPoint = mRedPoint;
    }

    public Object getListener() {
        return mListener;
    }

    public void setListener(Object mListener) {
        this.mListener = mListener;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * 设置该菜单项的id
     */
    public void setItemId(int nType) {
        // Ids need not be unique: ContextMenuInfo.deleteItem removes all matches and findItem
        // returns the first.
        this.mId = nType;
    }    
    
    public int getItemId() {
        return mId;
    }
    
    public String getText() {
        return mText;
    }
    
    public void setText(String text) {
        this.mText = text;
    }
    
    public void setIcon(String resName) {
        mIconName = resName;
    }
    
    public void setExtIcon(String extIconName) {
        mExtIconName = extIconName;
    }
    
    public String getExtIconName() {
        return mExtIconName;
    }

    public String getIconName() {
        return mIconName;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    
    public boolean isEnabled() {
        return mEnabled;
    }
}
