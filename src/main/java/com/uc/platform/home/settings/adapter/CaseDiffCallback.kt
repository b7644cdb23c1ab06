/*
 * Matches rows by id and compares their contents with data class equality, so a status change from
 * 2 to 1 on id 2 rebinds only that row.
 */
package com.uc.platform.home.settings.adapter

import androidx.recyclerview.widget.DiffUtil
import com.uc.platform.home.settings.model.CaseItem

class CaseDiffCallback : DiffUtil.ItemCallback<CaseItem>() {

    override fun areItemsTheSame(oldItem: CaseItem, newItem: CaseItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CaseItem, newItem: CaseItem): Boolean = oldItem == newItem
}
