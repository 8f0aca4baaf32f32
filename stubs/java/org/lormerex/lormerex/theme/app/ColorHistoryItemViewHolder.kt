// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.theme.app.ColorHistoryItemViewHolder (the runtime is not in the tree): one
// row of the colour-history list, filled from a ColorHistoryItem.
package org.lormerex.lormerex.theme.app

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.util.Date
import org.lormerex.lormerex6.databinding.MtColorHistoryRecyclerViewItemBinding

class ColorHistoryItemViewHolder(
    private val binding: MtColorHistoryRecyclerViewItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ColorHistoryItem) {
        binding.color.setColorFilter(item.colorInt)
        binding.colorName.text = item.name
        binding.colorHex.text = item.hex
        binding.colorLibraryIdentifier.text = item.libraryIdentifier
        binding.lastUsedTime.text = DateFormat.getDateTimeInstance().format(Date(item.lastUsedTime))
    }

    companion object {
        /** A colour of a library as the history list shows it. */
        data class ColorHistoryItem(
            val name: String,
            val hex: String,
            val libraryIdentifier: String,
            val lastUsedTime: Long,
        ) {
            val colorInt: Int get() = Color.parseColor(hex)
        }
    }
}
