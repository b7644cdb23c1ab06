/*
 * Holds process-wide switches, each computed once when the class initializes. Some are platform
 * checks against Build.VERSION; others are debug toggles read through SystemPropertyReader, where
 * each lookup passes a property key and a fallback value. A few flags combine others. Static
 * fields initialize top to bottom, so a derived flag depends on its inputs being declared above
 * it. Fields without final only get a starting value here, and other code may reassign them at
 * runtime.
 */
package org.chromium.base;

import android.os.Build;

import org.chromium.base.helper.SystemPropertyReader;

public final class DebugFlags {
    // [内部开关]
    public static boolean sAllowed = true;
    /**
     * sAllowed and sOverride have no property behind them: they start as true and false and change
     * by assignment.
     */
    public static boolean sOverride = false;

    // [系统信息]
    public static final boolean sBeforeMarshmallow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    /**
     * Needs both API 22 and a release string of exactly "5.1.1". A level-22 device that reports
     * "5.1" yields false.
     */
    public static final boolean sIsLollipopMr1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.VERSION.RELEASE.contentEquals("5.1.1");
    /**
     * Comes out as API 21 or higher. On API 19, sBeforeMarshmallow is true and 19 >= 21 fails, so
     * the result is false. On API 29 the second branch checks 29 >= 16, so the result is true.
     * Where this is false, sEmbedSurfaceDisabled below is true and its property is never read.
     */
    public static final boolean sSupportsEmbedSurface = sBeforeMarshmallow
            ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);

    // [内部开关]
    //   <general> ////////////////////////////////////////////////////////////////
    public static final boolean sForceGpuRaster = SystemPropertyReader.getBooleanProperty("debug.uc.force_gpu_raster", false);
    public static final boolean sDisableGpuRaster = SystemPropertyReader.getBooleanProperty("debug.uc.disable_gpu_raster", false);
    public static final boolean sWebviewAffectsCc = SystemPropertyReader.getBooleanProperty("debug.uc.webview_v_affect_cc",true);
    /**
     * Non-final, unlike most neighbours, so the property only seeds the value. The same holds for
     * sDirectCompositing, sDisableBfcache, sEnableCookieLog, sAppLang and sDefaultLang.
     */
    public static boolean sForce32BitBitmap = SystemPropertyReader.getBooleanProperty("debug.uc.force_32bits_bitmap", false);
    //   </general> ///////////////////////////////////////////////////////////////
    //   <embed-surface> //////////////////////////////////////////////////////////
    // Always disabled where embedded surfaces are unsupported.
    public static final boolean sEmbedSurfaceDisabled = sSupportsEmbedSurface
            ? SystemPropertyReader.getBooleanProperty("debug.uc.disable_embed_surface", false)
            : true;
    public static final boolean sEmbedViewLog = SystemPropertyReader.getBooleanProperty("debug.uc.embed_view_log", false);
    /**
     * Integer lookups here pass 0 as the fallback, except sLottieMode, which passes -1.
     */
    public static final int sEmbedViewMode = SystemPropertyReader.getIntProperty("debug.uc.embed_view_mode", 0);
    public static final int sEmbedSurfaceDetectTime = SystemPropertyReader.getIntProperty("debug.uc.embed_surface_detect_time", 0);
    public static final int sLottieMode = SystemPropertyReader.getIntProperty("debug.uc.lottie_mode", -1);
    public static boolean sDirectCompositing = SystemPropertyReader.getBooleanProperty("debug.uc.direct_compositing", true);
    public static final boolean sDirectCompositingD = SystemPropertyReader.getBooleanProperty("debug.uc.direct_compositing_d", true);
    public static final int sWvrsMode = SystemPropertyReader.getIntProperty("debug.uc.wvrs", 0);
    public static final boolean sCheckConsumeLastUpdate = SystemPropertyReader.getBooleanProperty("debug.uc.check_consume_last_update", false);
    public static final boolean sUseHardwareCanvas = SystemPropertyReader.getBooleanProperty("debug.uc.use_hardware_canvas", false);
    //   </embed-surface> /////////////////////////////////////////////////////////
    //   <render-task> ////////////////////////////////////////////////////////////
    public static final boolean sThreadedCompositing = SystemPropertyReader.getBooleanProperty("debug.uc.threaded_compositing", true);

    public static final boolean sDirectRasterization = SystemPropertyReader.getBooleanProperty("debug.uc.direct_rasterization", true);
    public static final boolean sSkiaDdl = SystemPropertyReader.getBooleanProperty("debug.uc.skia_ddl", false);
    /**
     * Evaluated left to right with short-circuit &&. If sDirectRasterization is false or sSkiaDdl
     * is true, the property is never read and the flag is false. With every fallback used, the
     * result is true && true && true, so true. This field must stay declared after both inputs.
     */
    public static final boolean sCacheRenderPass = sDirectRasterization && !sSkiaDdl && SystemPropertyReader.getBooleanProperty("debug.uc.cache_render_pass", true);
    public static final boolean sParallelRasterization = SystemPropertyReader.getBooleanProperty("debug.uc.parallel_rasterization", false);
    public static final boolean sPreDecode = SystemPropertyReader.getBooleanProperty("debug.uc.pre_decode", true);
    public static final boolean sSkiaRenderer = SystemPropertyReader.getBooleanProperty("debug.uc.skia_renderer", true);
    public static final boolean sDebugRasterization = SystemPropertyReader.getBooleanProperty("debug.uc.debug_rasterization", false);
    public static final boolean sBenchRasterization = SystemPropertyReader.getBooleanProperty("debug.uc.bench_rasterization", false);
    //   </render-task> ///////////////////////////////////////////////////////////
    //   <runtime> ////////////////////////////////////////////////////////////////
    public static final boolean sForceAsyncR = SystemPropertyReader.getBooleanProperty("debug.uc.force_async_r", false);
    public static final boolean sForceDirectR = SystemPropertyReader.getBooleanProperty("debug.uc.force_direct_r", false);
    public static final boolean sForceHybridR = SystemPropertyReader.getBooleanProperty("debug.uc.force_hybird_r", false);

    public static boolean sDisableBfcache = SystemPropertyReader.getBooleanProperty("debug.uc.disable_bfcache", false);
    public static boolean sEnableCookieLog = SystemPropertyReader.getBooleanProperty("debug.uc.enable_cookie_log", false);
    public static final int sForceRenderPipeline = SystemPropertyReader.getIntProperty("debug.uc.force_render_pipeline", 0);

    public static String sAppLang = SystemPropertyReader.getPropertyOrDefault("debug.uc.app_lang", "");
    public static String sDefaultLang = "";
    public static final String[] sPakFileNames = {"icudtl.dat", "webviewuc.pak", "en-US_uc.pak", "zh-CN_uc.pak"};
    //   </runtime> ///////////////////////////////////////////////////////////////

    public static final boolean sIsKitKatOrBelow = Build.VERSION.SDK_INT <= 19/*Build.VERSION_CODES.KITKAT*/;
    /**
     * These checks compare SDK_INT with raw API numbers, each equal to the Build.VERSION_CODES
     * constant named in its trailing comment.
     */
    public static final boolean sAtLeastLollipop = Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/;
    public static final boolean sAtLeastLollipopCompat = Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/;
    public static final boolean sAtLeastJellyBean = Build.VERSION.SDK_INT >= 16/*Build.VERSION_CODES.JELLY_BEAN*/;
    public static final boolean sAtLeastJellyBeanMr1 = Build.VERSION.SDK_INT >= 17/*Build.VERSION_CODES.JELLY_BEAN_MR1*/;
    public static final boolean sAtLeastMarshmallow = Build.VERSION.SDK_INT >= 23/*Build.VERSION_CODES.M*/;
    public static final boolean sAtLeastNougat = Build.VERSION.SDK_INT >= 24/*Build.VERSION_CODES.N*/;
    public static final boolean sAtLeastOreo = Build.VERSION.SDK_INT >= 26/*Build.VERSION_CODES.O*/;
    /**
     * Unlike the checks above, this one uses the named constant Build.VERSION_CODES.Q, which is
     * API 29.
     */
    public static final boolean sAtLeastAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
}
