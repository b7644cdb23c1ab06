/*
 * Helpers over upgrade and download models: they read bundle params by key or as a map, sort
 * bundle queries by download priority, decide whether a download task failed, and match a path
 * against a prefix only at a separator boundary.
 */
package com.uc.ucache.support;

import com.uc.ucache.base.Response;
import com.uc.ucache.bundlemanager.DownloadTask;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.upgrade.model.UpgradeBundle;
import com.uc.ucache.upgrade.model.UpgradeParam;
import com.uc.account.sdk.file.Md5Util;
import com.uc.util.base.file.FileHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class UCacheUtils {

	/**
	 * 获取包类型
	 */
	public static String getBundleType(UpgradeBundle upgradeBundle) {

		// Returns "" when there are no params or no "bundle_type" entry. The bundle itself must be
		// non-null.
		if (upgradeBundle.params == null || upgradeBundle.params.isEmpty()) {
			return "";
		}
		String key = "bundle_type";
		for (UpgradeParam param : upgradeBundle.params) {
			if (key.equals(param.getKey())) {
				return param.getValue();
			}
		}
		return "";
	}

	/**
	 * 将bundle中的params结构转换成map
	 */
	public static HashMap<String, String> toParamMap(UpgradeBundle upgradeBundle) {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		if (upgradeBundle.params == null || upgradeBundle.params.isEmpty()) {
			return paramMap;
		}
		for (UpgradeParam param : upgradeBundle.params) {
			// With duplicate keys the later value wins, whereas getBundleType returns the first
			// match.
			paramMap.put(param.getKey(), param.getValue());
		}
		return paramMap;
	}

	/**
	 * 按照优先级排序
	 */
	public static void sortByPriority(List<BundleQuery> list) {

		// Sorts the caller's list in place in ascending order, so a lower priority value is
		// downloaded first.
		Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return ((BundleQuery) lhs).getDownloadPriority()-((BundleQuery) rhs).getDownloadPriority();
            }
        });
	}

	/**
	 * 校验下载结果
	 * 1.对比code
	 * 2.如果是文件,检查文件是否存在
	 * 3.如果是文本，对比MD5
	 */
	public static boolean isFailed(DownloadTask info) {
		Response response2 = info.response;
		String md5 = info.mMd5;
		// Only the exact string "200" passes. The MD5 comparison is skipped when the task has no
		// expected MD5. For non-default response types, responseHeader is treated as a file path
		// that must exist.
		if (!"200".equals(response2.status)) {
			return true;
		} else if (response2.responseType == Response.defaultType) {
			if (response2.body == null || response2.body.length <= 0) {
				return true;
			}
			if (md5 != null) {
				String outMd5 = Md5Util.md5(response2.body);
				if (md5.compareToIgnoreCase(outMd5) != 0) {
					return true;
				}
			}
		} else {
			if (response2.responseHeader == null || !FileHelper.exists(response2.responseHeader)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A match must end at a boundary, so prefix "/a" matches "/a", "/a/b" and "/a?x" but not
	 * "/ab". A prefix already ending in a separator, such as "/a/", matches "/a/b" with no further
	 * check.
	 */
	public static boolean isPathPrefix(String path, String prefix) {
		if (path == null || prefix == null || !path.startsWith(prefix)) {
			return false;
		}
		boolean result = true;
		if (path.length() > prefix.length() && !isSeparator(prefix.charAt(prefix.length() - 1))) {
			result = isSeparator(path.charAt(prefix.length()));
		}
		return result;
	}
	/**
	 * Characters that end a path segment for isPathPrefix: query start, slash, parameter joiner
	 * and fragment start.
	 */
	private static char [] SEPARATORS = new char []{
			'?','/','&','#'
	};
	private static boolean isSeparator(char c) {
		for (char sp: SEPARATORS) {
			if (sp == c) {
				return true;
			}
		}
		return false;
	}
}
