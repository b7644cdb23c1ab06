/*
 * Binding adapter for the fakeBold attribute that draws a TextView's text in fake bold.
 */
package com.uc.platform.app.binding2

import android.widget.TextView
import androidx.databinding.BindingAdapter

object TextBindingAdapters {
    @JvmStatic
    @BindingAdapter("fakeBold")
    fun setBold(view: TextView) {
        view.paint.isFakeBoldText = true
    }
}
