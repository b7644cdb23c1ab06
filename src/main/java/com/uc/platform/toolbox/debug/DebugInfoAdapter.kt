/*
 * Shows debug items as data-bound cards and passes taps on a card's title to the listener given at
 * construction. Lists are diffed with DebugInfoDiffCallback, so only changed rows rebind.
 */
package com.uc.platform.toolbox.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.uc.platform.toolbox.databinding.CardBindingBase

class DebugInfoAdapter(
        private val itemClickListener: OnItemClickListener
) : ListAdapter<DebugItem, RecyclerView.ViewHolder>(DebugInfoDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CardBindingBase = CardBindingBase.inflate(
                LayoutInflater.from(parent.context), parent, false
        )
        // Reads binding.debugInfo when the tap happens, so a recycled holder reports the item it
        // shows now, not the one it was created for.
        binding.title.setOnClickListener{
            itemClickListener.onItemClick(binding.debugInfo)
        }
        return DebugInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as DebugInfoViewHolder).binding.debugInfo = item
    }

    class DebugInfoViewHolder(val binding: CardBindingBase): RecyclerView.ViewHolder(binding.root)

}
