/*
 * Polls whether the app is in the foreground and, on each change of state, resets every event
 * type's statistics interval, runs foreground handling or the background step, then notifies
 * registered listeners. init builds a single trigger and hands it to TaskScheduler.schedule with
 * 60000 ms. The trigger remembers the last state it saw, starting as foreground.
 */
package com.alibaba.appmonitor.background;

import android.annotation.TargetApi;
import android.app.Application;

import com.alibaba.analytics.utils.ConfigStore;
import com.alibaba.analytics.utils.Logger2;
import com.alibaba.analytics.utils.TaskScheduler;
import com.alibaba.appmonitor.core.ForegroundHandler;
import com.alibaba.appmonitor.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * 后台触发类
 *
 */
public final class BackgroundTrigger implements Runnable {
    public interface BackgroundListener {
        public void onForeground();

        public void onBackground();
    }

    private boolean foreground;
    /**
     * Shared by every trigger instance; the synchronized wrapper lets listeners be added from
     * other threads while run reads the list.
     */
    private static List<BackgroundListener> callbacks = Collections
            .synchronizedList(new ArrayList<BackgroundListener>());

    @TargetApi(14)
    public static void init(Application application) {
        // Only the first call creates and schedules a trigger; later calls do nothing.
        if (!initialized) {
            Logger2.d("init BackgroundTrigger");
            BackgroundTrigger command = new BackgroundTrigger(application);
            TaskScheduler.getInstance();
            // The previous future (null on the first call) is passed in, and the returned future
            // replaces it.
            scheduledFuture = TaskScheduler.schedule(scheduledFuture,
                    command,
                    60000L);
            initialized = true;
        }
    }

    public static void addCallback(BackgroundListener listener) {
        callbacks.add(listener);
    }

    private static boolean initialized = false;

    private BackgroundTrigger(Application application) {
        this.application = application;
        // Starting as foreground means a first poll that finds the app in the foreground triggers
        // nothing.
        this.foreground = true;
    }

    private Application application;
    private static ScheduledFuture scheduledFuture = null;

    @Override
    public final void run() {
        boolean foreground = ConfigStore.isAppOnForeground(application
                .getApplicationContext());
        // Intervals, handlers and listeners are touched only when the state differs from the last
        // poll.
        if (this.foreground != foreground) {
            this.foreground = foreground;
            if (foreground) {
                // 回到前台
                ForegroundHandler.getInstance().handleForeground();
                for (EventType type : EventType.values()) {
                    StatisticsController.setStatisticsInterval(type, type.getForegroundStatisticsInterval());
                }
            } else {
                // 进入后台
                for (EventType type : EventType.values()) {
                    StatisticsController.setStatisticsInterval(type, type.getBackgroundStatisticsInterval());
                }
                // Runs after every interval has been switched to its background value.
                StatisticsController.onEnterBackground();
            }
            // Listeners are notified only after the internal handling above, and size is re-read
            // on each pass.
            for (int i = 0; i < callbacks.size(); i++) {
                if (foreground) {
                    callbacks.get(i).onForeground();
                } else {
                    callbacks.get(i).onBackground();
                }
            }
        }
    }
}
