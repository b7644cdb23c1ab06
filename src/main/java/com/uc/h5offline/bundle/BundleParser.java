/*
 * Turns a bundle's manifest into a map from URL to local file entry, and checks those files
 * against their hashes. parseResources reads the "res" object, whose keys name both the file and
 * its MD5, and drops any entry whose path resolves outside the bundle directory. verifyBundle
 * reads every file and rejects the bundle on the first empty, unreadable or mismatched one.
 */
package com.uc.h5offline.bundle;

import com.uc.cache.offline.CacheEntry;
import com.uc.cache.offline.OfflineConfig;
import com.uc.h5offline.log.OfflineLog;
import com.uc.account.sdk.file.Md5Util;
import com.uc.util.base.text.NumberParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class BundleParser {

    /**
     * 从manifest中读取bundle的资源，url映射到本地文件
     */
    static Map<String, CacheEntry> parseResources(String dir, String manifestContent) {
        Map<String, CacheEntry> resources = new HashMap<String, CacheEntry>();
        try {
            // 读取manifest中的res
            JSONObject fileArray = new JSONObject(manifestContent);
            // When "res" is absent, files is null and the call below throws; the catch returns
            // whatever was added so far, which here is an empty map.
            JSONObject files = fileArray.optJSONObject("res");
            Iterator<String> keys = files.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject value = files.optJSONObject(key);
                if (value != null) {
                    String url = value.optString("url");
                    CacheEntry entry = new CacheEntry();
                    entry.md5 = key;
                    // 文件路径
                    entry.path = dir + entry.md5;
                    // The canonical-path check rejects keys such as "../other" that would place
                    // the file outside dir.
                    if (!isInsideDir(dir, entry.path)) {
                        OfflineLog.log("skip resource outside bundle dir: " + key);
                        continue;
                    }
                    // 文件的内容类型 eg: text/plain 或 text/html
                    entry.type = value.optString("type");
                    // A later entry with the same url replaces an earlier one.
                    resources.put(url, entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    /**
     * The separator is appended to base so that "/b/x" does not accept "/b/xy/file"; an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 校验bundle中文件的md5
     */
    static boolean verifyBundle(OfflineConfig offlineConfig) {
        // A bundle with no resources has no files to check.
        if (offlineConfig.resources.isEmpty()) {
            // With no resources, there are no files to fail.
            return true;
        }
        for (String url : offlineConfig.resources.keySet()) {
            CacheEntry entry = offlineConfig.resources.get(url);
            if (entry != null) {
                String md5 = entry.md5;
                byte[] bytes = com.uc.util.base.file.FileUtils.readBytes(entry.path);
                // Empty or unreadable bytes fall through to return false without a log line; a
                // hash mismatch logs before returning false.
                if (bytes != null && bytes.length != 0) {
                    if (NumberParser.equalsIgnoreCase(md5, Md5Util.md5(bytes))) {
                        continue;
                    }
                    OfflineLog.log(offlineConfig.mName + " is invalid. file:" + entry.path);
                }
                return false;
            }
        }
        return true;
    }
}
