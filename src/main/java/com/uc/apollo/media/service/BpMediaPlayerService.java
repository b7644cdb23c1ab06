/*
 * Manages the client side of a bound remote media service. It binds the service class that Config
 * names, keeps every BPMediaPlayer it creates in a SparseArray keyed by player ID, and attaches
 * those players to the remote interface once the connection arrives. Event callbacks from the
 * service come in through PlayerCallback, are packed into Messages and handled on the main looper
 * by PlayerEventHandler, which routes each one to the matching player. All state is static and
 * shared: bindState, remoteService, the players map and eventHandler. A disconnect resets the
 * players and then either unbinds at once or schedules a rebind, using handler codes 50 (bind), 51
 * (unbind) and 60 (Config.uninit).
 */
package com.uc.apollo.media.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.MelvaLor.Apollo.Global;
import com.uc.apollo.ApolloSetup;
import com.uc.apollo.Settings;
import com.uc.apollo.cache.ApolloCacheManager;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.device.DeviceSupport;
import com.uc.apollo.media.CodecLibUpgrader;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.Statistic;
import com.uc.apollo.media.impl.DataSource;
import com.uc.apollo.media.impl.MediaConstants;
import com.uc.apollo.media.impl.MediaDrmBridge;
import com.uc.apollo.media.impl.SessionExpirationUpdateParam;
import com.uc.apollo.media.impl.SessionKeysChangeParam;
import com.uc.apollo.media.impl.SessionMessageParam;
import com.uc.apollo.media.impl.StartProvisioningParam;
import com.uc.apollo.media.transform.MediaFileTransformManager;
import com.uc.apollo.preload.PreloadManager;
import com.uc.apollo.util.DimenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BpMediaPlayerService {

    private static final String TAG = MediaConstants.TAG_PREFIX + "BpMediaPlayerService";
    
    // bindState
    private static final int FAILED = -1;
    private static final int CLEAR = 0;
    private static final int BINDING = 1;
    private static final int BINDED = 2;
    private static final int DEAD = 3;
    /**
     * init sets this to BINDING, connectRemote sets BINDED, handleDisconnect sets DEAD, and a bind
     * or connect failure sets FAILED. Only clearConnectionState returns it to CLEAR, and init
     * starts a new bind only from CLEAR.
     */
    private static int bindState = CLEAR;
    
    /**
     * Set only after context.bindService returns true. While it is set, bindService does nothing;
     * unBindService clears it.
     */
    private static ServiceConnection serviceConnection;
    /**
     * Assigned in connectRemote and cleared on disconnect or a failed connect. The public
     * forwarders return early, or return an empty string, while it is null.
     */
    private static MediaSourceService remoteService;
    private static PlayerCallback playerCallback;
    private static Context sContext;
    /**
     * Makes applyApolloSoPath send the path once per connection. clearConnectionState and
     * handleDisconnect reset it.
     */
    private static boolean apolloSoPathApplied = false;
    /**
     * Holds urgent timed messages for the runnables posted at the front of the handler queue; each
     * runnable polls one message.
     */
    private static final Queue<Message> pendingMessages = new ConcurrentLinkedQueue();

    private static Handler eventHandler;
    /**
     * Time of the last connectRemote. handleDisconnect compares against it to pick a longer rebind
     * delay after a short-lived connection.
     */
    private static long bindTimeMillis;

    /**
     * createPlayer adds entries and releasePlayer removes them. The handler looks players up here
     * by msg.arg1 and drops messages for IDs that are gone, except code 9.
     */
    private static SparseArray<BPMediaPlayer> players = new SparseArray<>();

    /**
     * If an unbind (51) is queued, a rebind (50) is scheduled 500 ms later unless one is already
     * queued, and init returns. A queued rebind on its own also makes init return. Otherwise
     * binding starts only from CLEAR: synchronously when Config asks for delayed creation, else on
     * a new thread.
     */
    public static void init() {

        if (null != eventHandler) {
            if (eventHandler.hasMessages(51)) {
                if (!eventHandler.hasMessages(50)) {
                    eventHandler.sendMessageDelayed(eventHandler.obtainMessage(50), 500);
                }
                return;
            }
            if (eventHandler.hasMessages(50)) {
                return;
            }
        }
        if (bindState == CLEAR) {
            bindState = BINDING;
            if (Config.delayCreateMediaPlayerService()) {
                bindService(Config.getContext().getApplicationContext());
            } else {
                try {
                    new Thread(new BindRunnable(Config.getContext().getApplicationContext())).start();

                } catch (Throwable e) {
                    e.printStackTrace();
                    bindState = FAILED;
                }
            }
        }
    }

    /**
     * Pending rebind and unbind messages are removed first, so a queued 50 cannot bind again right
     * after this unbind. The players are only dropped from the map.
     */
    public static void uninit() {
        if (null != eventHandler) {
            eventHandler.removeMessages(51);
            eventHandler.removeMessages(50);
        }
        unBindService();
        players.clear();
    }

    /**
     * Calls bindService off the caller's thread, using the application context captured when init
     * ran.
     */
    static final class BindRunnable implements Runnable {

        Context appContext;

        BindRunnable(Context context) {
            appContext = context;
        }

        @Override
        public void run() {
            bindService(appContext);
        }
    }

    /**
     * Does nothing while a connection is held. If the class named by Config cannot be loaded, it
     * returns with bindState unchanged. On success it stores the connection and context and
     * creates the main-looper handler the first time.
     */
    private static void bindService(Context context) {
        Class mpsClass;

        if (null == serviceConnection) {
            if (null != context) {
                try {
                    mpsClass = Class.forName(Config.getMediaPlayerServiceClassName());
                } catch (Exception e) {
                    return;
                }
                String className = mpsClass.getName();
                try {
                    ServiceConnection connection = new ServiceConnectionImpl();
                    Intent intent = new Intent(context, mpsClass);
                    Settings.DexInfo dexInfo = Config.getDexInfo();
                    // The dex, odex and lib paths travel as a group keyed on the dex path, so an
                    // odex or lib path without a dex path is not sent.
                    if (DimenUtil.isNotEmpty(dexInfo.dexPath)) {
                        intent.putExtra("dex.path", dexInfo.dexPath);
                        if (DimenUtil.isNotEmpty(dexInfo.odexPath)) {
                            intent.putExtra("odex.path", dexInfo.odexPath);
                        }
                        if (DimenUtil.isNotEmpty(dexInfo.libPath)) {
                            intent.putExtra("lib.path", dexInfo.libPath);
                        }
                    }
                    // BIND_AUTO_CREATE starts the service if needed. onServiceConnected follows
                    // asynchronously, so remoteService is still null when this returns.
                    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        serviceConnection = connection;
                        sContext = context;
                        // eventHandler stays null until the first successful bind.
                        // postPlayerReleased and PlayerCallback use it without a null check, so
                        // they assume a bind has happened.
                        if (null == eventHandler) {
                            eventHandler = new PlayerEventHandler(Looper.getMainLooper());
                        }
                        return;
                    }
                    new StringBuilder("try to bind ").append(className).append(" failure.");
                } catch (Throwable e) {
                    new StringBuilder("try to bind ").append(className).append(" failure: ").append(e);
                }
            }
            // Reached when the context is null, bindService returns false, or the bind throws.
            bindState = FAILED;
        }
    }

    /**
     * Exceptions from unbindService are swallowed, so the local state is cleared even when the
     * system call fails. Does nothing when no connection is held.
     */
    private static void unBindService() {
        if (null != serviceConnection) {
            try {
                sContext.unbindService(serviceConnection);
            } catch (Throwable e) {

            }
            clearConnectionState();
        }
    }

    /**
     * Returning to CLEAR lets the next init call bind again.
     */
    private static void clearConnectionState() {
        serviceConnection = null;
        sContext = null;
        remoteService = null;
        apolloSoPathApplied = false;
        bindState = CLEAR;
    }

    /**
     * Dropped silently while disconnected. A remote failure is printed and ignored.
     */
    public static void setGlobalOption(String key, String value) {
        if (null == remoteService) {
            return;
        }

        try {
            remoteService.setGlobalOption(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string both when disconnected and when the remote call fails, so the caller
     * sees the same value in both cases.
     */
    public static String getGlobalOption(String key) {
        if (null == remoteService) {
            return "";
        }

        try {
            return remoteService.getGlobalOption(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Prefers the path from CodecLibUpgrader and falls back to Global.gApolloSoPath. When neither
     * is set, the flag stays false, so a later createPlayer or connection tries again.
     */
    private static void applyApolloSoPath() {
        if (!apolloSoPathApplied) {
            try {
                String path = null;
                if (DimenUtil.isNotEmpty(CodecLibUpgrader.getApolloSoPath())) {
                    path = CodecLibUpgrader.getApolloSoPath();
                } else if (DimenUtil.isNotEmpty(Global.gApolloSoPath)) {
                    path = Global.gApolloSoPath;
                }
                if (DimenUtil.isNotEmpty(path)) {
                    remoteService.setApolloSoPath(path);
                    apolloSoPathApplied = true;
                }
            } catch (Exception e) {
                // A failed remote call also leaves the flag false, so the path is sent again on
                // the next attempt.
                apolloSoPathApplied = false;
            }
        }
    }

    /**
     * Cancels a pending auto-close (60) because a player is live again. The player is registered
     * before any attach, so if the service is not yet connected, connectRemote attaches it later.
     */
    public static BPMediaPlayer createPlayer(Uri uri, int domId) {
        DimenUtil.ensureLoaded();
        if (null != eventHandler) {
            eventHandler.removeMessages(60);
        }

        BPMediaPlayer mediaPlayer = new BPMediaPlayer(uri, domId);
        players.append(mediaPlayer.getID(), mediaPlayer);

        if (null != remoteService) {
            applyApolloSoPath();
            mediaPlayer.attachService(remoteService);
        }
        return mediaPlayer;
    }

    /**
     * With auto-close enabled, releasing the last player cancels a pending rebind and schedules
     * Config.uninit after 120000 ms (two minutes). The next createPlayer cancels that.
     */
    static void releasePlayer(BPMediaPlayer mediaPlayer) {
        DimenUtil.ensureLoaded();
        players.remove(mediaPlayer.getID());
        if (Config.shouldAutoCloseMediaPlayerSerivce() && (players.size() == 0)) {
            if (null != eventHandler) {
                eventHandler.removeMessages(50);
                eventHandler.sendEmptyMessageDelayed(60, 120000);
            }
        }
    }

    /**
     * Code 7 makes the handler call onError(1, -100) on the player, but only if the ID is still
     * registered. Needs eventHandler to exist.
     */
    static void postPlayerReleased(BPMediaPlayer mediaPlayer) {
        eventHandler.obtainMessage(7, mediaPlayer.getID(), 0).sendToTarget();
    }

    /**
     * Forwarded only while connected. A RemoteException is printed and ignored.
     */
    public static void sendMediaParams(int what, int arg1, int arg2, int arg3, boolean tostat, String url) {
        if (null == remoteService) {
            return;
        }
        try {
            remoteService.sendParams(what, arg1, arg2, arg3, tostat, url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like notifyRemoteKC below, does nothing while disconnected and swallows a RemoteException.
     */
    public static void notifyRemoteKB() {
        if (null == remoteService) {
            return;
        }
        try {
            remoteService.notifyRemoteKB();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void notifyRemoteKC() {
        if (null == remoteService) {
            return;
        }
        try {
            remoteService.notifyRemoteKC();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recorded even while disconnected, so connectRemote and handleDisconnect can act on the
     * host's latest foreground state.
     */
    private static boolean inBackground = false;
    public static void onActivityPause() {
        inBackground = true;
        if (null == remoteService) {
            return;
        }
        try {
            remoteService.onActivityPause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * When disconnected but players exist, asks Config to start the service again, so a connection
     * lost in the background is restored on resume.
     */
    public static void onActivityResume() {
        inBackground = false;
        if (null == remoteService) {
            if (players.size() > 0) {
                Config.mediaPlayerServiceInit();
            }
            return;
        }
        try {
            remoteService.onActivityResume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * The static TAG initializer runs once, when the class is initialized, so instanceCounter
     * rises only once and all instances share the same tag.
     */
    static final class ServiceConnectionImpl implements ServiceConnection {
        private static int instanceCounter = 1;

        private static final String TAG =
                MediaConstants.TAG_PREFIX
                + "ServiceConnection"
                + instanceCounter++;

        private ServiceConnectionImpl() {
        }

        /**
         * Runs on the main looper. The steps run in this order: wrap the binder, set the flag and
         * user type, send the so path, attach ApolloSetup, register the callback, then mark
         * BINDED. A RemoteException at any step leaves remoteService null and FAILED, which skips
         * attaching the players and managers below.
         */
        private static void connectRemote(IBinder service) {
            bindTimeMillis = System.currentTimeMillis();
            try {
                remoteService = MediaSourceService.Stub.asInterface(service);
                if (DeviceSupport.isSupported()) {
                    remoteService.setFlag(true);
                }

                remoteService.setUserType(Config.getUserType());

                applyApolloSoPath();
                ApolloSetup.attach(remoteService);

                if (null == playerCallback) {
                    playerCallback = new PlayerCallback();
                }
                remoteService.registerListener(playerCallback);
                bindState = BINDED;
            } catch (RemoteException e) {
                remoteService = null;
                bindState = FAILED;
            }
            // sync bg-fg
            if (inBackground) {
                onActivityPause();
            }
            // Replays the host's last pause or resume to the service. While remoteService is null
            // these calls only update inBackground, and resume may ask Config to start the service
            // again.
            if (inBackground) {
                onActivityPause();
            } else {
                onActivityResume();
            }

            // Players created before the connection were registered without a service, so they are
            // attached here.
            if (null != remoteService) {
                int count = players.size();
                for (int i = 0; i < count; i++) {
                    BPMediaPlayer mediaPlayer = players.valueAt(i);
                    mediaPlayer.attachService(remoteService);
                }
            }

            // The preload, cache and transform managers get the same remote interface and lose it
            // again in handleDisconnect.
            if (null != remoteService) {
                PreloadManager.setService(remoteService);
                ApolloCacheManager.setService(remoteService);
                MediaFileTransformManager.setTransformer(remoteService);
            }
        }

        @Override
        public void onServiceConnected(ComponentName className, final IBinder service) {
            // Binder callbacks can arrive on another thread. Posting to the main looper runs
            // connectRemote on the same thread as PlayerEventHandler.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        connectRemote(service);
                    }
                });
            } else {
                connectRemote(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleDisconnect();
                    }
                });
            } else {
                handleDisconnect();
            }
        }

        /**
         * Marks DEAD, resets each player and the managers, then queues an immediate unbind (51).
         * When backgrounded, or when auto-close is on and no players remain, it unbinds at once
         * and stops. Otherwise a rebind (50) follows after a delay: 3000 ms if the connection
         * lasted under 10 s, else 500 ms. Example: connected at t and dropped at t+4000, the delay
         * is 3000. The undelayed 51 runs first, clearing the state to CLEAR, so the later 50 can
         * bind anew.
         */
        private static void handleDisconnect() {
            bindState = DEAD;

            apolloSoPathApplied = false;

            remoteService = null;

            DeviceSupport.setBackground(inBackground);

            for (int i = 0; i < players.size(); i++) {
                BPMediaPlayer mediaPlayer = players.get(players.keyAt(i));
                mediaPlayer.reset();
            }

            PreloadManager.reset();
            ApolloCacheManager.reset();
            MediaFileTransformManager.clearTransformer();

            eventHandler.removeMessages(50);
            eventHandler.removeMessages(51);
            eventHandler.obtainMessage(51).sendToTarget();
            if (inBackground
                    || (Config.shouldAutoCloseMediaPlayerSerivce()
                    && (players.size() == 0))) {
                Settings.onServiceDisconnected();
                unBindService();
                return;
            }

            long reBindTimeout = 500;
            if (System.currentTimeMillis() - bindTimeMillis < 10000) {
                reBindTimeout = 3000;
            }
            eventHandler.sendMessageDelayed(eventHandler.obtainMessage(50), reBindTimeout);
        }
    }

    /**
     * Runs on binder threads. Each event callback copies its arguments into a Message for
     * eventHandler, so player methods run on the main looper. The query methods instead answer
     * from Settings on the calling thread.
     */
    static final class PlayerCallback
            extends MediaPlayerServiceListener.MediaPlayerServiceListenerStub {
        @Override
        public void onPrepared(int playerId) throws RemoteException {
            eventHandler.obtainMessage(5, playerId, 0).sendToTarget();
        }

        @Override
        public void onSeekComplete(int playerId, int position, int seekRequestNo) throws RemoteException {
            eventHandler.obtainMessage(1, playerId, 0, new int[]{position, seekRequestNo}).sendToTarget();
        }

        @Override
        public void onVideoSizeChanged(int playerId, int width, int height, int rotation) throws RemoteException {
            eventHandler.obtainMessage(3, playerId, 0, new int[]{width, height, rotation}).sendToTarget();
        }

        @Override
        public void onBufferingUpdate(int playerId, int percent) throws RemoteException {
            eventHandler.obtainMessage(10, playerId, percent).sendToTarget();
        }

        @Override
        public void onError(int playerId, int what, int extra) throws RemoteException {
            eventHandler.obtainMessage(4, playerId, 0, new int[]{what, extra}).sendToTarget();
        }

        /**
         * Details of the last reported player. They are reused when a report arrives for an ID
         * with no registered player.
         */
        private static String currentUrl = null;
        private static String currentPageUrl = null;
        private static int currentPlayerId = -1;

        /**
         * Returns early when no StatusCallback is set, so the cached details are updated only
         * while reporting is on.
         */
        private static void reportPlayerState(BPMediaPlayer mediaPlayer, String state) {
            if (null == statusCallback) {
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            if (null != mediaPlayer) {
                currentUrl = DataSource.Helper.getUrl(mediaPlayer.getDataSource());
                currentPageUrl = DataSource.Helper.getPageUrl(mediaPlayer.getDataSource());
                currentPlayerId = mediaPlayer.getDomID();
            }
            map.put("url", currentUrl);
            map.put("pageUrl", currentPageUrl);
            map.put("state", state);
            map.put("playerId", String.valueOf(currentPlayerId));
            statusCallback.onMessage(map);
        }

        @Override
        public void onMessage(int playerId, int message, int what, ParcelableMessageObject object) throws RemoteException {
            BPMediaPlayer mediaPlayer = players.get(playerId);
            // Evaluates as (registered player whose state value is 1) or message 74. An exit
            // report therefore goes out even without a player, carrying the previous player's
            // details.
            if ((null != mediaPlayer) && mediaPlayer.getState().value == 1
                    || (message == 74)) {

                switch (message) {
                    case 1:
                        reportPlayerState(mediaPlayer, "start");
                        break;
                    case 2:
                        reportPlayerState(mediaPlayer, "pause");
                        break;
                    case 81:
                        reportPlayerState(mediaPlayer, "fullscreen");
                        break;
                    case 73:
                        reportPlayerState(mediaPlayer, "enter");
                        break;
                    case 74:
                        reportPlayerState(mediaPlayer, "exit");
                        break;
                }
            }
            // Every message is forwarded to the handler whether or not it was reported. The object
            // argument must not be null.
            Message msg = eventHandler.obtainMessage(6, playerId, 0, new Object[]{message, what, object.mObject});
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onCompletion(int playerId) throws RemoteException {
            eventHandler.obtainMessage(2, playerId, 0).sendToTarget();
        }

        @Override
        public void onInfoMap(int message, int arg1, Map dict) throws RemoteException {
            eventHandler.obtainMessage(9, message, arg1, dict).sendToTarget();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTimedMessage(
                final int playerId, int code, int position, final long ret,
                final String dataPath, final ParcelableMessageObject object
        )
                throws RemoteException {
            // Codes 3, 701 and 702 bypass queued messages. Each Message goes into pendingMessages,
            // and a runnable posted at the front polls one and calls handleMessage directly.
            // Example: A then B arrive; B's runnable now sits at the front and polls A, then A's
            // runnable polls B, so delivery stays oldest first.
            switch (code) {
                case 3:
                case 701:
                case 702:
                    // handled ahead of other queued messages
                    Message msg = eventHandler.obtainMessage(
                            11, playerId, 0, new Object[]{code, position, ret, dataPath, object.mObject});
                    pendingMessages.add(msg);
                    eventHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = pendingMessages.poll();
                            if (null != msg) {
                                eventHandler.handleMessage(msg);
                            }
                        }
                    });
                    break;
                default:
                    eventHandler.obtainMessage(
                            11, playerId, 0, new Object[]{code, position, ret, dataPath, object.mObject}
                    ).sendToTarget();
                    break;
            }
        }

        /**
         * The query methods answer the service synchronously from the host's Settings.
         */
        @Override
        public String queryStringProperty(String name) throws RemoteException {
            return Settings.getStringValue(name);
        }

        @Override
        public int queryIntProperty(String name) throws RemoteException {
            return Settings.getIntValue(name);
        }

        @Override
        public float queryFloatProperty(String name) throws RemoteException {
            return Settings.getFloatValue(name);
        }

        @Override
        public boolean queryBoolProperty(String name) throws RemoteException {
            return Settings.getBoolValue(name);
        }

        @Override
        public String getCookie(String url) throws RemoteException {
            // A null url is passed on as a null Uri instead of being parsed.
            return Settings.getCookie(url != null ? Uri.parse(url) : null);
        }

        @Override
        public String getUserAgent(String url) throws RemoteException {
            return Settings.getUserAgent(url != null ? Uri.parse(url) : null);
        }
    }

    /**
     * Codes 50, 51 and 60 manage the connection and need no player. Every other code is routed to
     * the player whose ID is in msg.arg1.
     */
    static final class PlayerEventHandler extends Handler {

        PlayerEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 50) {
                bindService(Config.getContext());
                return;
            }

            if (msg.what == 51) {
                unBindService();
                return;
            }
            if (msg.what == 60) {
                Config.uninit();
                return;
            }

            // For code 9, arg1 carries onInfoMap's message value, so the lookup uses it as an ID.
            // When no player has that ID, the dictionary goes to Statistic instead of being
            // dropped.
            BPMediaPlayer mediaPlayer = players.get(msg.arg1);
            if (null == mediaPlayer) {
                if (msg.what == 9) {
                    HashMap<String, String> dict = (HashMap<String, String>) msg.obj;
                    Statistic.onStatisticUpdate(msg.arg2, dict);
                }
                return;
            }
            switch (msg.what) {
                case 1 :
                    int[] wh = (int[]) msg.obj;
                    mediaPlayer.onVideoSizeChanged(wh[0], wh[1]);
                    return;
                case 2 :
                    mediaPlayer.onSeekComplete();
                    return;
                case 3:
                    int[] preparedInfo = (int[]) msg.obj;
                    mediaPlayer.onPrepared(preparedInfo[0], preparedInfo[1], preparedInfo[2]);
                    return;
                case 4:
                    int[] errorData = (int[]) msg.obj;
                    mediaPlayer.onError(errorData[0], errorData[1]);
                    return;
                case 5:
                    mediaPlayer.onCompletion();
                    return;
                case 6:
                    Object[] data = (Object[]) msg.obj;
                    int what = (int) data[0];
                    // Delivery is skipped while any Message whose what is 56 is queued on this
                    // handler.
                    if (what == 56) {
                        if (hasMessages(what)) {
                            return;
                        }
                    } else if (what == 133) {
                        // The DRM parameter objects are unpacked into plain Object arrays before
                        // they reach the player's onMessage.
                        SessionMessageParam smp = (SessionMessageParam) data[2];
                        Object[] result = new Object[3];
                        result[0] = smp.mSessionId;
                        result[1] = smp.mMessageType;
                        result[2] = smp.mMessage;
                        mediaPlayer.onMessage((int) data[0], (int) data[1], result);
                        return;
                    } else if (what == 134) {
                        StartProvisioningParam spp = (StartProvisioningParam) data[2];
                        Object[] result = new Object[2];
                        result[0] = spp.mUrl;
                        result[1] = spp.mData;
                        mediaPlayer.onMessage((int) data[0], (int) data[1], result);
                        return;
                    } else if (what == 137) {
                        SessionExpirationUpdateParam seup = (SessionExpirationUpdateParam) data[2];
                        Object[] info = new Object[2];
                        info[0] = seup.mSessionId;
                        info[1] = seup.mExpirationTime;
                        mediaPlayer.onMessage((int) data[0], (int) data[1], info);
                        return;
                    } else if (what == 138) {
                        SessionKeysChangeParam skcp = (SessionKeysChangeParam) data[2];
                        // Status codes and key IDs are built as index-aligned parallel arrays.
                        // With two keys, info[1] holds two status codes and info[2] holds two byte
                        // arrays in the same order.
                        int[] statusArray = new int[skcp.mKeysInfo.length];
                        Vector<byte[]> vkids = new Vector();
                        for (int i = 0; i < skcp.mKeysInfo.length; i++) {
                            MediaDrmBridge.KeyStatusInfo ksi = (MediaDrmBridge.KeyStatusInfo) skcp.mKeysInfo[i];
                            statusArray[i] = ksi.mStatusCode;
                            byte[] kid = ksi.keyId;
                            vkids.add(kid);
                        }
                        Object[] info = new Object[4];
                        info[0] = skcp.mSessionId;
                        info[1] = statusArray;
                        info[2] = vkids.toArray();
                        info[3] = skcp.mHasAdditionalUsableKey;
                        mediaPlayer.onMessage((int) data[0], (int) data[1], info);
                        return;
                    }
                    mediaPlayer.onMessage((int) data[0], (int) data[1], data[2]);
                    return;
                case 7:
                    mediaPlayer.onError(1, -100);
                    return;
                case 9:
                    HashMap<String, String> dict = (HashMap<String, String>) msg.obj;
                    mediaPlayer.onStatisticUpdate(msg.arg2, dict);
                    return;
                case 10:
                    mediaPlayer.onDurationChanged(msg.arg2);
                    return;
                case 11:
                    // The Object array is built in onTimedMessage, with ret[2] as the boxed Long
                    // ret and ret[4] as the message object's payload.
                    Object[] ret = (Object[]) msg.obj;

                    mediaPlayer.onInfo((int) ret[0], (int) ret[1], (Long) ret[2], (String) ret[3], (HashMap<String, String>) ret[4]);
                    break;
            }

        }
    }

    /**
     * reportPlayerState passes a HashMap holding url, pageUrl, state and playerId, where playerId
     * is the DOM ID as a string.
     */
    public interface StatusCallback {
        void onMessage(Object object);
    }

    private static StatusCallback statusCallback = null;

    /**
     * Replaces any previous callback; passing null turns reporting off.
     */
    public static void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * Counts every registered player, including those not yet attached to a connected service.
     */
    @KeepForRuntime
    public static int getAliveMediaPlayersCount()
    {
        return players.size();
    }

    /**
     * Builds a new list on each call, in the players map's order of ascending player ID.
     */
    public static List<DataSource> getDataSources()
    {
        List<DataSource> list = new ArrayList<DataSource>();
        for (int i=0; i < players.size(); i++)
        {
            BPMediaPlayer mp = players.valueAt(i);
            list.add(mp.getDataSource());
        }
        return list;
    }
}
