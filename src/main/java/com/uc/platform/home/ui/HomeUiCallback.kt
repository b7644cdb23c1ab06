/*
 * Declares two callbacks: refresh-state changes and a page-ready signal.
 */
package com.uc.platform.home.ui

interface HomeUiCallback {
    fun setRefreshing(isRefreshing: Boolean)
    fun onPageReady()
}
