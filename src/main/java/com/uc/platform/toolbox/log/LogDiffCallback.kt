/*
 * Uses a log line's text as its identity: both checks compare the same strings, so a changed line
 * diffs as a removal and an insertion.
 */
package com.uc.platform.toolbox.log

import androidx.recyclerview.widget.DiffUtil
import com.uc.util.base.text.NumberParser as StringUtils

internal class LogDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return StringUtils.equals(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return StringUtils.equals(oldItem, newItem)
    }
}
