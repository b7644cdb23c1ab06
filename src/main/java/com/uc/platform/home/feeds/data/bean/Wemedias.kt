/*
 * Holds one untyped value, defaulting to null, with no methods.
 */
package com.uc.platform.home.feeds.data.bean

import androidx.annotation.Keep

@Optimize
@Keep
data class Wemedias(val any: Any? = null)
