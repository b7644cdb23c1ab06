/*
 * Shows service log lines, one data-bound row per string, diffed by LogDiffCallback.
 */
package com.uc.platform.toolbox.log

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.uc.platform.toolbox.databinding.ItemLogBinding

class LogAdapter : ListAdapter<String, RecyclerView.ViewHolder>(LogDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLogBinding.inflate(LayoutInflater.from(
                parent.context), parent, false)

        return LogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LogViewHolder instances are created, so this cast holds and smart-casts holder for
        // the next line.
        holder as LogViewHolder
        val binding = holder.binding
        val logString = getItem(position)
        binding.setLogText(logString)
        // Applies the text now rather than on the next frame, so the row is measured with its new
        // content.
        binding.executePendingBindings()
    }

    class LogViewHolder(val binding: ItemLogBinding): RecyclerView.ViewHolder(binding.root)

}
