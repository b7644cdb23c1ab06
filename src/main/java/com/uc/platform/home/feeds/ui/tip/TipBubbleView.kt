/*
 * Builds a tip bubble entirely in code, once, in the constructor. A corner arrow image sits above
 * a yellow rounded box. The box holds a horizontal row with the tip text, an action button
 * labelled btnText that calls cb, and a 16dp close icon that calls closeCb. All sizes are written
 * in dp and converted to pixels with ScreenUtils.dp2px, so the bubble keeps the same proportions
 * across screen densities.
 */
package com.uc.platform.home.feeds.ui.tip

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.uc.platform.framework.glide.screen.ScreenUtils
import com.uc.platform.framework.util.DrawableUtil
import com.uc.platform.home.R

/**
 * Tip bubble with a corner arrow, the tip text and, when a click listener is given,
 * an action button plus a close icon.
 */
class TipBubbleView(context: Context,
                    private val tip: String,
                    private val btnText: String,
                    private val cb: View.OnClickListener,
                    private val closeCb: View.OnClickListener) : FrameLayout(context) {
    init {
        // This outer vertical column stacks the arrow over the box, and both are left-aligned.
        val llTotal = LinearLayout(context)
        llTotal.orientation = LinearLayout.VERTICAL
        llTotal.gravity = Gravity.LEFT
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.icon_bubblecorner)
        val imageViewLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageViewLayoutParams.gravity = Gravity.LEFT
        // The 14dp left margin shifts the arrow inward from the bubble's left edge.
        imageViewLayoutParams.setMargins(
            ScreenUtils.dp2px(context, 14f), 0, 0, 0)
        llTotal.addView(imageView, imageViewLayoutParams)
        val ll = LinearLayout(context)
        // The box background comes from DrawableUtil.createRoundedDrawable with the yellow90
        // colour and 12dp. The 12dp horizontal and 10dp vertical padding keep the row away from
        // the box edges.
        ll.background = DrawableUtil.createRoundedDrawable(
            context.getColor(R.color.yellow90),
            ScreenUtils.dp2px(context, 12f)
        )
        ll.setPadding(
            ScreenUtils.dp2px(context, 12f),
            ScreenUtils.dp2px(context, 10f),
            ScreenUtils.dp2px(context, 12f),
            ScreenUtils.dp2px(context, 10f)
        )
        // The default LinearLayout orientation is horizontal, so the text, button and close icon
        // sit side by side, centred.
        ll.gravity = Gravity.CENTER
        val tvTips = TextView(context)
        tvTips.text = tip
        // COMPLEX_UNIT_DIP sizes the text in dp, so it does not follow the user's font-scale
        // setting the way sp would.
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        tvTips.setTextColor(context.getColor(R.color.dark))
        ll.addView(tvTips)
        if (cb != null) {
            val btn = TextView(context)
            btn.text = btnText
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            btn.setTextColor(context.getColor(R.color.white))
            // The button reuses the rounded drawable helper with the dark colour, giving the
            // button its own pill inside the yellow box.
            btn.background = DrawableUtil.createRoundedDrawable(
                context.getColor(R.color.dark),
                ScreenUtils.dp2px(context, 12f)
            )
            btn.setPadding(
                ScreenUtils.dp2px(context, 12f),
                ScreenUtils.dp2px(context, 3f),
                ScreenUtils.dp2px(context, 12f),
                ScreenUtils.dp2px(context, 3f)
            )
            btn.setOnClickListener(cb)
            val lpBtn = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // An 8dp gap separates the button from the tip text, and the close icon below uses the
            // same 8dp gap after the button.
            lpBtn.leftMargin = ScreenUtils.dp2px(context, 8f)
            ll.addView(btn, lpBtn)
            val close = ImageView(context)
            close.setOnClickListener(closeCb)
            close.setImageResource(R.drawable.icon_close)
            // The close icon is forced to a 16dp square whatever the size of its drawable.
            val lpClose = LayoutParams(
                ScreenUtils.dp2px(context, 16f), ScreenUtils.dp2px(context, 16f))
            lpClose.leftMargin = ScreenUtils.dp2px(context, 8f)
            ll.addView(close, lpClose)
        }
        // Wrap-content parameters let the box grow with its text instead of filling the available
        // width.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        llTotal.addView(ll, lp)
        addView(llTotal)
    }

    companion object
}
