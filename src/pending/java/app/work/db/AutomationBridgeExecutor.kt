/*
 * Dispatches on kind to one of many unrelated callbacks, treating target as the captured receiver
 * and arg as the call argument. Each branch casts both to the types it needs, so a kind paired
 * with the wrong objects throws ClassCastException. Kind 0 queries the dependency table. Kinds 2,
 * 5, 25 and the default branch update UI or view-model state inline, and the rest forward to
 * static helpers on the named classes.
 */
package app.work.db

import agent.tools.WorkspaceFileWriter
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import app.floating.dispatch.SetUtils
import app.lazy.JsTextSwitcher
import app.ui.screen.ConsoleViewModel
import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.WorkspaceFileItem
import com.garroro.app.domain.model.ProtectionLevel
import com.garroro.app.service.FloatingToolbarController
import com.garroro.app.service.SlideMode
import androidx.sqlite.SQLiteConnection
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AppBarLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ConsoleViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.JsSpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.LinearLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ScrollViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.plugins.Plugins
import org.lormerex.lormerex.runtime.api.augment.recorder.Recorder
import org.lormerex.lormerex.runtime.api.augment.sqlite.SQLite
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.util.MorseCode
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.keystore.ManageKeyStoreActivity
import org.lormerex.lormerex.ui.project.ProjectConfigActivity
import org.lormerex.lormerex.util.ViewUtils
import org.mozilla.javascript.Scriptable
import text.StringUtils3
import androidx.compose.runtime.MutableState

class AutomationBridgeExecutor(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(arg: Any?): Any? {

      return when (kind) {
         0 -> {
            val id = target as String
            val connection = arg as SQLiteConnection
            // Gives 1 when at least one dependency row names id as its prerequisite, so true means
            // some other work spec depends on id.
            val statement = connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")

            try {
               statement.bindText(1, id)
               statement.step() && statement.getLong(0).toInt() != 0
            } finally {
               // Closing in finally releases the statement even when binding or stepping throws.
               statement.close()
            }
         }
         1 -> {
            val path = arg as String
            (target as WorkspaceFileWriter).resourceStore.toWorkspaceUri(path)
         }
         2 -> {
            val pickedLabel = arg as String
            // Picks the first SlideMode whose label equals the chosen text. An unknown label
            // leaves the panel, the subtitle and the stored preference unchanged.
            val mode = SlideMode.entries.firstOrNull { it.label == pickedLabel }
            if (mode != null) {
               val controller = target as FloatingToolbarController
               controller.panelMode = mode
               val subtitle = controller.actionSubtitle
               // The subtitle view may be absent, so only the mode and the preference are updated
               // then.
               if (subtitle != null) {
                  subtitle.text = mode.label
               }

               val context = controller.stateHolder.context
               // Stores the enum name, not its label, under mode 0 (private). apply() writes to
               // disk asynchronously.
               context.getSharedPreferences("zhiliu_user_preferences", 0).edit()
                  .putString("add_tool_slide_mode", mode.name).apply()
            }
            Unit
         }
         3 -> Plugins.g(target as Plugins, arg)
         4 -> Recorder.g(target as Recorder, arg as Array<Any?>)
         5 -> {
            val input = arg as String
            val builder = StringBuilder()
            // Character.isDigit also accepts non-ASCII digits. Filtering "12-34 5" leaves "12345".
            for (ch in input) {
               if (Character.isDigit(ch)) {
                  builder.append(ch)
               }
            }
            // Keeps at most the first six digits as the code
            val code = StringUtils3.take(6, builder.toString())
            (target as MutableState<String>).value = code
            Unit
         }
         6 -> StorageNativeObject.Getter.n(arg, target as Scriptable)
         7 -> UiObject.Companion.Detector.a(target as UiObject.Companion.Detector, arg as UiObject)
         8 -> AppBarLayoutAttributes.j1(target as AppBarLayoutAttributes, arg as String)
         9 -> ConsoleViewAttributes.e1(target as ConsoleViewAttributes, arg as String)
         10 -> ImageSwitcherAttributes.d1(target as ImageSwitcherAttributes, arg as String)
         11 -> JsSpinnerAttributes.h1(target as JsSpinnerAttributes, arg as String)
         12 -> JsTextSwitcherAttributes.w2(target as JsTextSwitcher, arg as String)
         13 -> LinearLayoutAttributes.d1(target as LinearLayoutAttributes, arg as String)
         14 -> ProgressBarAttributes.V0(target as ProgressBarAttributes, arg as String)
         15 -> ScrollViewAttributes.b1(target as ScrollViewAttributes, arg as String)
         16 -> SwitchCompatAttributes.l2(target as SwitchCompatAttributes, arg as String)
         17 -> WebViewAttributes.l1(target as WebViewAttributes, arg as String)
         18 -> SQLite.g(target as SQLite, arg as Array<Any?>)
         19 -> MorseCode.i(target as Array<Any?>, arg as Array<Any?>)
         20 -> SymbolsSettingsActivity.X(target as SymbolsSettingsActivity, arg as RecyclerView.G_2)
         21 -> ExplorerView.y(target as ExplorerView, arg as Throwable)
         22 -> ManageKeyStoreActivity.r(target as ManageKeyStoreActivity, arg as MutableList<*>)
         23 -> ProjectConfigActivity.l(target as ProjectConfigActivity, arg as String)
         24 -> ViewUtils.o(target as Resources, arg as String)
         25 -> {
            val level = arg as ProtectionLevel
            val state = (target as ConsoleViewModel).state
            val shareSheet = state.value.shareSheet
            // Acts only while the sheet is shown and its level differs, so choosing the current
            // level changes nothing.
            if (shareSheet != null && shareSheet.isVisible && shareSheet.protectionLevel != level) {
               // Retries until the state update is applied atomically
               while (true) {
                  val current = state.value
                  // If the sheet has been cleared since the check, the loop stops without writing
                  // anything.
                  val currentSheet = current.shareSheet ?: break
                  // compareAndSet fails when another writer replaced the state after it was read.
                  // The loop then rereads and rebuilds the copy from the newer value.
                  if (state.compareAndSet(current, current.copy(shareSheet = currentSheet.copy(protectionLevel = level)))) {
                     break
                  }
               }
            }
            Unit
         }
         else -> {
            val file = arg as WorkspaceFileItem
            val viewModel = target as ProjectWorkspaceViewModel
            val id = file.id

            // Retries until the state update is applied atomically
            while (true) {
               // Each pass reads the latest state, so a concurrent change is never overwritten by
               // a stale copy.
               val state = viewModel.state
               val current = state.value
               if (state.compareAndSet(
                     current,
                     current.copy(selectionMode = true, selectedIds = SetUtils.plus(current.selectedIds, id))
                  )
               ) {
                  break
               }
            }

            Unit
         }
      }
   }
}
