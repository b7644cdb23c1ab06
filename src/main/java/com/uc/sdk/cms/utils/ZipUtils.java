package com.uc.sdk.cms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩工具类
 */
public final class ZipUtils {
    
    /**
     * 对zip文件进行解压缩
     *
     * @param zipFilePath zip文件路径
     * @param outputDir   解压缩后的文件路径
     *
     * @throws Throwable 解压缩异常
     */
    public static void unZipFolder(final String zipFilePath, final String outputDir) throws Throwable {
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        int len = 0;
        String zipEntryName = null;

        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                zipEntryName = zipEntry.getName();
                // Any entry name containing "../" aborts the whole extraction with
                // SecurityException. Files already written stay on disk.
                if (zipEntryName.contains("../")) {
                    // 安全漏洞，攻击手段，如果存在这样的文件名，则取消解压缩
                    throw new SecurityException("Invalid zip entry found!");
                }
                if (zipEntry.isDirectory()) {
                    // 如果是目录，说明是一个子目录
                    zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    file = new File(outputDir + File.separator + zipEntryName);
                    file.mkdirs();
                } else {
                    // 如果是文件，则创建文件并且复制文件
                    file = new File(outputDir + File.separator + zipEntryName);
                    // A file entry that resolves outside outputDir ends the loop without an error.
                    // Later entries are not extracted.
                    if (FileUtils.isFileInFolder(file, new File(outputDir))) {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        try {
                            // An existing file is truncated. The read loop stops at -1, which
                            // marks the end of the current entry, not of the archive.
                            fileOutputStream = new FileOutputStream(file);
                            byte[] dataBuffer = new byte[1024];
                            while ((len = zipInputStream.read(dataBuffer)) != -1) {
                                fileOutputStream.write(dataBuffer, 0, len);
                                fileOutputStream.flush();
                            }
                        } finally {
                            StreamUtils.safeClose(fileOutputStream);
                        }
                    } else {
                        // 文件不在目标目录内，停止解压缩
                        break;
                    }
                }
            }
        } finally {
            // Runs on every exit path, including the SecurityException above.
            StreamUtils.closeStream(zipInputStream);
        }
    }
}
