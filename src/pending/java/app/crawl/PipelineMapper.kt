/*
 * Acts as a single-argument function whose behaviour is fixed by the selector given at
 * construction, so one class can stand in for many small lambdas. Each branch casts p1 to the type
 * it expects and throws ClassCastException on a mismatch. Any selector outside 0–27 falls to the
 * last branch and reads an AiChatMessage id. The selector is the only state.
 */
package app.crawl

import androidx.sqlite.SQLiteConnection
import app.overlay.ToolbarAction
import app.ui.screen.WorkspaceGitCommitItem
import com.garroro.app.data.explore.ExplorerFunctionCardEntity
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo
import com.garroro.app.service.scriptprocess.UntrustedScriptEngineService
import org.lormerex.lormerex.apkbuilder.keystore.KeyStoreDao_Impl
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.storages.Storages
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.timing.TimedTaskManager

/** Selector-based lambda pool. */
class PipelineMapper(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                // Only the cast can fail; any String yields true.
                p1 as String
                true
            }
            1 -> {
                // The query yields one boolean row: true when any workspec row has a state outside
                // 2, 3 and 5. The statement is closed in finally even if stepping throws.
                val statement = (p1 as SQLiteConnection).prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1")
                try {
                    // If no row comes back, step() is false and the result is false.
                    statement.step() && statement.getLong(0).toInt() != 0
                } finally {
                    statement.close()
                }
            }
            // Formats an entry as key:value, so a->1 gives a:1; null parts print as null.
            2 -> "${(p1 as Map.Entry<*, *>).key}:${p1.value}"
            3 -> {
                // Equivalent to clickable, long-clickable or scrollable on a non-editable node;
                // any editable node gives false.
                val node = p1 as UiNode
                (node.clickable || node.longClickable || node.scrollable || node.editableType != null) &&
                    node.editableType == null
            }
            // Trimmed text is preferred. Whitespace-only or null text falls back to trimmed desc,
            // which may itself be empty or null.
            4 -> (p1 as UiNode).text?.trim()?.takeIf { it.isNotEmpty() }
                ?: (p1 as UiNode).desc?.trim()
            5 -> (p1 as ExplorerFunctionCardEntity).let {
                it.source == "crawl" && it.status == "DRAFT"
            }
            // The cast binds before the addition, so 120 becomes 170ms.
            6 -> "${p1 as Int + 50}ms"
            // Selectors 7, 9 and 11–24 cast p1 as shown and return the other component's result
            // unchanged.
            7 -> UntrustedScriptEngineService.convert(p1)
            8 -> {
                val value = p1 as Byte
                // Negative bytes print in unsigned form, so -1 gives ff and 10 gives 0a.
                String.format("%02x", value)
            }
            9 -> OpenCC.i(p1)
            10 -> {
                val value = p1 as Int
                // Returns the Int unchanged; the cast still rejects any other type.
                value
            }
            11 -> Storages.j(p1)
            12 -> KeyStoreDao_Impl.e(p1 as SQLiteConnection)
            13 -> Barcode.Companion.d(p1)
            14 -> Colors.f0(p1 as Double)
            15 -> Colors.X(p1)
            16 -> Species.y(p1)
            17 -> Species.L(p1)
            18 -> Images.Companion.h0(p1)
            19 -> Mathx.Companion.n(p1 as Array<Any?>)
            20 -> Pinyin.q(p1 as Array<Any?>)
            21 -> Tasks.Companion.o(p1)
            22 -> Util.C(p1)
            23 -> HistoryDao_Impl.A(p1 as SQLiteConnection)
            24 -> TimedTaskManager.q(p1 as Throwable)
            25 -> (p1 as ToolbarAction).id
            26 -> (p1 as WorkspaceGitCommitItem).hash
            27 -> (p1 as AiChatSessionInfo).sessionId
            else -> (p1 as AiChatMessage).id
        }
    }

}
