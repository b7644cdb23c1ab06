/*
 * Reports an advert click to the channel server. The caller sets advertInfo and
 * ifHasNoInstallAppToLink before the request runs. buildRequestBody reads both, together with the
 * device, package and SDK info drawn from Pathfinder.sdkContext, so Pathfinder.initialize must
 * have run first. The reply is only acknowledged, and onResult just logs the error code.
 */
package com.uc.channelsdk.adhost.business;

import android.content.Context;

import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.adhost.export.Pathfinder;
import com.uc.channelsdk.base.ShellFeatureConfig;
import com.uc.channelsdk.base.business.AbsServerRequest;
import com.uc.channelsdk.base.business.ProtocolField;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.RequestUtils;
import com.uc.channelsdk.base.util.json.JsonHelper;

/**
 * 广告点击上报请求
 */
public class AdvertRequest extends AbsServerRequest {
    /**
     * Must be set before the body is built; if it is null, the exception is caught, reported as
     * fatal, and the body is empty.
     */
    public AdvertInfo advertInfo;
    /**
     * Sent in the body as an int, unchanged.
     */
    public int ifHasNoInstallAppToLink;

    public AdvertRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        // Uses the ad host SDK's own config from Pathfinder, not the activation config.
        return RequestUtils.getServerUrl(Pathfinder.sdkContext.getConfig()) + ShellFeatureConfig.ADVERTISE_CLICK_PATH;
    }

    @Override
    public String buildRequestBody() {
        try {
            ProtocolField.AdvertClickRequest request = new ProtocolField.AdvertClickRequest();
            request.deviceInfo = generateDeviceInfo(Pathfinder.sdkContext.getHostPackageInfoMap());
            request.packageInfo = generatePackageInfo(Pathfinder.sdkContext.getHostPackageInfoMap());
            request.sdkInfo = generateSDKInfo();
            // The click time is the moment the body is built, in epoch milliseconds as a string.
            request.clickTime = String.valueOf(System.currentTimeMillis());
            request.targetPkg = advertInfo.getTargetPkgName();
            // The advert's deep link field (AdvertInfo.UCLink) is sent, not oldLink or marketLink.
            request.adLink = advertInfo.UCLink;
            request.ifHasNoInstallAppToLink = ifHasNoInstallAppToLink;
            return JsonHelper.toString(request);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "build advert request json string error", e);
            ExceptionHandler.processFatalException(e);
        }
        return "";
    }

    /**
     * The server only acknowledges the click: any 200 reply counts.
     */
    @Override
    public Object parseResponseString(String responseString) {
        // A null reply becomes "", so a non-null object is still returned.
        return responseString != null ? responseString : "";
    }

    @Override
    public void onResult(Object response, int errCode) {
        Logger.d("ChannelSDK", "advert request result " + errCode);
    }
}
