/*
 * Takes an advert, sends a request for it to the server, and tries to open the target app through
 * a deep link, a package-scoped link or the launcher page. If the app is absent, it opens a market
 * link or hands the advert to an install processor for download. It then listens for
 * ACTION_PACKAGE_ADDED for up to 15 minutes. The pending advertInfo, the receiverRegistered flag
 * and timeoutRunnable are shared by processAdvert, onPackageAdded and the timeout. Whichever comes
 * first, the matching install broadcast or the timeout, unregisters the receiver and clears the
 * pending advert.
 */
package com.uc.channelsdk.adhost.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.adhost.export.Pathfinder;
import com.uc.channelsdk.base.business.ServerRequestHandler;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;

import java.util.List;

public class AdvertInstaller {

    public Context context;
    public final PackageAddedReceiver packageReceiver;

    /**
     * 挂起的广告信息，等待安装新的包
     */
    public AdvertInfo advertInfo;

    /**
     * Cached thread pool, so each advert request gets a worker without queueing behind earlier
     * ones.
     */
    public final ServerRequestHandler requestHandler;
    /**
     * Keeps the receiver registered at most once and unregistered only while registered; Android's
     * unregisterReceiver throws for a receiver that is not registered.
     */
    public boolean receiverRegistered = false;

    /**
     * Optional; when null, an advert that has only a download URL makes processAdvert return
     * false.
     */
    public Pathfinder.InstallProcessor installProcessor;

    public AdvertInstaller(Context context) {
        this.context = context;
        this.packageReceiver = new PackageAddedReceiver();
        this.requestHandler = new ServerRequestHandler(ServerRequestHandler.TYPE_UNLIMITED);
    }

    /**
     * 广告处理入口：优先调起已安装的目标应用，否则跳转应用市场或交给下载处理，
     * 并监听目标包的安装，安装后再调起
     */
    public boolean processAdvert(AdvertInfo info, int ifHasNoInstallAppToLink) {
        boolean success = true;

        // A null advert or an empty target package name returns false here, before any request is
        // sent.
        if (null == info) {
            success = false;
        } else if (StringUtils.isEmpty(info.getTargetPkgName())) {
            success = false;
            Logger.e("ChannelSDK", "target package name is empty");
        }

        if (!success) {
            return false;
        }

        AdvertRequest advertRequest = new AdvertRequest(context);
        advertRequest.advertInfo = info;
        advertRequest.ifHasNoInstallAppToLink = ifHasNoInstallAppToLink;
        // The request is submitted before any launch attempt, so it goes out whether or not the
        // app opens.
        requestHandler.submit(advertRequest);

        boolean result = false;
        if (launchTargetApp(info)) {
            AdvertReporter.reportLaunch(info, ifHasNoInstallAppToLink);
            return true;
        }

        // When the value is 1, a missing app leads to no market link, no download and no install
        // monitoring.
        if (ifHasNoInstallAppToLink == 1) {
            return false;
        }

        // Replaces any earlier pending advert, so only the latest one is launched when its package
        // installs.
        advertInfo = info;

        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
            receiverRegistered = true;
        }

        // Removing the runnable first keeps a single pending timeout: a second advert within the
        // window restarts it instead of adding a second timer. 15 * 60 * 1000 = 900000 ms.
        ThreadManager.removeRunnable(timeoutRunnable);
        // 15分钟未收到安装的消息
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, timeoutRunnable, 15 * 60 * 1000);

        boolean reportInstall = false;
        boolean openAdLink = false;

        if (!StringUtils.isEmpty(info.marketLink)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(info.marketLink));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 避免跳转出去找不到 activity 引起 crash
                // 但是这种方式，未限定包名，如果用户手机里装多个应用市场，可能跳错包
                List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // The market link is started only when some activity resolves it; otherwise
                // control falls through to the download path.
                if (infos != null && infos.size() > 0) {
                    context.startActivity(intent);
                    reportInstall = true;
                }
            } catch (Exception e) {
                Logger.e("TAG", "start activity error ", e);
                ExceptionHandler.processFatalException(e);
            }
        }

        if (reportInstall) {
            // 在应用商店
            AdvertReporter.reportInstall(info, true, false);
            result = true;
        } else {
            // 应用商店打不开 URL 或者原来就没有 URL
            // 则下载apk
            if (!StringUtils.isEmpty(info.downloadUrl)) {
                // The result is true only when the processor accepts the download; an empty
                // downloadUrl or a missing processor leaves it false.
                if (installProcessor != null) {
                    boolean startDownload = installProcessor.onSuitablePackageNotFound(info);
                    if (startDownload) {
                        // 开始下载
                        result = true;
                        openAdLink = true;
                    }
                }
            }
            // openAdLink tells the report whether a download was started.
            AdvertReporter.reportInstall(info, false, openAdLink);
        }
        return result;
    }

    /**
     * 安装广播处理
     */
    public final void onPackageAdded(String packageName) {
        // Broadcasts for other packages are ignored, and the receiver stays registered until the
        // target installs or the timeout fires.
        if (StringUtils.isEmpty(packageName)) return;
        AdvertInfo advertInfo = this.advertInfo;
        if (advertInfo != null && StringUtils.equals(advertInfo.getTargetPkgName(), packageName)) {
            StatManager.getInstance()
                    .onEvent("c_il_fh", "tgt_pkg", packageName);
            unregisterPackageReceiver();
            // 取消 15 分钟的超时任务
            ThreadManager.removeRunnable(timeoutRunnable);
            // The launch report passes 0 because this path only runs after monitoring, which a
            // value of 1 skips.
            boolean result = launchTargetApp(this.advertInfo);
            if (result) {
                AdvertReporter.reportLaunch(this.advertInfo, 0);
            }
            // 数据重置
            clearAdvertInfo();
        }
    }

    public final void unregisterPackageReceiver() {
        if (!receiverRegistered) return;
        context.unregisterReceiver(packageReceiver);
        receiverRegistered = false;
    }

    /**
     * Tries three ways in order and stops at the first that resolves: UCLink, then oldLink with
     * ACTION_VIEW, then the launcher intent if isAtLeastStartLaunchPage is set. Both links are
     * scoped to the target package, so activities in other apps are not matched. Any exception,
     * including one from a null advert, is logged and returns false.
     */
    public final boolean launchTargetApp(AdvertInfo advertInfo) {
        try {
            PackageManager pm = context.getPackageManager();
            if (!StringUtils.isEmpty(advertInfo.UCLink)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(advertInfo.UCLink));
                // 尝试强制至应用包名方式调起应用
                intent.setPackage(advertInfo.getTargetPkgName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos != null && infos.size() > 0) {
                    Logger.d("ChannelSDK", "start target application by DeepLink");
                    context.startActivity(intent);
                    return true;
                }
            }
            if (!StringUtils.isEmpty(advertInfo.oldLink)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(advertInfo.oldLink));
                // 尝试强制至应用包名方式调起应用
                intent.setPackage(advertInfo.getTargetPkgName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos != null && infos.size() > 0) {
                    Logger.d("ChannelSDK", "start target application by host own link");
                    context.startActivity(intent);
                    return true;
                }

            }

            if (advertInfo.isAtLeastStartLaunchPage) {
                Intent intent = pm.getLaunchIntentForPackage(advertInfo.getTargetPkgName());
                if (intent != null) {
                    context.startActivity(intent);
                    Logger.d("ChannelSDK", "start target application launcher page");
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e("TAG", "start activity error ", e);
            ExceptionHandler.processFatalException(e);
        }
        return false;
    }

    public final void clearAdvertInfo() {
        advertInfo = null;
    }

    public class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 忽略 receiver 注册时立即触发的粘性广播回调
            if (isInitialStickyBroadcast()) {
                return;
            }

            String action = intent.getAction();
            if (!action.equals(Intent.ACTION_PACKAGE_ADDED)) return;
            String pkgName = getPackageNameFromIntent(intent);
            onPackageAdded(pkgName);
        }

    }

    /**
     * Example: the data package:com.example.app gives com.example.app; an intent with no data
     * gives null, which onPackageAdded ignores.
     */
    public final String getPackageNameFromIntent(Intent intent) {
        if (intent == null) return null;
        if (intent.getData() != null) {
            return intent.getData().getSchemeSpecificPart();
        }
        return null;
    }

    /**
     * Runs on THREAD_UI 15 minutes after the last processAdvert that started monitoring, unless an
     * install of the target package removes it first.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("ChannelSDK", "installation monitor time out");
            clearAdvertInfo();
            // 没有在超时范围内收到安装的广播，超时取消IntentFilter
            unregisterPackageReceiver();
        }
    };
}
