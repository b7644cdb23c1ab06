package com.uc.platform.app.base.booter;

import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.push.accs.BaseClickNotifyHandler;
import com.uc.push.export.PushManager;

import java.io.UnsupportedEncodingException;

public final class LinkLauncher {

    public BaseClickNotifyHandler pushReceiver;

    public Context mContext;
    public Intent mIntent;

    public LinkLauncher(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    /**
     * Routes the link that launched the app: a push click goes through the push receiver, which
     * parses the message and dispatches its url; any other intent is dispatched by its data uri.
     */
    public void launchLink() {
        // No intent means nothing to route.
        if (mIntent == null) {
            return;
        }
        // Push clicks are handled by the push receiver, and the data uri is not parsed for them.
        if (PushManager.isPushIntent(mIntent)) {
            pushReceiver = new PushLaunchReceiver(this);
            pushReceiver.d(mContext, mIntent);
            return;
        }
        UCLink link = UCLinkParser.parseUCLink(mIntent.getData());
        // A data uri that does not parse as a UCLink is ignored.
        if (link != null) {
            dispatchLink(link);
        }
    }

    public static boolean dispatchLink(UCLink link) {
        try {
            // Only UnsupportedEncodingException is caught here. Any other exception from routing
            // reaches the caller.
            return LinkActionRouter.route(link);
        } catch (UnsupportedEncodingException e) {
            // 仅仅是 decode 可能出现问题, 失败直接走正常逻辑
            return true;
        }
    }
}
