/*
 * Handles selections in the profile spinner: a real change first commits any in-progress edit,
 * then passes two actions to the activity's unsaved-changes guard, one that switches profiles and
 * one that puts the spinner back. restoreSelection sets suppressSpinnerCallback around
 * setSelection, so onItemSelected ignores the reselect it causes.
 */
package org.lormerex.lormerex.ui.edit.keyboard

import android.view.View
import android.widget.AdapterView

internal class ProfileSpinnerSelectionListener(
    private val activity: SymbolsSettingsActivity,
    private val entries: List<SymbolsSettingsActivity.ProfileEntry>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (activity.suppressSpinnerCallback) return
        val target = entries.getOrNull(position) ?: return
        // Picking the profile that is already active does nothing, so nothing is committed or
        // switched.
        if (target.internalName == activity.currentProfileName) return
        activity.commitEditingIfNeeded(SymbolsSettingsActivity.CommitReason.SwitchProfile)
        activity.runWithUnsavedChangesGuard(
            {
                activity.switchToProfile(target.internalName)
            },
            {
                restoreSelection(entries, activity)
            }
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    companion object {
        // Reselects the current profile without triggering the selection callback.
        fun restoreSelection(entries: List<SymbolsSettingsActivity.ProfileEntry>, activity: SymbolsSettingsActivity) {
            val index = entries.indexOfFirst { it.internalName == activity.currentProfileName }
            activity.suppressSpinnerCallback = true
            // If the current profile is not in entries, index is -1 and the first entry is
            // selected instead.
            activity.profileSpinner.setSelection(if (index >= 0) index else 0, false)
            activity.suppressSpinnerCallback = false
        }
    }
}
