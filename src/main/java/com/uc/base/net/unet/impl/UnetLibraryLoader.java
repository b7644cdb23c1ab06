/*
 * Finds and loads the native library described by a UnetLibraryInfo. The constructor takes the
 * context and a search-path list from the builder. It then appends the app's native library
 * directory and each java.library.path entry, so builder paths are searched first. loadLibrary
 * asks findLibrary for a file whose ELF build id matches the expected one, falling back to the
 * first file with the right name. It records the chosen id on the info object and passes the path
 * to UNetNative.load. The JSON methods read and write the context, builder and path list through
 * Gson adapters keyed by integer indices.
 */
package com.uc.base.net.unet.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetNative;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.NetLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import proguard.optimize.gson._OptimizedJsonReader;

public class UnetLibraryLoader {
    private static final String TAG = "UnetLibraryLoader";

    private Context mContext;
    private UnetEngineFactory.Builder mBuilder;
    /**
     * Ordered directories to search. It must be non-null and accept add, since the constructor
     * appends to it.
     */
    private List<String> mLibrarySearchPath;

    public UnetLibraryLoader(UnetEngineFactory.Builder builder) {
        mBuilder = builder;
        mContext = mBuilder.getContext();
        mLibrarySearchPath = mBuilder.getLibrarySearchPaths();

        // Must run after mContext and mLibrarySearchPath are set, since it reads the first and
        // appends to the second.
        initSharedLibraryLoadPath();
    }

    private void initSharedLibraryLoadPath() {
        try {
            PackageManager pm = mContext.getPackageManager();
            // A failure looking up the package is printed and skipped, leaving only the builder
            // and system paths.
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
            mLibrarySearchPath.add(appInfo.nativeLibraryDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String property = System.getProperty("java.library.path");
        if (property != null) {
            // java.library.path is colon-separated, and each entry gets a trailing "/". For
            // example, "/a/lib:/b/lib" adds "/a/lib/" and "/b/lib/". File treats the trailing
            // slash the same way, so lookups are unaffected.
            StringTokenizer sTokens = new StringTokenizer(property, ":");
            while(sTokens.hasMoreTokens()) {
                mLibrarySearchPath.add(sTokens.nextToken() + "/");
            }
        }
        for (String path : mLibrarySearchPath) {
            NetLog.d("new_unet","search path: %s", path);
        }
    }
    /**
     * Throws RuntimeException when no candidate file exists. It also throws when loading fails,
     * with the load error as cause. On success the info object already carries the chosen build
     * id.
     */
    public void loadLibrary(UnetLibraryInfo libraryInfo) {
        String loadPath = findLibrary(libraryInfo);
        if (TextUtils.isEmpty(loadPath)) {
            String msg = "loadNativeLibrary " + libraryInfo.getName() + " not found";
            NetLog.d("new_unet", msg);
            throw new RuntimeException(msg);
        }

        try {
            NetLog.d("new_unet", "loadNativeLibrary System.load " + loadPath);
            UNetNative.load(loadPath);
            NetLog.d("new_unet", "loadNativeLibrary System.load " + loadPath + " success");
        } catch (Throwable e) {
            throw new RuntimeException("loadNativeLibrary System.load " + loadPath + " failed", e);
        }
    }
    /**
     * Returns the absolute path of the first file, in search order, whose build id equals the
     * expected one ignoring case. Failing that, it returns the first existing file with the mapped
     * name even if its id differs or is missing, and null when none exists. System.mapLibraryName
     * turns a name such as "foo" into the platform file name, "libfoo.so" on Android.
     */
    private String findLibrary(UnetLibraryInfo libraryInfo) {
        String libName = System.mapLibraryName(libraryInfo.getName());
        File   firstFoundFile = null;
        String firstFoundFileBuildId = null;
        for (String oneSearchPath : mLibrarySearchPath) {
            File dir = new File(oneSearchPath);
            if (!dir.exists() || !dir.isDirectory()) {
                continue;
            }

            File f = new File(dir,libName);
            if (!f.exists())
                continue;
            String buildId = ElfFileBuildIDChecker.getLibraryBuildId(f);
            // The first file is remembered before the id checks, so a file with a missing or wrong
            // id can still serve as the fallback. Its id is stored as "" when unreadable.
            if (null == firstFoundFile) {
                firstFoundFileBuildId = TextUtils.isEmpty(buildId) ? "" : buildId;
                firstFoundFile = f;
            }
            if (TextUtils.isEmpty(buildId)) {
               NetLog.d("new_unet", "findLibrary:"+f.getAbsolutePath()+" missing buildId");
               continue;
            }

            if (!buildId.equalsIgnoreCase(libraryInfo.getBuildId())) {
                NetLog.d("new_unet", "findLibrary:"+f.getAbsolutePath()+" buildId:"+buildId+" not equal "+libraryInfo.getBuildId());
                continue;
            }
            NetLog.d("new_unet","findLibrary:"+f.getAbsolutePath()+" buildId:"+buildId);
            libraryInfo.setLoadBuildId(buildId);
            return f.getAbsolutePath();
        }
        if (firstFoundFile == null) {
            return null;
        }
        // The fallback records the first file's id, which may differ from the expected one;
        // toString then shows both.
        NetLog.d("new_unet","findLibrary use first found library:"+firstFoundFile.getAbsolutePath()+" buildId:"+firstFoundFileBuildId);
        libraryInfo.setLoadBuildId(firstFoundFileBuildId);
        return firstFoundFile.getAbsolutePath();
    }

    public UnetLibraryLoader() {
    }

    public void fromJson$1199(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$1199(gson, reader, nameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$1199(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        boolean hasValue;
        do {
            hasValue = reader.peek() != JsonToken.NULL;
        } while (fieldIndex == 577);
        // JSON null sets the field to null and consumes the token, and unknown indices skip the
        // value. Index 1547 fills mBuilder, 3885 mLibrarySearchPath and 4624 mContext, each
        // through Gson's adapter for the declared type.
        switch (fieldIndex) {
            case 1547:
                if (hasValue) {
                    mBuilder = (UnetEngineFactory.Builder) gson.getAdapter(UnetEngineFactory.Builder.class).read(reader);
                    return;
                }
                mBuilder = null;
                reader.nextNull();
                return;
            case 3885:
                if (hasValue) {
                    // The TypeToken subclass carries the element type String, so Gson picks an
                    // adapter for List<String> rather than a raw List.
                    mLibrarySearchPath = (List) gson.getAdapter(new UnetLibraryLoadermLibrarySearchPathTypeToken()).read(reader);
                    return;
                }
                mLibrarySearchPath = null;
                reader.nextNull();
                return;
            case 4624:
                if (hasValue) {
                    mContext = (Context) gson.getAdapter(Context.class).read(reader);
                    return;
                }
                mContext = null;
                reader.nextNull();
                return;
            default:
                reader.skipValue();
        }
    }

    /**
     * Counterpart of fromJson$1199: indices 4624, 1547 and 3885 must match the reader's switch.
     */
    public void toJson$1199(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        toJsonBody$1199(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody$1199(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // This object is never the same reference as these fields, so all three are written. Each
        // adapter is obtained from _GsonUtil.getTypeAdapter, given both the declared type and the
        // current value.
        if ((Object) this != mContext) {
            nameWriter.writeName(writer, 4624);
            Context context = mContext;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, context).write(writer, context);
        }
        if ((Object) this != mBuilder) {
            nameWriter.writeName(writer, 1547);
            UnetEngineFactory.Builder builder = mBuilder;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UnetEngineFactory.Builder.class, builder).write(writer, builder);
        }
        if ((Object) this != mLibrarySearchPath) {
            nameWriter.writeName(writer, 3885);
            UnetLibraryLoadermLibrarySearchPathTypeToken token = new UnetLibraryLoadermLibrarySearchPathTypeToken();
            List<String> searchPath = mLibrarySearchPath;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, token, searchPath).write(writer, searchPath);
        }
    }
}
