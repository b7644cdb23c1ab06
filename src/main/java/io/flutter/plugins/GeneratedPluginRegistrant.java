/*
 * Wires every plugin this app's Flutter side expects into the one engine it is given, in a fixed
 * order. FlutterEngine plugins are added straight to flutterEngine.getPlugins(). Plugins built on
 * the older API are registered through registrars that a ShimPluginRegistry wrapped around the
 * same engine hands out. Registration runs sequentially, so an exception from any constructor or
 * registerWith stops every registration after it.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

/**
 * Registers the app's Flutter plugins on an engine: FlutterPlugins through the engine's plugin
 * registry, the older registerWith(Registrar) plugins through a shim registrar each.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // Built first and once per call, because every registrarFor call below must come from a
        // registry bound to this engine.
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(flutterEngine);
        // Each add receives an object created here with new, so calling registerWith on a second
        // engine gives it its own instances of these plugins.
        flutterEngine.getPlugins().add(new com.quaretor.baseframework.UmpBaseframeworkPlugin());
        flutterEngine.getPlugins().add(new com.system.proxy.ProxyPlugin());
        flutterEngine.getPlugins().add(new com.uc.bundlecache.AionUCachePlugin());
        flutterEngine.getPlugins().add(new com.uc.chihuo.MessagePlugin());
        flutterEngine.getPlugins().add(new com.uc.flutter.appmanager.AppManagerPlugin());
        // These two come from getInstance() rather than a constructor, so every engine passed here
        // receives whatever object that method returns, not necessarily a fresh one.
        flutterEngine.getPlugins().add(com.uc.flutter.broadcast.BroadcastPlugin.getInstance());
        flutterEngine.getPlugins().add(com.uc.flutter.router2.RouterPlugin.getInstance());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.channel.PlatformVersionPlugin());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.chihuo.ChihuoPlugin());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.ump_pre_render_plugin.PreRenderPlugin());
        flutterEngine.getPlugins().add(new com.uc.unet_plugin.UnetFlutterPlugin());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.ulog.UlogPlugin());
        flutterEngine.getPlugins().add(new com.uc.ump_video_plugin.VideoPlayerFlutterPlugin());
        flutterEngine.getPlugins().add(new com.uc.adapter.AccountPlugin());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.scan.ScanPlugin());
        flutterEngine.getPlugins().add(new com.uc.platform.flutter.gson.adapters.PushPlugin());
        // From here on, each registrar is requested with the plugin's fully qualified class name
        // as its key, and each key appears only once in this method.
        com.taobao.highavailable.HighAvailablePlugin.registerWith(shimPluginRegistry.registrarFor("com.taobao.highavailable.HighAvailablePlugin"));
        com.uc.musuploader.flutter.MusUploadPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.musuploader.flutter.MusUploadPlugin"));
        com.uc.platform.flutter.startup.StartUpPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.platform.flutter.startup.StartUpPlugin"));
        com.uc.platform.flutter.cms.CmsPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.platform.flutter.cms.CmsPlugin"));
        com.uc.platform.flutter.rmb.RmbPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.platform.flutter.rmb.RmbPlugin"));
        com.uc.datawings.flutter.DataWingsPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.datawings.flutter.DataWingsPlugin"));
        com.uc.textureimage.TextureImagePlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.textureimage.TextureImagePlugin"));
        com.uc.platform.flutter.uc_account_plugin.UcAccountPlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.platform.flutter.uc_account_plugin.UcAccountPlugin"));
        com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin.registerWith(shimPluginRegistry.registrarFor("com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin"));
    }
}
