/*
 * Plain address holder, where province and city stay mutable after construction.
 */
package com.uc.platform.account.profile.adapter

data class AddressData(
    val name: String? = null,
    var province: String? = null,
    var city: String? = null
)
