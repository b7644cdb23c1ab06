/*
 * Title-bar window that can host an Overlay content view full-screen in its base layer, with a
 * close button in the top-left corner; tapping that button asks the window callbacks to exit. The
 * title passed in is stored on the window.
 */
package com.uc.lamy.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.BaseLayerLayout;
import com.uc.framework.UICallBacks;
import com.uc.lamy.base.TitleBarWindow;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.UiExecutor;
import com.uc.lamy.util.ResourceUtil;

public final class PreviewLayer extends TitleBarWindow {

    private ImageView closeButton;

    private Overlay contentView;

    private String title;

    public PreviewLayer(Context context, UICallBacks callBacks, String title) {
        super(context, callBacks);

        this.title = title;

        FrameLayout container = new FrameLayout(getContext());

        getContext();
        UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;
        contentView = null;

        // The content, close button and container are added only when contentView is a View.
        if (contentView instanceof View) {
            container.addView((View) contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            closeButton = new ImageView(getContext());
            // The close button is 32 dp square.
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ResourceUtil.dipToPx(32), ResourceUtil.dipToPx(32));
            closeParams.gravity = Gravity.TOP | Gravity.LEFT;
            closeParams.rightMargin = closeParams.topMargin = ResourceUtil.dipToPx(16);
            container.addView(closeButton, closeParams);
            // The window itself handles the click, which is dispatched in onClick below.
            closeButton.setOnClickListener(this);

            BaseLayerLayout.LayoutParams layerParams = new BaseLayerLayout.LayoutParams(BaseLayerLayout.LayoutParams.MATCH_PARENT, BaseLayerLayout.LayoutParams.MATCH_PARENT);
            layerParams.type = 1;
            getBaseLayer().addView(container, layerParams);
        }

        // Applies the current theme's icon right away instead of waiting for the first theme
        // change.
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The close button only exists when a content view was attached.
        if (closeButton != null) {
            closeButton.setImageDrawable(ResourceUtil.getDrawable("lamy_back_white"));
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            // Exits through mCallBacks; clicks from any other view are ignored here.
            mCallBacks.onWindowExitEvent(true);
        }
    }
}
