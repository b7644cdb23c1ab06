/*
 * Builds media player factories from a plugin configuration string held in Settings. At most one
 * factory is kept for the built-in factory class and one for any other class, each wrapped in a
 * PluginHolder with its parsed FactoryConfig. Holders are checked lazily with isFactoryValid and
 * are initialized at most once with the raw config.
 */
package com.uc.media;

import android.content.Context;
import android.util.Log;

import com.uc.media.impl.PluginPlayerFactory;
import com.uc.media.util.FactoryConfig;
import com.uc.media.util.Logger;
import com.uc.media.util.MediaUtils;

public class MediaPlayerFactoryManager
{
  public static String TAG = "ucmedia.MediaPlayerFactoryManager";
  public static MediaPlayerFactoryManager.PluginHolder apolloPlugin = null;
  /**
   * Holds the last non-empty config string seen by loadPlugins; an identical string is skipped
   * without being parsed again.
   */
  private static String pluginConfig = null;
  public static MediaPlayerFactoryManager.PluginHolder thirdPlugin = null;
  
  public static void loadPlugins(Context context, Settings setting)
  {
    String str = setting.get("crsp_mpplgs", "").trim();
    if ((!MediaUtils.isEmpty(str)) && (!MediaUtils.equalsNullable(str, pluginConfig)))
    {
      // This is recorded before the early returns below, so a config naming a kind that is already
      // loaded is still remembered and skipped next time.
      pluginConfig = str;
      FactoryConfig config = FactoryConfig.parse(context, str);
      // An empty factory_class defaults to the built-in class, so such configs fill apolloPlugin.
      if (MediaUtils.isEmpty(config.factoryClass)) {
        config.factoryClass = "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl";
      }
      boolean isApollo = MediaUtils.equalsNullable(config.factoryClass, "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl");
      if ((isApollo) && (apolloPlugin != null)) {
        return;
      }
      if ((!isApollo) && (thirdPlugin != null)) {
        return;
      }
      MediaPlayerFactoryManager.PluginHolder holder = new MediaPlayerFactoryManager.PluginHolder(PluginPlayerFactory.create(setting, config), config);
      if (isApollo)
      {
        Logger.log(Log.INFO, TAG, "create apollo plugin: " + holder.config);
        apolloPlugin = holder;
        return;
      }
      Logger.log(Log.INFO, TAG, "create third plugin: " + holder.config);
      thirdPlugin = holder;
    }
  }
  
  public static final class FactoryLoader
  {
    public static MediaPlayerFactoryManager.PluginHolder loadedFactory;
    public static boolean loaded;
    
    public static MediaPlayerFactoryManager.PluginHolder loadFactory(Context context, Settings setting, String facClass)
    {
      try
      {
        // Throws ClassNotFoundException when the class is absent. Any Throwable, including one
        // from create, yields null.
        Class.forName(facClass);
        FactoryConfig config = FactoryConfig.parse(context, "factory_class: " + facClass);
        return new PluginHolder(PluginPlayerFactory.create(setting, config), config);
      }
      catch (Throwable e)
      {
        return null;
      }
    }
  }
  
  public static final class PluginHolder
  {
    public FactoryConfig config;
    public MediaPlayerFactory factory;
    boolean initialized;
    
    public PluginHolder(MediaPlayerFactory mediaPlayerFactory, FactoryConfig config1)
    {
      config = config1;
      factory = mediaPlayerFactory;
    }
    
    public final boolean isFactoryValid()
    {
      if (factory != null)
      {
        if (factory.isAvailable()) {
          return true;
        }
        Logger.log(Log.WARN, TAG, "MediaPlayerFactory invalid - " + factory);
        // An unavailable factory is dropped, so later calls return false without asking it again.
        factory = null;
      }
      return false;
    }
    
    public final void initializeFactory(Context context, Settings settings)
    {
      if ((!initialized) && (factory != null))
      {
        // A null config passes an empty raw string.
        factory.initialize(context, settings, config == null ? "" : config.rawConfig);
        initialized = true;
      }
    }
  }
}
