/*
 * Wires two SDK configs during boot. It first starts Apollo with a config that loads images
 * through Glide, shows result strings as toasts, and reads option values from CMS parameters. It
 * then installs a process-wide VpsConfig delegate that sends VPS requests as HTTP POST calls,
 * builds app and device info messages, and routes encryption and logging to platform APIs. Both
 * anonymous configs capture the application context taken at the start of run, which they use for
 * toasts and the WebView user agent. Apollo and VPS call back into these objects later, after run
 * has returned.
 */
package com.uc.platform.app.base.booter.tasks;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpResponseBody;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.elite.ApolloInitializer;
import com.uc.platform.elite.DefaultApolloConfig;
import com.uc.platform.elite.config.ImageLoader;
import com.uc.platform.elite.config.StringListener;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.platform.vps.VpsConfig;
import com.uc.platform.vps.VpsDelegate;
import com.uc.platform.vps.VpsHelper;
import com.uc.platform.vps.VpsRequest;
import com.uc.platform.vps.VpsResponse;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.device.DeviceIdUtils;
import com.uc.util.base.device.DisplayUtils;

import android.os.Build;

import java.util.Map;

import proto.vps.client.common.base.info.AppInfo;
import proto.vps.client.common.base.info.DeviceInfo;

@InitTask(taskId = "elite")
public class EliteInitTask extends BooterTask {
    public EliteInitTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        Context context = getApplication().getApplicationContext();

        // The application context is used here rather than an activity, so the callbacks below can
        // outlive any single screen.
        ApolloInitializer.initApollo(context, new DefaultApolloConfig(context) {
            @Override
            public ImageLoader getImageLoader() {
                return new ImageLoader() {
                    @Override
                    public void loadImage(String imgUrl, ImageView view) {
                        // Glide.with(view) ties the load to the lifecycle of the view's host, so a
                        // pending load stops when that screen goes away.
                        Glide.with(view).load(imgUrl).into(view);
                    }
                };
            }

            @Override
            public StringListener getListener() {
                return new StringListener() {
                    @Override
                    public void onResult(String s) {
                        ToastHelper.create(context, s, 0).show();
                    }
                };
            }

            @Override
            public String getCustomOption() {
                // Apollo's free-form option string comes from the CMS key "apollo_str" and is
                // empty when that key is not configured.
                return CMSService.getInstance().getParamConfig("apollo_str", "");
            }

            @Override
            public String getStringValue(String key) {
                return CMSService.getInstance().getParamConfig(key, "");
            }

            @Override
            public int getIntValue(String key) {
                // A missing or non-numeric CMS value falls back to 0, because parseInt throws on
                // "" or "abc" and the catch keeps the initial value. For example "12" gives 12,
                // and "" gives 0.
                int value = 0;
                String param = CMSService.getInstance().getParamConfig(key, "");
                try {
                    value = Integer.parseInt(param);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return value;
            }

            @Override
            public boolean getBoolValue(String key) {
                // 默认打开硬件加速
                if ("UseHWAccelerated".equals(key)) {
                    return true;
                }
                // 关闭全屏功能
                if ("EnableFullscreen".equals(key)) {
                    return false;
                }
                // For every other key, the value is true only when the CMS string is exactly "1".
                // So "true", "0" or a missing key all give false.
                String param = CMSService.getInstance().getParamConfig(key, "");
                return "1".equals(param);
            }

            @Override
            public boolean isHardwareAccelEnabled() {
                // The CMS default is "0", so hardware acceleration stays off unless the key is
                // explicitly set to "1".
                return "1".equals(CMSService.getInstance().getParamConfig("cms_video_hwa_enable", "0"));
            }

            @Override
            public String getUserAgent(Uri videoUrl) {
                // The video URL is ignored, so every video request gets the same system WebView
                // user agent.
                return WebSettings.getDefaultUserAgent(context);
            }
        });

        // This is a static field, so the delegate applies to the whole process and a later
        // assignment would replace it.
        VpsConfig.delegate = new VpsDelegate() {
            @Override
            public String expandUrl(String url) {
                return UCParamExpander.expandUCParamFromUrl(url);
            }

            @Override
            public VpsResponse sendRequest(VpsRequest request) {
                HttpRequest.Builder builder = new HttpRequest.Builder();
                // Every VPS request goes out as POST, with connect and read timeouts of 60 000 ms
                // each.
                builder.url(request.url).method("POST").connectTimeout(60 * 1000).readTimeout(60 * 1000);
                for (Map.Entry<String, String> entry : request.header.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                // A preset body takes priority. Otherwise the message bytes are wrapped once and
                // written back into request.body, so the request object itself is changed and a
                // retry reuses the wrapped body.
                if (request.body == null && request.message != null) {
                    request.body = VpsHelper.wrapBody(request.message.toByteArray());
                }
                if (request.body != null) {
                    builder.upload(request.body);
                }
                HttpRequest req = builder.build();
                HttpResponse response = req.execute();
                VpsResponse vpsResponse = new VpsResponse();
                // A null response is reported as status -1 with a null body. If reading the body
                // throws, the real status is kept and the body stays null.
                if (response != null) {
                    vpsResponse.statusCode = response.statusCode();
                    HttpResponseBody responseBody = response.responseBody();
                    if (responseBody != null) {
                        try {
                            vpsResponse.body = responseBody.syncBodyStreamData();
                        } catch (HttpException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    vpsResponse.statusCode = -1;
                }
                return vpsResponse;
            }

            @Override
            public AppInfo getAppInfo() {
                // The platform is always "android". The version, channel and other fields are
                // filled only when an IAppConfig service is registered. The product is set to an
                // empty string.
                AppInfo.Builder deviceInfo = AppInfo.newBuilder();
                deviceInfo.setPlatform("android");
                IAppConfig app = ServiceLocator.getInstance().getService(IAppConfig.class);
                if (app != null) {
                    deviceInfo.setVersion(app.getAppVersion()).setProduct("").setSubVersion(app.getSubVersion()).setBid(app.getBid()).setPfid(app.getPfid()).setBuildSequence(app.getBuildSequence()).setLanguage(app.getLanguage()).setChannel(app.getChannel());
                }
                return deviceInfo.build();
            }

            @Override
            public DeviceInfo getDeviceInfo() {
                DeviceInfo.Builder baseInfo = DeviceInfo.newBuilder();
                // The device id comes from the utdid, the screen size from DisplayUtils' static
                // fields, and the brand and model from android.os.Build.
                baseInfo.setDeviceId(IdUtil.getUtdid()).setUserAgent(WebSettings.getDefaultUserAgent(context)).setScreenWidth(DisplayUtils.screenWidth).setScreenHeight(DisplayUtils.screenHeight).setMac(DeviceIdUtils.getMacAddress()).setBrand(Build.BRAND).setModel(Build.MODEL);
                return baseInfo.build();
            }

            @Override
            public byte[] encrypt(byte[] data) throws Exception {
                // Exceptions from the platform crypto are not caught here, so they reach the VPS
                // caller.
                return PlatformInnerAPI.encrypt(data);
            }

            @Override
            public byte[] decrypt(byte[] data) throws Exception {
                return PlatformInnerAPI.decrypt(data);
            }

            @Override
            public void log(String tag, String log) {
                PlatformLog.i(tag, log);
            }
        };
    }
}
