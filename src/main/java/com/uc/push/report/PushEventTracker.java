/*
 * Builds one parameter map per push show or click event and sends it to both TokenUploader and
 * DataWingsReporter, under different event names for each. The map mixes message fields with
 * device state read through mContext at call time, so mContext and appName should be set first, as
 * PushManager.init does.
 */
package com.uc.push.report;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;

import com.uc.base.stat.TokenUploader;
import com.uc.push.message.PushMessage;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 推送消息事件上报
 */
public final class PushEventTracker {

    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static PushEventTracker sInstance;

    public static PushEventTracker getInstance() {
        if (sInstance == null) {
            sInstance = new PushEventTracker();
        }
        return sInstance;
    }

    public static final String EID_PUSH_CLICK = "push_clk";
    public static final String EID_PUSH_SHOW = "push_show";
    
    public String appName;

    public Context mContext;
    
    /**
     * Sends the same map as click_push to TokenUploader and as push_clk to DataWings.
     */
    public final void trackClick(PushMessage message) {
        HashMap<String, String> params = buildParams(message);
        TokenUploader.getInstance().upload(params, "click_push");
        DataWingsReporter.getInstance().report(params, EID_PUSH_CLICK);
    }
    
    public final void trackShow(PushMessage message) {
        HashMap<String, String> params = buildParams(message);
        TokenUploader.getInstance().upload(params, "show_push");
        DataWingsReporter.getInstance().report(params, EID_PUSH_SHOW);
    }

    /**
     * message must be non-null. msgId goes under two keys, and hour is 0 to 23 from the local
     * clock. Extras are merged last, so an extra named "url" replaces openUrl.
     */
    public HashMap<String, String> buildParams(PushMessage message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("msgId", message.msgId);
        params.put("message_id", message.msgId);
        params.put("bus", message.bus);
        params.put("push_channel", message.channel);
        params.put("cmd", message.cmd);
        params.put("url", message.openUrl);
        params.put("style", String.valueOf(message.style));
        params.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        params.put("screen_on", isScreenOn() ? "1" : "0");
        params.put("screen_lock", isKeyguardLocked() ? "1" : "0");
        params.put("screen_port", isPortrait() ? "1" : "0");
        params.put("app", appName);
        if (message.extras != null && message.extras.size() > 0) {
            params.putAll(message.extras);
        }
        return params;
    }

    /**
     * Uses isInteractive from API 20 on and isScreenOn below that; any failure, such as a null
     * mContext, reports the screen as off.
     */
    private boolean isScreenOn() {
        try {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            return Build.VERSION.SDK_INT < 20 ? pm.isScreenOn() : pm.isInteractive();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On failure this defaults to portrait, unlike the screen and keyguard checks, which default
     * to false.
     */
    private boolean isPortrait() {
        try {
            int orientation = mContext.getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * API 28 and up uses isKeyguardLocked, older versions use inKeyguardRestrictedInputMode; any
     * failure reports the screen as unlocked.
     */
    private boolean isKeyguardLocked() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            return Build.VERSION.SDK_INT < 28 ? mKeyguardManager.inKeyguardRestrictedInputMode() : mKeyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            return false;
        }
    }
}
