/*
 * Renders CaseItem rows in a RecyclerView and diffs each submitted list with CaseDiffCallback.
 * Each row binds its item through data binding. Clicks on a row's description go back to the
 * listener, and the row's status dot is shown as the trailing compound drawable.
 */
package com.uc.platform.home.settings.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.home.R
import com.uc.platform.home.databinding.ItemCaseBinding
import com.uc.platform.home.settings.model.CaseItem

class CaseAdapter(private val listener: OnCaseClickListener) :
    ListAdapter<CaseItem, RecyclerView.ViewHolder>(CaseDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCaseBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // Reads settingsItem at click time, not at creation time, so a recycled holder reports
            // whichever item is bound to it now.
            descriptionView.setOnClickListener {
                listener.onCaseClick(settingsItem)
            }
        }
        return CaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = (holder as CaseViewHolder).binding
        binding.settingsItem = item
        // Flushes the binding at once so the row shows the new item in this bind pass rather than
        // on the next frame.
        binding.executePendingBindings()
        // Set on every bind, even to null, so a dot from the row's previous item does not linger
        // after recycling.
        binding.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            CaseViewHolder.getStatusDrawable(item.status),
            null
        )
    }

    class CaseViewHolder(val binding: ItemCaseBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            // Status indicator dot: 1 green, 2 red, 3 yellow, anything else none.
            fun getStatusDrawable(status: Int): Drawable? = when (status) {
                1 -> ContextManager.getInstance().mApplication.getDrawable(R.drawable.ic_status_point_green)
                2 -> ContextManager.getInstance().mApplication.getDrawable(R.drawable.ic_status_point_red)
                3 -> ContextManager.getInstance().mApplication.getDrawable(R.drawable.ic_status_point_yellow)
                else -> null
            }
        }
    }
}
