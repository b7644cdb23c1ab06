/*
 * Turns an incoming Intent into a UCLink, hands the link to the back-link handler, and drives
 * start reporting and activation requests from the result. resolveIntent and handleIntent both go
 * through parseAndDispatch, then record whether the first intent carried a link. That first result
 * is kept in firstLinkChecked/firstLinkFound and later feeds startActivation. When reporting is
 * deferred, the parsed link waits in pendingLink until sendManualRequest or sendPendingRequest
 * reports and clears it. In manual request mode the caller must trigger activation; otherwise
 * resolveIntent starts it directly.
 */
package com.uc.channelsdk.activation.business;

import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.business.back.BackLinkHandler;
import com.uc.channelsdk.activation.business.back.BackViewManager;
import com.uc.channelsdk.activation.business.reqeust.ActivationRequestManager;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.channelsdk.base.util.Logger;

public class ActivationBusiness {
    public BackLinkHandler backLinkHandler;
    public Context context;
    /**
     * Only the first recorded result sticks: once firstLinkChecked is true, later intents never
     * change firstLinkFound.
     */
    public boolean firstLinkChecked;
    public boolean firstLinkFound;
    /**
     * Set when a link is parsed with reportNow false; either send method reports and clears it, so
     * it is reported at most once.
     */
    public UCLink pendingLink = null;
    public ActivationRequestManager requestSender;
    
    public ActivationBusiness(Context context, BackViewManager backViewManager) {
        this.context = context;
        this.requestSender = new ActivationRequestManager(this.context);
        this.backLinkHandler = new BackLinkHandler(backViewManager);
    }
    
    /**
     * Returns null for a null intent or when the data URI does not parse. Otherwise the link is
     * marked with source 0 and is always passed to the back-link handler before any reporting.
     */
    public final UCLink parseAndDispatch(Intent intent, boolean notify, boolean reportNow) {
        if (intent == null) {
            return null;
        }
        UCLink parseUCLink = UCLinkParser.parseUCLink(intent.getData());
        if (parseUCLink != null) {
            Logger.d("ChannelSDK", "parse UCLink success " + parseUCLink);
            parseUCLink.setLinkSource(0);
            this.backLinkHandler.handleLink(parseUCLink, notify, true);
            // Report immediately, or keep the link until a manual request is sent.
            if (reportNow) {
                reportStart(parseUCLink);
            } else {
                this.pendingLink = parseUCLink;
            }
        }
        return parseUCLink;
    }
    
    public final void recordFirstLink(boolean found) {
        if (!this.firstLinkChecked) {
            this.firstLinkFound = found;
            this.firstLinkChecked = true;
        }
    }
    
    public final void reportStart(UCLink uCLink) {
        ActivationCore.getStatsHandler().onEvent("a_st_ap", LinkStatsHelper.buildStats(uCLink));
    }
    
    /**
     * Unlike resolveIntent, this neither marks the intent as resolved nor starts activation, and
     * it passes notify false, so the same intent can be handled repeatedly.
     */
    public UCLink handleIntent(Intent intent, boolean reportNow) {
        boolean found = false;
        UCLink link = parseAndDispatch(intent, false, reportNow);
        if (link != null) {
            found = true;
        }
        if (!this.firstLinkChecked) {
            this.firstLinkFound = found;
            this.firstLinkChecked = true;
        }
        return link;
    }
    
    public boolean resolveIntent(Intent intent) {
        boolean resolveIntentError;
        UCLink uCLink;
        // An intent is only resolved once; the extra marks it as handled.
        if (intent != null) {
            if (!intent.getBooleanExtra("flag_uclink_resolved", false)) {
                intent.putExtra("flag_uclink_resolved", true);
                resolveIntentError = false;
            } else {
                Logger.e("ChannelSDK", "intent has be resolved");
                resolveIntentError = true;
            }
        } else {
            resolveIntentError = true;
        }
        if (resolveIntentError) {
            uCLink = null;
        } else {
            // Notify and immediate reporting are both on here, so this path never sets
            // pendingLink.
            uCLink = parseAndDispatch(intent, true, true);
            boolean hasSuccess = uCLink != null;
            recordFirstLink(hasSuccess);
            if (!ActivationCore.getInstance().getConfig().isActivationRequestManual()) {
                // With manual mode on, activation waits for sendManualRequest, which reuses the
                // first recorded result.
                this.requestSender.startActivation(hasSuccess);
            }
            
        }
        return uCLink != null;
    }
    
    public boolean sendManualRequest() {
        if (!ActivationCore.getInstance().getConfig().isActivationRequestManual()) {
            Logger.e("ChannelSDK", "can't send activation request manually , sdk config not support");
            return false;
        }
        if (this.pendingLink != null) {
            reportStart(this.pendingLink);
            this.pendingLink = null;
        }
        return this.requestSender.startActivation(this.firstLinkFound);
    }
    
    public boolean sendPendingRequest() {
        if (!ActivationCore.getInstance().getConfig().isActivationRequestManual()) {
            Logger.e("ChannelSDK", "can't send activation request manually , sdk config not support");
            return false;
        }
        if (this.pendingLink != null) {
            reportStart(this.pendingLink);
            this.pendingLink = null;
        }
        // Same config gate and pending-link flush as sendManualRequest, but asks for reactivation
        // instead of a first activation.
        return this.requestSender.requestReactivation();
    }
    
    public void startMultiSegment() {
        if (ActivationCore.getInstance().getConfig().isRequestMultiSegment()) {
            ActivationRequestManager activationRequestManager = this.requestSender;
            // Runs only when both the config and the manager report multi-segment; the flag is set
            // before the pending token is sent.
            if (activationRequestManager.isMultiSegment()) {
                activationRequestManager.awaitingSession = true;
                activationRequestManager.sendPendingToken();
            }
        }
    }
}
