/*
 * Builds the formatting toolbar of an FAQ-style editor and routes each button tap to a
 * ToolbarActionListener. It inflates a layout, gives three operate buttons their icons and two
 * insert buttons an icon and a label, and wraps every click handler in a ThrottledClickListener.
 * Most handlers first log an analytics control event tagged for their button, then call the
 * matching listener method if one is set. The picture button first checks the storage-write
 * permission through the located IPermissionService. It reaches onInsertPicture only once that
 * permission is held or granted. Touches on the toolbar's own area are swallowed so they don't
 * fall through to views beneath.
 */
package com.uc.platform.home.publisher.faq.toolbar;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.faq.analytics.PublishFaqEventParams;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.jetbrains.annotations.NotNull;

public class PublishFaqToolbar extends ConstraintLayout {
    /**
     * Null until setActionListener is called; every handler checks it, so taps before then have no
     * editing effect.
     */
    private ToolbarActionListener actionListener;
    private ImageView foldIcon;
    /**
     * The three operate buttons are public fields, unlike the insert views, so outside code can
     * reach them directly.
     */
    public PublishFaqToolbarOperateView boldButton;
    public PublishFaqToolbarOperateView markButton;
    public PublishFaqToolbarOperateView listButton;
    private PublishFaqToolbarInsertView imageInsertView;
    private PublishFaqToolbarInsertView shopInsertView;

    /**
     * One callback per toolbar action: the mark button fires onBackgroundColor, and
     * onInsertPicture fires only after the storage permission check passes.
     */
    public interface ToolbarActionListener {
        void onFold();
        void onBold();
        void onBackgroundColor();
        void onList();
        void onInsertPicture();
        void onInsertShop();
    }

    public PublishFaqToolbar(@NonNull Context context) {
        this(context, null);
    }

    public PublishFaqToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishFaqToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children here, so every findViewById
        // below must come after it and relies on the layout holding each id with the matching view
        // type.
        LayoutInflater.from(getContext()).inflate(R.layout.publish_faq_toolbar_view_layout, this);
        foldIcon = findViewById(R.id.iv_publish_faq_fold);
        boldButton = findViewById(R.id.view_publish_faq_bold);
        boldButton.setIcon(R.drawable.publish_faq_bold_svg);
        markButton = findViewById(R.id.view_publish_faq_mark);
        markButton.setIcon(R.drawable.publish_faq_mark_svg);
        listButton = findViewById(R.id.view_publish_faq_list_dot);
        listButton.setIcon(R.drawable.publish_faq_list_dot_svg);
        imageInsertView = findViewById(R.id.view_publish_faq_image);
        imageInsertView.setIcon(R.drawable.publish_faq_add_pic_svg);
        imageInsertView.setText(R.string.publisher_faq_image);
        shopInsertView = findViewById(R.id.view_publish_faq_shop);
        shopInsertView.setIcon(R.drawable.publish_faq_add_shop_svg);
        shopInsertView.setText(R.string.publisher_faq_shop);

        // Children with click listeners consume their own touches first, so this listener only
        // sees touches on the bare container and claims them by returning true.
        setOnTouchListener((v, event) -> consumeTouch(v, event)); // 区域内不支持点击，需要将事件消耗掉
        // The handlers do no debouncing themselves; any limiting of repeated taps comes from the
        // ThrottledClickListener wrapper.
        foldIcon.setOnClickListener(new ThrottledClickListener(view -> onFoldClick(view)));
        boldButton.setOnClickListener(new ThrottledClickListener(view -> onBoldClick(view)));
        markButton.setOnClickListener(new ThrottledClickListener(view -> onMarkClick(view)));
        listButton.setOnClickListener(new ThrottledClickListener(view -> onListClick(view)));
        imageInsertView.setOnClickListener(new ThrottledClickListener(view -> onPictureClick(view)));
        shopInsertView.setOnClickListener(new ThrottledClickListener(view -> onShopClick(view)));
    }

    /**
     * Shared end point of both permission paths in onPictureClick: the immediate one when storage
     * access is already held, and the asynchronous grant callback.
     */
    final void notifyPermissionGranted() {
        if (actionListener != null) {
            actionListener.onInsertPicture();
        }
    }

    public void setActionListener(@NotNull ToolbarActionListener listener) {
        this.actionListener = listener;
    }

    private void onShopClick(View view) {
        // Every analytics call here shares the same page, event and section values and differs
        // only in its last tag: restaurant, pic, list, bgcolor or bold.
        Analytics.statControl("page_foodie_qapost", "qapost_click", "foodie", "qapost",
                "keyboard", "restaurant", PublishFaqEventParams.getEventParams());
        if (actionListener != null) {
            actionListener.onInsertShop();
        }
    }

    private void onPictureClick(View view) {
        Analytics.statControl("page_foodie_qapost", "qapost_click", "foodie", "qapost",
                "keyboard", "pic", PublishFaqEventParams.getEventParams());
        // If no IPermissionService is registered, the click logs its event and then does nothing
        // more.
        IPermissionService service = ServiceLocator.getInstance().getService(IPermissionService.class);
        if (service != null) {
            // Only a check result of exactly 1 counts as granted; any other value goes to the
            // request path.
            if (service.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 1) {
                notifyPermissionGranted();
            } else {
                // A 3000 ms toast explains the storage request while the system prompt is raised.
                ToastHelper.create(getContext(), "吃货笔记正在向您获取“存储”权限，同意后，将可选择图片用于发布相关动态、修改头像等功能", 3000).show();
                service.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new IPermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionGranted(String... results) {
                        notifyPermissionGranted();
                    }

                    @Override
                    public void onRationalShow(String... permissions) {
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        // On denial the user is sent to the app's settings page, using the
                        // application context from AppContext rather than this view's context.
                        service.jumpToAppDetailsSetting(AppContext.getInstance().mContext);
                    }
                });
            }
        }
    }

    private void onListClick(View view) {
        Analytics.statControl("page_foodie_qapost", "qapost_click", "foodie", "qapost",
                "keyboard", "list", PublishFaqEventParams.getEventParams());
        if (actionListener != null) {
            actionListener.onList();
        }
    }

    private void onMarkClick(View view) {
        Analytics.statControl("page_foodie_qapost", "qapost_click", "foodie", "qapost",
                "keyboard", "bgcolor", PublishFaqEventParams.getEventParams());
        if (actionListener != null) {
            actionListener.onBackgroundColor();
        }
    }

    private void onBoldClick(View view) {
        Analytics.statControl("page_foodie_qapost", "qapost_click", "foodie", "qapost",
                "keyboard", "bold", PublishFaqEventParams.getEventParams());
        if (actionListener != null) {
            actionListener.onBold();
        }
    }

    /**
     * Fold is the only action that logs no analytics event.
     */
    private void onFoldClick(View view) {
        if (actionListener != null) {
            actionListener.onFold();
        }
    }

    // 该容器不做点击操作，消耗掉点击事件
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
