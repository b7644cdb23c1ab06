/*
 * Starts native upload once per registered environment name, triggered either by a broadcast
 * reaching this receiver or by a direct static call. A static set remembers the names already
 * handled, so a later broadcast starts only instances registered since the previous run, and a
 * flag records that upload has begun.
 */
package com.uc.datawings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

/**
 * SDK上传初始化时机
 */
public class UploadEntrance extends BroadcastReceiver {

    private static HashSet<String> uploadedNames = new HashSet<String>();
    private static boolean uploadStarted;

    @Override
    final public void onReceive(Context context, Intent intent) {
        new StringBuilder("收到上传初始化时机广播， ").append(getClass());

        upload();
    }

    static synchronized void upload() {
        uploadStarted = true;
        for (DataWingsEnv p : DataWingsEnv.getInstances().values()) {

            final String instanceName = p.name;
            if (!uploadedNames.contains(instanceName)) {
                uploadedNames.add(instanceName);

                final DataWings dw = DataWings.getInstance(p.name);
                if (dw != null) {
                    new StringBuilder("上传实例 instanceName = ").append(instanceName);

                    // The name was already recorded above, so an instance with recording disabled,
                    // or one not found, is not retried on later calls.
                    if (!dw.noRecord) {
                        dw.nativeStartUpload(dw.instanceId);
                    }
                }
            }
        }
    }

    static boolean isUploadStarted() {
        return uploadStarted;
    }
}
