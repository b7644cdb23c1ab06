/*
 * Shows a small floating back button over the current window after a UCLink opens the app, and
 * sends a tap on it back toward the source app. show builds a text or icon view, choosing the
 * description and icon from per-scheme maps keyed by the back url's scheme. It then swaps the view
 * in through replaceView, which adds it only while attachTo has supplied a window manager. The
 * view stays in backView between activities so attachTo can re-add it, and a one-minute task
 * removes it. Display and click each emit a stats event built from the link.
 */
package com.uc.channelsdk.activation.business.back;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.LinkStatsHelper;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.channelsdk.base.util.SystemObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackViewManager {
    public View backView;
    public Context context;
    public Runnable dismissTask;
    /**
     * Lookups in show lowercase the scheme, but the add methods store keys as given, so only
     * lowercase keys can ever match.
     */
    public Map<String, String> schemeDescriptions = new HashMap<>();
    public Map<String, Integer> schemeResIds = new HashMap<>();
    public WeakReference<WindowManager> windowManagerRef;
    
    public BackViewManager(Context context) {
        this.context = context;
    }
    
    /**
     * Returns the default when the string is empty or not hex. Six digits get full alpha: "FF0000"
     * parses to 0x00FF0000, and ORing in 0xFF000000 gives opaque red. Eight digits keep their own
     * alpha after the cast to int.
     */
    public static int parseColor(int i, String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                long parseLong = Long.parseLong(str, 16);
                // Six hex digits carry no alpha, so make the color opaque.
                i = (int) (str.length() == 6 ? parseLong | -16777216L : parseLong);
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            }
        }
        return i;
    }
    
    public void addSchemeDescription(String scheme, String description) {
        if (!StringUtils.isEmpty(scheme) && !StringUtils.isEmpty(description)) {
            this.schemeDescriptions.put(scheme, description);
        }
    }
    
    public void addSchemeResId(String str, int i) {
        if (!StringUtils.isEmpty(str)) {
            this.schemeResIds.put(str, Integer.valueOf(i));
        }
    }
    
    /**
     * Only a weak reference to the activity's window manager is kept; if a view already exists, it
     * is moved into this window.
     */
    public void attachTo(Activity activity) {
        this.windowManagerRef = new WeakReference<>((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        if (this.backView == null) {
            return;
        }
        replaceView(this.backView);
    }
    
    /**
     * densityDpi over the 160 dpi baseline gives the scale: at 480 dpi, 10 dp becomes 30 px.
     */
    public final float dpToPx(float dp, Context context) {
        return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp;
    }
    
    /**
     * Always removes through the context's window manager; passing false keeps backView so a later
     * attachTo can show it again.
     */
    public void dismiss(boolean z) {
        if (this.backView == null) {
            return;
        }
        try {
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(this.backView);
        } catch (Exception e) {
            Logger.d("BackViewManager", "Remove view failed");
            ExceptionHandler.processFatalException(e);
        }
        if (z) {
            this.backView = null;
        }
    }
    
    public final WindowManager.LayoutParams buildLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window is neither focusable nor touch-modal, so touches outside the view and key
        // input still reach the activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = (int) dpToPx(0.0f, this.context);
        // The view sits at the left edge, a quarter of the way down: a 2400 px tall screen gives y
        // = 600.
        layoutParams.y = SystemObserver.getRealScreenSize(this.context).y / 4;
        layoutParams.alpha = 1.0f;
        return layoutParams;
    }
    
    public final void replaceView(View view) {
        // The reference is null before attachTo and empties once its window manager is collected;
        // either case yields null here.
        WindowManager windowManager = (this.windowManagerRef == null || this.windowManagerRef.get() == null) ? null : this.windowManagerRef.get();
        if (windowManager != null && this.backView != null) {
            try {
                windowManager.removeViewImmediate(this.backView);
            } catch (Exception e) {
                Logger.d("BackViewManager", "Can't remove current view, it's not a real problem");
                ExceptionHandler.processSilentException(e);
            }
        }
        // The new view is stored even when no window manager is available, so attachTo can add it
        // later.
        this.backView = view;
        if (windowManager != null) {
            try {
                windowManager.addView(this.backView, buildLayoutParams());
            } catch (Exception e) {
                Logger.d("BackViewManager", "Can't add view");
                ExceptionHandler.processFatalException(e);
            }
        }
    }
    
    public void show(UCLink uclink) {
        String description = uclink.getBackDescription();
        String bgUrl = uclink.getBackUrl();
        String schemeDescription = null;
        // A description registered for the back url's scheme overrides the link's own.
        if (!(this.schemeDescriptions.size() == 0 || StringUtils.isEmpty(bgUrl))) {
            try {
                String scheme = Uri.parse(bgUrl).getScheme();
                if (!StringUtils.isEmpty(scheme)) {
                    schemeDescription = this.schemeDescriptions.get(scheme.toLowerCase());
                }
            } catch (Throwable th) {
                schemeDescription = null;
            }
        }
        if (!StringUtils.isEmpty(schemeDescription)) {
            description = schemeDescription;
        }
        View view = new TextBackView(this, this.context, uclink.getBgColor(), description);
        String bgUrl2 = uclink.getBackUrl();
        int res = -1;
        // A registered id replaces the text view with an icon view; -1 marks none, so an id of -1
        // behaves as if unregistered.
        if (!(this.schemeResIds.size() == 0 || StringUtils.isEmpty(bgUrl2))) {
            try {
                String scheme2 = Uri.parse(bgUrl2).getScheme();
                if (!StringUtils.isEmpty(scheme2) && this.schemeResIds.containsKey(scheme2.toLowerCase())) {
                    res = this.schemeResIds.get(scheme2.toLowerCase()).intValue();
                }
            } catch (Throwable th) {
                res = -1;
            }
        }
        if (res != -1) {
            view = new IconBackView(this, this.context, uclink.getBgColor(), this.context, res);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackViewManager backViewManager = BackViewManager.this;
                UCLink uCLink = uclink;
                // The button is dismissed and backView cleared before any navigation is attempted.
                backViewManager.dismiss(true);
                String srcPackageName = uCLink.getSrcPackageName();
                PackageManager packageManager = backViewManager.context.getPackageManager();
                // The back page is ignored when the link has no action.
                String backPage = uCLink.getAction() != null ? uCLink.getBackPage() : null;
                HashMap<String, String> hashMap = LinkStatsHelper.buildStats(uCLink);
                if (!StringUtils.isEmpty(backPage)) {
                    hashMap.put("rt_ac", backPage);
                }
                ActivationCore.getStatsHandler().onEvent("a_cl_bk", hashMap);
                // Try the back url first, then the back page, then the source app's launcher.
                String bgUrl = uCLink.getBackUrl();
                // Each successful start returns, so a later fallback runs only if the earlier
                // target is missing or throws.
                if (!StringUtils.isEmpty(bgUrl)) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(bgUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        backViewManager.context.startActivity(intent);
                        return;
                    } catch (Throwable th) {
                        Logger.e("BackViewManager", "Can't start activity " + bgUrl);
                    }
                }
                if (backPage != null) {
                    Intent backPageIntent = new Intent();
                    backPageIntent.setClassName(srcPackageName, backPage);
                    backPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The back page is started only if it resolves and its first match is
                    // exported.
                    List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(backPageIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (queryIntentActivities != null && queryIntentActivities.size() > 0
                            && queryIntentActivities.get(0).activityInfo != null
                            && queryIntentActivities.get(0).activityInfo.exported) {
                        try {
                            backViewManager.context.startActivity(backPageIntent);
                            return;
                        } catch (Exception e) {
                            Logger.e("BackViewManager", "Can't start activity " + backPage);
                            ExceptionHandler.processFatalException(e);
                        }
                    }
                }
                try {
                    // Reached only when neither earlier target started; a failure here is only
                    // logged.
                    backViewManager.context.startActivity(packageManager.getLaunchIntentForPackage(srcPackageName));
                } catch (Exception e) {
                    Logger.e("BackViewManager", "Can't start launcher activity of package " + srcPackageName);
                    ExceptionHandler.processFatalException(e);
                }
            }
        });
        replaceView(view);
        // The description actually shown, possibly the scheme override, is reported as src_app_nm.
        HashMap<String, String> stats = LinkStatsHelper.buildStats(uclink);
        stats.put("src_app_nm", description);
        ActivationCore.getStatsHandler().onEvent("a_sw_bk", stats);
        uclink.getBgColor();
        // Schedule the dismiss task after one minute.
        ThreadManager.removeRunnable(this.dismissTask);
        // The earlier task is removed first, so repeated shows restart the one-minute countdown
        // instead of queuing several dismissals.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.dismissTask = new DismissTask(this), 60000L);
    }
}
