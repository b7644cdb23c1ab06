package com.uc.channelsdk.activation.business.back;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.LinkStatsHelper;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.base.util.StringUtils;

import java.util.HashMap;

/**
 * Handles a link that reached the app (by intent or in the activation response): hands it to the
 * host's parse listener and shows the back view to the app that opened it.
 */
public class BackLinkHandler {
    public Bridge.UCLinkParseListener parseListener;
    public final BackViewManager backViewManager;

    public BackLinkHandler(BackViewManager backViewManager) {
        this.backViewManager = backViewManager;
    }

    /**
     * @param link       the link
     * @param notify     whether the host's parse listener hears of it
     * @param activating whether the link counts as an activation (reported with the link)
     */
    public void handleLink(UCLink link, boolean notify, boolean activating) {
        // A null link sends no stat, no callback and no back view.
        if (link == null) {
            return;
        }
        HashMap<String, String> stats = LinkStatsHelper.buildStats(link);
        stats.put("ac_lk", activating ? "1" : "0");
        // The stat is sent even when notify is false or no parse listener is set.
        ActivationCore.getStatsHandler().onEvent("a_hd_lk", stats);
        // Without a listener the link is still recorded and may still get the back view.
        if (notify && parseListener != null) {
            parseListener.onParseFinish(link);
        }
        // Only a link that names where to go back gets the back view.
        if (!StringUtils.isEmpty(link.getBackUrl()) || !StringUtils.isEmpty(link.getSrcPackageName())) {
            backViewManager.show(link);
        }
    }
}
