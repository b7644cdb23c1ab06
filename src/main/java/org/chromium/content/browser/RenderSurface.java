/*
 * Declares the calls a render surface takes from its owner: teardown, visibility, sizing, resume,
 * first frame and a type name. In a_2 it also holds one static flag. The flag is set when a_2 is
 * first initialized, from the API level, from two static fields of ImageViewRenderSurface and from
 * a global setting, and it then follows that setting's later changes.
 */
package org.chromium.content.browser;

import android.os.Build;
import android.view.View;

import com.uc.process.SandboxLog;

import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.global_settings.SettingsObserver;

public interface RenderSurface {
    void destroy();
    void onVisibilityChanged(boolean flag);
    void setSize(int width, int height);
    View getView();
    void setSurfaceVisible(boolean flag);
    void resume();
    void onFirstFrame();
    String getTypeName();

    /**
     * a is computed once, when this class is first initialized. Only the last branch registers a
     * listener, so the first two leave a false for good.
     */
    final class a_2 {
        /**
         * Public and non-final, so besides the listener below any code can overwrite it.
         */
        public static boolean a;

        static {
            // Always false below API 29.
            if (Build.VERSION.SDK_INT < 29) {
                a = false;
            } else if ((ImageViewRenderSurface.wrapHardwareBufferMethod == null
                    || ImageViewRenderSurface.newInstanceMethod == null)) {
                a = false;
                SandboxLog.logError("WebViewRenderSurface",
                        "ImageView init failed");
            } else {
                final GlobalSettings settings = GlobalSettings.getInstance();
                // Starts as the inverse of settings.getDisableImageView().
                a = !settings.getDisableImageView();
                if (!a) {
                    SandboxLog.logError("WebViewRenderSurface",
                            "ImageView disable by cd");
                }
                settings.addListener(new SettingsObserver() {
                    @Override
                    public final void onBooleanChanged(String key, boolean value) {
                        // Other keys are ignored; a true value for this key disables, a false
                        // value enables.
                        if (!"crxr_disable_image_view".equals(key)) {
                            return;
                        }
                        // Written through a_2.a because this runs inside the anonymous observer.
                        // For example, key "crxr_disable_image_view" with value false sets a to
                        // true and logs "ImageView enable by cd".
                        a_2.a = !value;
                        SandboxLog.logInfoFormatted("WebViewRenderSurface",
                                "ImageView %s by cd", value ? "disable" : "enable");
                    }
                });
            }
        }
    }
}
