/*
 * Offers null-or-empty checks and a literal (non-regex) split that keeps empty segments. split
 * first counts separator occurrences to size the array exactly, then fills the array in a second
 * scan using the same left-to-right, non-overlapping matching.
 */
package com.uc.common.util.string;

/**
 * <p>描述:</p>
 * 字符串工具类
 * <p>功能:</p>
 * <ul>
 *     <li>分割字符串</li>
 * </ul>
 */
public final class StringUtil {

    // 判断字符串是否为空
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 判断字符串是否非空
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    // 按分隔符分割字符串，保留空段；分隔符为空时返回原字符串
    public static String[] split(String source, String separator) {
        // A null or empty source gives a zero-length array, not one empty element.
        if (isEmpty(source)) {
            return new String[0];
        } else if (separator != null && separator.length() != 0) {
            int sourceLen = source.length();
            int count = 0;
            // The offset is never negative inside the loop, so each step skips exactly
            // separator.length(), and matches never overlap.
            for(int offset = source.indexOf(separator, 0); offset != -1 && offset < sourceLen; offset = source.indexOf(separator, offset + (offset >= 0 ? separator.length() : 0))) {
                ++count;
            }

            // n separators give n+1 parts. For example, "a,,b" split on "," gives ["a","","b"],
            // and ",a," gives ["","a",""].
            String[] result = new String[count + 1];
            int str = 0;
            int index = 0;

            for(int curOffset = source.indexOf(separator, 0); curOffset != -1 && curOffset < sourceLen; curOffset = source.indexOf(separator, index)) {
                result[str] = source.substring(index, curOffset);
                ++str;
                index = curOffset + (curOffset >= 0 ? separator.length() : 0);
            }

            // The tail after the last separator fills the final slot, and it is empty when the
            // source ends with the separator.
            result[result.length - 1] = source.substring(index);
            return result;
        } else {
            // A null or empty separator returns the whole source as a single element.
            return new String[]{source};
        }
    }
}
