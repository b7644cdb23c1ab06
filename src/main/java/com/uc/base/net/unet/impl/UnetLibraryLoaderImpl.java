/*
 * Loads a native library using the name, version, build id and CPU arch from the builder's library
 * info, trying several sources in turn. The first source is the first search directory that holds
 * a copy whose ELF build id matches; after loading it, the native version strings are checked. Any
 * failure there falls back to extracting the library from the base or split APKs into a versioned
 * data folder and loading that copy. The last resort is System.loadLibrary. loadLibrary sets the
 * fields that every later step reads, so it must run first. The fields can also be read from and
 * written to a JSON object through Gson, with each field keyed by an integer index.
 */
package com.uc.base.net.unet.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.uc.base.net.unet.NetLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import proguard.optimize.gson._OptimizedJsonReader;

public class UnetLibraryLoaderImpl implements UnetLibraryLoader {

  /**
   * Relative folder of the form /unetnative/<version>/, appended to the app data dir; it is both
   * searched first and used as the extraction target.
   */
  private String mCustomFolderName;
  private UnetLibraryInfo mLibraryInfo;
  /**
   * Platform file name from System.mapLibraryName; on Android a library named "x" maps to
   * "libx.so".
   */
  private String mLibraryNameMapped;
  private Context mContext;
  /**
   * Entries from the builder come before the ones gatherLibPaths appends, so they are searched
   * first.
   */
  private List<String> mLibrarySearchPath;
  private static final String CUSTOM_ROOT_FOLDER_NAME = "/unetnative/";
  private String mSystemAppPath = "/system/app/UCBrowser/lib/arm/";
  private String mSystemPreloadAppPath = "/system/preload-app/UCBrowser/lib/arm/";
  /**
   * Upper bound on extract-and-load rounds; each round tries every APK in order.
   */
  private static final int MAX_UNZIP_TIMES = 3;

  @Override
  public void loadLibrary(UnetEngineFactory.Builder builder) {
    mContext = builder.getContext();
    mLibraryInfo = builder.getLibraryInfo();
    mLibrarySearchPath = builder.getLibrarySearchPaths();
    mLibraryNameMapped = System.mapLibraryName(mLibraryInfo.getLibraryName());
    // With version "1.2" this gives "/unetnative/1.2/".
    mCustomFolderName = CUSTOM_ROOT_FOLDER_NAME + mLibraryInfo.getVersion() + "/";

    // A null or empty result is thrown at once, so control goes to the catch and then to the APK
    // fallback.
    String path = findLibPath();
    try {
      if (TextUtils.isEmpty(path)) {
        NetLog.d("new_unet", "lib path not found, try unzip");
        throw new RuntimeException("lib path not found, try unzip");
      }
      loadLibFromPath(path, mLibraryNameMapped);
      // Only after a copy from a versioned folder has loaded are the other version folders
      // removed.
      if (path.contains(CUSTOM_ROOT_FOLDER_NAME)) {
        // so is load from custom folder, check expire version file
        clearExpiredLibsIfNeeded();
      }

      // Both the library version and the network hosting service version reported by the loaded
      // native code must match the expected ones. Either mismatch is thrown and caught below,
      // which leads to the APK fallback. The return below is the method's only early exit.
      if (mLibraryInfo.getVersion().equals(UNetJni.nativeGetVersion())) {
        if (mLibraryInfo
                .getNetworkHostingVersion()
                .equals(UNetJni.nativeGetNetworkHostingServiceVersion())) {
          return;
        } else {
          throw new IllegalArgumentException("NetworkHostingServiceVersion mismatch");
        }
      } else {
        throw new IllegalArgumentException("Version mismatch");
      }

    } catch (Throwable t) {
      NetLog.e("new_unet", "loadLibrary failed:" + t.getMessage() + " try unzip apk and load so");
    }
    final boolean succ = unzipLibraryFromApkAndLoadLib();
    if (!succ) {
      NetLog.d(
              "new_unet",
              "loadLibrary from apk failed, try load by System.loadLibrary: %s",
              mLibraryInfo.getLibraryName());
      // Any error from this last attempt propagates to the caller.
      System.loadLibrary(mLibraryInfo.getLibraryName());
    }
  }

  /**
   * Deletes every entry under the data dir's unetnative folder whose name differs from the current
   * version. listFiles returns null when that folder is missing, and then nothing happens. A
   * failed deletion is printed and the loop moves on.
   */
  private void clearExpiredLibsIfNeeded() {
    // delete old version folder
    File dir =
            new File(mContext.getApplicationInfo().dataDir + CUSTOM_ROOT_FOLDER_NAME);
    File[] versionDirs = dir.listFiles();
    if (versionDirs != null) {
      for (File versionDir : versionDirs) {
        if (!versionDir.getName().equals(mLibraryInfo.getVersion())) {
          try {
            UnetUtils.deleteDir(versionDir);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Returns the first directory, in search order, that holds the mapped file with a matching build
   * id, or null when none does.
   */
  private String findLibPath() {
    // 1. gather possible paths
    gatherLibPaths();

    // 2. check if exist and vaild
    String path = null;
    for (final String libPATH : mLibrarySearchPath) {
      File libDir = new File(libPATH);
      if (!libDir.exists() || !libDir.isDirectory()) {
        continue;
      }
      File libFile = new File(libDir.getAbsolutePath() + File.separator + mLibraryNameMapped);
      // The build id is checked only when the file exists.
      boolean isLibExists = libFile.exists() && isLibraryValid(libFile);
      if (isLibExists) {
        path = libDir.getAbsolutePath();
        break;
      }
    }
    NetLog.d("new_unet", "choose lib path: %s", path);
    return path;
  }

  private boolean isLibraryValid(File libFile) {
    boolean isOk = ElfFileBuildIDChecker.checkElfFileBuildID(libFile, mLibraryInfo.getBuildId());
    NetLog.d("new_unet", "isLibraryValid check build id:" + mLibraryInfo.getBuildId() + " isValid:" + isOk);
    NetLog.d("new_unet", "isLibraryValid check success");
    return isOk;
  }

  /**
   * Appends candidate directories in priority order: the versioned custom folder, the data dir's
   * lib folder, the package's native library dir, two fixed system folders, then
   * java.library.path. For example, with dataDir "/data/data/p" and version "1.2", the first two
   * entries are "/data/data/p/unetnative/1.2/" and "/data/data/p/lib/".
   */
  private void gatherLibPaths() {
    String[] subFolders = {
            mCustomFolderName,
            "/lib/",
    };
    for (String folder : subFolders) {
      final String libPath = mContext.getApplicationInfo().dataDir + folder;
      mLibrarySearchPath.add(libPath);
    }

    // If the lookup fails, the error is printed and the native library dir is skipped; the paths
    // after it are still added.
    try {
      PackageManager pm = mContext.getPackageManager();
      ApplicationInfo appInfo =
              pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
      final String dir = appInfo.nativeLibraryDir;
      mLibrarySearchPath.add(dir);
    } catch (Exception e) {
      e.printStackTrace();
    }

    mLibrarySearchPath.add("/system/app/UCBrowser/lib/arm/");
    mLibrarySearchPath.add("/system/preload-app/UCBrowser/lib/arm/");

    // Each colon-separated entry gets a trailing slash; "/system/lib:/vendor/lib" adds
    // "/system/lib/" and "/vendor/lib/".
    String path = System.getProperty("java.library.path");
    if (path != null) {
      StringTokenizer st = new StringTokenizer(path, ":");
      while (st.hasMoreTokens()) {
        String dir = st.nextToken() + "/";
        mLibrarySearchPath.add(dir);
      }
    }

    for (final String libPATH : mLibrarySearchPath) {
      NetLog.d("new_unet", "search path: %s", libPATH);
    }
  }

  /**
   * Joins dir and name with exactly one separator, so "/a/b/" and "/a/b" with "libx.so" both give
   * "/a/b/libx.so". An empty dir or a missing file returns without loading and without an error. A
   * failed System.load is rethrown as a RuntimeException that carries the path and the file size.
   */
  private void loadLibFromPath(String libPath, String libName) {
    File libFile = null;
    String path = null;
    if (!TextUtils.isEmpty(libPath)) {
      path =
              libPath.endsWith(File.separator)
                      ? libPath + libName
                      : libPath + File.separator + libName;
      libFile = new File(path);
    }
    if (libFile == null || !libFile.exists()) return;

    NetLog.d("new_unet", "use System.load : %s", path);
    try {
      System.load(path);
      NetLog.d("new_unet", "System.load success");
    } catch (Throwable t) {
      throw new RuntimeException(
              "load unet failed from:" + path + " load so size:" + libFile.length(),
              t);
    }
  }

  /**
   * Extracts one entry from one APK to destFilePath. It returns true only when the copy completes
   * and the written file's ELF build id matches. A missing APK or entry, or any exception, returns
   * false.
   */
  private boolean unzipFromApkOnce(String apkPath, String entryName, String destFilePath) {
    NetLog.d(
            "new_unet",
            "unzipFromApkOnce: %s, entry: %s, dest: %s",
            apkPath,
            entryName,
            destFilePath);
    if (TextUtils.isEmpty(apkPath)) {
      return false;
    }
    final File apkFile = new File(apkPath);
    if (false == apkFile.exists()) {
      NetLog.d("new_unet", "unzipFromApkOnce apk not exists: %s", apkPath);
      return false;
    }
    ZipFile zipFile = null;
    InputStream in = null;
    OutputStream out = null;
    FileChannel channel = null;
    FileLock lock = null;
    try {
      File destFile = new File(destFilePath);
      // Any earlier copy is removed first so the new extraction replaces it.
      if (destFile.exists()) {
        try {
          destFile.delete();
        } catch (Throwable ignore) {
          ignore.printStackTrace();
        }
      }
      zipFile = new ZipFile(apkFile);
      final ZipEntry entry = zipFile.getEntry(entryName);
      if (entry == null) {
        NetLog.d("new_unet", "entry not found for %s", apkPath);
        return false;
      }
      File targetDir = destFile.getParentFile();
      // Creates the versioned folder on the first extraction.
      if (targetDir != null && false == targetDir.exists()) {
        targetDir.mkdirs();
      }
      in = zipFile.getInputStream(entry);
      out = new FileOutputStream(destFile);
      channel = ((FileOutputStream) out).getChannel();
      // Takes an exclusive lock on the output file for the whole copy, blocking until any other
      // holder releases it; the finally block releases it.
      lock = channel.lock();
      // The copy runs in 8 KiB chunks until read returns -1.
      byte[] buffer = new byte[8192];
      for (; ; ) {
        int byteCount = in.read(buffer);
        if (byteCount == -1) break;
        out.write(buffer, 0, byteCount);
      }
      out.flush();
      // The build id is checked on the file just written, so a truncated or wrong-arch entry
      // yields false.
      final boolean buildIdOk =
              ElfFileBuildIDChecker.checkElfFileBuildID(destFile, mLibraryInfo.getBuildId());
      NetLog.d("new_unet", "unzip finished, checkBuildId success: %b", buildIdOk);
      return buildIdOk;
    } catch (Throwable t) {
      NetLog.e("new_unet", "uzip fialed, apkPath: %s", apkPath);
    } finally {
      // Each resource is released independently, so a failure closing one does not stop the others
      // from closing.
      if (lock != null) {
        try {
          lock.release();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      UnetUtils.safeClose(in);
      UnetUtils.safeClose(out);
      UnetUtils.safeClose(channel);
      if (zipFile != null) {
        try {
          zipFile.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return false;
  }

  /**
   * Extracts the entry lib/<cpu arch>/<mapped name> into the versioned data folder and loads it
   * from there. With arch "arm64-v8a" and "libx.so", the entry is "lib/arm64-v8a/libx.so".
   */
  public boolean unzipLibraryFromApkAndLoadLib() {
    NetLog.d("new_unet", "unzipLibraryFromApkAndLoadLib");
    final String libName = mLibraryNameMapped;
    ApplicationInfo appInfo = mContext.getApplicationInfo();
    String entryName = "lib" + "/" + mLibraryInfo.getCurrentCpuArch() + "/" + libName;
    String destName =
            new StringBuilder(appInfo.dataDir).append(mCustomFolderName).append(libName).toString();
    String appDataFolderName = appInfo.dataDir + mCustomFolderName;
    List<String> apkPaths = new ArrayList<>();
    apkPaths.add(appInfo.sourceDir);
    // Split APKs exist only from API 21; they are tried after the base APK.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            && appInfo.splitSourceDirs != null)
      apkPaths.addAll(Arrays.asList(appInfo.splitSourceDirs));
    boolean unzipSucc = false;
    int unzipCount = 0;
    // In each round the APKs are tried in order, and the first valid extraction is loaded. A load
    // error resets success, so the next round extracts again. After three failed rounds the method
    // returns false.
    while (unzipCount < MAX_UNZIP_TIMES && unzipSucc == false) {
      unzipCount++;
      for (String apkPath : apkPaths) {
        unzipSucc = unzipFromApkOnce(apkPath, entryName, destName);
        if (unzipSucc) {
          break;
        }
      }
      // No APK produced a valid copy this round, so the load is skipped and the next round starts.
      if (unzipSucc == false) {
        continue;
      }
      try {
        NetLog.d("new_unet", "unzip success, load now dir: %s", appDataFolderName);
        loadLibFromPath(appDataFolderName, mLibraryNameMapped);
      } catch (Throwable t) {
        NetLog.e("new_unet", "unzipLibraryFromApkAndLoadLib failed: %s", appDataFolderName);
        t.printStackTrace();
        unzipSucc = false;
      }
    }
    return unzipSucc;
  }

  /**
   * Reads a JSON object one member at a time. The reflective reader turns each member name into an
   * integer index, and fromJsonField$1100 assigns the matching field.
   */
  public void fromJson$1100(Gson gson, JsonReader reader, _OptimizedJsonReader reflective) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      fromJsonField$1100(gson, reader, reflective.nextFieldIndex(reader));
    }
    reader.endObject();
  }

  protected void fromJsonField$1100(Gson gson, JsonReader reader, int fieldIndex)
          throws IOException {
    // Each string field accepts a JSON string or a boolean, which is stored as "true" or "false",
    // and a JSON null sets the field to null. Unknown indices are skipped.
    switch (fieldIndex) {
      case 218:
        {
          if (reader.peek() != JsonToken.NULL) {
            if (reader.peek() == JsonToken.BOOLEAN) {
              mCustomFolderName = Boolean.toString(reader.nextBoolean());
              return;
            }
            mCustomFolderName = reader.nextString();
            return;
          } else {
            mCustomFolderName = null;
            reader.nextNull();
            return;
          }
        }
      case 303:
        {
          if (reader.peek() != JsonToken.NULL) {
            if (reader.peek() == JsonToken.BOOLEAN) {
              mSystemAppPath = Boolean.toString(reader.nextBoolean());
              return;
            }
            mSystemAppPath = reader.nextString();
            return;
          } else {
            mSystemAppPath = null;
            reader.nextNull();
            return;
          }
        }
      case 780:
        {
          if (reader.peek() != JsonToken.NULL) {
            if (reader.peek() == JsonToken.BOOLEAN) {
              mLibraryNameMapped = Boolean.toString(reader.nextBoolean());
              return;
            }
            mLibraryNameMapped = reader.nextString();
            return;
          } else {
            mLibraryNameMapped = null;
            reader.nextNull();
            return;
          }
        }
      case 3590:
        {
          if (reader.peek() != JsonToken.NULL) {
            // The search path list is read through Gson's adapter for List<String>.
            mLibrarySearchPath =
                    (List)
                            gson
                                    .getAdapter(new UnetLibraryLoaderImplmLibrarySearchPathTypeToken())
                                    .read(reader);
            return;
          } else {
            mLibrarySearchPath = null;
            reader.nextNull();
            return;
          }
        }
      case 4074:
        {
          if (reader.peek() != JsonToken.NULL) {
            // Object fields are delegated to the Gson adapter for their declared class.
            mLibraryInfo = (UnetLibraryInfo) gson.getAdapter(UnetLibraryInfo.class).read(reader);
            return;
          } else {
            mLibraryInfo = null;
            reader.nextNull();
            return;
          }
        }
      case 4215:
        {
          if (reader.peek() != JsonToken.NULL) {
            if (reader.peek() == JsonToken.BOOLEAN) {
              mSystemPreloadAppPath = Boolean.toString(reader.nextBoolean());
              return;
            }
            mSystemPreloadAppPath = reader.nextString();
            return;
          } else {
            mSystemPreloadAppPath = null;
            reader.nextNull();
            return;
          }
        }
      case 4267:
        {
          if (reader.peek() != JsonToken.NULL) {
            mContext = (Context) gson.getAdapter(Context.class).read(reader);
            return;
          } else {
            mContext = null;
            reader.nextNull();
            return;
          }
        }
      // These indices, like any unknown one, consume and discard their value.
      case 4373:
      case 4498:
      default:
        {
          reader.skipValue();
          return;
        }
    }
  }

  /**
   * Writes the fields as one JSON object using the same integer indices the reader understands.
   */
  public void toJson$1100(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter reflective)
          throws IOException {
    writer.beginObject();
    toJsonBody$1100(gson, writer, reflective);
    writer.endObject();
  }

  /**
   * Fields are written in this order: context, mapped name, library info, search paths, custom
   * folder, system app path, and preload path. writer.value writes a null string as a JSON null.
   */
  protected void toJsonBody$1100(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter reflective)
          throws IOException {
    if ((Object) this != mContext) {
      reflective.writeName(writer, 4267);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
              gson, Context.class, mContext)
              .write(writer, mContext);
    }

    if ((Object) this != mLibraryNameMapped) {
      reflective.writeName(writer, 780);
      writer.value(mLibraryNameMapped);
    }

    if (this != mLibraryInfo) {
      reflective.writeName(writer, 4074);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
              gson, UnetLibraryInfo.class, mLibraryInfo)
              .write(writer, mLibraryInfo);
    }

    if (this != mLibrarySearchPath) {
      reflective.writeName(writer, 3590);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(
              gson,
              new UnetLibraryLoaderImplmLibrarySearchPathTypeToken(),
              mLibrarySearchPath)
              .write(writer, mLibrarySearchPath);
    }

    if ((Object) this != mCustomFolderName) {
      reflective.writeName(writer, 218);
      writer.value(mCustomFolderName);
    }

    if ((Object) this != mSystemAppPath) {
      reflective.writeName(writer, 303);
      writer.value(mSystemAppPath);
    }

    if ((Object) this != mSystemPreloadAppPath) {
      reflective.writeName(writer, 4215);
      writer.value(mSystemPreloadAppPath);
    }
  }
}
