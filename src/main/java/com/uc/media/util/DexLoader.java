package com.uc.media.util;

import android.util.Log;
import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader
{

    /**
     * Class-level lock serializes loads within the process; the file mutex in loadInternal covers
     * other processes.
     */
    public static ClassLoader load(String s, String s1, String s2)
    {
        synchronized(DexLoader.class)
        {
            return loadInternal(s, s1, s2);
        }
    }

    private static ClassLoader loadInternal(String s, String s1, String s2)
    {
        ProcessLock.ProcessMutex mutex = null;
        try
        {
            File file = new File(s);
            if(!file.exists())
            {
                Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("dex file not exists - ")).append(s).toString());
                return null;
            }
            File dir = new File(s1);
            if(!dir.exists())
                dir.mkdirs();
            // Lock file name includes the dex path hash so different dex files at the same name do
            // not share a lock.
            mutex = new ProcessLock.ProcessMutex(MediaUtils.joinPath(s1, (new StringBuilder(".")).append(file.getName()).append("_").append(s.hashCode()).append(".locker").toString()));
            // If another process cannot be excluded, loading is abandoned and null returned.
            if(!mutex.isLocked())
                return null;
            // The optimized-output directory is per dex path, keyed by its hash.
            s1 = MediaUtils.joinPath(s1, (new StringBuilder(".ucmedia_plugins_")).append(s.hashCode()).toString());
            File odexDir = new File(s1);
            if(!odexDir.exists() && !odexDir.mkdirs())
            {
                Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("create directory failed - ")).append(s1).toString());
                return null;
            }
            // A file not ending in ".jar" is reached through a ".jar" symlink before being handed
            // to DexClassLoader.
            if(!s.endsWith(".jar"))
            {
                String linkPath = MediaUtils.joinPath(s1, (new StringBuilder()).append(file.getName()).append("_").append(s.hashCode()).append(".jar").toString());
                String source = s;
                // from here on a failure is reported for the link path
                s = linkPath;
                if(!MediaUtils.createSymlink(source, linkPath))
                {
                    Logger.verbose("ucmedia.DexLoader", (new StringBuilder("make symlink: ")).append(linkPath).append(" <- ").append(source).toString());
                    return null;
                }
            }
            Logger.verbose("ucmedia.DexLoader", (new StringBuilder("try to load dex: \n  dex path: ")).append(s).append("\n  odex dir: ").append(s1).append("\n    so dir: ").append(s2).toString());
            DexClassLoader classloader = new DexClassLoader(s, s1, s2, DexLoader.class.getClassLoader());
            Logger.verbose("ucmedia.DexLoader", (new StringBuilder("load dex done - ")).append(classloader).toString());
            return classloader;
        }
        catch(Throwable throwable)
        {
            Logger.log(Log.ERROR, "ucmedia.DexLoader", (new StringBuilder("load dex ")).append(s).append(" failed: ").append(throwable).toString());
            return null;
        }
        finally
        {
            // The lock is released on every path, including early returns and failures.
            if(mutex != null)
                mutex.unlock();
        }
    }
}
