/*
 * Injects a script that sets CSS custom properties for safe-area insets on the page's root
 * element, but only for immersive pages shown in an Activity with a light status bar. getJsBridge
 * picks a notch detector by SDK level and device brand. The detector computes its insets while it
 * is constructed, so its fields are ready right after creation. The top inset and the status bar
 * height are converted from px to dp and written as --safe-area-inset-top and
 * --immersive-area-inset-top. Left, right and bottom are always set to '0'.
 */
package com.uc.platform.webcontainer.safearea;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.webcontainer.safearea.notch.DefaultNotch;
import com.uc.platform.webcontainer.safearea.notch.HuaweiNotch;
import com.uc.platform.webcontainer.safearea.notch.LenovoNotch;
import com.uc.platform.webcontainer.safearea.notch.MiuiNotch;
import com.uc.platform.webcontainer.safearea.notch.NotchInsets;
import com.uc.platform.webcontainer.safearea.notch.OppoNotch;
import com.uc.platform.webcontainer.safearea.notch.PieNotch;
import com.uc.platform.webcontainer.safearea.notch.SamsungNotch;
import com.uc.platform.webcontainer.safearea.notch.VivoNotch;
import com.uc.platform.webcontainer.util.WebUrlHelper;
import com.uc.util.base.device.DisplayUtils;
import com.uc.util.base.text.NumberParser;

import java.util.Locale;

public class SafeAreaPlugin extends com.uc.nezha.plugin.Plugin {
    @Override
    public final String[] getEventNames() {
        return new String[0];
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    // Builds JS that exposes the safe-area insets to the page as CSS variables.
    @Override
    public final String getJsBridge(String url) {
        Context context = getWebView().getContext();
        // All three checks must pass: the web view context is an Activity, which the casts below
        // need; its status bar is in light mode; and the biz params parsed from the URL mark the
        // page immersive.
        if ((context instanceof Activity) && ScreenUtils.isLightStatusBarMode((Activity) context) && WebUrlHelper.isImmersive(WebUrlHelper.parseBizParams(url))) {
            long currentTimeMillis = System.currentTimeMillis();
            NotchInsets notch;
            // Falls back to 1920 px when DisplayUtils has no screen height, so the vh divisions
            // never divide by zero.
            float screenHeight = 1920.0f;
            if (DisplayUtils.screenHeight > 0) {
                screenHeight = (float) DisplayUtils.screenHeight;
            }
            int statusBarHeight;
            float statusBarHeightVh;
            long elapsed;
            // Pick the notch detection that fits the OS version and vendor.
            if (Build.VERSION.SDK_INT >= 28) {
                notch = new PieNotch((Activity) context);
            } else if (NumberParser.equalsIgnoreCase("samsung", Build.BRAND)) {
                notch = new SamsungNotch((Activity) context);
            } else {
                Object huaweiBrand;
                if (NumberParser.equalsIgnoreCase("huawei", Build.BRAND) || NumberParser.equalsIgnoreCase("honor", Build.BRAND)) {
                    huaweiBrand = 1;
                } else {
                    huaweiBrand = null;
                }
                if (huaweiBrand != null) {
                    notch = new HuaweiNotch((Activity) context);
                } else {
                    Object xiaomiBrand = (NumberParser.equalsIgnoreCase("xiaomi", Build.BRAND) || NumberParser.equalsIgnoreCase("redmi", Build.BRAND)) ? 1 : null;
                    // A Xiaomi or Redmi device below SDK 17 skips MiuiNotch and falls through the
                    // Oppo, Vivo and Lenovo checks to DefaultNotch.
                    if (xiaomiBrand != null && Build.VERSION.SDK_INT >= 17) {
                        notch = new MiuiNotch((Activity) context);
                    } else if (NumberParser.equalsIgnoreCase("oppo", Build.BRAND)) {
                        notch = new OppoNotch((Activity) context);
                    } else if (NumberParser.equalsIgnoreCase("vivo", Build.BRAND)) {
                        notch = new VivoNotch((Activity) context);
                    } else if (NumberParser.equalsIgnoreCase("lenovo", Build.BRAND)) {
                        notch = new LenovoNotch((Activity) context);
                    } else {
                        notch = new DefaultNotch((Activity) context);
                    }
                }
            }
            // top still holds the inset set by apply(), because the NotchInsets constructor
            // rewrites only right and bottom into coordinates. For example, a portrait notch of 84
            // px on a 2340 px screen gives 84 here and about 3.59 vh.
            int safeAreaTop = notch.top;
            // notch.bottom is a coordinate equal to top plus height, so screen height minus it
            // gives back the bottom edge inset. With a portrait top notch this is 2340 - 2340 = 0
            // vh.
            float safeAreaTopVh = (((float) notch.top) / screenHeight) * 100.0f;
            // This uses DisplayUtils.screenHeight directly, not the fallback, so it goes negative
            // when that height is 0.
            float safeAreaBottomVh = (((float) (DisplayUtils.screenHeight - notch.bottom)) / screenHeight) * 100.0f;
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            // A fullscreen Activity reports an immersive inset of 0, whatever the status bar
            // height.
            if (ScreenUtils.isFullscreen((Activity) context)) {
                statusBarHeight = 0;
            }
            statusBarHeightVh = (((float) statusBarHeight) / screenHeight) * 100.0f;
            StringBuilder stringBuilder = new StringBuilder("document.documentElement.style.setProperty('--safe-area-inset-top', '");
            // Locale.US keeps the decimal separator a dot, because a comma from other locales is
            // not a valid CSS length. %.7f prints seven decimal places, for example 32.0000000px.
            stringBuilder.append(String.format(Locale.US, "%.7f", new Object[]{Float.valueOf(DimensionUtils.pxToDp(safeAreaTop))}));
            stringBuilder.append("px');");
            stringBuilder.append("document.documentElement.style.setProperty('--immersive-area-inset-top', '");
            stringBuilder.append(String.format(Locale.US, "%.7f", new Object[]{Float.valueOf(DimensionUtils.pxToDp(statusBarHeight))}));
            stringBuilder.append("px');");
            // Only the top edge is exposed; the other insets stay '0' whichever edge the notch
            // sits on.
            stringBuilder.append("document.documentElement.style.setProperty('--safe-area-inset-left', '0');");
            stringBuilder.append("document.documentElement.style.setProperty('--safe-area-inset-right', '0');");
            stringBuilder.append("document.documentElement.style.setProperty('--safe-area-inset-bottom', '0');");
            elapsed = System.currentTimeMillis() - currentTimeMillis;
            new StringBuilder("getT0InjectJs: time ").append(elapsed).append(" safeAreaTop ").append(safeAreaTopVh).append(" statusBarHeightVH ").append(String.format("%.7f", new Object[]{Float.valueOf(statusBarHeightVh)})).append(" safeAreaBottom ").append(safeAreaBottomVh);
            return stringBuilder.toString();
        }
        // Pages that fail the checks get an empty string instead of a script.
        return "";
    }
}
