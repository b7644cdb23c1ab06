/*
 * Wraps one image in a clickable frame. Glide loads the image from a url and caches it on disk. A
 * click anywhere on the view calls the given listener.
 */
package com.uc.platform.home.feeds.ui.tip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.uc.platform.framework.glide.GlideRequests
import com.uc.platform.framework.glide.screen.ScreenUtils

/**
 * Clickable view showing a single image loaded from the given url.
 */
class PopupImageView(context: Context,
                     private val popImageUrl: String,
                     private val cb: View.OnClickListener) : FrameLayout(context) {
    init {
        val llTotal = LinearLayout(context)
        llTotal.orientation = LinearLayout.VERTICAL
        llTotal.gravity = Gravity.START
        val popImage = ImageView(context)
        popImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // The image takes the full width minus 20dp margins on each side, and its height follows
        // the content. FIT_CENTER keeps the aspect ratio within those bounds.
        val popImageLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popImage.layoutParams = popImageLayoutParams
        // The margins are set on the object already assigned to the image, so they still take
        // effect.
        popImageLayoutParams
                .setMargins(ScreenUtils.dpToPxInt(context, 20), 0, ScreenUtils.dpToPxInt(context, 20), 0)
        (Glide.with(this) as GlideRequests).load(popImageUrl).withDiskCacheStrategy(DiskCacheStrategy.ALL).into(popImage)
        llTotal.addView(popImage)
        addView(llTotal)
        // The listener sits on the frame rather than the image, so taps anywhere inside the view
        // reach it.
        setOnClickListener(cb)
    }

    companion object
}
