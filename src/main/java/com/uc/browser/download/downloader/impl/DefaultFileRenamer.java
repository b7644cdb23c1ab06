/*
 * Builds a name not yet used in a directory by putting "(n)" before the extension, trying n = 1,
 * 2, ... until no such file exists, and shortening the base so the result stays within about 253
 * characters. The JSON reader consumes one object and skips every value.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.IOException;

//默认的文件Rename处理
public class DefaultFileRenamer implements Resolver {
    @Override
    public final String resolve(String filePath, String fileName) {
        // 扩展名长度
        int extLen;
        String fileExt = "";
        String fileFull = fileName;
        // The last dot splits the name, so "a.tar.gz" gives extension ".gz" and base "a.tar", and
        // the first candidate is "a.tar(1).gz".
        int idx = fileFull.lastIndexOf(".");
        int len = fileFull.length();
        if (idx != -1) {
            fileExt = fileFull.substring(idx, len);
            extLen = fileExt.length();
        } else {
            extLen = 0;
            // With no dot the whole name is the base and the extension is empty.
            idx = len;
        }

        String fileBase = fileFull.substring(0, idx);
        int i = 1;
        while (true) {
            // 为扩展名、序号和括号留出长度
            int baseLen = 253 - extLen - String.valueOf(i).length();
            int baseLenNow = fileBase.length();
            if (baseLenNow > baseLen) {
                // Example: extension ".txt" and n = 1 give a limit of 248, so a 300-character base
                // is cut to 247 characters.
                fileBase = fileBase.substring(0, baseLen - 1);
            }
            String newName = fileBase + "(" + i + ")" + fileExt;
            File file = new File(filePath, newName);
            if (!file.exists()) {
                return newName;
            }
            ++i;
        }
    }

    // 没有需要读取的字段，全部跳过
    public final void readRenamerJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The index is read only to move past the field name; nothing is stored.
            fieldReader.nextFieldIndex(reader);
            reader.skipValue();
        }
        reader.endObject();
    }
}
