/*
 * Serves as the process-wide entry point of a log reporting SDK. createInstanceEx builds one
 * shared instance that stores the application, credentials and config in SdkContext and posts an
 * init message to a background-thread Handler. handleMessage runs that init on the looper thread:
 * it registers log plugins, starts the dispatcher, remote config and the optional stat reporter,
 * then sets initialized and schedules the first send. send queues logs on the same Handler until
 * init is done. After that, dispatchLog runs plugins, listeners and a SendTask on a worker thread.
 * fromJson and toJson map the plain fields to JSON by numeric field index.
 */
package com.efs.sdk.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.efs.sdk.base.core.config.SdkContext;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.log.LogDecorator;
import com.efs.sdk.base.core.plugin.ApplicationProvider;
import com.efs.sdk.base.core.plugin.ContextProvider;
import com.efs.sdk.base.core.plugin.Dispatcher;
import com.efs.sdk.base.core.plugin.EventRecorder;
import com.efs.sdk.base.core.plugin.HeaderManager;
import com.efs.sdk.base.core.schedule.Initializer;
import com.efs.sdk.base.core.schedule.SendScheduler;
import com.efs.sdk.base.core.send.LogSender;
import com.efs.sdk.base.core.send.SendTask;
import com.efs.sdk.base.core.stat.WaStatReporter;
import com.efs.sdk.base.core.util.ActivityLifeCycleManager;
import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.StorageUtil;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.listener.IWPKConfigListener;
import com.efs.sdk.base.listener.IWPKLogListener;
import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.module.plugin.LogPluginRegistry;
import com.efs.sdk.base.module.stat.StatManager;
import com.efs.sdk.base.processor.action.ILogEncryptAction;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class WPKReporter implements Handler.Callback {

    /**
     * Set only by createInstanceEx under the class lock. It is volatile so the unlocked null
     * checks in createInstanceEx and getInstance see a fully constructed object.
     */
    private static volatile WPKReporter instance;

    /**
     * These four get fixed starting values in the private constructor; otherwise they are only
     * read or written by the JSON methods in this class.
     */
    private int logLevel;
    private int logType;
    private int sendPolicy;
    private int cacheStrategy;
    /**
     * Stays false until message 0 has run on the background looper. send reads it from other
     * threads, hence volatile, to choose between queuing a log and dispatching it directly.
     */
    private volatile boolean initialized;
    /**
     * Bound to the shared background HandlerThread with this object as callback, so init, queued
     * logs and the stat timer all run one at a time on that thread.
     */
    private Handler handler;

    /**
     * Reached only through createInstanceEx, which has already rejected a null application and
     * empty credentials and replaced a null config; config.mRootDirName is read here.
     */
    private WPKReporter(Application application, String appId, String secret,
            WPKConfig config) {
        logLevel = 0;
        logType = 1;
        sendPolicy = 2;
        cacheStrategy = 3;
        initialized = false;
        // handleMessage and dispatchLog read these values back from SdkContext, not from fields of
        // this object.
        SdkContext.application = application;
        SdkContext.appId = appId;
        SdkContext.secret = secret;
        SdkContext.config = config;
        ActivityLifeCycleManager.getInstance().init(application);
        StorageUtil.setRootDirName(config.mRootDirName);
        handler = new Handler(BackGroundThreadUtil.sHandlerThread.getLooper(), this);
        // The rest of setup runs as message 0 on the background thread, so the constructor returns
        // without waiting; logs posted by send before it finishes queue up behind it.
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns true for every code, so each message counts as handled, including the empty code 2
     * and unknown codes.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                // Plugins are registered in this order. The dispatcher is initialised and sent its
                // message 0x3 before it is registered as a plugin itself.
                LogPluginRegistry.Holder.getInstance().register(HeaderManager.Holder.getInstance());
                LogPluginRegistry.Holder.getInstance().register(new ContextProvider(SdkContext.application));
                LogPluginRegistry.Holder.getInstance().register(new EventRecorder());
                LogPluginRegistry.Holder.getInstance().register(new ApplicationProvider(SdkContext.application));
                Dispatcher.init(SdkContext.application);
                Dispatcher.getInstance().handler.sendEmptyMessage(0x3);
                LogPluginRegistry.Holder.getInstance().register(Dispatcher.getInstance());
                Initializer.Holder.getInstance();
                RemoteConfigManager.getInstance().refresh();
                // The stat reporter is created only when mEnableWaStat is set; otherwise
                // StatManager.reporter is left as it was, and case 3 does nothing while it is
                // null.
                if (SdkContext.config.mEnableWaStat) {
                    StatManager.reporter = new WaStatReporter(SdkContext.appId, SdkContext.statParams,
                            SdkContext.application, this);
                    StatManager.setIntl(SdkContext.config.mIsIntl);
                    StatManager.reporter.start();
                }
                // initialized is set once all setup above is done. From now on send skips the
                // queue, while logs queued earlier still arrive as message 1 after this call
                // returns.
                initialized = true;
                SendScheduler.getInstance().sendEmptyMessageDelayed(0x0, SdkContext.config.mLogSendDelayMills);
                // Handler delays are in milliseconds, so a mLogSendDelayMills of 5000 runs message
                // 3 and its onTimer call 5000 ms after init.
                handler.sendEmptyMessageDelayed(0x3, SdkContext.config.mLogSendDelayMills);
                break;
            case 1:
                // Message 1 carries a log that send queued before init; a payload that is not an
                // ILogProtocol is dropped.
                Object obj = message.obj;
                if (obj != null && obj instanceof ILogProtocol) {
                    dispatchLog((ILogProtocol) obj);
                }
                break;
            case 2:
                break;
            case 3:
                // Each message 3 triggers a single onTimer call; nothing in this method posts
                // message 3 again.
                if (StatManager.reporter != null) {
                    StatManager.reporter.onTimer();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns at once and does all work in a WorkThreadUtil task. There, every registered plugin
     * gets the log first, then the listeners; the actual send is submitted as a second task.
     */
    private void dispatchLog(final ILogProtocol protocol) {
        if (protocol == null) {
            return;
        }
        WorkThreadUtil.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    for (LogPlugin plugin : LogPluginRegistry.Holder.getInstance().plugins) {
                        plugin.onLog(protocol);
                    }
                    // A log whose type is "wa", in any letter case, skips the listeners but still
                    // reaches the plugins and, if enabled, the sender.
                    if (!"wa".equalsIgnoreCase(protocol.getLogType())) {
                        for (int i = 0; i < SdkContext.logListeners.size(); i++) {
                            // Each listener has its own try, so a throwing listener is logged and
                            // the rest still receive the log.
                            try {
                                SdkContext.logListeners.get(i).onLogGenerate(protocol);
                            } catch (Throwable e) {
                                Log.e("WPK.Log", e);
                            }
                        }
                    }
                    // With mEnableSendLog off, the log still reaches plugins and listeners but is
                    // not wrapped or sent here.
                    if (!SdkContext.config.mEnableSendLog) {
                        return;
                    }
                    LogDecorator decorator = LogDecorator.create(protocol);
                    LogSender sender = LogSender.Holder.getInstance();
                    WorkThreadUtil.submit(new SendTask(sender, decorator));
                } catch (Throwable e) {
                    Log.e("WPK.Reporter", "log send error", e);
                }
            }
        });
    }

    /**
     * Passes a null config, so the five-argument overload substitutes a default WPKConfig.
     */
    public static WPKReporter createInstanceEx(Application context,
            String appId, String appSecret, boolean isDebug) {
        return createInstanceEx(context, appId, appSecret, isDebug, null);
    }

    /**
     * Uses double-checked locking: only the first successful call validates its arguments and
     * builds the instance. Later calls return that instance and ignore their arguments, including
     * isDebug and config. A call that throws leaves instance null, so a later call can try again.
     */
    public static WPKReporter createInstanceEx(Application context,
            String appId, String appSecret, boolean isDebug, WPKConfig config) {
        if (instance == null) {
            synchronized (WPKReporter.class) {
                if (instance == null) {
                    if (context == null || TextUtils.isEmpty(appId)
                            || TextUtils.isEmpty(appSecret)) {
                        throw new RuntimeException(
                                "context cann't be null, appId and secret can not be empty");
                    }
                    // Debug mode is set before the instance and its init message exist.
                    DebugBridge.setDebugMode(isDebug);

                    if (config == null) {
                        config = new WPKConfig();
                    }

                    instance = new WPKReporter(context, appId, appSecret,
                            config);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until createInstanceEx has succeeded once.
     */
    public static WPKReporter getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return SdkContext.application;
    }

    /**
     * Keeps three places in step: the config flag, the remote config fetcher and StatManager.
     */
    public void setIntl(boolean isIntl) {
        SdkContext.config.mIsIntl = isIntl;
        RemoteConfigManager.getInstance().fetcher.setIntl(isIntl);
        StatManager.setIntl(SdkContext.config.mIsIntl);
    }

    /**
     * A null config is ignored. The new object only affects code that reads SdkContext.config
     * afterwards; the storage root name and stat reporter set up from the old config are not
     * redone.
     */
    public void updateConfig(WPKConfig config) {
        if (config == null) {
            return;
        }
        SdkContext.config = config;
    }

    public WPKConfig getConfig() {
        return SdkContext.config;
    }

    public void addConfigListener(final IWPKConfigListener listener) {
        RemoteConfigManager.getInstance().configListeners.add(listener);
    }

    public void setConfigRefreshAction(IConfigRefreshAction action) {
        RemoteConfigManager.getInstance().refreshAction = action;
    }

    public void setLogEncryptAction(ILogEncryptAction action) {
        SdkContext.logEncryptAction = action;
    }

    public String getConfig(String moduleName, String key) {
        return RemoteConfigManager.getInstance().getConfig(moduleName, key);
    }

    public Map<String, String> getConfigMap() {
        return RemoteConfigManager.getInstance().getConfigMap();
    }

    /**
     * Writes into the current config object, so a later updateConfig with another object loses
     * this uid unless it is set again.
     */
    public void setUid(String uid) {
        SdkContext.config.mUid = uid;
    }

    public void addLogListener(IWPKLogListener listener) {
        SdkContext.logListeners.add(listener);
    }

    public void send(final ILogProtocol protocol) {
        // Before init ends, the log goes to the same queue as message 0, so it is handled only
        // after init has run; afterwards it goes straight to dispatchLog.
        if (!initialized) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = protocol;
            handler.sendMessage(message);
            return;
        }
        dispatchLog(protocol);
    }

    /**
     * Builds a one-off decorator and calls the uploader directly from the calling thread, without
     * plugins, listeners or the mEnableSendLog check. It returns whatever response the upload left
     * in sendState, which may be null.
     */
    @Nullable
    public HttpResponse sendSyncImmediately(String appId, int requestType, String body, boolean isGzip, File file) {
        final LogDecorator logDecorator = new LogDecorator(appId, (byte) 2);
        logDecorator.setType(1);
        logDecorator.file = file;
        logDecorator.setBody(body);
        logDecorator.setRequestType(requestType);
        logDecorator.sendState.gzip = isGzip;
        logDecorator.prepare();
        LogSender.Holder.getInstance().uploader.send(logDecorator);
        return logDecorator.sendState.response;
    }

    /**
     * Puts only while the shared header map holds 30 or fewer entries, so it can reach 31. Past
     * that, every put is dropped silently, even one that would replace an existing key.
     */
    public void addHeader(String key, String value) {
        HeaderManager header = HeaderManager.Holder.getInstance();
        if (header.headers.size() <= 30) {
            header.headers.put(key, value);
        }
    }

    /**
     * Used by OptimizedWPKReporterTypeAdapter.read. It sets no SdkContext state and creates no
     * handler, so fields keep the Java defaults 0, false and null until fromJson sets them.
     */
    public WPKReporter() {}

    /**
     * Reads one JSON object. For each name, the reader helper supplies the field index, and
     * fromJsonField consumes exactly one value, so endObject then finds the closing brace.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * Each known index stores one field. A JSON null is consumed and leaves the int and boolean
     * fields unchanged, but sets handler to null.
     */
    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        do {
            boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex == 76) {
                if (!isNotNull) {
                    jsonReader.nextNull();
                    return;
                }
                // A fractional or non-numeric value makes nextInt throw NumberFormatException,
                // which is rethrown as JsonSyntaxException; for example 2.5 fails while 3 is
                // stored.
                try {
                    logLevel = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            }
            if (fieldIndex == 78) {
                if (!isNotNull) {
                    jsonReader.nextNull();
                    return;
                }
                try {
                    logType = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            }
            if (fieldIndex == 80) {
                if (!isNotNull) {
                    jsonReader.nextNull();
                    return;
                }
                try {
                    sendPolicy = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            }
            if (fieldIndex == 83) {
                if (!isNotNull) {
                    jsonReader.nextNull();
                    return;
                }
                try {
                    cacheStrategy = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            }
            if (fieldIndex == 84) {
                if (isNotNull) {
                    // Gson's Boolean adapter reads the value, and the result is unboxed into the
                    // primitive field.
                    initialized = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    return;
                }
                jsonReader.nextNull();
                return;
            }
            if (fieldIndex == 88) {
                if (isNotNull) {
                    handler = (Handler) gson.getAdapter(Handler.class).read(jsonReader);
                    return;
                }
                handler = null;
                jsonReader.nextNull();
                return;
            }
        } while (fieldIndex == 89);
        // When the loop ends without a match, the value is skipped so the reader moves on to the
        // next name.
        jsonReader.skipValue();
    }

    /**
     * Writes one JSON object; toJsonBody supplies the members between the braces.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /**
     * Members are written in fixed index order, using the same indices fromJsonField reads. The
     * five primitive fields are always written.
     */
    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        optimizedJsonWriter.writeName(jsonWriter, 76);
        jsonWriter.value(logLevel);
        optimizedJsonWriter.writeName(jsonWriter, 78);
        jsonWriter.value(logType);
        optimizedJsonWriter.writeName(jsonWriter, 80);
        jsonWriter.value(sendPolicy);
        optimizedJsonWriter.writeName(jsonWriter, 83);
        jsonWriter.value(cacheStrategy);
        optimizedJsonWriter.writeName(jsonWriter, 84);
        jsonWriter.value(initialized);
        // handler is written only when it is not this object itself. A null handler passes this
        // check and is written through the adapter _GsonUtil picks for Handler and the value.
        if ((Object) this != this.handler) {
            optimizedJsonWriter.writeName(jsonWriter, 88);
            Class<Handler> handlerClass = Handler.class;
            Handler handler = this.handler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, handlerClass, handler).write(jsonWriter, handler);
        }
    }
}
