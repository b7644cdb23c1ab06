/*
 * Singleton that follows every activity of the app once registerActivityLifecycleCallback hands it
 * the Application. It keeps the activities in creation order, a state code per activity keyed by
 * hashCode, and a weak reference to the last resumed activity. Foreground changes go to each
 * registered BaseRouter: true on a resume while in background, and false once every tracked
 * activity is stopped. Before an activity is created while no top activity is known, it calls
 * preCreateCallback, unless SequenceHolder.sequence is 1. Nothing is tracked until
 * registerActivityLifecycleCallback has run.
 */
package com.uc.platform.framework.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.framework.base.SequenceHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Globally accessible application context, singleton.
 *
 */
public final class AppContext implements Application.ActivityLifecycleCallbacks {

  /**
   * The JVM initializes this holder on the first getInstance call, so the singleton is built
   * lazily and only once.
   */
  static final class InstanceHolder {
    static AppContext instance = new AppContext();
  }

  /**
   * Retrieve singleton instance.
   *
   * @return {@link AppContext} instance.
   */
  public static AppContext getInstance() {
    return InstanceHolder.instance;
  }

  public ActivityPreCreateListener preCreateCallback;
  public Application mApplication;
  public Context mContext;
  /**
   * Starts false, so the first resume after launch notifies listeners with true.
   */
  private boolean foreground = false;
  /**
   * A weak reference, so holding the top activity never keeps a destroyed activity in memory.
   */
  private WeakReference<Activity> topActivityRef;
  // 不释放 stopped 状态的 activity
  public SparseArray<Integer> activityStates = new SparseArray<>();
  /**
   * Duplicates are allowed, so a listener added twice is called twice per change.
   */
  private final ArrayList<BaseRouter> foregroundListeners = new ArrayList<>();
  // activity 生命周期栈
  public final LinkedList<Activity> activityStack = new LinkedList<>();

  /**
   * Values stored in activityStates. Only AC_STOPPED is compared anywhere, in the background
   * check.
   */
  public static final int AC_STARTED = 0;
  public static final int AC_RESUME = 1;
  public static final int AC_PAUSE = 2;
  public static final int AC_STOPPED = 3;

  /**
   * Keeps the application as the global context and starts tracking its activities.
   */
  public final void registerActivityLifecycleCallback(Application application) {
    // A null application is ignored, and mApplication and mContext stay unset.
    if (application == null) {
      return;
    }
    mApplication = application;
    mContext = application.getApplicationContext();
    application.registerActivityLifecycleCallbacks(this);
  }

  @Override
  public final void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    String activityName = activity.getClass().getName();
    String msg = String.format("onActivityPreCreated:%s hashcode:%d savedState:%s", activityName, activity.hashCode(),
      String.valueOf(savedInstanceState));
  
    // The top activity is null until some activity has been resumed, or after the reference was
    // cleared or collected. The boot hook therefore runs only for an activity created before any
    // resume.
    if (SequenceHolder.sequence != 1 && getTopActivity() == null) {
      ActivityPreCreateListener preHandler = preCreateCallback;
      if (preHandler != null) {
        preHandler.onBootActivityPreCreated(activity, savedInstanceState);
      }
    }
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    String activityName = activity.getClass().getName();
    String msg = String.format("onActivityCreated:%s hashcode:%d", activityName, activity.hashCode());
  
    // Appended in creation order, and removed only in onActivityDestroyed. getLiveActivity scans
    // from the end.
    activityStack.add(activity);
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    String msg = String.format("onActivityStarted:%s", activity.getClass().getName());

    if (activity == null) {
      return;
    }
    activityStates.put(activity.hashCode(), AC_STARTED);
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    String msg = String.format("onActivityResumed:%s", activity.getClass().getName());

    if (activity == null) {
      return;
    }

    // The old reference is cleared before it is replaced, so getTopActivity only ever sees the
    // latest resumed activity.
    if (topActivityRef != null) {
      topActivityRef.clear();
    }
    topActivityRef = new WeakReference<>(activity);

    activityStates.put(activity.hashCode(), AC_RESUME);
    // Listeners hear only the background-to-foreground change. Switching between activities while
    // in foreground sends nothing.
    if (!foreground) {
      notifyForeground();
    }
    foreground = true;
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    String msg = String.format("onActivityPaused:%s", activity.getClass().getName());

    if (activity == null) {
      return;
    }
    activityStates.put(activity.hashCode(), AC_PAUSE);
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    String msg = String.format("onActivityStopped:%s", activity.getClass().getName());

    if (activity == null) {
      return;
    }
    activityStates.put(activity.hashCode(), AC_STOPPED);

    // Background means every tracked entry is STOPPED. For example, with {A:STOPPED, B:RESUME} the
    // loop breaks at B and nothing is sent. Destroyed activities are removed from the map, so they
    // never hold the app in foreground.
    boolean isStopped = true;
    for (int i = 0; i < activityStates.size(); i++) {
      if (activityStates.valueAt(i) != AC_STOPPED) {
        isStopped = false;
        break;
      }
    }

    if (isStopped) {
      foreground = false;
      for (BaseRouter listener : foregroundListeners) {
        listener.onForegroundStateChanged(false);
      }
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    String msg = String.format("onActivitySaveInstanceState:%s", activity.getClass().getName());
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    String msg = String.format("onActivityDestroyed:%s", activity.getClass().getName());

    if (activity == null) {
      return;
    }
    // Dropping the entry here keeps a destroyed activity out of the all-stopped check.
    activityStates.remove(activity.hashCode());
    activityStack.remove(activity);
  }

  private void notifyForeground() {
    for (BaseRouter listener : foregroundListeners) {
      listener.onForegroundStateChanged(true);
    }
  }

  /**
   * Top non-null activity.
   * <p>
   * Note that this later may also be finishing.
   * </p>
   *
   * @return The activity.
   */
  public final Activity getTopActivity() {
   // TODO 这里可能出现 WeakReference.get() = null 的情况，这种情况下应该返回什么 ?
       if (topActivityRef != null) {
           return topActivityRef.get();
        }
        return null;
  }

  /**
   * Top non-null and non-finishing activity.
   *
   * @return The activity.
   */
  public final Activity getLiveActivity() {
    // Walks from the newest activity to the oldest. For example, with [A, B(finishing)] it returns
    // A.
    for (int i = activityStack.size() - 1; i >= 0; i--) {
      Activity activity = activityStack.get(i);
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        return activity;
      }
    }
    // The fallback can be null, or an activity that is already finishing.
    return getTopActivity();
  }

  /**
   * Finishes all activities at once.
   */
  public final void finishAllActivities() {
    // finish() only requests the close. Each activity leaves activityStack later, in
    // onActivityDestroyed.
    for (Activity activity : activityStack) {
      activity.finish();
    }
  }

  /**
   * 添加前后台监听
   */
  public final void addForegroundListener(BaseRouter listener) {
    foregroundListeners.add(listener);
  }

  /**
   * 安全退出应用
   */
  public final void exitApp() {
    finishAllActivities();
    // Ends the process right after the finish requests, without waiting for the activities to be
    // destroyed.
    System.exit(0);
  }
}
