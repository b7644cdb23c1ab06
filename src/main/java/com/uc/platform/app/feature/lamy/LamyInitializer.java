/*
 * Configures the Lamy selector's shared ServiceLocator once per process, reached through the
 * LamyInitializerHolder singleton. It registers a theme provider for drawables and colors, a
 * default filter callback, a Glide-based image loader, and a UI executor that gates actions behind
 * the camera permission, then sets up SVG support. init keeps a flag, so the repeated calls made
 * on every image-picker launch do nothing after the first.
 */
package com.uc.platform.app.feature.lamy;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uapp.chihuo.R;
import com.uc.lamy.gallery.TouchImageView;
import com.uc.lamy.adapter.ImageLoader;
import com.uc.lamy.adapter.FilterCallback;
import com.uc.lamy.adapter.UiExecutor;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.ThemeProvider;
import com.uc.platform.app.feature.permission.PermissionManager;
import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.svg.SvgManager;
import com.uc.util.base.device.DisplayUtils;

public final class LamyInitializer {

    /**
     * Set before registration starts, so any later init call returns immediately.
     */
    private boolean initialized;

    public static final class LamyInitializerHolder {
        /**
         * Created when the holder class is first used, following Java's class-initialization
         * rules.
         */
        private static final LamyInitializer instance = new LamyInitializer();

        public static LamyInitializer getInstance() {
            return instance;
        }
    }

    private LamyInitializer() {
    }

    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        ServiceLocator.getInstance().themeProvider = new LamyResourceProvider();
        // The anonymous subclass overrides nothing, so the behavior defined by FilterCallback
        // itself applies.
        ServiceLocator.getInstance().filterCallback = new FilterCallback() {};
        ServiceLocator.getInstance().imageLoader = new ImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                // Thumbnails are capped at a quarter of the screen width and at 300. A 1080-wide
                // screen gives 270, and a 1440-wide screen gives 300 because 360 exceeds the cap.
                int size = Math.min(DisplayUtils.screenWidth / 4, 300);
                // A TouchImageView gets a bitmap at full screen width, delivered to a target
                // instead of being loaded straight into the view.
                if (imageView instanceof TouchImageView) {
                    final ImageView view = imageView;
                    size = DisplayUtils.screenWidth ;
                    Glide.with(imageView)
                            .asBitmap()
                            .load(url)
                            .override(size)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource != null && !resource.isRecycled()) {
                                        // The view receives a mutable ARGB_8888 copy instead of
                                        // the bitmap Glide delivered. A null or recycled bitmap is
                                        // ignored.
                                        view.setImageBitmap(resource.copy(Bitmap.Config.ARGB_8888, true));
                                    }
                                }
                            });
                } else {
                    Glide.with(imageView)
                            .load(url)
                            .override(size)
                            .into(imageView);
                }
            }
        };
        ServiceLocator.getInstance().uiExecutor = new UiExecutor() {
            @Override
            public void post(final Runnable grantedAction) {
                // Each post requests the camera permission and runs the action only from the
                // no-argument granted callback. On denial or rationale nothing runs and the action
                // is dropped.
                PermissionManager.getInstance()
                        .requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                if (grantedAction != null) {
                                    grantedAction.run();
                                }
                            }

                            @Override
                            public void onPermissionDenied(String... permissions) {

                            }

                            @Override
                            public void onPermissionGranted(String... permissions) {

                            }

                            @Override
                            public void onRationalShow(String... permissions) {

                            }
                        });
            }
        };

        SvgManager.init(AppContext.getInstance().mApplication);
    }

    /**
     * Maps the selector's string resource keys to app resources.
     */
    public final static class LamyResourceProvider implements ThemeProvider {

        @Override
        public Drawable getDrawable(String resID) {
            // Only "edit_camera" maps to a drawable; any other key returns null.
            if (TextUtils.equals(resID, "edit_camera"))
                return ContextCompat.getDrawable(AppContext.getInstance().mContext, R.drawable.topic_post_icon);
            return null;
        }

        @Override
        public int getColor(String resID) {
            // Unknown keys fall back to default_white. theme_main_color, default_grayblue and
            // constant_black75 all resolve to the same color.
            int resColor =  R.color.default_white;
            // resID must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (resID) {
                case "theme_main_color":
                case "default_grayblue":
                case "constant_black75":
                    resColor = R.color.constant_black75;
                    break;

                case "humor_blue":
                    resColor = R.color.button_color;
                    break;

                case "defaultwindow_title_text_color":
                    resColor = R.color.constant_black;
                    break;
                case "constant_black50":
                    resColor = R.color.constant_black50;
                    break;
            }

            // Resolved through Resources.getColor(int), the non-themed variant.
            return AppContext.getInstance().mApplication.getResources().getColor(resColor);
        }
    }
}
