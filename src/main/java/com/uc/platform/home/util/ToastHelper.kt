/*
 * Shows a framework toast from any Context when the message is not null; a null message shows
 * nothing.
 */
@file:JvmName("ToastHelper")

package com.uc.platform.home.util

import android.content.Context
import com.uc.platform.framework.toast.ToastHelper

fun Context.showToast(message: String?) {
    if (message != null) {
        ToastHelper.create(this, message, 0).show()
    }
}
