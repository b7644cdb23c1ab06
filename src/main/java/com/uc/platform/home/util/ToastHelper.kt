@file:JvmName("ToastHelper")

package com.uc.platform.home.util

import android.content.Context
import com.uc.platform.framework.toast.UMPToast

fun Context.showToast(message: String?) {
    // A null message shows nothing.
    if (message != null) {
        UMPToast.makeText(this, message, 0).show()
    }
}
