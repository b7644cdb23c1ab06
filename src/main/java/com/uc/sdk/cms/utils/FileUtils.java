/*
 * Static file helpers for the CMS SDK. They create directories, read a file or an asset into a
 * string, and write a string to a file. They also rename, delete recursively, and check
 * containment by canonical path. Read and write failures are logged and turned into an empty
 * string or false rather than thrown. Readers and writers are closed through
 * StreamUtils.safeClose.
 */
package com.uc.sdk.cms.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 文件操作相关的辅助类
 */
public final class FileUtils {

    /**
     * 创建目录
     *
     * @param dirPath 目录路径
     */
    public static void createDirectory(String dirPath) {
        // An empty path is ignored. mkdirs also creates any missing parent directories.
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 读文件
     *
     * @param filePath 文件路径
     * @return 内容
     */
    public static String readFile(String filePath) {
        // A missing file and a failed read both give "", the same as an empty file.
        if (!fileExists(filePath)) {
            return "";
        }
        Reader in = null;
        try {
            char[] tempChars = new char[100];
            int charRead = 0;
            // No charset is given, so bytes are decoded with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(filePath));
            in = inputStreamReader;
            // 读取所有字符串
            StringBuilder builder = new StringBuilder();
            // Reads up to 100 chars per pass and appends only charRead of them, since the last
            // block may be partial.
            while ((charRead = inputStreamReader.read(tempChars)) != -1) {
                builder.append(tempChars, 0, charRead);
            }
            return builder.toString();
        } catch (Exception ex) {
            Logger.w(ex);
        } finally {
            // in is assigned right after the stream opens, so this closes it after both success
            // and a read error.
            StreamUtils.safeClose(in);
        }
        return "";
    }

    /**
     * 读取 asset 目录下的文件
     *
     * @param context   上下文
     * @param assetName 文件名
     * @return 内容
     */
    public static String readAssetFile(Context context, String assetName) {
        BufferedReader bufReader = null;
        try {
            // A null context or missing asset throws here, and the Throwable catch turns that into
            // "".
            bufReader = new BufferedReader(new InputStreamReader(context.getAssets()
                    .open(assetName)));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators and nothing adds them back, so an asset holding a,
            // newline, b comes back as ab.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Throwable ex) {
            Logger.w(ex);
        } finally {
            StreamUtils.safeClose(bufReader);
        }
        return "";
    }

    public static boolean fileExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        // Returns false for an empty path or when File construction throws.
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存文件
     */
    public static boolean saveFile(String filePath, String content) {
        // The full content is logged, though only in debug mode.
        Logger.d("saveFile filePath=" + filePath + ", content:" + content);
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates an existing file and uses the default charset. A missing parent
            // directory makes it throw, which returns false.
            fileWriter = new FileWriter(new File(filePath));
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.flush();
            return true;
        } catch (Exception e) {
            Logger.e("saveFile", e);
        } finally {
            // Closing the BufferedWriter also closes the FileWriter, so the second close finds it
            // already closed.
            StreamUtils.safeClose(bufferedWriter);
            StreamUtils.safeClose(fileWriter);
        }
        return false;
    }

    public static void renameFile(String path, String name) {
        File oldFile = new File(path);
        File newFile = new File(name);
        oldFile.renameTo(newFile);
    }

    /**
     * 删除文件或文件夹
     *
     * @param path 文件或文件夹的路径
     * @return true -- 成功；false -- 失败
     */
    public static boolean delete(String path) {
        // new File(null) throws NullPointerException, so a null path is not accepted.
        return deleteRecursively(new File(path));
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param file 文件或文件夹
     * @return true -- 成功；false -- 失败
     */
    public static boolean deleteRecursively(File file) {
        // Children are deleted depth-first before their directory. The first failure returns false
        // at once, and whatever was removed before it stays deleted.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                int size = children.length;
                if (size > 0) {
                    for (String child : children) {
                        boolean success = deleteRecursively(new File(file, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
        }

        // File.delete fails on a non-empty directory, so the recursion above has to succeed first.
        boolean result = false;
        try {
            result = file.delete();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static boolean isFileInFolder(File file, File folder) {
        boolean isFileInFolder = false;
        try {
            // Canonical paths resolve .. segments and symlinks. A file reached through ../ that
            // lies outside the folder is therefore not counted as inside.
            String path = file.getCanonicalPath();
            String folderPath = folder.getCanonicalPath();
            // The trailing slash stops a match on a sibling with the same prefix. Folder /data/cms
            // becomes /data/cms/, which /data/cms2/a does not start with.
            if (!folderPath.endsWith("/")) {
                folderPath = folderPath + "/";
            }
            isFileInFolder = path.startsWith(folderPath);
        } catch (IOException e) {
            Logger.w(e);
        }
        return isFileInFolder;
    }

    private static final String[] illegalChars = new String[]{"/", "\\", "?", "*", ":", "<", ">", "|", "\""};

}
