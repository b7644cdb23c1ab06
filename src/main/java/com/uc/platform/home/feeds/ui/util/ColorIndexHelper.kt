/*
 * Hashes a string with FileUtils.md5 and maps the first four characters of that hash to a bucket
 * index from 0 to length minus 1, for a positive length.
 */
@file:JvmName("ColorIndexHelper")

package com.uc.platform.home.feeds.ui.util

import android.text.TextUtils
import com.g.util.FileUtils

/**
 * 获取分桶下标
 *
 * @param str    分桶字段
 * @param length 分为LENGTH桶
 * @return 桶下标
 */
fun bucketIndex(str: String, length: Int): Int {
    val md5: String = FileUtils.md5(str)
    //java 限制整型必须小于1<<31-1, 分段处理防止数据溢出
    val startIndex = 0
    val endIndex = 4
    val startHex = intRadixToRadix10(md5.substring(startIndex, endIndex))
    return startHex % length
}

/**
 * Writes each character's code in hex, joins the pieces and reads the result as decimal, so "ab"
 * becomes "61" plus "62", which is 6162.
 */
private fun intRadixToRadix10(s: String): Int {
    // 先将数据转义为16进制
    var str = ""
    for (i in s.indices) {
        val chars = s[i]
        str += Integer.toHexString(chars.toInt())
    }
    return if (TextUtils.isEmpty(str)) 0 else Integer.valueOf(str)
}
