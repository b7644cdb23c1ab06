/*
 * Holds one video of a feed item and derives display values: thumbnail URL and orientation from
 * the poster, formatted duration from length.
 */
package com.uc.platform.home.feeds.data.bean

import androidx.annotation.Keep

import com.uc.platform.home.util.DurationFormatter

@Optimize
@Keep
data class VideosItem(
        val umsId: String? = null,
        val viewCnt: Int? = null,
        val length: Int = 0,
        val poster: Poster? = null,
        val url: String? = null,
        val gifPoster: Any? = null,
        val fistFrame: Any? = null
) {
    /**
     * 获取视频缩略图
     * **/
    fun videoImage() = poster?.url

    /**
     * 获取格式化后的视频时长
     * **/
    fun videoLength() = DurationFormatter.formatDuration(length)

    /**
     * 是否是竖着的视频
     * **/
    fun isVertical(): Boolean {
        val width = poster?.width
        val height = poster?.height
        // Without both poster dimensions the video counts as not vertical; 720 wide by 1280 high
        // gives true, a square poster false.
        if (width != null && height != null) {
            return height > width
        }
        return false
    }
}
