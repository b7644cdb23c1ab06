package com.uc.platform.app.base.booter;

import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.push.accs.PushMessageHandler;

import java.io.UnsupportedEncodingException;

public final class LinkLauncher {

    public PushMessageHandler pushReceiver;

    public Context mContext;
    public Intent mIntent;

    public LinkLauncher(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    public static boolean dispatchLink(UCLink link) {
        try {
            return LinkActionRouter.route(link);
        } catch (UnsupportedEncodingException e) {
            // 仅仅是 decode 可能出现问题, 失败直接走正常逻辑
            return true;
        }
    }
}
