/*
 * Coordinates the activation flow. It classifies the install state, builds an ActivateRequest of
 * the matching type with this manager's handlers and install flags, and submits it to its
 * ServerRequestHandler. It also submits reactivation, additional-info and device-info requests. As
 * the session-token listener, it forwards a received token in an additional-info request when
 * awaitingSession is set. The static activating and reactivating flags block repeat starts of each
 * kind across all instances while they stay set.
 */
package com.uc.channelsdk.activation.business.reqeust;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.back.BackLinkHandler;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.ChannelMatchResult;
import com.uc.channelsdk.activation.util.InstallStateChecker;
import com.uc.channelsdk.base.business.BaseContextManager;
import com.uc.channelsdk.base.business.ProtocolField;
import com.uc.channelsdk.base.business.ServerRequestHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.SPrefHelper;
import com.uc.channelsdk.base.util.StringUtils;

public class ActivationRequestManager implements ActivateRequest.SessionTokenListener {
    /**
     * Static, so the guard applies to every manager in the process.
     */
    public static boolean activating;
    public static boolean reactivating;
    public Bridge.ChannelMatchHandler matchHandler;
    public Bridge.QueryDeviceInfoHandler deviceInfoHandler;
    public BackLinkHandler linkCallback;
    public String sessionToken;
    public boolean awaitingSession = false;
    public Context context;
    public final InstallStateChecker installStateChecker; // 新安装或覆盖安装检测工具
    public ServerRequestHandler requestHandler;

    public ActivationRequestManager(Context c) {
        super();
        this.context = c;
        installStateChecker = new InstallStateChecker(context);
        requestHandler = new ServerRequestHandler(1);
    }

    /**
     * 触发激活和归因请求
     */
    public boolean startActivation(boolean userInvoked) {
        // The flag is set before the state checks, so a call that ends up sending nothing still
        // blocks later calls while the flag stays set.
        if (activating) {
            return false;
        }
        activating = true;
        // 安装分类：
        if (installStateChecker.isNewInstall()) { // 新安装
            ActivateRequest ac = buildActivateRequest(ChannelMatchResult.NEW_INSTALL_REQUEST, userInvoked);
            requestHandler.submit(ac);
            Logger.d("ChannelSDK", "send new install activation request to server");
            return true;
        } else if (installStateChecker.isReplaceInstall()) { // 覆盖安装
            ActivateRequest ac = buildActivateRequest(ChannelMatchResult.REPLACE_INSTALL_REQUEST, userInvoked);
            requestHandler.submit(ac);
            Logger.d("ChannelSDK", "send replace install activation request to server");
            return true;
        } else if (installStateChecker.isEmptyRetry()) { // 空安装
            ActivateRequest ac = buildActivateRequest(ChannelMatchResult.NEW_INSTALL_REQUEST, userInvoked);
            requestHandler.submit(ac);
            Logger.d("ChannelSDK", "send new retry activation request to server");
            return true;
        } else {
            // Both times come from shared preferences, and a missing last time (0) never triggers
            // a request. Example: a last time of 1,000,000,000 ms and a current time of
            // 1,700,000,000 ms differ by 700,000,000 ms, which is more than the 604,800,000 ms in
            // seven days, so a reticent-user request is sent.
            long lastOpenTime = SPrefHelper.getInstance(context).getLong("uclink_last_active_time", 0L);
            // 距上次激活超过7天视为沉默用户
            boolean pull = lastOpenTime > 0
                    && (SPrefHelper.getInstance(context).getLong(
                    "uclink_current_active_time", 0L) - lastOpenTime > 604800000L);
            if (pull) {
                ActivateRequest ac = buildActivateRequest(ChannelMatchResult.RETICENT_USER_REQUEST, userInvoked);
                requestHandler.submit(ac);
                Logger.d("ChannelSDK", "send reticent user activation request to server");
                return true;
            }

            return false;
        }
    }

    public void requestAdditionalInfo() {
        AdditionalInfoRequest inforequest = new AdditionalInfoRequest(context);
        requestHandler.submit(inforequest);
    }

    public void requestDeviceInfo() {
        DeviceInfoRequest reqeust = new DeviceInfoRequest(context, deviceInfoHandler);
        requestHandler.submit(reqeust);
    }

    public boolean requestReactivation() {
        if (reactivating) {
            return false;
        }

        reactivating = true;
        // Reactivation requests carry only the match handler and a requestId, with no listener or
        // link callback, so they never feed back session tokens or deep links.
        ReactivateRequest ac = new ReactivateRequest(BaseContextManager.getInstance().getAndroidContext());
        ac.matchHandler = this.matchHandler;
        ac.requestId = ActivationCore.getInstance().getHostPackageInfo("utdid") + System.currentTimeMillis();
        requestHandler.submit(ac);
        Logger.d("ChannelSDK", "send reactivation request to server");
        return true;
    }

    public final void sendPendingToken() {
        // Sends only when a token is held and awaitingSession is true; the token is then cleared
        // so it is not sent twice.
        if (!StringUtils.isEmpty(sessionToken) && awaitingSession) {
            AdditionalInfoRequest inforequest = new AdditionalInfoRequest(context, sessionToken);
            requestHandler.submit(inforequest);
            sessionToken = null;
        }
    }

    /**
     * Returns true whenever a non-empty token was stored, even if sendPendingToken then sends
     * nothing because awaitingSession is false.
     */
    public boolean onSessionToken(String token) {
        if (!StringUtils.isEmpty(token)) {
            Logger.i("ChannelSDK", "receive session token");
            sessionToken = token;
            sendPendingToken();
            return true;
        } else {
            return false;
        }
    }

    public final ActivateRequest buildActivateRequest(int type, boolean userInvoked) {
        ActivateRequest ac = new ActivateRequest(BaseContextManager.getInstance().getAndroidContext(), type, userInvoked);

        ac.matchHandler = this.matchHandler;
        ac.linkCallback = this.linkCallback;
        // 设置激活扩展信息
        ProtocolField.ActivationExtraInfo info = new ProtocolField.ActivationExtraInfo();
        // Each flag is "1" or "0" according to the checker at build time, so it describes the
        // install state when the request is built.
        info.isCover = installStateChecker.isReplaceInstall() ? "1" : "0";
        info.isNew = installStateChecker.isNewInstall() ? "1" : "0";
        info.isEmptyRetry = installStateChecker.isEmptyRetry() ? "1" : "0";
        ac.extraInfo = info;
        ac.listener = this;
        // The utdid string and the millisecond timestamp are joined directly; for example, "abc"
        // at 1700000000000 gives "abc1700000000000".
        ac.requestId = ActivationCore.HostInfoHolder.INSTANCE.getHostPackageInfo("utdid") + System.currentTimeMillis();

        return ac;
    }

    /**
     * Read by ActivateRequest.buildRequestBody to fill the multiSegment field.
     */
    public boolean isMultiSegment() {
        return ActivationCore.getInstance().getConfig().isRequestMultiSegment();
    }
}
