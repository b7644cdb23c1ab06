/*
 * Checks each boot activity before it is created. Any activity other than LauncherActivity and
 * ThirdActivity is replaced by a fresh LauncherActivity task and then finished, so a direct launch
 * of it restarts the app through the launcher.
 */
package com.uc.platform.app.base.booter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.app.LauncherActivity;
import com.uc.platform.app.ThirdActivity;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.ActivityPreCreateListener;

/**
 * App 被异常启动到具体 Activity 时候的 Guard.
 */

public final class RebootGuard implements ActivityPreCreateListener {

    @Override
    public void onBootActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Launcher and third activities pass through untouched.
        if (!(activity instanceof LauncherActivity ||
                activity instanceof ThirdActivity)) {
            PlatformLog.i("AppBoot", "onBootActivityPreCreated reInitApp");

            // 未正常启动的 Activity, 重新启动.
            if (savedInstanceState != null) {
                // Empties the saved bundle before the activity is finished.
                savedInstanceState.clear();
            }

            Intent intent = new Intent(activity, LauncherActivity.class);
            // NEW_TASK with CLEAR_TASK drops the task's existing activities, so the relaunched
            // LauncherActivity starts alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

            activity.finish();
        }
    }
}
