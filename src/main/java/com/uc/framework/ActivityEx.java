package com.uc.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * ActivityEx是对Activity的扩展。
 *
 */
public class ActivityEx  extends Activity {
    /**
     * A single process-wide listener shared by all ActivityEx instances; setting a new one
     * replaces the old one.
     */
    private static Listener sListener;

    /**
     * Notifies the listener before starting the activity.
     *
     */
	@Override
    public void startActivity(Intent intent) {
        // The listener sees the intent before the start and can still modify it.
        if (sListener != null) {
            sListener.onStartActivity(intent);
        }

        super.startActivity(intent);
    }

    /**
     * 统一使用ApplicationContext的SharedPreferences。
     *
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Routes every lookup to the application context, so activities and the app share one
        // preferences instance per name.
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    /**
     * ActivityEx Listener
     *
     */
    public interface Listener {
        /**
         * Activtiy likes to start anthor activity, If issues a startActivity request.
         *
         */
        void onStartActivity(Intent intent);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }
}
