/*
 * Asks the channel server for device info, which here is only a utdid. The overrides split the
 * request into steps: getRequestUrl and buildRequestBody form the request, parseResponseString
 * turns the reply text into a DeviceInfoResponse, and onResult turns that into a QueryDeviceInfo
 * for the handler.
 */
package com.uc.channelsdk.activation.business.reqeust;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.QueryDeviceInfo;
import com.uc.channelsdk.base.ShellFeatureConfig;
import com.uc.channelsdk.base.business.AbsServerRequest;
import com.uc.channelsdk.base.business.ProtocolField;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.RequestUtils;
import com.uc.channelsdk.base.util.json.JsonHelper;

import java.util.HashMap;

/**
 * 设备信息查询请求 (utdid 重写)
 */
public class DeviceInfoRequest extends AbsServerRequest {
    public final Bridge.QueryDeviceInfoHandler handler;

    public DeviceInfoRequest(Context context, Bridge.QueryDeviceInfoHandler handler) {
        super(context);
        this.handler = handler;
        setRetryTimes(2);
    }

    @Override
    public String getRequestUrl() {
        // The base url comes from RequestUtils for the activation config, and the device-info path
        // is appended to it.
        return RequestUtils.getServerUrl(ActivationCore.getInstance().getConfig())
                + ShellFeatureConfig.DEVICE_INFO_QUERY_PATH;
    }

    @Override
    public String buildRequestBody() {
        // One map feeds both generators, so the device and package fields come from the same
        // source.
        HashMap<String, String> packageInfo = ActivationCore.getInstance().getHostPackageInfoMap();
        try {
            ProtocolField.AdditionalRequest request = new ProtocolField.AdditionalRequest();
            request.deviceInfo = generateDeviceInfo(packageInfo);
            request.packageInfo = generatePackageInfo(packageInfo);
            request.sdkInfo = generateSDKInfo();
            // The send time in epoch milliseconds, written as a string.
            request.activeTime = String.valueOf(System.currentTimeMillis());
            return JsonHelper.toString(request);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "build device info request json string error", e);
            ExceptionHandler.processFatalException(e);
        }
        // If building fails, the exception is reported as fatal and the body is the empty string.
        return "";
    }

    @Override
    public Object parseResponseString(String responseString) {
        try {
            return JsonHelper.toObject(responseString, ProtocolField.DeviceInfoResponse.class);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "parse device info response error ", e);
            ExceptionHandler.processFatalException(e);
        }
        // A reply that fails to parse reaches onResult as null, and the handler then gets a null
        // info.
        return null;
    }

    @Override
    public void onResult(Object response, int errCode) {
        // With no handler, the result is dropped.
        if (handler == null) {
            return;
        }
        // Stays null when there was no response or it could not be parsed, while errCode is passed
        // through as it is, so the handler must check both.
        QueryDeviceInfo info = null;
        if (response != null) {
            info = new QueryDeviceInfo();
            info.utdid = ((ProtocolField.DeviceInfoResponse) response).utdid;
        }
        handler.onReceiveDeviceInfo(errCode, info);
    }
}
