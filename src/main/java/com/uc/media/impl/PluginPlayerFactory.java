/*
 * Loads a player factory object from a plugin, either from a dex file through DexLoader or by
 * class name from the current class loader, and calls it by reflection. initialize starts
 * CreateFactoryTask on a new thread and waits up to two seconds on config for it; status then
 * reads -1 not started, 0 loading, -2 wait interrupted, -3 failed or invalid, 1 loaded, or 2
 * checked and in use. createPlayer checks a FaultMonitor once when moving from 1 to 2, then calls
 * the plugin's create method and wraps results that are not a MediaPlayer in
 * ReflectiveMediaPlayer.
 */
package com.uc.media.impl;

import android.content.Context;
import android.util.Log;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaPlayerFactory;
import com.uc.media.MediaRenderer;
import com.uc.media.Settings;
import com.uc.media.util.DexLoader;
import com.uc.media.util.FactoryConfig;
import com.uc.media.util.FaultMonitor;
import com.uc.media.util.Logger;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.Reflection;

import java.io.File;

public class PluginPlayerFactory implements MediaPlayerFactory {
  /**
   * config's monitor is also the wait/notify object shared by initialize and CreateFactoryTask.
   */
  final FactoryConfig config;
  
  /**
   * Written by CreateFactoryTask on its own thread; stays null until loading succeeds.
   */
  Object factory;
  
  int status = -1;
  
  final Settings settings;
  
  private PluginPlayerFactory(Settings paramSettings, FactoryConfig paramFactoryConfig) {
    this.settings = paramSettings;
    this.config = paramFactoryConfig;
  }
  
  public static PluginPlayerFactory create(Settings paramSettings, FactoryConfig paramFactoryConfig) {
    return new PluginPlayerFactory(paramSettings, paramFactoryConfig);
  }
  
  @Override
  public String toString() {
    return "" + this.factory;
  }
  
  @Override
  public final boolean isAvailable() {
    // Only a loaded factory (status 1) is asked; a false answer sets -3 for good, and every status
    // other than -3, not yet initialized included, counts as available.
    if (this.status == 1 && !Reflection.callMethod(boolean.class, this.factory, "valid", new Object[0]).booleanValue()) {
      Logger.log(Log.WARN, "ucmedia.MediaPlayerFactoryPluginImpl", "factory invalid - " + this.factory);
      this.status = -3;
    } 
    if (this.status != -3)
      return true; 
    return false;
  }
  
  @Override
  public final void initialize(Context paramContext, Settings paramSettings, String paramString) {
    // Only -1 and -2 start loading; the check is repeated under the class lock so two threads
    // cannot both launch a task.
    if (this.status == -1 || this.status == -2) {
      synchronized (PluginPlayerFactory.class) {
        if (this.status == -1 || this.status == -2) {
          this.status = 0;
          Logger.log(Log.INFO, "ucmedia.MediaPlayerFactoryPluginImpl", "load factory - " + this.config);
          // config is locked before the thread starts, so the task, which also locks config,
          // cannot notify before this thread is waiting; wait releases the lock.
          synchronized (this.config) {
            try {
              Runnable runnable = new CreateFactoryTask(this, paramContext);
              Thread thread1 = new Thread(runnable);
              thread1.start();
              FactoryConfig factoryConfig = this.config;
              factoryConfig.wait(2000L);
              // On timeout status is still 0; the task keeps running and may later set 1 or -3.
              if (this.status == 0) {
                Logger.log(Log.WARN, "ucmedia.MediaPlayerFactoryPluginImpl", "load MediaPlayerFacory timeout - " + this.config);
              } 
            } catch (InterruptedException interruptedException) {
              // -2 lets the next createPlayer call retry initialize.
              this.status = -2;
              Logger.log(Log.WARN, "ucmedia.MediaPlayerFactoryPluginImpl", "start CreateFactoryAsyncTask interrupted: " + interruptedException + " - " + this.config);
            } catch (Throwable throwable) {
              this.status = -3;
              Logger.log(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl", "start CreateFactoryAsyncTask failed: " + throwable + " - " + this.config);
            } 
          } 
        } 
      } 
    } 
  }
  
  static Object loadFactory(Context paramContext, Settings paramSettings, FactoryConfig paramFactoryConfig) {
    // soDir is joined to the jar name with no separator added, so it must end with one; when the
    // jar exists, dexPath in the shared config is overwritten.
    if (MediaUtils.isEmpty(paramFactoryConfig.dexPath) && !MediaUtils.isEmpty(paramFactoryConfig.soDir)) {
      String str = paramFactoryConfig.soDir + "ucmedia_plugins_apollo.jar";
      if (new File(str).exists()) {
        paramFactoryConfig.dexPath = str;
      }
    }
    Class clazz;
    if (!MediaUtils.isEmpty(paramFactoryConfig.dexPath)) {
      // Optimized dex output goes under the app data directory's cache folder.
      String cacheDir = paramContext.getApplicationInfo().dataDir + "/cache";
      ClassLoader loader = DexLoader.load(paramFactoryConfig.dexPath, cacheDir, paramFactoryConfig.soDir);
      if (loader == null) {
        Logger.log(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl", "load dex failed - " + paramFactoryConfig.dexPath);
        return null;
      }
      try {
        clazz = loader.loadClass(paramFactoryConfig.factoryClass);
      } catch (Throwable throwable) {
        Logger.log(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl",
            "load MediaPlayFactory class from " + loader + "failed - " + paramFactoryConfig.dexPath);
        clazz = null;
      }
    } else {
      try {
        // Without a dexPath the class must be visible to the current class loader.
        clazz = Class.forName(paramFactoryConfig.factoryClass);
      } catch (Throwable throwable) {
        Logger.verbose("ucmedia.MediaPlayerFactoryPluginImpl", "load class " + paramFactoryConfig.factoryClass + " failed: " + throwable);
        clazz = null;
      }
    }
    if (clazz == null) {
      return null;
    }
    Object[] arrayOfObject = new Object[0];
    Object factoryObject;
    if (clazz == null) {
      factoryObject = null;
    } else {
      // An empty argument array selects the constructor with no parameters.
      factoryObject = Reflection.newInstance(Reflection.getConstructor(clazz, Reflection.argTypes(arrayOfObject)), arrayOfObject);
    }
    if (factoryObject == null) {
      Logger.log(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl", paramFactoryConfig.factoryClass + " create failed - " + paramFactoryConfig);
      return null;
    }
    // The plugin's init(Context, Object, String) gets the application context, the settings and
    // rawConfig.
    Reflection.callMethod(void.class, factoryObject, "init", new Class[] { Context.class, Object.class, String.class },
        new Object[] { paramContext.getApplicationContext(), paramSettings, paramFactoryConfig.rawConfig });
    return factoryObject;
  }
  
  static FaultMonitor createMonitor(Context context, String rawConfig) {
    FaultMonitor faultMonitor;
    String cacheDir = context.getApplicationInfo().dataDir + "/cache";
    File file = new File(cacheDir);
    // mkdir creates only the last directory level.
    if (!file.exists()) {
      file.mkdir();
    } 
    String filePrefix = ".ucmedia_media_player_factory_impl_monitor_";
    // One monitor file per rawConfig, named by its hashCode, which may be negative.
    String monitorPath = filePrefix + rawConfig.hashCode();
    monitorPath = MediaUtils.joinPath(cacheDir, monitorPath);
    faultMonitor = new FaultMonitor(monitorPath);
    return faultMonitor;
  }
  
  @Override
  public final MediaPlayer createPlayer(int paramInt1, Context paramContext, String paramString1, boolean paramBoolean1, boolean paramBoolean2, String paramString2) {
    MediaPlayer mediaPlayer = null;
    if (!isAvailable())
      return null; 
    // An interrupted earlier load is retried here, but this call still returns null.
    if (this.status == -2) {
      initialize(paramContext, null, null);
      return null;
    } 
    // On the first creation after loading, the FaultMonitor must be valid before status moves to
    // 2; otherwise status drops to -3 and this and later calls return null, and the monitor is
    // released either way.
    if (this.status == 1) {
      synchronized (PluginPlayerFactory.class) {
        if (this.status == 1) {
          FaultMonitor faultMonitor = createMonitor(paramContext, this.config.rawConfig);
          try {
            if (faultMonitor.valid) {
              this.status = 2;
              mediaPlayer = createPluginPlayer(paramInt1, paramContext, paramString1, paramBoolean1, paramBoolean2, paramString2);
              return mediaPlayer;
            } 
          } finally {
            faultMonitor.release();
          } 
          this.status = -3;
        } 
      } 
    } 
    // Once in status 2 players are created without further checks; statuses -1 and 0 yield null.
    if (this.status == 2)
      mediaPlayer = createPluginPlayer(paramInt1, paramContext, paramString1, paramBoolean1, paramBoolean2, paramString2); 
    return mediaPlayer;
  }
  
  private MediaPlayer createPluginPlayer(int paramInt, Context paramContext, String paramString1, boolean paramBoolean1, boolean paramBoolean2, String paramString2) {
    MediaPlayer mediaPlayer;
    if (this.factory == null)
      return null; 
    Class clazz1 = Object.class;
    Class[] arrayOfClass1 = new Class[6];
    arrayOfClass1[0] = Integer.TYPE;
    arrayOfClass1[1] = Context.class;
    arrayOfClass1[2] = String.class;
    arrayOfClass1[3] = boolean.class;
    arrayOfClass1[4] = boolean.class;
    arrayOfClass1[5] = String.class;
    Object[] arrayOfObject = new Object[6];
    arrayOfObject[0] = Integer.valueOf(paramInt);
    arrayOfObject[1] = paramContext;
    arrayOfObject[2] = paramString1;
    arrayOfObject[3] = Boolean.valueOf(paramBoolean1);
    arrayOfObject[4] = Boolean.valueOf(paramBoolean2);
    arrayOfObject[5] = paramString2;
    // Calls the factory's create(int, Context, String, boolean, boolean, String) with the
    // arguments in the same order.
    Object object = Reflection.callMethod(clazz1, this.factory, "create", arrayOfClass1, arrayOfObject);
    if (object instanceof MediaPlayer) {
      mediaPlayer = (MediaPlayer)object;
    } else if (object != null) {
      // Any other non-null object is wrapped, passing the id and the first boolean.
      mediaPlayer = new ReflectiveMediaPlayer(paramInt, paramBoolean1, object);
    } else {
      mediaPlayer = null;
    } 
    return mediaPlayer;
  }
  
  @Override
  public final MediaRenderer createRenderer(int paramInt, Context paramContext, Object paramObject) {
    return null;
  }
  
  static final class CreateFactoryTask implements Runnable {
    final PluginPlayerFactory owner;
    
    final Context context;
    
    CreateFactoryTask(PluginPlayerFactory param1PluginPlayerFactory, Context param1Context) {
      this.owner = param1PluginPlayerFactory;
      this.context = param1Context;
    }
    
    @Override
    public final void run() {
      // This blocks until initialize is waiting on config, since wait releases the lock, so the
      // notify below cannot be missed.
      synchronized (this.owner.config) {
        try {
          FaultMonitor faultMonitor = createMonitor(this.context, this.owner.config.rawConfig);
          try {
            if (faultMonitor.valid) {
              // loadFactory runs only when the monitor is valid; if it throws, status stays 0 and
              // the exception ends this thread after the notify.
              this.owner.factory = loadFactory(this.context, this.owner.settings, this.owner.config);
            }
          } finally {
            faultMonitor.release();
          }
          if (this.owner.factory == null) {
            this.owner.status = -3;
          } else {
            this.owner.status = 1;
          }
        } finally {
          // wake the thread waiting in initialize()
          this.owner.config.notify();
        }
      }
    }
  }
}
