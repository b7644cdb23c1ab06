/*
 * Holds the boot sequence open until the user has logged in. It starts Flutter initialisation on a
 * background executor, then checks the account service. If the user is logged out, the task
 * registers itself as the AccountManager listener, opens the startup login entry, and finishes
 * only when onRegisterResult arrives. If the user is logged in or no service is registered, it
 * finishes at once. When login fails, it flushes the log buffer and uploads the logs under a
 * feedback trigger.
 */
package com.uc.platform.app.base.booter.tasks;

import android.app.Application;

import com.uc.platform.account.AccountManager;
import com.uc.platform.app.flutter.FlutterBoostManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.sdk.ulog.ULogSetup;
import com.uc.util.base.thread.BackgroundExecutor;
import com.rallevo.upload.ULogUploader;
import com.g.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

@InitTask(taskId = "forceLogin")
public class ForceLoginTask extends BooterTask implements AccountManager.AccountListener {
    public ForceLoginTask(String name) {
        super(name);
        // Manual finish means the booter does not treat the return of run as completion, so
        // finish() must be called explicitly.
        setManualFinish();
    }

    @Override
    public boolean canStart() {
        return true;
    }

    @Override
    public void run() {
        FlutterBoostManager flutterManager = FlutterBoostManager.getInstance();
        Application application = getApplication();
        // Flutter initialisation runs in the background so it proceeds while the login screen is
        // showing.
        BackgroundExecutor.execute(new FlutterBoostManager.InitRunnable(flutterManager, application));
        IAccountService service = ServiceLocator.getInstance().getService(IAccountService.class);
        // A missing account service is handled the same way as a logged-in user: the task finishes
        // immediately.
        if (service != null && !service.isLogin()) {
            AccountManager.getInstance().setListener(this);
            AccountManager.getInstance().loginWithEntry(AccountManager.startupEntry);
            return;
        }
        finish();
    }

    @Override
    public void onAccountChanged() {

    }

    @Override
    public void onRegisterResult(boolean success) {
        AccountManager.getInstance().clearListener();
        // The isFinished guard prevents a second finish if the result callback fires more than
        // once.
        if (!isFinished()) {
            finish();
        }
        if (!success) {
            PlatformLog.i("UmpUlogPlugin", "feedback start upload ulog");
            // The log buffer is flushed synchronously before the upload, so the most recent
            // entries are included.
            ULogSetup.flushAppenderSync();
            ULogSetup.getInstance();
            Map<String, String> attr = new HashMap<>(4);
            attr.put("w_triggerid", "feedback");
            ULogUploader.getInstance().uploadLogs(DateUtils.now(), attr);
        }
    }
}
