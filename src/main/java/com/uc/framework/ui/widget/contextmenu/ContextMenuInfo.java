/*
 * Serves the item list of a context menu as a BaseAdapter and also keeps the menu's display
 * position and an attached user object. Rows are TextViews kept in a pool indexed by position
 * rather than taken from convertView, so the same view serves the same row each time.
 * initResources styles pooled views and reads icon and padding sizes at construction and on every
 * theme change. Those sizes feed both getView and the width estimate in getMaxItemWidth.
 */
package com.uc.framework.ui.widget.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.common.util.a.DisplayUtils;
import com.uc.common.util.string.StringUtil;
import com.uc.framework.R;
import com.uc.framework.UcFrameworkApp;
import com.uc.lamy.util.ResourceUtil;
import com.uc.framework.ui.ShareAttributes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能菜单信息类，包含条目列表、字符串、数据等
 */
public class ContextMenuInfo extends BaseAdapter{
	public static final String TAG = "ContextMenuInfo";
    protected List<ContextMenuItem> mItems;
    /**
     * Grows only through createView and is never trimmed, even by clear, so its views outlive item
     * changes.
     */
    protected List<TextView> mViewPool;  // 普通类型的view
    protected int mIconWidth = 0;
    protected int mIconHeight = 0;
    protected int mIconPadding = 0;
    protected int mPaddingLeft = 0;
    protected Object mUserData;
    private Point mShowPos;
    protected Context mContext;
    
    public ContextMenuInfo(Context context){
        mIconWidth = 0;  // 图标宽无设置时为0
        mIconHeight = 0;  // 图标高 无设置时为0
        mIconPadding = 0;  // 图标到文本间的距离
        mPaddingLeft = 0;  // 文本内容左padding
        
        mContext = context;
        mShowPos = new Point(0, 0);
        mItems = new ArrayList<ContextMenuItem>();
        mViewPool = new ArrayList<TextView>();
        // Runs while the pool is still empty, so here it only reads sizes.
        initResources();
    }
    
    protected void initResources() {
        mPaddingLeft = ResourceUtil.getDimension(R.dimen.contextmenu_item_text_padding_left);
        
        // Restyles views that already exist, so pooled rows follow a theme change without being
        // rebuilt.
        Iterator<TextView> it = mViewPool.iterator();
        while (it.hasNext()) {
            TextView view = it.next();
            view.setTextColor(ResourceUtil.getColor("card_menu_item_view_text_color"));
            view.setBackgroundDrawable(ResourceUtil.getDrawable("more_actions_panel_item.xml"));
            view.setPadding(mPaddingLeft, 0, 0, 0);
        }
        // Dimensions are cast to int, which truncates a fractional value such as 20.5 to 20.
        mIconWidth = (int)mContext.getResources().getDimension(R.dimen.contextmenu_icon_width);
        mIconHeight = (int)mContext.getResources().getDimension(R.dimen.contextmenu_icon_height);
        mIconPadding = (int)mContext.getResources().getDimension(R.dimen.contextmenu_icon_padding);
    }
    
    public void onThemeChange() {    
        initResources();
    }
    
    /**
     * 所有条目中最大长度
     * @return float
     */
    public float getMaxItemWidth(){
        float minWidth = ResourceUtil.getDimension(R.dimen.contextmenu_item_width);
        float maxWidth = ResourceUtil.getDimension(R.dimen.contextmenu_item_width_max);
        float textSize = ResourceUtil.getDimension(R.dimen.contextmenu_item_textsize);
        
        if(mItems == null){
            return minWidth;
        }
        
        float defaultWidth = 0;
        Iterator<ContextMenuItem> it = mItems.iterator();
        while(it.hasNext()){
            float w = 0.0f;
            ContextMenuItem item = it.next();
            boolean bIcon = StringUtil.isNotEmpty(item.getIconName());
            
            // Builds a throwaway view per item only to measure its text; it is not added to the
            // pool.
            TextView mTextView = UcFrameworkApp.getUcFramework().genContextMenuItemView(mContext, 1, null);
            mTextView.setText(item.getText());
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTextView.measure(
                View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(), View.MeasureSpec.AT_MOST));
            // Each item's width is its measured text plus padding on both sides, plus the icon and
            // the icon padding on both sides of it. Example: 120 px of text with 16 padding gives
            // 152, and a 24-wide icon with padding 8 adds 40 for 192. With a 200 px minimum, the
            // method returns 200.
            w += mTextView.getMeasuredWidth() + (mPaddingLeft * 2);            
            
            if(bIcon){
                w += mIconWidth + (mIconPadding * 2);
            }               
            
            if(w > defaultWidth){
                defaultWidth = w;
            }
        }        
        
        // The result is floored at the minimum width, so an empty item list also returns that
        // minimum.
        if(defaultWidth < minWidth)
            defaultWidth = minWidth;
        
        return defaultWidth ;
    }
    
    /**
     * 创建count个文本view并加入缓存池
     * @param count int 创建的数量
     * @return TextView 最后创建的view
     */
    protected TextView createView (ViewGroup parent, int count) {
        TextView textView = null;
        
        int paddingLeft = ResourceUtil.getDimension(R.dimen.contextmenu_item_text_padding_left);
        
        // The counter advances at the end of the body, so exactly count views are created and
        // appended.
        for(int i=0; i<count; ) {
            textView = UcFrameworkApp.getUcFramework().genContextMenuItemView(mContext, 2, parent);
            textView.setTextColor(ResourceUtil.getColor("card_menu_item_view_text_color"));
            textView.setBackgroundDrawable(ResourceUtil.getDrawable("more_actions_panel_item.xml"));
            textView.setPadding(paddingLeft, 0, 0, 0);
            textView.setTypeface(ShareAttributes.getTypeface());
            
            mViewPool.add(textView);
            i++;
        }
        return textView;
    }
    
    public void addItem(ContextMenuItem item) {
        if (item != null) {
            mItems.add(item);
        }        
    }
    
    public void addItem(String text, int id) {
        addItem(text, id, null);       
    }
    
    /**
     * A null icon name leaves the item without an icon, which getView then renders with no
     * compound drawable.
     */
    public void addItem(String text, int id, String iconName) {
        ContextMenuItem item = new ContextMenuItem();
        item.setText(text);
        item.setItemId(id);
        if (iconName != null) {
            item.setIcon(iconName);
        }
        mItems.add(item);        
    }
    
    /**
     * Keeps the view pool and display position; only items and user data are reset.
     */
    public void clear(){
        mItems.clear();
        mUserData = null;
    }
    
    public void deleteItem(int nID) {
        Iterator<ContextMenuItem> it = mItems.iterator();
        while (it.hasNext()) {
            ContextMenuItem item = it.next();
            if (item.getItemId() == nID) {
                // Removes every item with this id, not just the first, while findItem returns the
                // first match.
                it.remove();
            }
        }
    }
    
    public ContextMenuItem findItem(int nID) {
        Iterator<ContextMenuItem> it = mItems.iterator();
        while (it.hasNext()) {
            ContextMenuItem item = it.next();
            if (item.getItemId() == nID) {
                return item;
            }
        }
        
        return null;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(Object mUserData) {
        this.mUserData = mUserData;
    }

    public Point getPos() {
        return mShowPos;
    }

    public void setPos(int x, int y) {
        this.mShowPos.x = x;
        this.mShowPos.y = y;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int index) {
        // Unlike getItemId, this throws for an index outside the list.
        return mItems.get(index);
    }

    @Override
    public long getItemId(int index) {
        if (index < mItems.size() && index >= 0) {
            return mItems.get(index).getItemId();
        } else {
            // Out-of-range positions report id 0, the same value as an item whose id was never
            // set.
            return 0;
        }        
    }
    
    @Override
    public int getItemViewType(int position) {
        // -1 is the adapter constant for views the list should not recycle, so row reuse rests on
        // mViewPool.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        
        if (position < mViewPool.size()) {
            textView = mViewPool.get(position);
        }
        
        if (textView == null) {
            // The new view is appended, so it lands at this position only when positions are first
            // requested in order from 0.
            textView = createView(parent, 1);
        }
        
        ContextMenuItem item = (ContextMenuItem) getItem(position);
        if (item != null) {
            textView.setText(item.getText());
            if (item.getIconName() != null) {
                Drawable d = ResourceUtil.getDrawable(item.getIconName()); 
                if (d != null) {
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to the configured icon size first.
                    d.setBounds(0, 0, mIconWidth, mIconHeight);
                    textView.setCompoundDrawables(d, null, null, null);
                    textView.setCompoundDrawablePadding(mIconPadding);
                }
            } else {
                // Pooled views are reused, so an icon left by an earlier item has to be cleared
                // here.
                textView.setCompoundDrawables(null, null, null, null);
            }
            
            textView.setEnabled(item.isEnabled());
        }
        return textView;
    }
}
