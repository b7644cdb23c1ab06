package com.elverix.falcon2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.elverix.falcon2.Falcon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class FileUtils {

    /**
     * Return codes of exist(); 0 means the path was found in neither place.
     */
    public static final int TYPE_ASSETS = 1;
    public static final int TYPE_SDCARD = 2;

    /**
     * 复制文件夹及内容
     */
    public static boolean copyFolder(String resource, String target) throws IOException {
        //判断需要copy的是文件还是文件夹
        File file = new File(resource);
        // Directories are copied recursively, creating target directories as needed. The first
        // failure returns false and leaves what was already copied in place. Anything that is not
        // a directory, including a missing path, goes to copyFile, which returns false for a
        // missing source.
        if (file.isDirectory()) {
            File targetDir = new File(target);
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                return false;
            }
            // Each child keeps its name under the target directory.
            for (String name : file.list()) {
                if (!copyFolder(resource + "/" + name, target + "/" + name)) {
                    return false;
                }
            }
        } else {
            return copyFile(resource, target);
        }
        return true;
    }

    /**
     * targetPath is created first through mkDirs, which rejects paths shorter than 5 characters.
     * An empty asset listing is treated as a single file. Otherwise only the top level is listed,
     * and each entry is copied with copyAssetsFile, stopping at the first false.
     */
    public static boolean copyAssetsFolder(Context context, String assetsPath, String targetPath)
            throws IOException {
        if (!mkDirs(targetPath)) {
            return false;
        }
        String[] fileList = context.getAssets().list(assetsPath);
        if (fileList.length == 0) { //判断assetPath是文件夹还是文件
            // A single file keeps its last path segment under targetPath; e.g. "fx/a.png" into
            // "/data/x" writes "/data/x/a.png".
            String fileName = "/" + assetsPath.substring(assetsPath.lastIndexOf("/") + 1);
            copyAssetsFile(context, assetsPath, targetPath + fileName);
        } else {        //文件夹
            for (String s : fileList) {
                if (!copyAssetsFile(context, assetsPath + "/" + s, targetPath + "/" + s)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Streams the asset into targetPath in 8 KB chunks, creating the file if it is missing;
     * FileOutputStream truncates any existing content first.
     */
    private static boolean copyAssetsFile(Context context, String assetsPath, String targetPath)
            throws IOException {

        InputStream in = context.getAssets().open(assetsPath);
        if (targetPath == null) {
            return false;
        }
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            if (!targetFile.createNewFile()) {
                return false;
            }
        }
        FileOutputStream fos = new FileOutputStream(targetPath);
        byte[] buf = new byte[8192];
        int len;

        while ((len = in.read(buf)) != -1) {
            fos.write(buf, 0, len);
        }
        in.close();
        fos.close();
        return true;
    }

    /**
     * 复制单个文件
     */
    private static boolean copyFile(String resource, String target) throws IOException {
        // Returns false if the source is missing or the target cannot be created. Otherwise the
        // whole source size is handed to FileChannel.transferTo, and opening the output stream
        // truncates an existing target.
        File srcFile = new File(resource);
        File targetFile = new File(target);
        if (srcFile.exists()) {
            if (targetFile.exists() || targetFile.createNewFile()) {
                FileInputStream in = new FileInputStream(new File(resource));
                FileOutputStream out = new FileOutputStream(new File(target));
                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                inChannel.force(true);
                inChannel.close();
                outChannel.close();
                return true;
            }
        }
        return false;
    }

    /**
     * 建立文件夹路径
     */
    public static boolean mkDirs(String mfDirs) {
        // Rejects null and paths under 5 characters without touching the file system; an existing
        // path returns true as is.
        if (mfDirs == null || mfDirs.length() < 5) {
            return false;
        }
        File file = new File(mfDirs);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    public static int exist(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return 0;
        }
        String file = sourcePath.replaceFirst("assets://", "").replaceFirst("file://", "");
        File f = new File(file);
        if (f.exists()) {
            return FileUtils.TYPE_SDCARD;
        } else {
            AssetManager assetManager = Falcon.getApplicationContext().getAssets();
            if (assetManager != null) {
                try {
                    assetManager.open(file).close();
                    return FileUtils.TYPE_ASSETS;
                } catch (IOException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Reads the whole file as UTF-8, or returns null when it is missing or cannot be read. The
     * file is opened without its assets:// or file:// prefix, the path exist() finds it by.
     */
    public static String readStringFromFile(String source) {
        if (!TextUtils.isEmpty(source)) {
            InputStream in = null;
            String file = source.replaceFirst("assets://", "").replaceFirst("file://", "");
            int type = exist(source);
            if (type == TYPE_ASSETS) {
                AssetManager assetManager = Falcon.getApplicationContext().getAssets();
                try {
                    in = assetManager.open(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (type == TYPE_SDCARD) {
                File f = new File(file);
                try {
                    in = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // A failed open or a type of 0 leaves in null, so control falls through to return
            // null.
            if (in != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));

                StringBuilder stringBuilder = new StringBuilder();
                try {
                    int readSize;
                    char[] buf = new char[8192];
                    // Reads 8192 chars at a time until the end; the finally block closes the
                    // stream on success and on failure.
                    while ((readSize = br.read(buf)) > 0) {
                        stringBuilder.append(buf, 0, readSize);
                    }
                    return stringBuilder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    //保存图片到SD卡或者手机目录
    public static String saveImageToSD(Bitmap bmp, String rootPath) {
        // A null bitmap returns "" instead of a path.
        if (bmp == null) {
            return "";
        }

        File appDir = new File(rootPath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, so a missing parent leaves appDir
            // absent and the write below fails.
            appDir.mkdir();
        }

        // The file is named after the current time in milliseconds plus ".jpg", inside rootPath.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned even when writing failed, because the IOException is only printed.
        return file.getAbsolutePath();
    }

    public static void frameBufferToImage(int width, int height) {
        // Four bytes per RGBA pixel; e.g. 720×1280 needs 3,686,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.rewind();
        // glReadPixels reads the currently bound framebuffer and needs a current GL context on the
        // calling thread.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        newBitmap.copyPixelsFromBuffer(buffer);
        FileUtils.saveImageToSD(newBitmap, "/sdcard/a/");
    }

    /**
     * Null or empty paths return false without touching the file system. Otherwise the result is
     * File.delete's, which is false for a missing file or a non-empty directory.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.delete();
    }
}
