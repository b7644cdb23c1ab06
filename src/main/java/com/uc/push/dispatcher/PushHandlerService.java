/*
 * Hosts the process-wide PushMessengerImpl and feeds it messages from two sides: bound clients
 * call it over Binder, and start intents carry a Message in an extra. The messenger is created
 * once under a lock by whichever of onCreate, onBind or onStartCommand runs first. It loads a
 * built-in policy for SDKMessageHandler and an optional one named in the service's manifest
 * meta-data. Started messages are dispatched locally and also broadcast to registered callbacks.
 */
package com.uc.push.dispatcher;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.uc.push.PushLog;

import java.util.ArrayList;

/**
 * 消息分发中心
 */
public class PushHandlerService extends Service {

    private static PushMessengerImpl messenger;

    private static final Object lock = new Object();

    private static void ensureInitialized(Context context) {
        synchronized (lock) {
            // Later calls find the messenger already set and return, so policies load only once
            // per process even if the service is recreated.
            if (messenger == null) {
                messenger = new PushMessengerImpl(context);
                messenger.loadPolicy(new Policy() {
                    @Override
                    public final ArrayList<PolicyEntry> getPolicyEntries() {
                        ArrayList<PolicyEntry> entryList = new ArrayList<>();
                        PolicyEntry policyTracker = new PolicyEntry();
                        policyTracker.className = SDKMessageHandler.class.getName();
                        // Four message types route to SDKMessageHandler, which acts only on the
                        // first of them.
                        policyTracker.messageTypes = new int[]{
                                15728640,
                                15728641,
                                15728642,
                                15728643
                        };
                        entryList.add(policyTracker);
                        return entryList;
                    }
                });
                //添加可插拔handler
                messenger.loadPolicy(createPolicy(context));
            }
        }
    }

    /**
     * Reads the policy_factory class name from this service's meta-data and builds it with its
     * no-argument constructor; missing meta-data, an unknown class or a class that is not a Policy
     * all end in null, which addPolicies ignores.
     */
    private static  Policy createPolicy(Context context){

        try {
            PackageManager packageManager = context.getPackageManager();
            ServiceInfo info = packageManager.getServiceInfo(new ComponentName(context, PushHandlerService.class), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String factoryClassName = metaData.getString("policy_factory");
            Object result = Class.forName(factoryClassName).getConstructor().newInstance();
            if (result instanceof Policy) {
                return (Policy) result;
            }
        } catch (Throwable e) {
            // do nothing
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureInitialized(this.getApplicationContext());
    }

    /**
     * 内部交互
     */
    @Override
    public IBinder onBind(Intent intent) {

        ensureInitialized(this.getApplicationContext());
        PushLog.i("PushHandlerService", " PushHandlerService onBind");

        Intent cIntent = new Intent();
        cIntent.setClass(getApplicationContext(),PushHandlerService.class);
         getApplicationContext().bindService(cIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                PushLog.i("PushHandlerService", " MainProcess PushHandlerService bindService onServiceConnected ");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 暂无业务逻辑
            }
        }, Context.BIND_AUTO_CREATE);

        // Every binding receives the same static messenger.
        return messenger;
    }

    /**
     * 外部交互
     *
     * @return int 返回远程服务Service重启机制，
     * START_NOT_STICKY: 前台内存不足被回收后，永远都不会回重启；
     * START_STICKY: 内存不足回收后重启，不传送之前的Intent信息
     * START_REDELIVER_INTENT: 内存不足回收后重启，并传送进程被杀前的最后的Intent信息
     */
    @Override
    public int onStartCommand(final Intent startIntent, int flags, int startId) {
        PushLog.i("PushHandlerService", " PushHandlerService onStartCommand");
        ensureInitialized(this.getApplicationContext());

        // A START_STICKY restart can deliver a null intent, which this check skips.
        if (startIntent != null) {
            Object object = startIntent.getParcelableExtra("buildin_key_message");
            if (object != null && object instanceof android.os.Message) {
                android.os.Message msg = (android.os.Message) object;
                //給msg补上classloader，实际被包进去的bundle在检查后找不到classloader的
                if (msg != null && msg.getData() != null) {
                    // Sets the app class loader on the message's data Bundle so custom Parcelables
                    // inside it can be unpacked by handlers.
                    msg.getData().setClassLoader(getApplicationContext().getClassLoader());
                }
                // 本地分发，并通知跨进程回调
                messenger.mManager.dispatcher.sendMessageDelayed(msg, 0);
                // Local dispatch is only queued to the handler thread, while this broadcast runs
                // at once on the calling thread.
                messenger.onDispatchMessage(msg);
            }
        }
        return START_STICKY;
    }





}
