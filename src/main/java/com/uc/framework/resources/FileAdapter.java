/*
 * Gives a theme path one file view over two stores. The first character of the path decides, once
 * in the constructor, whether the file system or the app's assets are used. Asset paths are opened
 * and listed through the application's AssetManager with any trailing separator cut off, and file
 * paths go to java.io. Failures to open or list become null or false instead of exceptions.
 */
package com.uc.framework.resources;

import android.content.res.AssetManager;

import com.uc.util.base.context.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主题文件：绝对路径在文件系统里，相对路径（如 "theme/default/"）在应用的 assets 里。
 * Types: 4096 a file, 4097 an asset, 4098 a folder, 4099 an asset folder.
 */
public class FileAdapter {
    private final String mPath;
    private final boolean mInAssets;

    public FileAdapter(String path) {
        mPath = path;
        // A null path counts as not in assets; exists, getInputStream and delete answer false or
        // null for it.
        mInAssets = path != null && !path.startsWith(File.separator);
    }

    public int getFileType() {
        if (!mInAssets) {
            return new File(mPath).isDirectory() ? 4098 : 4096;
        }
        // An asset that is neither a folder with entries nor a readable file still reports 4097.
        return isAssetFolder() ? 4099 : 4097;
    }

    public boolean exists() {
        if (mPath == null) {
            return false;
        }
        if (!mInAssets) {
            return new File(mPath).exists();
        }
        // Asset folders are found by listing and asset files by opening a stream, which is closed
        // at once.
        if (isAssetFolder()) {
            return true;
        }
        InputStream in = getInputStream();
        ResTools.safeClose(in);
        return in != null;
    }

    /** The file's stream, or null when it cannot be opened. */
    public InputStream getInputStream() {
        if (mPath == null) {
            return null;
        }
        try {
            if (mInAssets) {
                return assets().open(trimmed());
            }
            return new FileInputStream(mPath);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Deletes the file or folder (with what it holds) on the file system; assets cannot be deleted. */
    public boolean delete() {
        return mPath != null && !mInAssets && delete(new File(mPath));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because File.delete fails on a folder that is not empty; the
                // result is that of the top-level delete only.
                delete(child);
            }
        }
        return file.delete();
    }

    private boolean isAssetFolder() {
        try {
            String[] names = assets().list(trimmed());
            // An empty or missing folder lists no names, so an empty asset folder counts as not a
            // folder.
            return names != null && names.length > 0;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private String trimmed() {
        // "theme/default/" becomes "theme/default".
        return mPath.endsWith(File.separator) ? mPath.substring(0, mPath.length() - 1) : mPath;
    }

    private static AssetManager assets() {
        return AppContextHolder.getAppContext().getAssets();
    }
}
