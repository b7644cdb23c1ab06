/*
 * Base window that adds a title bar, with a back icon on the left and clickable text on the right,
 * to the window's base layer at the titlebar_height dimension. Subclasses call initTitleBar, fill
 * in the title text and override onClick, comparing the clicked view with backButton or titleText.
 * onThemeChange styles the bar from named theme resources. From KitKat on, it also makes the host
 * activity's status bar translucent and pads the window top by the status bar height.
 */
package com.uc.lamy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.UICallBacks;
import com.uapp.chihuo.R;
import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.util.ResourceUtil;

public class TitleBarWindow extends AbstractWindow implements View.OnClickListener {

    protected FrameLayout titleBarLayout;
    protected ImageView backButton;
    protected TextView titleText;

    /**
     * 使用默认的 Layer 类型来初始化 Window。
     */
    public TitleBarWindow(Context context, UICallBacks callBacks) {
        super(context, callBacks);
        // Both constructors turn off the window's context menu.
        setUseContextMenu(false);
    }

    public TitleBarWindow(Context context, UICallBacks callBacks, WindowLayerType layerType) {
        super(context, callBacks, layerType);
        setUseContextMenu(false);
    }

    /**
     * Builds the views that onThemeChange styles. Until it runs, the three fields stay null.
     */
    public void initTitleBar() {
        titleBarLayout = new FrameLayout(getContext());

        backButton = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The back icon gets 16dp on both sides, so its tap area extends past the icon.
        lp.leftMargin = lp.rightMargin = ResourceUtil.dipToPx(16);
        titleBarLayout.addView(backButton, lp);
        backButton.setOnClickListener(this);

        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_16dp));
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title text sits at the right edge and, through the shared onClick, serves as the
        // bar's action button.
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = ResourceUtil.dipToPx(16);
        titleBarLayout.addView(titleText, lp);
        titleText.setOnClickListener(this);

        BaseLayerLayout.LayoutParams lp2 = new BaseLayerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimension(R.dimen.titlebar_height));
        lp2.type = 2;
        titleBarLayout.setLayoutParams(lp2);
        // The bar is added to the base layer, so it becomes part of the window's layer layout.
        getBaseLayer().addView(titleBarLayout);
    }

    /**
     * No action here; subclasses override it to tell the two title views apart by identity.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Each view is null-checked because onThemeChange may run before initTitleBar has created
        // the bar.
        if (backButton != null) {
            backButton.setImageDrawable(ResourceUtil.getDrawable("title_back"));
        }
        if (titleText != null) {
            titleText.setTextColor(ResourceUtil.getColor("humor_blue"));
        }

        if (titleBarLayout != null) {
            titleBarLayout.setBackgroundColor(ResourceUtil.getColor("defaultwindow_title_bg_color"));
        }
        //状态栏样式
        Activity activity = ((Activity) AppContext.mContext);
        Boolean isSetWindowStatus = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            activity.getWindow().setAttributes(winParams);
            isSetWindowStatus = true;
        }

        //为状态栏留出顶部内边距
        if (isSetWindowStatus) {
            // With a translucent status bar, content would start under it. Setting the top padding
            // to the bar height, instead of adding to it, keeps repeated theme changes from
            // stacking padding.
            int statusBarHeight = ViewUtils.getStatusBarHeight(getContext());
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }

    }
}
