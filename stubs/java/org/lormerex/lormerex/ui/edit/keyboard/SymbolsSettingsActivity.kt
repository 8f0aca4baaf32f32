// Stand-in for the legacy JavaScript runtime's activity
// org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity (the runtime is not in the tree):
// the symbols-keyboard settings screen, with only the members its drag and profile-spinner
// callbacks in the tree use. Its state is held as plain fields; what its methods did can't be read
// from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.ui.edit.keyboard

import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.lormerex.lormerex.StandIns

open class SymbolsSettingsActivity : AppCompatActivity() {
    /** A symbols profile as the profile spinner lists it. */
    class ProfileEntry(val internalName: String)

    enum class CommitReason { SwitchProfile }

    val items: MutableList<Any?> = ArrayList()
    lateinit var adapter: RecyclerView.Adapter<*>
    lateinit var profileSpinner: Spinner
    var saveSticky = false
    var suppressSpinnerCallback = false
    var currentProfileName: String? = null

    fun canEditStructureNow(): Boolean = throw StandIns.missing("SymbolsSettingsActivity.canEditStructureNow")

    fun pushUndoSnapshot(): Unit = throw StandIns.missing("SymbolsSettingsActivity.pushUndoSnapshot")

    fun updateActionButtons(): Unit = throw StandIns.missing("SymbolsSettingsActivity.updateActionButtons")

    fun updateToggleAllButton(): Unit = throw StandIns.missing("SymbolsSettingsActivity.updateToggleAllButton")

    fun commitEditingIfNeeded(reason: CommitReason): Unit =
        throw StandIns.missing("SymbolsSettingsActivity.commitEditingIfNeeded")

    fun runWithUnsavedChangesGuard(onProceed: () -> Unit, onCancel: () -> Unit): Unit =
        throw StandIns.missing("SymbolsSettingsActivity.runWithUnsavedChangesGuard")

    fun switchToProfile(internalName: String): Unit =
        throw StandIns.missing("SymbolsSettingsActivity.switchToProfile")
}
