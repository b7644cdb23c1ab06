/*
 * Holds the boot sequence until a permission check on the top activity is resolved. The
 * permissions reported under "denied" or "rational" are requested together. Any callback from that
 * request ends the task, whether permission was granted or refused. A null result or an empty list
 * ends the task immediately.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.feature.permission.PermissionInfo;
import com.uc.platform.app.feature.permission.PermissionManager;
import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@InitTask(force = true, taskId = "permission")
public class PermissionTask extends BooterTask {
    /**
     * The empty array is the permission list passed to checkPermissions.
     */
    private static final String[] noPermissions = new String[]{};

    /**
     * Records that finish has already been called.
     */
    private boolean requested = false;

    public PermissionTask(String name) {
        super(name);
        setManualFinish();
    }

    /**
     * Finishes at most once, even if several PermissionCallback methods fire for the same request.
     */
    private void completeOnce() {
        if (!requested) {
            finish();
            requested = true;
        }
    }

    @Override
    public void run() {

        Map<String, List<PermissionInfo>> permission = PermissionManager.getInstance()
                .checkPermissions(AppContext.getInstance().getTopActivity(), noPermissions);
        // A null check result means there is nothing to request.
        if (permission == null) {
            completeOnce();
            return;
        }

        List<PermissionInfo> infos = new ArrayList<>();

        for (Map.Entry<String, List<PermissionInfo>> entry : permission.entrySet()) {
            // Only the "denied" and "rational" lists are collected; entries under any other key
            // are skipped.
            switch (entry.getKey()) {
                case "denied":
                case "rational":
                    infos.addAll(entry.getValue());
                    break;
            }
        }

        if (infos.isEmpty()) {
            completeOnce();
            return;
        }

        // The names keep list order. For example, two collected infos give a two-element array
        // that is requested in one call.
        String[] perNames = new String[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            perNames[i] = infos.get(i).mName;
        }

        // 没有权限，需要申请
        PermissionManager.getInstance().requestPermissions(perNames, new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
                completeOnce();
            }

            @Override
            public void onPermissionGranted(String... permissions) {
                completeOnce();
            }

            @Override
            public void onPermissionDenied(String... permissions) {
                completeOnce();
            }

            @Override
            public void onRationalShow(String... permissions) {
                completeOnce();
            }
        });
    }
}
