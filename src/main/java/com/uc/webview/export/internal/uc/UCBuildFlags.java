/*
 * Holds build switches as public static final constants. Each one is a primitive or a String set
 * from a literal, so javac copies its value into every class that reads it. A change here
 * therefore takes effect only in classes that are recompiled against it, and branches that test a
 * false constant can be left out of their compiled code.
 */
package com.uc.webview.export.internal.uc;

public class UCBuildFlags {
  /**
   * Like the flags below, this String literal is a compile-time constant, so callers hold their
   * own copy of the text.
   */
  public static final String BUILD_TIMESTAMP = "230221113047";
  public static final boolean UC_BUILD = true;
  public static final boolean UC_BUILD_AMAP_SDK = true;
  public static final boolean UC_BUILD_UA = false;
  public static final boolean UC_BUILD_BUG_FIX = true;
  public static final boolean UC_BUILD_BACK_FORWARD_CACHE = true;
  public static final boolean UC_BUILD_BACKFORWARD_SCREENSHOT = true;
  public static final boolean UC_BUILD_LOAD_OFFLINE_RESOURCE = true;
  public static final boolean UC_BUILD_PRE_CACHE = true;
  public static final boolean UC_BUILD_BLOCK_AUTO_NAVIGATION = true;
  public static final boolean UC_BUILD_APPEND_CALLING_STACK = true;
  public static final boolean UC_BUILD_FOCUS_AUTO_POPUP_INPUT = true;
  public static final boolean UC_BUILD_WEB_COMPASS = true;
  public static final boolean UC_BUILD_CANVAS_WEBGL_OPTIMIZE = true;
  public static final boolean UC_BUILD_MEDIA = true;

  public static final boolean UC_BUILD_STORAGE_UTILS = true;

  public static final boolean UC_BUILD_EMBED_SURFACE = true;
  public static final boolean UC_BUILD_EMBED_VIEW = true;
  public static final boolean UC_BUILD_EMBED_VIEW_MONITOR = true;

  public static final boolean UC_BUILD_CUSTOM_UI = true;

  /**
   * Unlike most entries, these two are int constants, so readers compare them against values
   * instead of testing them as switches; both hold 1000.
   */
  public static final int UC_BUILD_RENDER_PROC_MODE = 1000;

  public static final int UC_BUILD_GPU_PROC_MODE = 1000;

  public static final boolean UC_BUILD_OSK_BROUGHT_UP = true;

  /**
   * The modifier order final static used here and on later lines means the same as static final,
   * so these are compile-time constants like the rest.
   */
  public final static boolean UC_BUILD_DARK_MODE = true;
  
  public static final boolean UC_BUILD_DOM_SNAPSHOT = true;

  public static final boolean UC_BUILD_GPU_PROCESS = true;

  public static final boolean UC_BUILD_GL_COMPATIBLE = true;

  public static final boolean UC_BUILD_SKIA_COMPATIBLE = true;

  public static final boolean UC_BUILD_RENDERING_OPTIMIZATION = true;

  public static final boolean UC_BUILD_TOP_CONTROLS = true;

  public static final boolean UC_BUILD_RENDERING_BASE = true;

  public static final boolean UC_BUILD_WEBVIEW_SANDBOXED_RENDERER = true;

  public static final boolean UC_BUILD_NET_DNS_CACHE = true;

  public static final boolean UC_BUILD_NET_MISSILE = true;

  public static final boolean UC_BUILD_NET_DOWNLOAD = true;

  public static final boolean UC_BUILD_NET_PRECONNECT = true;

  public static final boolean UC_BUILD_WEB_PUSH = false;

  public static final boolean UC_BUILD_NET_LOG = true;

  public static final boolean UC_BUILD_NET_NETWORK_LISTEN_RESTRICT = true;

  public static final boolean UC_BUILD_NOT_USE_R_RESOURCES = true;
  
  public static final boolean UC_BUILD_STATISTICS = true;

  public static final boolean UC_BUILD_JS_ROUTE = true;

  public static final boolean UC_BUILD_JS_BRIDGE_OPT = true;
  
  public static final boolean UC_BUILD_RESOURCE_PRELOAD = true;

  public static final boolean UC_BUILD_CRASHSDK = true;

  /**
   * Each flag stands alone: nothing in this class ties the sub-flags below to the one above, so
   * changing one leaves the others as written.
   */
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK = true;
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK_PRE_READER = true;
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK_ADBLOCK = true;
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK_HISTORY = true;
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK_HOOK_DOWNLOAD_URL = true;
  public static final boolean UC_BUILD_JS_EXTENSION_API_IN_BLINK_JS_COMMAND = true;

  public static final boolean UC_BUILD_SCROLL_PAGE_ON_CLICK = true;
  public static final boolean UC_BUILD_RENDERING_ENABLE_ZERO_COPY = true;
  
  public static final boolean UC_BUILD_WEBAR = true;

  public static final boolean UC_BUILD_MEMORY_PRESSURE_IMPROVE = true;
  public static final boolean UC_BUILD_MEMORY_PRESSURE_IMPROVE_VMSIZE = true;
  public static final boolean UC_BUILD_MEMORY_PRESSURE_IMPROVE_CACHED_PAGE = true;
  public static final boolean UC_BUILD_MEMORY_PRESSURE_IMPROVE_AWCONTENTS = true;
  public static final boolean UC_BUILD_MEMORY_PRESSURE_IMPROVE_EXPORT_WEBVIEW = true;

  public static final boolean UC_BUILD_SYNC_COMPOSITOR_ASYNC_IPC = true;

  public static final boolean UC_BUILD_IMAGE_CODEC = true;
  public static final boolean UC_BUILD_IMAGE_FILTER = true;
  public static final boolean UC_BUILD_WBMP = true;

  public static final boolean UC_BUILD_WEBGL_ERROR_STATE_API = true;

  public static final boolean UC_BUILD_SIR_PREFETCH = true;

  public static final boolean UC_BUILD_NET_BASE = true;

  public static final boolean UC_BUILD_LOW_END_DEVICE = true;

  public static final boolean UC_BUILD_DISABLE_ACCELERATE_CANVAS = true;

  public static final boolean UC_BUILD_LAYOUT_CALLBACK = true;

  public static final boolean UC_BUILD_LAYOUT_CONTROL = true;

  public static final boolean UC_BUILD_NET_ERROR_PAGE = true;

  public static final boolean UC_BUILD_BIZ_OPT = true;

  public static final boolean UC_BUILD_INJECT_JS = true;
  public static final boolean UC_BUILD_INJECT_JS_IN_HEAD = true;
  public static final boolean UC_BUILD_CN = true;
  public static final boolean UC_BUILD_RI_DETOUR = true;

  public static final boolean UC_BUILD_RI_WITH_SWS = false;

  public static final boolean UC_BUILD_GLOBAL_SETTINGS = true;

  public static final boolean UC_BUILD_INCOGNITO_MODE_GLOBAL = true;

  public static final boolean UC_BUILD_DISABLE_AUTOFILL = false;

  public static final boolean UC_BUILD_PATH_SERVICE = true;

  public static final boolean UC_BUILD_CUSTOM_BLOCK_REQUEST = true;

  public static final boolean UC_BUILD_EXTENT_META = true;

  public static final boolean UC_BUILD_WEBGL_SKIP_PACKED_DEPTH_STENCIL_CHECK = true;

  public static final boolean UC_BUILD_SHARED_PREFERENCES = true;

  public static final boolean UC_BUILD_PRERENDER = true;

  public static final boolean UC_BUILD_DYNAMIC_LAYOUT_INFLATOR = true;

  public static final boolean UC_BUILD_DID_OVERSCROLL_CALLBACK = true;

  public static final boolean UC_BUILD_ENABLE_MAPSGRP_OUTPUT = true;

  public static final boolean UC_BUILD_SAVE_AS_PDF = true;

  public static final boolean UC_BUILD_OFFICIAL_BUILD = true;

  public static final boolean UC_BUILD_CUSTOM_FONT = true;

  public static final boolean UC_BUILD_DISABLE_CHROME_TRACE = true;

  public static final boolean UC_BUILD_PASSWORD_AUTOFILL = true;

  public static final boolean UC_BUILD_SHOW_RASTER_TYPE = true;

  public static final boolean UC_BUILD_TEXT_SELECTION = true;

  public static final boolean UC_BUILD_HITTEST_EXTRA = true;

  public static final boolean UC_BUILD_AJAX_PV_STATS = true;
  
  public static final boolean UC_BUILD_STARTUP_WEBVIEW_ASYNC = true;

  public static final boolean UC_BUILD_BLACK_SCREEN_DETECT = true;

  public static final boolean UC_BUILD_PERFORMANCE_TIMING_STARTUP = true;
  public static final boolean UC_BUILD_PERFORMANCE_TIMING_PAGELOAD = true;
  public static final boolean UC_BUILD_PERFORMANCE_TIMING_DEBUG = false;
  public static final boolean UC_BUILD_PERFORMANCE_TIMING_T2 = true;
  public static final boolean UC_BUILD_SDK_ADAPTER = true;

  public static final boolean UC_BUILD_STATISTICS_NOSAMPLE = false;

  public static final boolean UC_BUILD_API_COMPATIBLE = true;

  public static final boolean UC_BUILD_DISABLE_CHROME_BASIC_SERVICES = true;

  public static final boolean UC_BUILD_WEBVIEW_EVENT = true;

  public static final boolean UC_BUILD_FULL_SCREENSHOT = true;

  public static final boolean UC_BUILD_ADAPTIVE_LAYOUT = true;

  public static final boolean UC_BUILD_COOKIE_MANAGER_EXTENSION = true;

  public static final boolean UC_BUILD_CROPPER_STATS = true;

  public static final boolean UC_BUILD_DISABLE_WEBDATABASE = true;

  public static final boolean UC_BUILD_CRASH_MISC_LOG = true;

  public static final boolean UC_BUILD_SERVICE_WORKER = true;

  public static final boolean UC_BUILD_LAYOUTTEST = false;

  public static final boolean UC_BUILD_SDK_GLUE_LOG = false;

  public static final boolean UC_BUILD_DISABLE_ANDROID_SUPPORT_JAVA = true;

  public static final boolean UC_BUILD_WEBGL_IGNORE_GPU_BLACKLIST = true;

  public static final boolean UC_BUILD_CHROMIUM_PATCH_SECURITY = true;

  public static final boolean UC_BUILD_HIGH_AVAILABILITY = true;

  public static final boolean UC_BUILD_WEBGL_GAME_MODE = true;

  public static final boolean UC_BUILD_WEBVIEW_VISIBILITY_AND_MEMORY_MANAGEMENT = true;

  public static final boolean UC_BUILD_CRASH_INFO = true;

  public static final boolean UC_BUILD_CUSTOM_SOFTKEYBOARD = true;

  public static final boolean UC_BUILD_INSPECTOR_INTERFACE = true;

  public static final boolean UC_BUILD_STARTUP_TRACE = false;

  public static final boolean UC_BUILD_DISABLE_BLINK_FEATURE_STOP_IN_BACKGROUND = true;

  public static final boolean UC_BUILD_SDK_LOG = false;

  public static final boolean UC_BUILD_LINK_OPEN_POLICY = true;

  public static final boolean UC_BUILD_CRASHSDK_COMBINE_TO_UC_SDK_SHELL = true;

  public static final boolean UC_BUILD_WEB_PUSH_STATS = false;

  public final static boolean UC_BUILD_CRASHSDK_MULTI_PROCESS_SUPPORT = true;

  public final static boolean UC_BUILD_RENDERING_FORCE_WEBVIEW = false;

  public final static boolean UC_BUILD_KEYWORD_HYPERLINK = true;

  public final static boolean UC_BUILD_WEBVIEW_SANDBOXED_ENABLE_ISOLATE_RENDERER = false;
  public final static boolean UC_BUILD_WEBVIEW_SANDBOXED_ENABLE_EXCEPTION_TEST = false;

  public final static boolean UC_BUILD_GWP_ASAN = true;

  public final static boolean UC_BUILD_INTERACTION_STATISTICS = true;

  public final static boolean UC_BUILD_DIRECT_COMPOSITING = true;

  public static final boolean UC_BUILD_DISABLE_INSPECTOR = true;

  public static final boolean UC_BUILD_SYNC_DRAW = true;

  public final static boolean UC_BUILD_V8_AOT = true;

  public final static boolean UC_BUILD_WATCHDOG = true;

  public final static boolean UC_BUILD_UC_TRACE = false;

  /**
   * UC_BUILD_ASAN is false while the two flags after it are true, because no flag here is derived
   * from another; code that needs both conditions must test both.
   */
  public final static boolean UC_BUILD_ASAN = false;
  public final static boolean UC_BUILD_ASAN_NO_ROOT = true;
  public final static boolean UC_BUILD_ASAN_DIAGNOSE = true;

  public final static boolean UC_BUILD_V8_STAT = true;
  public final static boolean UC_BUILD_V8_STAT_REPORT_TO_LOCAL_TEST_SERVER = false;

  public final static boolean UC_BUILD_INTL = false;
  public final static boolean UC_BUILD_INTL_BIZ_AD_OPT = false;
  public final static boolean UC_BUILD_CN_BIZ_AD_OPT = true;

  public final static boolean UC_BUILD_QUARK = false;

  public final static boolean UC_BUILD_LIGHTHOUSE = false;

  public final static boolean UC_BUILD_CRASHSDK_COMBINE_TO_WEBVIEW_INSTRUMENTATION = true;
  public final static boolean UC_BUILD_CRASHSDK_COMBINE_TO_CONTENT_SHELL = true;
  public final static boolean UC_BUILD_CRASHSDK_COMBINE_TO_UC_ANDROID_WEBVIEW_SHELL = true;
  public final static boolean UC_BUILD_CRASHSDK_COMBINE_TO_UC_CTS_SHELL = true;

  public final static boolean UC_BUILD_MEMORY_HOMO_DISABLER = false;
  public final static boolean UC_BUILD_MEDIA_LOG = false;
  public final static boolean UC_BUILD_ENABLE_CORS_WHITELIST = true;

  public static final boolean UC_BUILD_LOCALPACKAGE = false;

  public final static boolean UC_BUILD_ALISDK = false;

  public final static boolean UC_BUILD_ENABLE_V8_CACHE = true;

  public final static boolean UC_BUILD_DIRECT_COMPOSITING_PERFORMANCE_TEST = false;

  public final static boolean UC_BUILD_ASAN_PARTIAL = false;

  public static final boolean UC_BUILD_SELF_HEAP_DLMALLOC = true;
  public static final boolean UC_BUILD_SELF_HEAP_DLMALLOC_DISABLE_MREMAP_AND_REPAIR = true;

  public static final boolean UC_BUILD_WEB_PAGE_REPLAY_MODE = false;
  public static final boolean UC_BUILD_RELEASE_LOG = true;
  public static final boolean UC_BUILD_DCHECK_ALWAYS_ON = false;
  public final static boolean UC_BUILD_ISOLATE_JS = true;

  public final static boolean UC_BUILD_KLOG = true;
  public final static boolean UC_BUILD_KLOG_FRAMEWORK = true;

  public final static boolean UC_BUILD_DEVTOOLS = false;
  public final static boolean UC_BUILD_STATS_LOGTOFILE = false;
  public final static boolean UC_BUILD_T1T3_LOG = false;

  public final static boolean UC_BUILD_IME = true;

  public final static boolean UC_BUILD_LOTTIE = true;

  public final static boolean UC_BUILD_ADD_PROGRESS_ZERO = true;

  public final static boolean UC_BUILD_ADD_TO_HOMESCREEN = false;
  public final static boolean UC_BUILD_ADD_TO_HOMESCREEN_STATS = false;

  public final static boolean UC_BUILD_ABTEST_FLAG = false;

  public final static boolean UC_BUILD_WEBVIEW_PLATFORM_SUPPORT = true;

  public final static boolean UC_BUILD_ALLOW_JS_WINDOW_CLOSE = false;

  public final static boolean UC_BUILD_NET_DEBUG = false;

  public final static boolean UC_BUILD_SYSTEM_PROP_DEBUG = false;

  public final static boolean UC_BUILD_NET_NETWORK_HOSTING = true;

  public final static boolean UC_BUILD_NET_NETWORK_DELEGATE = true;

  public final static boolean UC_BUILD_WEBVIEW_PRE_RENDER = true;
}
