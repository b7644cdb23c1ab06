/*
 * Wires the push SDK into an app process. init decides by process name whether to act at all;
 * outside the push process it also configures the ACCS client. It then installs the notification
 * presenter, starts event reporting and copies display settings into the dispatcher. Settings are
 * read at that moment, so they must be filled in before init. register, setAlias, removeAlias and
 * bindAgoo go through TaobaoRegister and report back through callbacks, and register needs init to
 * have stored a config first. isPushIntent checks whether an Intent carries a push message with an
 * id.
 */
package com.uc.push.export;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.AdapterUtilityImpl;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.agoo.f;
import com.uc.push.ChannelBase;
import com.uc.push.PushLog;
import com.uc.push.Preferences;
import com.uc.base.stat.TokenUploader;
import com.uc.push.accs.AccsRegister$3;
import com.uc.push.accs.AccsRegister$1;
import com.uc.push.accs.AccsPushIntentService;
import com.uc.push.accs.AccsRegister$2;
import com.uc.push.bus.IBusPushBinder;
import com.uc.push.bus.IBusPushHandler;
import com.uc.push.display.NotificationPresenter;
import com.uc.push.message.PushMessage;
import com.uc.push.notification.ChannelHelper;
import com.uc.push.report.DataWingsReporter;
import com.uc.push.report.PushEventTracker;
import com.uc.push.router.HandlerRegistry;
import com.uc.push.router.PushDispatcher;
import com.uc.push.router.PushRouter;
import com.uc.push.util.NotificationUtil;
import com.uc.channelsdk.base.util.json.JsonHelper;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.android.agoo.common.Config;

public final class PushManager {

    /**
     * Receives the outcome of register: onSuccess gets the device id from the registration
     * listener, onFailure gets the error code and message; a null callback is simply skipped.
     */
    public interface RegisterCallback {
        void onSuccess(String deviceId);
        void onFailure(String errorCode, String errorMessage);
    }

    /**
     * Binder to the push process, set when the connection is established and reset to null on
     * disconnect.
     */
    private static IBusPushBinder pushService;
    // 在将要连接推送进程时，准备连接前，需要设置的handlerMap
    private static HashMap<String, IBusPushHandler> pendingHandlers = new HashMap<>();
    private static PushConfig config;

    /**
     * On connect, every handler queued in pendingHandlers is registered with the new binder and
     * the queue is emptied; if any registration throws, the loop stops and clear is never reached,
     * so the whole queue stays in place.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                pushService = IBusPushBinder.Stub.asInterface(iBinder);
                if (pendingHandlers.size() > 0) {
                    Set<Map.Entry<String, IBusPushHandler>> set = pendingHandlers.entrySet();
                    for (Map.Entry<String, IBusPushHandler> entry : set) {
                        if (entry != null) {
                            pushService.registerHandler(entry.getKey(), entry.getValue());
                        }
                    }
                    pendingHandlers.clear();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            pushService = null;
        }
    };

    /**
     * Returns without doing anything outside the main, push and channel processes; after that, any
     * Exception stops the remaining steps silently, so one failing step leaves all later ones
     * undone.
     */
    public static void init(Application application, PushConfig config) {
        try {
            // A process whose name can't be found matches none of the three checks, so init also
            // returns here in that case.
            if (!isPushProcess(application) && !isChannelProcess(application) && !isMainProcess(application)) {
                // 其它进程不初始化
                return;
            }

            // Stored before anything can fail, so register sees a config even if later steps
            // throw; config must be non-null, because config.appChannel is read just below.
            PushManager.config = config;

            PushLog.setDebug(PushConfig.Settings.sIsDebug);
            PushLog.init(application, config.appChannel, AdapterUtilityImpl.getProcessName(application, Process.myPid()), AdapterUtilityImpl.isMainProcess(application));

            // Preferences needs this context before register can read and write its first-run
            // flag.
            Preferences.mContext = application.getApplicationContext();

            ChannelHelper.createChannel(application, PushConfig.Settings.productName, PushConfig.Settings.productKey);

            // 非push进程中初始化ACCS通道
            if (!isPushProcess(application)) {
                // Environment mode for ACCSManager: 0 by default, 1 when isDaily, 2 when isPreEnv;
                // isDaily is checked first, so isDaily=true with isPreEnv=true gives 1.
                int EnvModes = 0;

                if (PushConfig.Settings.isDaily) {
                    EnvModes = 1;
                } else if (PushConfig.Settings.isPreEnv) {
                    EnvModes = 2;
                }
                // ACCS setup failures are printed and swallowed here, so the debug, router and
                // tracking steps below still run.
                try {
                    anet.channel.b_2.L(false);
                    ACCSManager.setAppkey(application, PushConfig.Settings.sAppKey, EnvModes);
                    // The client is built under the "agoo" tag; register later reads the app key
                    // back with getConfigByTag("agoo"), so both tags must match.
                    AccsClientConfig.Builder builder = new AccsClientConfig.Builder().setTag("agoo")
                            .setAppKey(PushConfig.Settings.sAppKey).setAutoCode(PushConfig.Settings.authCode);
                    // Unless customHost is set, fixed channel and in-app hosts and key ids are
                    // applied; with customHost these are left unset on the builder.
                    if (!PushConfig.Settings.customHost) {
                        builder.setChannelHost("openjmacs4uc.m.taobao.com").setInappHost("openacs4uc.m.taobao.com")
                                .setChannelPubKey(10).setInappPubKey(10);
                    }
                    ACCSClient.init(application, builder.build());
                    TaobaoRegister.setAgooMsgReceiveService(AccsPushIntentService.class.getName());
                    ACCSClient accsClient = ACCSClient.getAccsClient("agoo");
                    String utdid = UTDevice.getUtdid(application);
                    PushLog.info("AccsRegister", "init push utdid:" + utdid);
                    // The device utdid is bound on the agoo client, with an AccsRegister$1 passed
                    // as the bind callback.
                    accsClient.bindApp(utdid, new AccsRegister$1());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Only in debug, and only outside the push process, Tlog output is turned off for
                // ALog and anet.channel.n.a_2.
                if (PushConfig.Settings.sIsDebug) {
                    ALog.setUseTlog(false);
                    anet.channel.n.a_2.setUseTlog(false);
                }
            }

            PushRouter router = PushRouter.getInstance();
            router.mContext = application;
            NotificationPresenter presenter = new NotificationPresenter(router.mContext, PushConfig.Settings.channelName, PushConfig.Settings.dbVersion);
            // Handler key 1 maps to the notification presenter, which gets the channel name and
            // database version from Settings.
            router.handlers.put(1, presenter);

            // 埋点初始化，上报进程信息和推送开关状态
            PushEventTracker tracker = PushEventTracker.getInstance();
            // The tracker's context and app name must be set before any buildParams call, which
            // reads screen state through mContext and adds appName to every event.
            tracker.mContext = application;
            tracker.appName = PushConfig.Settings.appName;
            if (tracker.mContext != null) {
                DataWingsReporter.getInstance().init(application.getPackageName());
            }
            PushEventTracker.getInstance();
            // Reports this process's name as a proc_crt event; the name is null if the
            // running-process list has no entry for this pid.
            String processName = getProcessName(application, Process.myPid());
            HashMap<String, String> processParams = new HashMap<>();
            processParams.put("proc_name", processName);
            TokenUploader.getInstance().upload(processParams, "proc_crt");
            PushEventTracker.getInstance();
            // Reports whether notifications are enabled as a switch_status event with "1" or "0".
            boolean switchOn = NotificationUtil.isNotificationEnabled(application);
            HashMap<String, String> switchParams = new HashMap<>();
            switchParams.put("switch", switchOn ? "1" : "0");
            TokenUploader.getInstance().upload(switchParams, "switch_status");

            // 初始化分发器
            HandlerRegistry registry = HandlerRegistry.getInstance();
            // Settings are copied into the dispatcher only here, so later changes to
            // Settings.enabled or foregroundChecker don't reach it; nothing is copied when the
            // default listener is not a PushDispatcher.
            if (registry.defaultListener != null && registry.defaultListener instanceof PushDispatcher) {
                PushDispatcher dispatcher = (PushDispatcher) registry.defaultListener;
                dispatcher.alwaysShow = PushConfig.Settings.enabled;
                dispatcher.foregroundChecker = PushConfig.Settings.foregroundChecker;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Matches a process named package plus ":push", for example "app.pkg:push"; a null current
     * name never matches.
     */
    private static boolean isPushProcess(Context context) {
        final String current = getProcessName(context, Process.myPid());
        String pkg = context.getPackageName() + ":push";
        return TextUtils.equals(current, pkg);
    }

    private static boolean isChannelProcess(Context context) {
        final String current = getProcessName(context, Process.myPid());
        String pkg = context.getPackageName() + ":channel";
        return TextUtils.equals(current, pkg);
    }

    /**
     * The main process is the one whose name equals the package name with no suffix.
     */
    private static boolean isMainProcess(Context context) {
        final String current = getProcessName(context, Process.myPid());
        String pkg = context.getPackageName();
        return TextUtils.equals(current, pkg);
    }

    /**
     * Scans the running processes for the given pid and returns its name, or null when the list is
     * null or the pid is absent; callers then treat the process as none of main, push or channel.
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfo == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Only the main and channel processes register, and others return at once; a missing config is
     * thrown to the caller, while every later failure is swallowed.
     */
    public static void register(final Application context, final RegisterCallback callback) {
        if (!isMainProcess(context) && !isChannelProcess(context)) {
            // 其它进程不注册
            return;
        }

        if (config == null) {
            throw new RuntimeException("init push first");
        }

        try {
            // Listener handed to AccsRegister$2 below; on success it runs the first-run bind, the
            // channel notifications and the caller's callback.
            IRegister registerListener = new IRegister() {
                @Override
                public void onSuccess(String deviceId) {
                    // agoo_first_run defaults to true and is cleared before bindAgoo runs, so
                    // bindAgoo is called only on the first success recorded in Preferences, and a
                    // failed bind is not retried.
                    boolean first = Preferences.getBoolean("agoo_first_run", true);
                    Preferences.putBoolean("agoo_first_run", false);
                    if (first) {
                        // 第一次运行，需要设置绑定agoo
                        bindAgoo(context);
                    }

                    // 通知其他通道，可以启动
                    for (ChannelBase channel : PushConfig.Settings.listeners) {
                        // Each ChannelBase added through PushConfig.addListener is told of every
                        // successful registration, in the order added, together with the debug
                        // flag.
                        channel.onRegistered(context, PushConfig.Settings.sIsDebug);
                    }

                    if (callback != null) {
                        callback.onSuccess(deviceId);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    PushLog.error("PushService", "register failure --------- " + errorCode + "  " + errorMessage);
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                }
            };

            final String appKey;
            try {
                String utdid = UTDevice.getUtdid(context);
                // The app key comes from the agoo client config that init builds in non-push
                // processes; a failure here is only printed and the callback is never called.
                appKey = AccsClientConfig.getConfigByTag("agoo").getAppKey();
                PushLog.info("AccsRegister", "register begin ~~~~~~~~~~~~~~~~~~~~~~~~~~~ utdid:" + utdid);

                // The utdid, context and registerListener go into AccsRegister$2, which is the
                // callback actually given to TaobaoRegister.
                TaobaoRegister.register(context, "agoo", appKey, "", utdid, new AccsRegister$2(utdid, context, registerListener));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
    }

    public interface AliasListener {
    }

    /**
     * On success, uploads a bind_alias event carrying push_alias to both TokenUploader and
     * DataWings; on failure it only logs, and anything thrown while starting the call is
     * swallowed.
     */
    public static void setAlias(Context context, final String alias, final AliasListener listener) {
        try {
            ICallback callback = new ICallback() {
                @Override
                public void onSuccess() {
                    PushLog.error("PushService", "setAlias success, alias is " + alias);
                    PushEventTracker.getInstance();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("push_alias", alias);
                    TokenUploader.getInstance().upload(params, "bind_alias");
                    DataWingsReporter.getInstance().report(params, "bind_alias");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    PushLog.error("PushService", "setAlias failure," + errorCode + "," + errorMessage);
                }
            };

            Config.eOd = "agoo";
            TaobaoRegister.setAlias(context, alias, new AccsRegister$3(callback));
        } catch (Throwable ignored) {
        }
    }

    /**
     * On success, reports unbind_alias with an empty parameter map to both reporters; failure is
     * only logged and exceptions are swallowed.
     */
    public static void removeAlias(Context context, AliasListener listener) {
        try {
            TaobaoRegister.removeAlias(context, new ICallback() {
                @Override
                public void onSuccess() {
                    PushLog.error("PushService", "remove alias success");
                    PushEventTracker.getInstance();
                    HashMap<String, String> params = new HashMap<>();
                    TokenUploader.getInstance().upload(params, "unbind_alias");
                    DataWingsReporter.getInstance().report(params, "unbind_alias");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    PushLog.error("PushService", "remove alias fail");
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called from register after the first recorded successful registration; the null callback
     * means the outcome is never observed, and exceptions are swallowed.
     */
    public static void bindAgoo(Context context) {
        try {
            PushLog.info("PushSerivce", "bind agoo");
            TaobaoRegister.bindAgoo(context, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when the intent yields JSON that parses to a PushMessage with a non-empty
     * msgId; a null intent, a parse error or any other throw gives false.
     */
    public static boolean isPushIntent(Intent intent) {
        PushMessage message = null;
        try {
            String msg;
            // Internal pushes carry the JSON in key_push_msg; other intents are tried against four
            // parsers in order, each used only when the previous one gave an empty result.
            if (TextUtils.equals(intent.getAction(), "uc_action_open_push")) {
                // 内部推送
                msg = intent.getStringExtra("key_push_msg");
            } else {
                // 外部推送
                msg = new com.taobao.agoo.b_2().parseMsgFromIntent(intent);
                if (TextUtils.isEmpty(msg)) {
                    msg = new f().parseMsgFromIntent(intent);
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = new com.taobao.agoo.d().parseMsgFromIntent(intent);
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = new com.taobao.agoo.e().parseMsgFromIntent(intent);
                }
            }
            if (!TextUtils.isEmpty(msg)) {
                message = JsonHelper.toObject(msg, PushMessage.class);
            }
            return message != null && !TextUtils.isEmpty(message.msgId);
        } catch (Throwable ignored) {

        }
        return false;
    }
}
