/*
 * Runs one of twenty-one actions chosen by the integer opcode fixed at construction, using the
 * stored target and the single call argument. Every call enters through invoke, which casts target
 * and argument to the types the chosen branch expects, so a mismatched pair throws
 * ClassCastException. Most branches hand both values to a static helper and return its result. A
 * few change the target directly and return Unit so the function still yields a value. Any opcode
 * not matched from 0 to 19, including negative ones, reaches the chat-picker branch.
 */
package app.dispatch6

import androidx.room.z_2
import app.crawl.Capability
import app.ui.screen.AiChatUiState
import app.ui.screen.AiChatViewModel
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.ProjectItemComposables
import com.garroro.app.data.explore.ExploreNodeInfo
import com.garroro.app.data.explore.ExplorerFunctionCardEntity
import kotlinx.coroutines.flow.update
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.view.Menu
import android.view.MenuItem
import org.lormerex.lormerex.apkbuilder.keystore.KeyStoreDao_Impl
import org.lormerex.lormerex.core.ui.attribute.CardViewAttributes
import org.lormerex.lormerex.core.ui.attribute.DatePickerAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.NumberPickerAttributes
import org.lormerex.lormerex.core.ui.attribute.RelativeLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.SpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.model.explorer.ExplorerItem
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.converter.core.Bytes
import org.lormerex.lormerex.runtime.api.augment.converter.Bytes as ConverterBytes
import org.lormerex.lormerex.storage.history.TrashEntities
import org.lormerex.lormerex.theme.app.ColorItemsActivity
import org.lormerex.lormerex.ui.main.QueryEvent
import org.lormerex.lormerex.ui.main.scripts.ExplorerFragment
import org.lormerex.lormerex.ui.storage.TrashActivity
import org.mozilla.javascript.Scriptable

/**
 * Holds no state beyond the two constructor values, so one instance always performs the same
 * action.
 */
class ActionFunction(val target: Any?, val opcode: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            0  -> ConverterBytes.convertToughArgs(target as Bytes.Tough, p1 as Array<Any?>)
            // Stores the argument into a field of the target and returns Unit instead of a result.
            1  -> {
                (target as z_2).g = p1 as o2.b_2
                Unit
            }
            2  -> {
                val capability = p1 as Capability
                // True when at least one of the capability's tags is in the target set; a
                // capability with no tags gives false.
                capability.tags.any { (target as Set<*>).contains(it) }
            }
            3  -> {
                val record = p1 as ExplorerFunctionCardEntity
                // A record without an arrival sequence id yields null at once, so callers can drop
                // it.
                val seqId = record.arriveSeqId ?: return null
                // Looks the description up by sequence id. With map {"s1" to "notes"} and
                // arriveSeqId "s1" the result is CardSummary(id, name, "notes"); with "s2", or
                // with a null value stored for "s1", the result is null.
                val desc = (target as Map<String, String?>)[seqId]
                if (desc != null) ExploreNodeInfo.CardSummary(record.id, record.name, desc) else null
            }
            // The target is the SQL text and the argument is the open connection to run it on.
            4  -> KeyStoreDao_Impl.runWithSql((target as String), (p1 as androidx.sqlite.SQLiteConnection))
            // Opcodes 5 to 13 each pass an attribute holder and a new value to that type's update
            // helper; only opcode 7 takes an Int, the rest take a String.
            5  -> CardViewAttributes.updateStringAttr(target as CardViewAttributes, p1 as String)
            6  -> DatePickerAttributes.updateStringAttr(target as DatePickerAttributes, p1 as String)
            7  -> ImageViewAttributes.updateIntAttr(target as ImageViewAttributes, p1 as Int)
            8  -> NumberPickerAttributes.updateStringAttr(target as NumberPickerAttributes, p1 as String)
            9  -> RelativeLayoutAttributes.updateStringAttr(target as RelativeLayoutAttributes, p1 as String)
            10 -> SpinnerAttributes.updateStringAttr(target as SpinnerAttributes, p1 as String)
            11 -> TabLayoutAttributes.updateStringAttr(target as TabLayoutAttributes, p1 as String)
            12 -> ToolbarAttributes.updateStringAttr(target as ToolbarAttributes, p1 as String)
            13 -> WebViewAttributes.updateStringAttr(target as WebViewAttributes, p1 as String)
            // The target is a Rhino scope object and the argument is the call's argument array.
            14 -> ColorNativeObject.Setter.callWithArgs(target as Scriptable, p1 as Array<Any?>)
            15 -> ColorItemsActivity.updateMenuItem(target as Menu, p1 as MenuItem)
            16 -> ExplorerFragment.filterByQuery(target as QueryEvent, p1 as ExplorerItem)
            17 -> TrashActivity.processTrashItem(target as TrashActivity, p1 as TrashEntities.TrashItem)
            // Reads the state's current value as any Number, so Int or Double both work, and
            // passes it as a Float to the layer scope.
            18 -> {
                (p1 as GraphicsLayerScope).w0(((target as State<*>).value as Number).toFloat())
                Unit
            }
            // Assigning to the MutableState makes Compose readers of it recompose with the new
            // project item.
            19 -> {
                val size = ProjectItemComposables.defaultSize
                (target as MutableState<ConsoleProjectItem?>).value = (p1 as ConsoleProjectItem)
                Unit
            }
            else -> {
                // skill 名称命中选择器中的某个目标时：清空选择器，再按其锚点保存
                val skillName = p1 as String
                val chatVm = target as AiChatViewModel
                // The state is read once here, so the picker checked and the anchor id used below
                // come from the same snapshot.
                val state = chatVm.stateFlow.value as AiChatUiState
                val picker = state.skillStorePicker
                if (picker != null && picker.targets.any { it.name == skillName }) {
                    // The picker is cleared before saving, but its anchor id is taken from the
                    // earlier snapshot, so clearing does not lose it.
                    chatVm.stateFlow.update { it.copy(skillStorePicker = null) }
                    chatVm.saveExplorationMap(picker.anchorMessageId, skillName)
                }
                // When no picker is open or no target name matches, nothing changes and Unit is
                // returned.
                Unit
            }
        }
    }
}
