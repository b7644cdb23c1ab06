/*
 * Handles the result of Agoo registration for one utdid and context. Success and failure both send
 * message 15728643 to PushHandlerService, with buildin_key_is_success telling them apart. Success
 * also reports the token, uploads it under the "accs" channel and passes it on, while failure
 * passes on the error code and message. The wrapped callback, if present, is always called last,
 * after the local work.
 */
package com.uc.push.accs;

import android.content.Context;
import android.os.Bundle;

import com.taobao.agoo.IRegister;
import com.uc.push.PushLog;
import com.uc.base.stat.TokenUploader;
import com.uc.push.report.DataWingsReporter;
import com.uc.push.report.PushEventTracker;

import java.util.HashMap;

public final class AccsRegister$2 extends IRegister {
    final String utdid;
    final Context context;
    final IRegister registerCallback;

    public AccsRegister$2(final String utdid, final Context context, final IRegister registerCallback) {
        super();
        this.utdid = utdid;
        this.context = context;
        this.registerCallback = registerCallback;
    }

    @Override
    public final void onSuccess(final String s) {
        PushLog.i("AccsRegister", "register success ~~~~~~~~~~~~~~~~~~~~~~~~~~~ utdid:" + utdid + " token:" + s);
        Bundle bundle = new Bundle();
        bundle.putBoolean("buildin_key_is_success", true);
        bundle.putString("buildin_key_channel", "accs");
        bundle.putString("buildin_key_payload", s);
        AccsMessageSender.sendMessage(context, 15728643, bundle);
        PushEventTracker.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", "accs");
        map.put("token", s);
        DataWingsReporter.getInstance().report(map, "token");
        TokenUploader.getInstance();
        TokenUploader.uploadToken(s, "accs");
        // registerCallback may be null; then the result ends with the local broadcast and upload.
        if (registerCallback != null) {
            registerCallback.onSuccess(s);
        }
    }

    @Override
    public final void onFailure(final String s, final String s1) {
        PushLog.i("AccsRegister", "register fail ~~~~~~~~~~~~~~~~~~~~~~~~~~~ utdid:" + utdid + " errCode:" + s + " errMsg:" + s1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("buildin_key_is_success", false);
        bundle.putString("buildin_key_channel", "accs");
        bundle.putString("buildin_key_error_code", s);
        // The message is stored under plain "errMsg", not a buildin_key_ name, so the receiver
        // must read it by that key.
        bundle.putString("errMsg", s1);
        AccsMessageSender.sendMessage(context, 15728643, bundle);
        if (registerCallback != null) {
            registerCallback.onFailure(s, s1);
        }
    }
}
