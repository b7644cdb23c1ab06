/*
 * Passes the launch intent recorded by Booter to a LinkLauncher and calls launchLink during boot.
 */
package com.uc.platform.app.base.booter.tasks;

import android.content.Intent;

import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.base.booter.LinkLauncher;
import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;

@InitTask(
        taskId = "thirdIntentHandler",
        force = true
)
public class ThirdIntentTask extends BooterTask {

    public ThirdIntentTask(String id) {
        super(id);
    }

    @Override
    public final void run() {
        Intent intent = Booter.getLaunchIntent();
        // Any exception from building or running the LinkLauncher is logged with its stack trace
        // printed, then swallowed so the task returns normally.
        try {
            LinkLauncher linkLauncher = new LinkLauncher(getApplication(), intent);
            linkLauncher.launchLink();
        } catch (Exception ex) {
            BooterLog.i("ThirdIntentTask", "run Exception:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

}
