/*
 * Builds one row of the folder list in code. A 70dp square cover sits on the left, beside a
 * vertical column with the folder name above the image count. Sizes and colors come from
 * ResourceUtil. Only the name's color changes with selection: setCurrentSelected switches it
 * between the theme color and gray-blue. The three views are public so the adapter can write to
 * them directly on each bind.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uc.lamy.util.ResourceUtil;

public final class FolderItemView extends LinearLayout {

    /**
     * Package-visible so the adapter asks for thumbnails at the same pixel size as the cover view.
     */
    final static int ITEM_SIZE = ResourceUtil.dipToPx(70);
    private final static int PADDING = ResourceUtil.dipToPx(15);

    public ImageView cover;
    public TextView nameView;
    public TextView countView;

    public FolderItemView(Context context) {
        super(context);
        
        // Top and bottom get half the side padding, rounded down in pixels by integer division.
        setPadding(PADDING, PADDING/2, PADDING, PADDING/2);

        cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Anonymous LayoutParams subclasses set gravity and margins in instance initializers, in
        // place of separate assignments.
        addView(cover, new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE) {
            {
                gravity = Gravity.CENTER_VERTICAL;
            }
        });

        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // The text column fills the width left after the cover and sits one PADDING to the right
        // of it.
        addView(textContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
            {
                gravity = Gravity.CENTER_VERTICAL;
                leftMargin = PADDING;
            }
        });

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            ResourceUtil.getDimension(R.dimen.commen_textsize_16dp));
        // Long folder names stay on one line and end in an ellipsis, so every row keeps the same
        // height.
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
            {
                rightMargin = ResourceUtil.dipToPx(20);
            }
        });
        countView = new TextView(getContext());
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            ResourceUtil.getDimension(R.dimen.commen_textsize_14dp));
        textContainer.addView(countView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
            {
                topMargin = ResourceUtil.dipToPx(10);
            }
        });
        
        
        // These starting colors match the unselected state of setCurrentSelected, so a new row
        // looks unselected until the adapter binds it.
        nameView.setTextColor(ResourceUtil.getColor("default_grayblue"));
        countView.setTextColor(ResourceUtil.getColor("default_gray50"));
    }
    
    public void setCurrentSelected(boolean selected){
        if(selected){
            nameView.setTextColor(ResourceUtil.getColor("theme_main_color"));
        }else{
            nameView.setTextColor(ResourceUtil.getColor("default_grayblue"));
        }
    }

}
