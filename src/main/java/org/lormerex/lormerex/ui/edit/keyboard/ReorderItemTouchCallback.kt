/*
 * Lets the user drag rows up or down to reorder activity.items. Swiping is turned off, and drags
 * must be started from code because long-press dragging is disabled. When a drag begins,
 * onSelectedChanged pushes one undo snapshot. onMove moves the item in the list and tells the
 * adapter. When the gesture ends, clearView resets the flag and refreshes the activity's buttons.
 */
package org.lormerex.lormerex.ui.edit.keyboard

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

internal class ReorderItemTouchCallback(
    private val activity: SymbolsSettingsActivity
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    // Ensures only one undo snapshot is pushed per drag gesture.
    private var dragSnapshotPushed = false

    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (!activity.canEditStructureNow()) return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A holder with no adapter position (-1) cancels this step of the move.
        if (from < 0 || to < 0) return false
        val item = activity.items.removeAt(from)
        // Removing and then inserting shifts the rows in between: moving from 4 to 1 places the
        // item at 1 and pushes old rows 1..3 down by one.
        activity.items.add(to, item)
        activity.adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (!activity.canEditStructureNow()) return
            if (!dragSnapshotPushed) {
                activity.pushUndoSnapshot()
                activity.saveSticky = true
                dragSnapshotPushed = true
                activity.updateActionButtons()
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Resetting here allows the next drag gesture to push its own snapshot.
        dragSnapshotPushed = false
        activity.updateToggleAllButton()
        activity.updateActionButtons()
    }
}
