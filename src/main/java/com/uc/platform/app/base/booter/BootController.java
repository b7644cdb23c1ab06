/*
 * Coordinates work that needs both the end of boot and the security guard's umid init. onMessage
 * records each event in a flag, and whichever message arrives second posts work to a background
 * thread: the anti-cheat collect request, plus the channel reports on a new or replace install. It
 * also relays the guide-complete and splash-finished messages to their watcher proxies. While
 * created, it stays registered for login callbacks that refresh the UT account property.
 */
package com.uc.platform.app.base.booter;

import android.os.Bundle;

import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.platform.app.base.version.VersionInstallInfo;
import com.uc.platform.app.business.userguide.UserGuideCompleteView;
import com.uc.platform.app.feature.anticheat.AntiCheatManager;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.watcher.Watchers;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * App 内部的启动控制逻辑.
 */

public class BootController extends BaseController implements LoginStateCallback {

    /**
     * Set by init_after_startup, the message BootCompleteTask sends once boot is done; never reset
     * here.
     */
    private boolean mStartupFinished = false;
    /**
     * Set when the umid init message arrives with args, whether the init succeeded or not.
     */
    private boolean mInitUmidFinished = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy, so login callbacks stop reaching this controller
        // once it is destroyed.
        WatcherManager.register(this); // 注册登录回调
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WatcherManager.unregister(this); // 注销登录回调
    }

    @Override
    public void onMessage(String message, Bundle args) {
        switch (message) {
            case "user_guide_complete":
                Watchers.getWatcherProxy(UserGuideCompleteView.class).onGuideComplete();
                break;
            case "splash_finished":
                Watchers.getWatcherProxy(SplashService.class).onSplashFinished();
                break;
            case "msg_security_guard_umid_init_finished":
                PlatformLog.i("BootController", "MSG_SECURITY_GUARD_UMID_INIT_FINISHED"
                        + ", mStartupFinished: " + mStartupFinished);
                // Without args the message is ignored and mInitUmidFinished stays false, so a
                // later init_after_startup sends nothing.
                if (args != null) {
                    // initUmidToken success
                    final boolean result = args.getBoolean("result", false);
                    mInitUmidFinished = true;
                    // The init finished second: send now only if boot is done and the result is
                    // true. If boot is not done yet, the init_after_startup branch sends later.
                    if (mStartupFinished && result) {
                        BackgroundExecutor.post(0, new Runnable() {
                            @Override
                            public void run() {
                                PlatformLog.d("BootController", "do sendRequest");
                                AntiCheatManager.INSTANCE.sendCollectRequest();

                                // Anti-cheat collection runs every time; the channel service infos
                                // and the package-info gathering run only when VersionInstallInfo
                                // reports a new or replace install.
                                if (VersionInstallInfo.isNewInstall() || VersionInstallInfo.isReplaceInstall()) {
                                    ChannelManager.sendServiceInfos();

                                    Bridge.getInstance().hasGatheredEnoughPackageInfo();
                                }
                            }
                        });
                    }
                }
                break;
            case "init_after_startup":
                PlatformLog.i("BootController", "MSG_INIT_AFTER_STARTUP"
                        + ", mInitUmidFinished: " + mInitUmidFinished);
                mStartupFinished = true;
                // Boot finished second: send if the umid init message already came. Only the
                // finished flag is checked here; that message's result value is not stored.
                if (mInitUmidFinished) {
                    BackgroundExecutor.post(0, new Runnable() {
                        @Override
                        public void run() {
                            PlatformLog.d("BootController", "do sendRequest");
                            AntiCheatManager.INSTANCE.sendCollectRequest();

                            if (VersionInstallInfo.isNewInstall() || VersionInstallInfo.isReplaceInstall()) {
                                ChannelManager.sendServiceInfos();
                                Bridge.getInstance().hasGatheredEnoughPackageInfo();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功回调
     *
     * @param loginType 登录的方式
     * @param thirdpartyPlatform     第三方登录的类型
     */
    @Override
    public final void onLoginResult(
            LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String uid, String authorization, String nickname, String iconUrl,
            boolean isNewUser) {
        PlatformLog.i("BootController", "updateUtAccountInfo after loginSuccess");
        // Runs for every login result, whatever the login type, platform or new-user flag.
        GlobalPropertyHelper.UtStatInitializer.getInstance().updateUtAccountInfo();
    }

    @Override
    public final void setRememberLogin(boolean rememberLogin) {
        PlatformLog.i("BootController", "updateUtAccountInfo after onUserInfoRefresh");
        GlobalPropertyHelper.UtStatInitializer.getInstance().updateUtAccountInfo();
    }

    @Override
    public final void setAutoLoginEnabled(boolean autoLoginEnabled) {
        GlobalPropertyHelper.updateGlobalProperty("ucuid", "");
    }
}
