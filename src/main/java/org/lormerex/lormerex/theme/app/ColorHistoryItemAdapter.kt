/*
 * Displays colour history entries in a RecyclerView. Each row is inflated from
 * MtColorHistoryRecyclerViewItemBinding, filled in by the view holder's bind, and reports taps on
 * itself to the callback given at construction. updateData replaces the whole list and redraws all
 * rows.
 */
package org.lormerex.lormerex.theme.app

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.lormerex.lormerex.theme.app.ColorHistoryItemViewHolder.Companion.ColorHistoryItem
import org.lormerex.lormerex6.databinding.MtColorHistoryRecyclerViewItemBinding

/**
 * Suppressed because updateData refreshes with notifyDataSetChanged instead of per-item
 * notifications.
 */
@SuppressLint("NotifyDataSetChanged")
class ColorHistoryItemAdapter(
    private var items: List<ColorHistoryItem>,
    private val onItemClickListener: (ColorHistoryItem) -> Unit
) : RecyclerView.Adapter<ColorHistoryItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHistoryItemViewHolder {
        val binding =
            MtColorHistoryRecyclerViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorHistoryItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorHistoryItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is reset on every bind, so a recycled view reports the item it currently
        // shows.
        holder.itemView.setOnClickListener { onItemClickListener(item) }
    }

    override fun getItemCount() = items.size

    fun updateData(newItems: List<ColorHistoryItem>) {
        // items now refers to newItems itself, not a copy.
        items = newItems
        // Rebinds every visible row, even if only a few entries changed.
        notifyDataSetChanged()
    }

}
