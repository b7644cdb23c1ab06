/*
 * Handles a clicked push notification by turning its open URL into a UCLink and handing it to the
 * LinkLauncher given at construction. chihuo URIs are parsed directly, while http and https URLs
 * are first rewritten to the chihuo scheme. An empty URL or any other scheme is ignored.
 */
package com.uc.platform.app.base.booter;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.push.accs.BaseClickNotifyHandler;
import com.uc.push.message.PushMessage;

public final class PushLaunchReceiver extends BaseClickNotifyHandler {

    final LinkLauncher launcher;

    public PushLaunchReceiver(LinkLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onPushClicked(PushMessage message) {
        String uri = message.openUrl;
        new StringBuilder("Launch from push url:").append(uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        Uri original = Uri.parse(uri);
        if ("chihuo".equals(original.getScheme())) {
            UCLink link = UCLinkParser.parseUCLink(original);
            launcher.dispatchLink(link);
        } else if ("http".equals(original.getScheme()) || "https".equals(original.getScheme())) {
            try {
                UCLink link = UCLinkParser.parseUCLink("chihuo" + uri.substring(original.getScheme().length()));
                launcher.dispatchLink(link);
            } catch (Exception e) {
                new StringBuilder("Uri parse error Launch from push url:").append(uri);
            }
        }
    }
}
