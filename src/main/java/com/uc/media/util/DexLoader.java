/*
 * Builds a DexClassLoader for a plugin file. It serialises the work with a class-wide lock inside
 * the process and a lock file in the target directory across processes. A directory named from the
 * dex path's hash holds the optimized output. A file whose name does not end in .jar is first
 * exposed there through a symlink with a .jar name. Failures are logged and return null instead of
 * throwing.
 */
package com.uc.media.util;

import android.util.Log;
import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader
{

    public static ClassLoader load(String dexPath, String dirPath, String libraryPath)
    {
        // Serialises loads within this process, while the lock file below covers other processes.
        synchronized(DexLoader.class)
        {
            return loadInternal(dexPath, dirPath, libraryPath);
        }
    }

    private static ClassLoader loadInternal(String dexPath, String dirPath, String libraryPath)
    {
        ProcessLock.ProcessMutex mutex = null;
        try
        {
            File file = new File(dexPath);
            if(!file.exists())
            {
                Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("dex file not exists - ")).append(dexPath).toString());
                return null;
            }
            File dir = new File(dirPath);
            if(!dir.exists())
                dir.mkdirs();
            // For dexPath "/p/plugin.apk" and dirPath "/c", the lock file is "/c/.plugin.apk_"
            // plus dexPath.hashCode() plus ".locker", so loads of the same path contend for one
            // lock.
            mutex = new ProcessLock.ProcessMutex(MediaUtils.joinPath(dirPath, (new StringBuilder(".")).append(file.getName()).append("_").append(dexPath.hashCode()).append(".locker").toString()));
            // When the lock is not held, the load is abandoned with null rather than waiting.
            if(!mutex.isLocked())
                return null;
            // From here dirPath names the per-plugin output directory, which is also passed to
            // DexClassLoader.
            dirPath = MediaUtils.joinPath(dirPath, (new StringBuilder(".ucmedia_plugins_")).append(dexPath.hashCode()).toString());
            File odexDir = new File(dirPath);
            if(!odexDir.exists() && !odexDir.mkdirs())
            {
                Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("create directory failed - ")).append(dirPath).toString());
                return null;
            }
            if(!dexPath.endsWith(".jar"))
            {
                String linkPath = MediaUtils.joinPath(dirPath, (new StringBuilder()).append(file.getName()).append("_").append(dexPath.hashCode()).append(".jar").toString());
                String source = dexPath;
                // from here on a failure is reported for the link path
                dexPath = linkPath;
                if(!MediaUtils.createSymlink(source, linkPath))
                {
                    Logger.verbose("ucmedia.DexLoader", (new StringBuilder("make symlink: ")).append(linkPath).append(" <- ").append(source).toString());
                    return null;
                }
            }
            Logger.verbose("ucmedia.DexLoader", (new StringBuilder("try to load dex: \n  dex path: ")).append(dexPath).append("\n  odex dir: ").append(dirPath).append("\n    so dir: ").append(libraryPath).toString());
            // The parent is this class's loader, so classes are looked up there before in the
            // plugin file.
            DexClassLoader classloader = new DexClassLoader(dexPath, dirPath, libraryPath, DexLoader.class.getClassLoader());
            Logger.verbose("ucmedia.DexLoader", (new StringBuilder("load dex done - ")).append(classloader).toString());
            return classloader;
        }
        catch(Throwable throwable)
        {
            Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("load dex ")).append(dexPath).append(" failed: ").append(throwable).toString());
            return null;
        }
        finally
        {
            // Runs on every path, including early returns and exceptions, so later loads are not
            // blocked. The mutex is null only when the method returned before creating it.
            if(mutex != null)
                mutex.unlock();
        }
    }
}
