/*
 * Bridges the native UNet engine to Java: native callbacks arrive here and are forwarded to
 * registered UnetListeners, to RmbManager, or cached in fields read back by getters. Work that
 * needs a running engine goes through callAfterInit, which queues it until the factory reports
 * INITIALIZED and otherwise posts it to the builder's init thread. start() must follow factory
 * initialization; it captures the builder, hooks application state on the main looper and posts
 * the native start to the init thread. mLock guards the init flag, the pending queue and the
 * network quality handshake, where a synchronous getter waits briefly for onNqeInfo.
 */
package com.uc.base.net.unet.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.mbg.unet.internal.GetCookieCallback;
import com.alibaba.mbg.unet.internal.UNetCryptJni;
import com.alibaba.mbg.unet.internal.UNetJni;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.NetworkQualityEstimatorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unet.org.chromium.base.ApplicationStatus;

public class UnetManager implements UNetJni.UNetCallback, UnetEngineFactory.EngineStateListener,
        ApplicationStatus.ApplicationStateListener {

    private static final String TAG = "UnetManager";

    /**
     * Set under mLock when the engine reports INITIALIZED; decides whether callAfterInit queues a
     * task or posts it.
     */
    private boolean mIsInit;

    /**
     * Last state passed to onApplicationStateChange; stays 0 until the first update arrives.
     */
    private int mApplicationState = 0;

    private String mCallByNativeJavaExceptionMessage;
    private String mVid;

    private NetworkQualityEstimatorInfo mNqeInfo;

    /**
     * Holder idiom: INSTANCE is built, and the native callback registered, only when getInstance
     * first loads this class.
     */
    static class HOLDER {
        static UnetManager INSTANCE = new UnetManager();
    }

    @Deprecated
    public static UnetManager get() {
        return getInstance();
    }

    @Deprecated
    public long getNetworkHostingServiceNativePointer(String identity) {
        // Returns 0 as a sentinel when the native library is missing or the engine is not
        // initialized, without touching the engine.
        if (!UnetEngineFactory.getInstance().isNativeLibraryReady()) {
            NetLog.e(TAG, "get getNetworkHostingServiceNativePointer no unet");
            return 0L;
        }

        if (!UnetEngineFactory.getInstance().isInit()) {
            NetLog.e(TAG, "get getNetworkHostingServiceNativePointer unet not inited");
            return 0L;
        }
        return UnetEngineFactory.getInstance()
                .getEngine()
                .getNetworkHostingServiceNativePointer(identity);
    }

    public static UnetManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Registers this instance as the receiver of native UNet callbacks; being private, only the
     * holder creates it.
     */
    private UnetManager() {
        UNetJni.setUNetCallback(this);
    }

    public int getApplicationState() {
        return mApplicationState;
    }

    public String getCallByNativeJavaExceptionMessage() {
        return mCallByNativeJavaExceptionMessage;
    }

    @Override
    public void onUnetHttpDnsResolved(String host,
            List<String> addresses,
            int errCode) {
        // Iterates over a snapshot so listeners added or removed during dispatch do not affect
        // this pass; the other dispatchers below do the same.
        List<UnetListener> listeners = new ArrayList<>(mListeners);
        for (UnetListener listener : listeners) {
            listener.onHttpDnsResolved(host, addresses, errCode);
        }
    }

    @Override
    public void onUpaasLinkup(String type, String info) {
    }

    @Override
    public void onUpaasChannel(boolean isMain, String genring) {
        RmbManager.getInstance().onChannelInfo(isMain, genring);
    }

    @Override
    public void onUnetLogMessage(String component, String logString) {
        List<UnetListener> listeners = new ArrayList<>(mListeners);
        for (UnetListener listener : listeners) {
            listener.onLogMessage(component, logString);
        }
    }

    @Override
    public void onUpaasMessage(UNetJni.UpaasMessage msg) {
        RmbManager.getInstance().onMessage(msg);
    }

    @Override
    public void onUpaasPingRtt(int rtt) {
        RmbManager.getInstance().onPingRtt(rtt);
    }

    @Override
    public void onUpaasMainChannelStateChanged(int state) {
        RmbManager.getInstance().onChannelStateChanged(state);
    }

    @Override
    public void onUpaasVid(String vid) {
        // Only cached here and read back through getVid; null until native code reports a value.
        mVid = vid;
    }

    @Override
    public void onJavaExceptionOccured(String exceptionStr) {
        // Stored before dispatch so getCallByNativeJavaExceptionMessage returns the latest
        // message, and each listener receives that same string.
        mCallByNativeJavaExceptionMessage = exceptionStr;
        List<UnetListener> listeners = new ArrayList<UnetListener>(mListeners);
        for (UnetListener listener : listeners) {
            listener.onJavaExceptionOccured(mCallByNativeJavaExceptionMessage);
        }
    }

    @Override
    public void onNqeInfo(
            String ect, int http_rrt_ms, int tran_rtt_ms, int down_throughput_kbps) {
        NetLog.d("new_unet", "onNqeInfo ect:" + ect
                + " hrt:" + http_rrt_ms
                + " trt:" + tran_rtt_ms
                + " dt:" + down_throughput_kbps);

        // Publishes the new estimate under mLock and wakes any caller blocked in
        // getNetworkQualityEstimatorInfo(true).
        synchronized (mLock) {
            mNqeInfo = new NetworkQualityEstimatorInfo(
                    ect, http_rrt_ms, tran_rtt_ms, down_throughput_kbps
            );
            mLock.notifyAll();
        }
    }

    @Override
    public void onUnetUserLog(int logLevel, String component, String logInfo) {
        Long logLevelCms = UnetSettingManager.getInstance().getCmsValues().USER_LOG_LEVEL.getValue();
        // Drops entries below the configured USER_LOG_LEVEL, treating an unset value as 0 so
        // everything passes; with a threshold of 2, level 1 is dropped and level 2 is forwarded.
        if (logLevel < (logLevelCms == null ? 0L : logLevelCms)) {
            return;
        }
        List<UnetListener> listeners = new ArrayList<UnetListener>(mListeners);
        for (UnetListener listener : listeners) {
            listener.onUserLog(logLevel, component, logInfo);
        }
    }

    @Override
    public void onBusinessResponse(String response) {
        RmbManager.getInstance().onBusinessResponse(response);
    }

    @Override
    public void onApplicationStateChange(int newState) {
        mApplicationState = newState;
    }

    @Override
    public void onEngineStateChange(UnetEngineFactory.EngineState newState) {
        // Only INITIALIZED is acted on; any other state leaves queued work waiting.
        if (newState == UnetEngineFactory.EngineState.INITIALIZED) {
            List<Runnable> run = null;
            // Sets mIsInit and swaps the queue for a fresh list in one locked step, so a
            // concurrent callAfterInit either lands in the swapped-out list or sees mIsInit and
            // posts directly.
            synchronized (mLock) {
                mIsInit = true;
                List<Runnable> callAfterInitList = new LinkedList<>();
                run = mCallAfterInitList;
                mCallAfterInitList = callAfterInitList;
            }

            // Queued tasks run outside the lock, in queueing order, on the thread that delivered
            // the state change rather than on the init thread.
            for (Runnable runnable : run) {
                runnable.run();
            }
        }
    }

    /**
     * Before initialization the task is queued; afterwards it is posted to the engine builder's
     * init thread, so this method never runs it inline on the caller's thread.
     */
    void callAfterInit(Runnable callAfterInit) {
        synchronized (mLock) {
            if (!mIsInit) {
                mCallAfterInitList.add(callAfterInit);
                return;
            }
        }

        UnetEngineFactory.getInstance()
                .getEngine()
                .getBuilder()
                .postToInitThread(callAfterInit);
    }

    void start() {
        // Precondition: the engine factory must already be initialized, otherwise an
        // IllegalArgumentException is thrown.
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new IllegalArgumentException("unet has not been initialized");
        }
        // mBuilder doubles as a started flag, so later calls return without starting a second
        // time.
        if (mBuilder != null) {
            return;
        }

        UnetSettingManager.getInstance().update();
        mBuilder = UnetEngineFactory.getInstance().getEngine().getBuilder();
        // Listener registration runs on the main looper; the initial state is then read on the
        // init thread so mApplicationState reflects the current state rather than the default 0.
        new Handler(Looper.getMainLooper()).post(()->{
            ApplicationStatus.registerApplicationStateListener(UnetManager.this);
            mBuilder.postToInitThread(() -> {
                onApplicationStateChange(ApplicationStatus.getStateForApplication());
            });
        });
        // Outside the main process upaas and missile are switched off before the start task is
        // posted, so they are already disabled when native start runs.
        if (!UnetSettingManager.getInstance().isMainProcess()) {
            UNetSettingsJni.native_set_upaas_enable(false);
            UNetSettingsJni.native_set_missile_enable(false);
        }
        // Native start and the factory's completion notice run together as one task on the init
        // thread.
        mBuilder.postToInitThread(()->{
            UNetJni.nativeStartUNet(UnetEngineFactory.getInstance().getEngine().getNativePointer());
            UnetEngineFactory.getInstance().onEngineStartComplete();
        });
    }

    /**
     * Assigned once by start; null before that, which makes getCryptDelegate return null.
     */
    private UnetEngineFactory.Builder mBuilder;

    @Nullable
    public NetworkQualityEstimatorInfo getNetworkQualityEstimatorInfo() {
        return getNetworkQualityEstimatorInfo(false);
    }

    /**
     * Guards mIsInit, mCallAfterInitList and the wait/notify handshake between onNqeInfo and the
     * synchronous getter.
     */
    private Object mLock = new Object();

    @Nullable
    public NetworkQualityEstimatorInfo getNetworkQualityEstimatorInfo(boolean sync) {
        // Returns null without asking native code when the engine is not initialized or estimation
        // is disabled in settings.
        if (!UnetEngineFactory.getInstance().isInit()) {
            NetLog.d("new_unet", "unet not init");
            return null;
        }

        if (!UNetSettingsJni.native_nqe_enable()) {
            NetLog.d("new_unet", "getNqeInfo nqe not enable");
            return null;
        }

        // Requests a fresh estimate that arrives asynchronously via onNqeInfo, so without sync the
        // previously cached value, possibly null, is returned.
        UNetJni.nativeUpdateNqeInfo();
        if (mNqeInfo == null && sync) {
            // Rechecks under the lock so a callback that already landed is not waited for;
            // otherwise waits at most 500 ms for notifyAll, and may still return null after a
            // timeout or interrupt.
            synchronized ( mLock ) {
                if (mNqeInfo == null) {
                    try {
                        mLock.wait(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mNqeInfo;
    }

    public String getVid() {
        return mVid;
    }

    /**
     * Backed by a concurrent set, so adding the same listener twice keeps one entry and changes
     * are allowed while a dispatch is running.
     */
    public void addListener(UnetListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(UnetListener listener) {
        mListeners.remove(listener);
    }

    public void setLogLevel(@UnetEngine.LogLevel int logLevel) {
        callAfterInit(()-> UNetJni.nativeSetLogLevel(logLevel));
    }

    public int getLogLevel() {
        if (UnetEngineFactory.getInstance().isInit()) {
            return UNetJni.nativeGetLogLevel();
        }
        // Fixed fallback of 3 when the engine is not initialized, without calling into native
        // code.
        return 3;
    }

    public UNetCryptJni.UNetCryptDelegate getCryptDelegate() {
        // Reads mBuilder once into a local so the null check and the call see the same value.
        UnetEngineFactory.Builder b = mBuilder;
        if (b != null) {
            return b.getCryptDelegate();
        }

        return null;
    }

    public void getHostCacheFromHttpDns(String host, GetHostCacheCallback callback) {
        // Passes through callAfterInit twice: this outer task runs once the engine is initialized,
        // then the Impl method posts the actual query to the init thread.
        callAfterInit(()-> {
            getHostCacheFromHttpDnsImpl(host, callback);
        });
    }

    public void getHostCacheFromHttpDnsImpl(String host, GetHostCacheCallback callback) {
        callAfterInit(()->{
            UNetJni.nativeQueryHostAddresses(
                    UnetEngineFactory.getInstance()
                            .getEngine()
                            .getNativePointer(),
                    (queriedHost, addresses, errorCode) -> {
                        if (addresses != null && addresses.length() > 0) {
                            callback.onHostCacheQueried(addresses.split(","));
                        } else {
                            callback.onHostCacheQueried(null);
                        }
                    }, host);
        });
    }

    public void addPreconnection(String host, int port, boolean useCurrentWifi) {
        // Like the other native calls below, deferred through callAfterInit until the engine is
        // initialized.
        callAfterInit(()-> {
            UNetJni.nativeAddPreconnection(
                    UnetEngineFactory.getInstance()
                            .getEngine()
                            .getNativePointer(),
                    host, port, useCurrentWifi);
        });
    }

    public void addPreconnection(String host, int port) {
        // Defaults useCurrentWifi to false.
        addPreconnection(host, port, false);
    }

    public void addPreResolveDns(String host, String ipsSplitWithComma) {
        callAfterInit(()-> {
            UNetJni.nativeAddPreResolveDns(
                    UnetEngineFactory.getInstance()
                        .getEngine()
                        .getNativePointer(),
                    host, ipsSplitWithComma);
        });
    }

    public void getCookieList(String url, GetCookieCallback callback) {
        callAfterInit(()-> {
            UNetJni.nativeGetCookieList(
                            UnetEngineFactory.getInstance()
                                    .getEngine()
                                    .getNativePointer(),
                            url, callback);
        });
    }

    public void destroyMissileChannel(String channelId) {
        callAfterInit(()-> {
            UNetJni.nativeDestroyMissileChannel(channelId);
        });
    }

    public void requestUploadRecentLogs(String logLevel) {
        callAfterInit(()-> {
            UNetJni.nativeRequestUploadRecentLogs(logLevel);
        });
    }

    private Set<UnetListener> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<UnetListener, Boolean>());

    /**
     * Tasks waiting for INITIALIZED; guarded by mLock and replaced with a new list, not cleared,
     * when drained.
     */
    private List<Runnable> mCallAfterInitList = new LinkedList<>();

    /**
     * Receives the split address list, or null when the lookup returned nothing.
     */
    public interface GetHostCacheCallback {
        void onHostCacheQueried(String[] addressList);
    }

}
