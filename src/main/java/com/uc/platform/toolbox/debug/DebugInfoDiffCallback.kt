/*
 * Rows match by id and contents match by data-class equality, so an item keeping id 3 but changing
 * its description is rebound in place.
 */
package com.uc.platform.toolbox.debug

import androidx.recyclerview.widget.DiffUtil

class DebugInfoDiffCallback : DiffUtil.ItemCallback<DebugItem>() {
    override fun areContentsTheSame(oldItem: DebugItem, newItem: DebugItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DebugItem, newItem: DebugItem): Boolean {
        return oldItem.id == newItem.id
    }
}
