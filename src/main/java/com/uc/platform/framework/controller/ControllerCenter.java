/*
 * Keeps one instance per controller class and routes named events to them. registerEvents records
 * which event names a class listens to. onEvent finds every class listing the name, creates any
 * missing controller on first use and hands each one the event. Foreground changes go only to
 * controllers that already exist.
 */
package com.uc.platform.framework.controller;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.base.app.BaseRouter;
import com.uc.platform.framework.events.EventListener;
import com.uc.util.base.thread.BackgroundExecutor;

import java.security.InvalidParameterException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link BaseController}中心
 */
public final class ControllerCenter implements EventListener, BaseRouter {

    /**
     * Must be set before the first controller is created. Otherwise creation throws, the callers
     * catch and log it, and no controller is returned.
     */
    public static FragmentEnvironment mEnvironment;
    /**
     * Event names registered per controller class.
     */
    private ConcurrentHashMap<Class<? extends BaseController>, ControllerEntry> eventEntries = new ConcurrentHashMap<>();
    /**
     * Controllers created so far, one per class.
     */
    private ConcurrentHashMap<Class<? extends BaseController>, BaseController> controllers = new ConcurrentHashMap<>();

    private ControllerCenter() {
    }

    @Override
    public void onForegroundStateChanged(final boolean isForeground) {
        PlatformLog.d("ControllerCenter", "onForegroundStateChanged, isForeground{%b}",
                isForeground);
        if (controllers.isEmpty()) {
            return;
        }
        // Each controller is notified through its own task posted to BackgroundExecutor rather
        // than being called inline.
        for (BaseController controller : controllers.values()) {
            BackgroundExecutor.post(2, new Runnable() {
                @Override
                public void run() {
                    controller.onForegroundStateChanged(isForeground);
                }
            });
        }
    }

    /**
     * 注册一个Controller监听的事件ID
     *
     * @param ids   事件ID
     * @param clazz {@link BaseController}子类
     */
    public final void registerEvents(String[] ids, Class<? extends BaseController> clazz) {
        // A null array registers nothing. Each class may register only once; a second call throws
        // InvalidParameterException.
        if (ids == null) {
            return;
        }
        synchronized (eventEntries) {
            if (eventEntries.containsKey(clazz)) {
                throw new InvalidParameterException("double registration: " + clazz);
            }
            ControllerEntry entry = new ControllerEntry();
            // The list reads straight from the given array, so later changes to that array change
            // what the class listens to.
            entry.eventNames = toEventList(ids);
            eventEntries.put(clazz, entry);
        }
    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        // For example, after registerEvents({"login","logout"}, X), onEvent("logout", b) creates X
        // if needed and calls its onMessageInner with "logout" and b.
        List<BaseController> list = findControllers(name);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (BaseController controller : list) {
            controller.onMessageInner(name, bundle);
        }
    }

    /**
     * Returns the cached controller or creates one through the public no-arg constructor. Any
     * failure, including a missing constructor or an unset environment, is logged and null is
     * returned.
     */
    public final BaseController getController(Class<? extends BaseController> clazz) {
        BaseController controller = controllers.get(clazz);
        if (controller != null) {
            return controller;
        }
        try {
            controller = clazz.getConstructor().newInstance();
            initController(controller);
            controllers.put(clazz, controller);
        } catch (Exception e) {
            PlatformLog.printErrStackTrace("ControllerCenter", e, "");
        }
        return controller;
    }

    /**
     * Returns null when nothing is registered and an empty list when no class lists the event.
     * Classes whose controller cannot be created are skipped.
     */
    private List<BaseController> findControllers(String eventId) {
        List<BaseController> list = new ArrayList<>();
        if (eventEntries == null || eventEntries.isEmpty()) {
            return null;
        }
        for (Map.Entry<Class<? extends BaseController>, ControllerEntry> entry : eventEntries.entrySet()) {
            List<String> ids = entry.getValue().eventNames;
            if (ids == null || !ids.contains(eventId)) {
                continue;
            }
            BaseController controller;
            Class<? extends BaseController> clazz = entry.getKey();
            controller = controllers.get(clazz);
            if (controller == null) {
                synchronized (controllers) {
                    try {
                        controller = clazz.getConstructor().newInstance();
                        initController(controller);
                        controllers.put(clazz, controller);
                    } catch (Exception e) {
                        PlatformLog.printErrStackTrace("ControllerCenter", e, "");
                    }
                }
            }
            if (controller != null) {
                list.add(controller);
            }
        }
        return list;
    }

    /**
     * onCreate runs before attachEnvironment, so getEnvironment still returns null inside a
     * controller's onCreate.
     */
    private static void initController(BaseController controller) {
        if (mEnvironment == null) {
            throw new InvalidParameterException("Should Call init() first!");
        }
        if (controller == null) {
            return;
        }
        controller.onCreate();
        controller.attachEnvironment(mEnvironment);
    }

    private static List<String> toEventList(final String[] eventNames) {
        return new AbstractList<String>() {
            @Override
            public int size() {
                return eventNames.length;
            }

            @Override
            public String get(int index) {
                return eventNames[index];
            }
        };
    }

    /**
     * Holds one class's registered event names.
     */
    static final class ControllerEntry {
        List<String> eventNames;

        private ControllerEntry() {
        }
    }

    /**
     * Holds the single instance, created when this holder class is first used.
     */
    public static final class SingletonHolder {
        private static final ControllerCenter instance = new ControllerCenter();

        public static ControllerCenter getInstance() {
            return instance;
        }
    }
}
