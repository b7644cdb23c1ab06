/*
 * Provides static helpers for reading text files, writing streams to files, copying, checking
 * existence and deleting recursively. readFile joins lines with CRLF. writeFile and copyFile both
 * go through writeFileInternal, which creates missing parent directories, overwrites the target
 * and closes both the output and the given input stream. Errors are logged through AccountLog and
 * reported as null or false rather than thrown.
 */
package com.uc.account.sdk.file;

import com.uc.account.sdk.util.log.AccountLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件读写工具类
 */
public final class FileUtils {

    /**
     * 读取文件
     *
     * @param source
     *         源文件路径
     * @param charset
     *         字符集编码
     */
    public static StringBuilder readFile(String source, String charset) {
        // Returns null when the source is missing or not a regular file, or on IOException; an
        // existing empty file yields an empty builder.
        StringBuilder result = new StringBuilder("");
        File sourceFile = new File(source);
        if (!sourceFile.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), charset));
            String line;
            while ((line = reader.readLine()) != null) {
                // A separator goes before each line once the builder has content, so lines "a" and
                // "b" give "a\r\nb" with no trailing CRLF, whatever line endings the file used.
                if (!result.toString().equals("")) {
                    result.append("\r\n");
                }

                result.append(line);
            }
            return result;
        } catch (IOException e) {
            AccountLog.e("FileUtils", "readFile IOException occurred. ", e);
            return null;
        } finally {
            // The reader is closed on both the success and the failure path, after the return
            // value is chosen.
            IoUtils.close(reader);
        }
    }

    /**
     * @param targetFile
     *         目标文件
     * @param input
     *         输入流
     * @param append
     *         是否续写
     */
    private static boolean writeFileInternal(File targetFile, InputStream input, boolean append) {
        boolean ret = true;
        FileOutputStream fos = null;
        try {
            String parentDirPath = targetFile.getAbsolutePath();
            if (!StringUtils.isEmpty(parentDirPath)) {
                int index = parentDirPath.lastIndexOf(File.separator);
                if (index == -1) {
                    parentDirPath = "";
                } else {
                    parentDirPath = parentDirPath.substring(0, index);
                }
            }
            if (!StringUtils.isEmpty(parentDirPath)) {
                File parentDir = new File(parentDirPath);
                if (!(parentDir.exists() && parentDir.isDirectory())) {
                    parentDir.mkdirs();
                }
            }
            // writeFile passes append as false, so any existing content of the target is replaced.
            fos = new FileOutputStream(targetFile, append);
            int bytesRead;
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            while ((bytesRead = input.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            AccountLog.e("FileUtils", "writeFile FileNotFoundException occurred. ", e);
            ret = false;
        } catch (IOException e) {
            AccountLog.e("FileUtils", "writeFile IOException occurred. ", e);
            ret = false;
        } finally {
            IoUtils.close(fos);
            // The caller's input stream is closed here as well, whether the write succeeded or
            // not.
            IoUtils.close(input);
        }
        return ret;
    }

    /**
     * 拷贝数据
     *
     * @param source
     *         源文件路径
     * @param target
     *         目标文件路径
     */
    public static boolean copyFile(String source, String target) {
        FileInputStream fis = null;
        try {
            // If opening fails, false is returned before the target is touched; otherwise
            // writeFile takes over fis and closes it.
            fis = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            AccountLog.e("FileUtils", "copyFile FileNotFoundException occurred. ", e);
            return false;
        }

        return writeFile(target, fis);
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     *         文件路径
     */
    public static boolean isFileExists(String path) {
        // A blank path or a directory counts as not existing.
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * A blank path or a missing file counts as already deleted and returns true. For a directory,
     * files inside are deleted directly and subdirectories recursively, with their results
     * ignored. The return value only reports whether the directory itself was removed, which fails
     * if any child remained.
     */
    public static boolean deleteFile(String path) {
        if (StringUtils.isBlank(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteFile(f.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * A null path leaves targetFileObj null, and that null is passed on to writeFileInternal.
     */
    public static boolean writeFile(String targetFile, InputStream input) {
        File targetFileObj = null;
        if (targetFile != null) {
            targetFileObj = new File(targetFile);
        }
        return writeFileInternal(targetFileObj, input, false);
    }

}
