/*
 * Account actions the channel plugin forwards to a host-supplied implementation.
 */
package com.uc.adapter

interface AccountApi {
    fun login(subentry: String, switchWidget: Boolean)
    fun openPortraitEditor()
    fun getUserAuthInfo(): Map<String, String>
}
