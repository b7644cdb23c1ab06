/*
 * Callback the debug adapter invokes with the tapped card's item.
 */
package com.uc.platform.toolbox.debug

interface OnItemClickListener {
    fun onItemClick(item: DebugItem?)
}
