/*
 * A Serializable wrapper that holds a data binding and exposes only its root view.
 */
package com.uc.platform.home.feeds.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import java.io.Serializable

class ViewBindingHolder(
    private val mBinding: ViewDataBinding
) : Serializable {
    val view: View
        get() {
            return mBinding.root
        }
}
