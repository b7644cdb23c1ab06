/*
 * Deletes file trees and checks paths, turning exceptions into false.
 */
package com.uc.common.util.b;

import com.uc.common.util.string.StringUtil;

import java.io.File;

public final class FileUtils {
  /**
   * 删除文件或文件夹
   *
   * @return 文件删除成功和失败
   */
  public static boolean deleteRecursively(File file) {
    // Children are deleted depth-first so a directory is empty before its own delete; only that
    // last delete decides the result, and child failures are ignored.
    if (file != null) {
      if (file.isDirectory()) {
        if (file != null && file.isDirectory()) {
          // listFiles returns null on an I/O error; that case is skipped.
          File[] subFileArray = file.listFiles();
          if (subFileArray != null) {
            for (File childFile : subFileArray) {
              deleteRecursively(childFile);
            }
          }
        }
      }

      try {
        return file.delete();
      } catch (Exception e) {
      }
    }

    return false;
  }

  public static boolean exists(String filePath) {
    // Paths that StringUtil treats as empty return false without touching the file system.
    if (StringUtil.isEmpty(filePath)) {
      return false;
    }

    try {
      File file = new File(filePath);
      return file.exists();
    } catch (Exception e) {
      // ignore
    }
    return false;
  }
}
