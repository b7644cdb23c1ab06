/*
 * One debug entry; equality compares both id and description.
 */
package com.uc.platform.toolbox.debug

data class DebugItem(
    var id: Int,
    var description: String
) {
    override fun toString(): String = "DebugInfoItem(id=$id, description=$description)"
}
