/*
 * Data-binding adapters that load images into ImageViews with Glide, plus helpers that rewrite
 * image URLs with CDN processing parameters. Every adapter first sends its URL through
 * buildImageUrlWithOptions. That method leaves a URL unchanged unless its host is in trustedHosts
 * and an application context exists; otherwise it converts the bound dp sizes to pixels and lets
 * getAdjustUrl add size, quality, rotation and format segments. buildImageUrl puts computeSize in
 * front of this to scale a poster toward a wanted short side. The poster adapters also record each
 * pair of original and rewritten URLs in ResourceCache.
 */
package com.uc.platform.app.binding2

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.framework.glide.screen.ScreenUtils
import com.uc.platform.home.R
import com.uc.platform.home.ui.RoundImageView
import com.uc.platform.home.web.cache.ResourceCache
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 图片加载相关的 BindingAdapter 以及 CDN 图片 URL 的处理.
 */
object ImageLoader {

    /**
     * Only URLs whose host is in this list are rewritten; a URL with any other host is returned as
     * given.
     */
    private val trustedHosts = mutableListOf("", "media-cdn.example")

    /**
     * The sizes are bound in dp and become pixels in buildImageUrlWithOptions. The placeholder and
     * the error image both show the gray20 color.
     */
    @JvmStatic
    @BindingAdapter("image", "imgHeight", "imgWidth")
    fun setImage(imageView: ImageView, url: String?, height: Int, width: Int) {
        (Glide.with(imageView.context) as GlideRequests)
            .load(buildImageUrlWithOptions(url, width, height))
            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .applyRequestOptions(RequestOptions().centerCrop())
            .placeholderDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .errorDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("srcImage", "imgHeight", "imgWidth")
    fun setSrcImage(imageView: ImageView, url: String?, height: Int, width: Int) {
        (Glide.with(imageView.context) as GlideRequests)
            .load(buildImageUrlWithOptions(url, width, height))
            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("roundImage", "imgHeight", "imgWidth")
    fun setRoundImage(roundImage: RoundImageView, url: String?, height: Int, width: Int) {
        (Glide.with(roundImage.context) as GlideRequests)
            .load(buildImageUrlWithOptions(url, width, height))
            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .applyRequestOptions(RequestOptions().centerCrop())
            .placeholderDrawable(ColorDrawable(roundImage.resources.getColor(R.color.gray20)))
            .errorResource(R.drawable.default_url_icon)
            .into(roundImage)
    }

    /**
     * RoundedCorners(10) rounds the corners with a 10-pixel radius after the center crop.
     */
    @JvmStatic
    @BindingAdapter("coverImage", "imgHeight", "imgWidth")
    fun setCoverImage(imageView: ImageView, url: String?, height: Int, width: Int) {
        (Glide.with(imageView.context) as GlideRequests)
            .load(buildImageUrlWithOptions(url, width, height))
            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .applyRequestOptions(RequestOptions().centerCrop().transform(RoundedCorners(10)))
            .placeholderDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .errorDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .into(imageView)
    }

    /**
     * Unlike the other adapters, this one sets no disk cache strategy and no dontAnimate, so
     * Glide's defaults apply.
     */
    @JvmStatic
    @BindingAdapter("profileImage", "imgHeight", "imgWidth")
    fun setCircleImage(imageView: ImageView, url: String?, height: Int, width: Int) {
        (Glide.with(imageView.context) as GlideRequests)
                .load(buildImageUrlWithOptions(url, width, height))
                .placeholderDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
                .errorDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
                .applyRequestOptions(RequestOptions().circleCrop())
                .into(imageView)
    }

    // 仅当短边大于 expectSize 时按比例缩放, 否则宽高均为 0
    private fun computeSize(width: Int, height: Int, expectSize: Int): IntArray {
        // Example: width 800, height 600 and expectSize 300 give a short side of 600, which is
        // above 300, so the result is [400, 300]. With height 200 instead, the short side is not
        // above 300 and the result stays [0, 0].
        val result = IntArray(2)
        if (width > 0 && height > 0 && expectSize > 0 && min(width, height) > expectSize) {
            if (width > height) {
                result[0] = (expectSize.toFloat() / height * width).roundToInt()
                result[1] = expectSize
            } else {
                result[0] = expectSize
                result[1] = (expectSize.toFloat() / width * height).roundToInt()
            }
        }
        return result
    }

    /**
     * 产生一张适合使用的图片URL, 其中会判断是否需要CDN缩放图片.
     *
     * @param url          原始图片地址
     * @param width        图片宽度
     * @param height       图片高度
     * @param expectSize   期望的短边尺寸
     * @return CDN转化后的图片URL
     */
    @JvmStatic
    fun buildImageUrl(url: String?, width: Int, height: Int, expectSize: Int, isShortSideCDN: Boolean): String? {
        val res = computeSize(width, height, expectSize)
        // isShortSideCDN is passed in the isNeedResizeByDp position, so true converts the computed
        // sizes from dp to pixels.
        return buildImageUrlWithOptions(url, res[0], res[1], isShortSideCDN)
    }

    /**
     * 返回经CDN转化后的图片URL.
     *
     * @param url              原始图片地址.
     * @param width            图片宽度.
     * @param height           图片高度.
     * @param isNeedResizeByDp 是否按照系统的density进行放大.
     * @param isFixSize        是否直接使用宽高作为尺寸参数.
     * @param format           图片格式参数.
     * @param rotate           旋转参数, 大于0时生效.
     * @param quality          质量参数, 大于0时生效.
     */
    @JvmStatic
    fun buildImageUrlWithOptions(url: String?, width: Int? = 0, height: Int? = 0, isNeedResizeByDp: Boolean = true,
                                 isFixSize: Boolean = false, format: String? = null, rotate: Int = 0,
                                 quality: Int = 0): String? {
        var imgUrl = url ?: ""
        var actualWidth = width ?: 0
        var actualHeight = height ?: 0
        // Null or empty input returns an empty string without parsing anything.
        if (imgUrl.isEmpty()) {
            return imgUrl
        }
        val uri = Uri.parse(imgUrl)
        val host = uri.host
        if (!trustedHosts.contains(host)) {
            return url
        }

        // Without an application context the URL is returned unchanged, because the dp conversion
        // needs one.
        val context = ContextManager.getInstance().mContext ?: return url

        if (isNeedResizeByDp) {
            // The conversion reads the raw width and height arguments, treating null as 0.
            actualWidth = ScreenUtils.dpToPxInt(context, width ?: 0)
            actualHeight = ScreenUtils.dpToPxInt(context, height ?: 0)
        }

        return getAdjustUrl(uri, actualWidth, actualHeight, isFixSize, format, rotate, quality)
    }

    /**
     * 根据相关参数, 为原始URL拼接CDN处理参数.
     *
     * @param uri 原始图片URI
     * @param width CDN图片宽度
     * @param height CDN图片高度
     * @param isFixSize 是否直接使用宽高作为尺寸参数
     * @param format 图片格式参数
     * @param rotate 旋转参数
     * @param quality 质量参数
     * @return 处理后的URL
     */
    private fun getAdjustUrl(uri: Uri,
                             width: Int, height: Int,
                             isFixSize: Boolean,
                             format: String?,
                             rotate: Int, quality: Int): String? {
        val cgiParamList = mutableListOf<String>()

        // Without a fixed size, only the shorter side is sent: width 300 and height 200 give
        // "3,200,".
        if (width > 0 || height > 0) {
            if (isFixSize) {
                cgiParamList.add(width.toString() + "" + height + ",")
            } else {
                cgiParamList.add("3," + (if (width > height) height else width) + ",")
            }
        }
        if (quality > 0) {
            cgiParamList.add("7," + quality)
        }

        // 旋转和格式参数, 放在最前面
        if (cgiParamList.size > 0 || rotate > 0 || format != null) {
            // Rotation is included only when it is positive, and the format is appended after the
            // second comma. This segment is added whenever any other parameter or a format is
            // present.
            var item = "," + (if (rotate > 0) rotate.toString() else "") + ","
            if (format != null) {
                item += format
            }
            cgiParamList.add(0, item)
        }
        var adjustParam = ""
        // Example: width 300, height 200, quality 80 and no rotation or format give the list ",,",
        // "3,200,", "7,80". Joined with leading semicolons, this becomes ";,,;3,200,;7,80".
        for (item in cgiParamList) {
            adjustParam = if (TextUtils.isEmpty(adjustParam)) {
                ";$item"
            } else {
                "$adjustParam;$item"
            }
        }
        // When there are no parameters at all, the URI is returned as it was parsed.
        if (TextUtils.isEmpty(adjustParam)) {
            return uri.toString()
        }
        // URLs under /s/wemedia/ carry the parameters in a gyunoplist query value. All other URLs
        // get them appended to the path after an extra semicolon, so for the example above /a.jpg
        // becomes /a.jpg;;,,;3,200,;7,80.
        return if (uri.toString().contains("/s/wemedia/")) {
            uri.buildUpon().appendQueryParameter("gyunoplist", ";$adjustParam").toString()
        } else {
            val url2 = uri.path + ";" + adjustParam
            uri.buildUpon().encodedPath(url2).toString()
        }
    }

    @JvmStatic
    @BindingAdapter("posterImage", "posterWidth", "posterHeight", "expectSize")
    fun setPosterImage(imageView: ImageView, url: String?, posterWidth: Int, posterHeight: Int, expectSize: Int) {
        // An empty URL returns without touching the view, so any earlier image stays in it.
        if (TextUtils.isEmpty(url)) {
            return
        }

        val posterUrl: String? = buildImageUrl(url, posterWidth, posterHeight, expectSize, true)
        // The original URL is mapped to the rewritten one in ResourceCache; cacheImage records the
        // same kind of mapping.
        ResourceCache.SingletonHolder.getInstance().putUrlMapping(url, posterUrl)

        (Glide.with(imageView.context) as GlideRequests)
            .load(posterUrl)
            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .applyRequestOptions(RequestOptions().centerCrop())
            .transitionWith(DrawableTransitionOptions.withCrossFade(300))
            .placeholderDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .errorDrawable(ColorDrawable(imageView.resources.getColor(R.color.gray20)))
            .transitionWithOptions(object : RequestListener<Drawable> {
                // Both success and failure call startPostponedEnterTransition, so a postponed
                // activity transition is released either way. Returning false lets Glide still set
                // the image or the error drawable on the view. The cast requires the view's
                // context to be an Activity.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    source: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    (imageView.context as Activity).startPostponedEnterTransition()
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    (imageView.context as Activity).startPostponedEnterTransition()
                    return false
                }
            })
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("cachePosterImage", "posterWidth", "posterHeight", "expectSize")
    fun cacheImage(view: View, url: String?, posterWidth: Int, posterHeight: Int, expectSize: Int) {
        // 期望尺寸固定为 109, 不使用绑定的 expectSize
        val posterUrl: String? = buildImageUrl(url, posterWidth, posterHeight, 109, true)
        // There is no empty check here. The mapping is stored, and the rewritten URL is preloaded
        // with the view's context without being loaded into the view.
        ResourceCache.SingletonHolder.getInstance().putUrlMapping(url, posterUrl)
        ResourceCache.SingletonHolder.getInstance().preload(view.context, posterUrl, null)
    }

}
