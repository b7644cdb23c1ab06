/*
 * Hosts the template screen: unless AlohaRuntime reports launch source 1 or 4, it first requests
 * external storage read and write permissions and builds the TemplateController view only once
 * they are granted, otherwise it builds it at once. onPause detaches any open popup and stores its
 * template and id, and onResume shows them again and clears the stored pair. handleEvent toggles
 * the window's fullscreen flag for event 128. templateHolder stays null until the content is
 * built, so each lifecycle method checks it first.
 */
package com.uc.aloha.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.aloha.R;
import com.uc.aloha.controller.TemplateController;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.permission.PermissionRequest;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.net.cache.template.TemplateRepository;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.core.PermissionHelper;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.view.template.TemplateView;

public class ALHTemplateActivity extends AlohaBaseActivity implements MessageListener {
    private TemplateController templateHolder;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (shouldFinishEarly()) {
            return;
        }

        if (needsPermissionRequest()) {
            permissionHelper = new PermissionHelper(this, config.getPackageName(), new PermissionHelper.Callback() {
                // Guards against the grant callback arriving more than once, which would build a
                // second controller and replace the content view.
                boolean firstCallback = true;
                @Override
                public final void onPermissionsGranted(boolean alreadyHas) {
                    if (firstCallback) {
                        firstCallback = false;
                        initContentView();
                    }
                }

                @Override
                public final void onPermissionDenied() {
                    // Denial closes the screen, since the content is never built without the
                    // permissions.
                    finish();
                }
            });
            PermissionRequest request = new PermissionRequest();
            request.title = AlohaRuntime.getAppContext()
                    .getString(R.string.permission_request_template_title);
            request.desc = AlohaRuntime.getAppContext()
                    .getString(R.string.permission_request_template_content);
            // Both storage permissions go into one request, shown with the title and description
            // set above.
            request.addPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            request.addPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Later steps of this request arrive through onResume and onRequestPermissionsResult,
            // which forward to the helper.
            permissionHelper.request(request);
        } else {
            // Launch sources 1 and 4 skip the request and build the content straight away.
            initContentView();
        }
    }

    /**
     * Wraps the controller's template view in a full-size FrameLayout and makes it the content
     * view.
     */
    private void initContentView() {
        FrameLayout contentView = new FrameLayout(this);
        templateHolder = new TemplateController(this, this, config);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.addView(templateHolder.templateView, lp);
        setContentView(contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AlohaRuntime.register(7, this);
        AlohaRuntime.bindActivity(this);
        StatsReporter.onTemplateShow();

        if (permissionHelper != null) {
            permissionHelper.onResume();
        }
        if (templateHolder != null) {
            // The popup is re-shown only when it is detached and onPause stored both a non-empty
            // id and a template; both are cleared afterwards so a later resume shows nothing.
            TemplateView templateView = templateHolder.templateView;
            // 恢复暂停前显示的弹层
            if (templateView.popupView.getParent() == null && !TextUtils.isEmpty(templateView.pendingTemplateId)
                    && templateView.pendingTemplate != null) {
                templateView.showPopup(templateView.pendingTemplate, templateView.pendingTemplateId);
                templateView.pendingTemplateId = null;
                templateView.pendingTemplate = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (templateHolder != null) {
            TemplateView templateView = templateHolder.templateView;
            // 记下当前弹层，onResume时再显示
            if (templateView.popupView.getParent() != null) {
                // The current template and id are saved before the popup is hidden, since hiding
                // detaches it and onResume looks for a detached popup.
                templateView.pendingTemplateId = templateView.currentTemplateId;
                templateView.pendingTemplate = templateView.currentTemplate;
                templateView.hidePopup();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionHelper != null) {
            permissionHelper.onDestroy();
        }
        if (templateHolder != null) {
            // Removes the controller's template listener from the repository singleton under key
            // 6, so the repository keeps no reference to it after this screen is gone.
            TemplateRepository.Holder.getInstance().removeListener(6, templateHolder.templateListener);
        }
        // The same launch-source test that chose the permission path decides whether the shared
        // runtime is torn down.
        if (needsPermissionRequest()) {
            AlohaRuntime.onDestory();
        }
    }

    /**
     * True unless AlohaRuntime reports launch source 1 or 4.
     */
    private static boolean needsPermissionRequest() {
        return !AlohaRuntime.isFrom(1) && !AlohaRuntime.isFrom(4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionHelper != null) {
            // Forwarded so the helper can finish the request started in onCreate.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final boolean handleEvent(int id, Params message, Params message1) {
        boolean handled;
        switch (id) {
            case 128:
                Object object = message.get(ParamKeys.KEY_DATA, false);
                // A payload that is not a Boolean leaves the window unchanged.
                if (object instanceof Boolean) {
                    boolean isFullScreen = (boolean) message.get(ParamKeys.KEY_DATA, false);
                    if (isFullScreen) {
                        // Read-modify-write of the window attributes sets or clears only the
                        // fullscreen bit, leaving the other flags intact.
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                    } else {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                    }
                }
            // Case 128 falls through into default, so this method returns false for every id,
            // including 128.
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
