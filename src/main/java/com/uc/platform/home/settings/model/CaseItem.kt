/*
 * One settings row: its id, its label, the status code that picks its dot, and the page path it
 * opens.
 */
package com.uc.platform.home.settings.model

data class CaseItem(
    var id: Int,
    var description: String,
    var status: Int,
    var pageUrl: String
)
