/*
 * Creates one Camera2Manager and initialises the device cameras once in the background, handing
 * the instance to callers through a listener-based future. getInstance builds the instance, then
 * runs initFuture. On the first call, initFuture starts the camera executors and queues setup on
 * the camera executor thread. That setup gets the system CameraManager, passes it with the
 * executor and its Handler to the CameraRegistry, marks the state INITIALED and sets the future's
 * value. Callers attach listeners with addListener; queued listeners are notified whenever a value
 * is set, and ones added afterwards at once.
 */
package com.bririlin.quamera.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bririlin.quamera.camera.camera.CameraOpener;
import com.bririlin.quamera.camera.camera.CameraRegistry;
import com.bririlin.quamera.camera.executor.CameraExecutors;
import com.bririlin.quamera.util.CheckUtils;
import com.bririlin.quamera.util.HandlerThreadExecutor;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class Camera2Manager {
    private static Camera2Manager instance;
    @RequiresApi(api = 21)
    private ValueFuture<Camera2Manager> initFuture = new ValueFuture<Camera2Manager>() {

        // Runs on every getInstance call; only the first call while UNINITIALED starts setup,
        // later calls complete the future at once if setup has finished.
        @Override
        public final void run() {
            synchronized (stateLock) {
                if (state == State.UNINITIALED) {
                    state = State.INIITALING;
                    //init executors
                    CameraExecutors.init();

                    CameraExecutors.getCameraExecutor().execute(() -> {
                        CheckUtils.setCameraThreadId(Thread.currentThread().getId());
                        synchronized (stateLock) {
                            // Re-checked on the camera thread: if setup has already finished, the
                            // future is completed without initialising the cameras again.
                            if (state == State.INITIALED) {
                                initFuture.setValue(instance);
                                return;
                            }
                        }
                        // sContext is the context from the first getInstance call, since later
                        // calls reuse the existing instance.
                        final CameraManager cameraManager = (CameraManager) sContext.getSystemService(Context.CAMERA_SERVICE);
                        HandlerThreadExecutor cameraExecutor = CameraExecutors.getCameraExecutor();
                        // Same executor as cameraExecutor; its Handler is what the registry
                        // receives.
                        HandlerThreadExecutor handlerExecutor = CameraExecutors.getCameraExecutor();
                        if (handlerExecutor.mHandler == null) {
                            // Thrown on the camera thread before the state changes, so the state
                            // stays INIITALING, later getInstance calls do nothing and the future
                            // is never completed.
                            throw new RuntimeException("Start First");
                        }
                        cameraOpener.initCameras(cameraManager, cameraExecutor, handlerExecutor.mHandler);

                        synchronized (stateLock) {
                            state = State.INITIALED;
                        }
                        // Called outside the lock; listeners without an executor run right here on
                        // the camera thread.
                        initFuture.setValue(instance);
                    });
                } else if (state == State.INITIALED) {
                    // Once setup has finished (INITIALED) this completes the future; while it is
                    // still running, the camera task completes it after cameras are initialised.
                    initFuture.setValue(instance);
                }
            }
        }
    };
    private CameraRegistry cameraOpener;
    /**
     * Static and read or written only under stateLock; getInstance keeps a single instance, so
     * this tracks that instance's setup.
     */
    private static State state = State.UNINITIALED;
    private final Object stateLock = new Object();
    private Context sContext;
    public CameraOpener cameraSession;

    @RequiresApi(api = 21)
    private Camera2Manager(Context context) {
        // The registry is built first because the CameraOpener is constructed around it.
        cameraOpener = new CameraRegistry();
        cameraSession = new CameraOpener(context, cameraOpener);
        sContext = context;
    }

    @RequiresApi(api = 21)
    public synchronized static ValueFuture<Camera2Manager> getInstance(Context context) {
        if (instance == null) {
            instance = new Camera2Manager(context);
        }
        instance.initFuture.run();
        return instance.initFuture;
    }

    /**
     * Settable holder whose run method, given by the subclass, decides when setValue is called;
     * setValue may run more than once, and each call notifies only the listeners still queued.
     */
    public abstract static class ValueFuture<T> implements Runnable {

        /**
         * Volatile so addListener, which takes no lock, sees a value set on another thread.
         */
        private volatile boolean valueSet;
        private ConcurrentLinkedQueue<Pair<OnCompleteListener<T>, Executor>> listeners = new ConcurrentLinkedQueue<>();
        private T mValue;

        public final synchronized void setValue(T value) {
            valueSet = true;
            this.mValue = value;
            notifyListeners();
        }

        /**
         * Notifies every pending listener, on its executor if one is given, and removes it from the queue.
         */
        private void notifyListeners() {
            Iterator<Pair<OnCompleteListener<T>, Executor>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                Pair<OnCompleteListener<T>, Executor> pair = iterator.next();
                final OnCompleteListener<T> listener = pair.first;
                Executor executor = pair.second;
                if (executor != null) {
                    // mValue is read when the task runs on the executor, so a setValue made before
                    // then decides what the listener receives.
                    executor.execute(() -> notifyListener(listener));
                } else {
                    // Without an executor, the listener runs inline on the thread calling
                    // notifyListeners.
                    listener.onComplete(mValue);
                }
                // Removed after dispatch so later setValue calls do not notify this listener
                // again.
                iterator.remove();
            }
        }

        private void notifyListener(OnCompleteListener value) {
            //noinspection unchecked
            value.onComplete(mValue);
        }

        /**
         * Queued before valueSet is checked, so a listener added while setValue runs is still
         * reached, either by setValue's pass or by this one.
         */
        public final void addListener(@NonNull OnCompleteListener<T> listener, @NonNull Executor executor) {
            listeners.add(new Pair<>(listener, executor));
            if (valueSet) {
                notifyListeners();
            }
        }
    }

    public interface OnCompleteListener<T> {
        void onComplete(T t);
    }

    /**
     * INIITALING marks setup in progress; only UNINITIALED lets run start setup.
     */
    enum State {
        INITIALED,
        INIITALING,
        UNINITIALED
    }

}
