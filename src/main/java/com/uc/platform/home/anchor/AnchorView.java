/*
 * Shows a popup card inflated from anchor_view_layout, with a rounded, clipped content area and
 * buttons chosen by the article. When the article's check list is non-empty, only the delete
 * button shows; otherwise the left and right buttons show. Delete and right both open a
 * confirmation dialog added through the host activity's fragment manager, so the context must be
 * an AppCompatActivity. Confirming asks AnchorManager to delete the article's outId and dismiss
 * the popup. Copy puts the article content on the clipboard, shows a toast and dismisses. The view
 * consumes every touch that reaches it.
 */
package com.uc.platform.home.anchor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;

public class AnchorView extends ConstraintLayout {

    /**
     * Package-private so AnchorManager.updateArticle can replace it directly.
     */
    Article article;
    private ConstraintLayout contentLayout;
    private AppCompatButton deleteButton;
    private AppCompatButton leftButton;
    private AppCompatButton rightButton;

    /**
     * The dialog from the latest delete call. Each call overwrites it.
     */
    private StoragePermissionDialog deleteDialog;

    public AnchorView(@NonNull Context context) {
        this(context, null);
    }

    public AnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_view_layout, this);
        contentLayout = findViewById(R.id.cl_anchor_content);
        deleteButton = findViewById(R.id.btn_anchor_delete);
        leftButton = findViewById(R.id.btn_anchor_left);
        rightButton = findViewById(R.id.btn_anchor_right);
        // The outline reads contentLayout's size at the time it is requested, using the d12
        // dimension as the corner radius.
        int cornerRadius = getResources().getDimensionPixelOffset(R.dimen.d12);
        contentLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, contentLayout.getWidth(), contentLayout.getHeight(), cornerRadius);
            }
        });
        // Makes the children clip to the rounded rectangle, not just the background.
        contentLayout.setClipToOutline(true);
        // Returning true for every event keeps touches on the popup from reaching the views
        // underneath.
        setOnTouchListener((view, event) -> AnchorView.consumeTouch(view, event));
        deleteButton.setOnClickListener(new ThrottledClickListener(this::onDeleteButtonClick));
        leftButton.setOnClickListener(new ThrottledClickListener(view -> this.copyContent(view)));
        rightButton.setOnClickListener(new ThrottledClickListener(this::onRightButtonClick));
    }

    @SuppressWarnings("unused")
    private void onDeleteButtonClick(View v) {
        delete();
    }

    @SuppressWarnings("unused")
    private void onRightButtonClick(View v) {
        delete();
    }

    /**
     * Removes the dialog only if it is attached. commitAllowingStateLoss lets the removal run
     * after state is saved, at the cost of losing the change on restore.
     */
    final void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isAdded()) {
            ((AppCompatActivity) getContext()).getSupportFragmentManager()
                    .beginTransaction().remove(deleteDialog).commitAllowingStateLoss();
        }
    }

    /**
     * 更新条目信息
     */
    public void setArticle(@NonNull Article article) {
        this.article = article;
        if (this.article == null) {
            return;
        }
        // Example: a check list with one entry shows only delete. A null or empty list shows left
        // and right.
        if (this.article.getCheck_list() != null && !this.article.getCheck_list().isEmpty()) {
            deleteButton.setVisibility(VISIBLE);
            leftButton.setVisibility(GONE);
            rightButton.setVisibility(GONE);
        } else {
            deleteButton.setVisibility(GONE);
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
        }
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void delete() {
        // A new dialog is made on every call. The add below casts the context to
        // AppCompatActivity, which throws ClassCastException for any other context.
        deleteDialog = new StoragePermissionDialog();
        deleteDialog.title = getResources().getString(R.string.anchor_view_delete_remind);
        deleteDialog.cancelText = getResources().getString(R.string.anchor_view_delete_cancel);
        deleteDialog.confirmText = getResources().getString(R.string.anchor_view_delete_confirm);
        deleteDialog.listener = new StoragePermissionDialog.Listener() {
            @Override
            public void onCancel() {
                dismissDeleteDialog();
            }

            @Override
            public void onConfirm() {
                // With a null article or an empty outId, confirming does nothing and the dialog
                // stays open.
                if (article != null) {
                    String outId = article.getOutId();
                    if (TextUtils.isEmpty(outId)) {
                        return;
                    }
                    // The request is sent, the popup's removal is scheduled, and then the dialog
                    // is removed.
                    AnchorManager.InstanceHolder.getInstance().deleteFeed(outId);
                    AnchorManager.InstanceHolder.getInstance().dismiss();
                    dismissDeleteDialog();
                }
            }
        };
        ((AppCompatActivity) getContext()).getSupportFragmentManager()
                .beginTransaction().add(deleteDialog, deleteDialog.getTag()).commitAllowingStateLoss();
    }

    private void copyContent(View view) {
        if (article != null) {
            String articleContent = article.getContent();
            if (!TextUtils.isEmpty(articleContent)) {
                // Uses the application context for the clipboard, and copies only when the content
                // is non-empty.
                ClipboardManager clipboardManager = (ClipboardManager) AppContext.getInstance().mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", articleContent));
                ToastHelper.create(getContext(), getResources().getString(R.string.anchor_view_copy_toast), Toast.LENGTH_SHORT).show();
                AnchorManager.InstanceHolder.getInstance().dismiss();
            }
        }
    }
}
