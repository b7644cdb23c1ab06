/*
 * Starts UMID initialization during boot and reports how it ended. run() only schedules the work
 * on BackgroundExecutor, so it returns at once. The scheduled work gets the UMID component from
 * SecurityGuardManager and calls initUMID. Its listener stores the token on success, posts a
 * finished message and logs the result code. Every exit path sends an init_umid_result event, but
 * only the listener path posts msg_security_guard_umid_init_finished.
 */
package com.uc.platform.app.base.booter.tasks;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.framework.util.UrlUtil;
import com.uc.platform.task.annotation.InitTask;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.HashMap;

/**
 * @Description: umid init task
 */
@InitTask(taskId = "umid", force = true)
public class UmidInitTask extends BooterTask {

    public UmidInitTask(String id) {
        super(id);
    }

    @Override
    public final void run() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                Application application = getApplication();
                try {
                    SecurityGuardManager mr = SecurityGuardManager.getInstance(application);
                    IUMIDComponent uc = mr.getUMIDComp();
                    // A missing component is reported as umid_component_is_null, and the work ends
                    // without calling initUMID or posting the finished message.
                    if (uc == null) {
                        HashMap<String, String> prop = new HashMap<>();
                        prop.put("result_code", "umid_component_is_null");
                        UTStatHelper.getInstance().custom("init_umid_result", prop);
                        return;
                    }

                    PlatformLog.i("UmidInitTask", "getUmid, initUMID");

                    uc.initUMID(0, new IUMIDInitListenerEx() {
                        @Override
                        public final void onUMIDInitFinishedEx(String token, int resultCode) {
                            PlatformLog.i("UmidInitTask",
                                          "initUMID, resultCode:" + resultCode);
                            boolean result = false;
                            // Only 200 counts as success. For 200 the token is saved twice in the
                            // same prefs file: URL-encoded under key_umid_token and unchanged
                            // under key_umid_origin_token. Any other code, say 1, leaves both keys
                            // as they were and keeps result false.
                            if (resultCode == 200) {
                                result = true;
                                PrefsUtil.putString(
                                        "3F456909739EFF70DE8B2D238C110F88",
                                        "key_umid_token",
                                        UrlUtil.urlEncode(token));
                                PrefsUtil.putString(
                                        "3F456909739EFF70DE8B2D238C110F88",
                                        "key_umid_origin_token",
                                        token);
                            }
                            // The finished message is posted for success and failure alike and
                            // carries the boolean under "result". The stat event then carries the
                            // raw code as text, for example "200".
                            Bundle args = new Bundle();
                            args.putBoolean("result", result);
                            new NavigationImpl().post("msg_security_guard_umid_init_finished", args);
                            HashMap<String, String> prop = new HashMap<>();
                            prop.put("result_code", String.valueOf(resultCode));
                            UTStatHelper.getInstance().custom("init_umid_result", prop);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from getting the manager or the component, or from initUMID,
                    // lands here. The event records only "exception", and no finished message is
                    // posted, so listeners for that message hear nothing on this path.
                    StringBuilder exception = new StringBuilder();
                    exception.append("Get UMID Component failed:");
                    exception.append(e.getMessage());
                    exception.append(",");
                    exception.append(e.toString());
                    HashMap<String, String> prop = new HashMap<>();
                    prop.put("result_code", "exception");
                    UTStatHelper.getInstance().custom("init_umid_result", prop);
                }
            }
        });
    }
}
