/*
 * Runs one of twenty-two actions chosen by the integer opcode fixed at construction, applying it
 * to the stored target and the call argument. Each call goes through invoke, which casts both
 * values to the types the branch needs; a wrong pairing throws ClassCastException. Most branches
 * forward to a static helper and return what it returns, while branches that only cause side
 * effects return Unit. Any opcode not matched from 0 to 20 falls to the share-options branch,
 * which expects a Boolean argument.
 */
package app.dispatch6

import app.httpproxy.StreamHandles
import app.scrollstep.internal.CropOverlay
import app.ui.screen.ConsoleViewModel
import app.dispatch.AppContextProvider
import com.garroro.app.domain.model.ScriptLogEntry
import N0.A_2
import N0.x_2
import org.lormerex.lormerex.core.ui.attribute.CardViewAttributes
import org.lormerex.lormerex.core.ui.attribute.DatePickerAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.NumberPickerAttributes
import org.lormerex.lormerex.core.ui.attribute.RatingBarAttributes
import org.lormerex.lormerex.core.ui.attribute.SpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.model.explorer.ExplorerItem
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.converter.Bytes
import org.lormerex.lormerex.runtime.api.augment.converter.core.Bytes as CoreBytes
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.formatter.Bytes as FormatterBytes
import org.lormerex.lormerex.runtime.api.augment.notice.Notice
import org.lormerex.lormerex.storage.history.TrashEntities
import org.lormerex.lormerex.theme.app.ColorItemsActivity
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.storage.TrashActivity
import org.mozilla.javascript.Scriptable
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import java.text.SimpleDateFormat

class DispatchFunction(val target: Any?, val opcode: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            // Both the target and the argument are argument arrays passed on to the converter.
            0  -> Bytes.convertArgs(target as Array<Any?>, p1 as Array<Any?>)
            1  -> FormatterBytes.formatToughArgs(target as CoreBytes.Tough, p1 as Array<Any?>)
            2  -> {
                // The writer is flushed before the raw bytes go out, so text buffered through it
                // lands in the stream ahead of those bytes and output keeps its order.
                val it = p1 as StreamHandles.StreamEntry.WriterEntry
                it.writer?.flush()
                it.stream.write(target as ByteArray)
                Unit
            }
            3  -> Notice.invokeWithArgs(target as Notice, p1 as Array<Any?>)
            4  -> {
                // The cast binds before the concatenation, so the fixed prefix is joined with the
                // target text, and a null target becomes the text "null".
                x_2.d(p1 as A_2, "后台屏状态：" + target as String?)
                Unit
            }
            // Here the argument comes first and the target supplies the date format used for the
            // entry.
            5  -> AppContextProvider.formatLogEntry(p1 as ScriptLogEntry, target as SimpleDateFormat)
            // Opcode 6 takes an Int; opcodes 7 to 14 pass a String to the matching attribute
            // type's apply helper.
            6  -> CardViewAttributes.applyIntAttr(target as CardViewAttributes, p1 as Int)
            7  -> DatePickerAttributes.applyStringAttr(target as DatePickerAttributes, p1 as String)
            8  -> ImageViewAttributes.applyStringAttr(target as ImageViewAttributes, p1 as String)
            9  -> NumberPickerAttributes.applyStringAttr(target as NumberPickerAttributes, p1 as String)
            10 -> RatingBarAttributes.applyStringAttr(target as RatingBarAttributes, p1 as String)
            11 -> SpinnerAttributes.applyStringAttr(target as SpinnerAttributes, p1 as String)
            12 -> TabLayoutAttributes.applyStringAttr(target as TabLayoutAttributes, p1 as String)
            13 -> ToolbarAttributes.applyStringAttr(target as ToolbarAttributes, p1 as String)
            14 -> WebViewAttributes.applyStringAttr(target as WebViewAttributes, p1 as String)
            // Argument order is reversed: the call value comes first and the target scope second.
            15 -> ColorNativeObject.Setter.applyToScope(p1, target as Scriptable)
            16 -> Dialogs.applyToWindow(target as Window, p1 as Array<Any?>)
            17 -> ColorItemsActivity.handleMenuItem(target as Menu, p1 as MenuItem)
            18 -> ExplorerView.handleExplorerItem(target as ExplorerView, p1 as ExplorerItem)
            19 -> TrashActivity.handleTrashItem(target as TrashActivity, p1 as TrashEntities.TrashItem)
            // Scales by the overlay density and truncates toward zero: 10f at density 2.625 gives
            // 26.25, returned as 26.
            20 -> ((p1 as Float) * (target as CropOverlay).density).toInt()
            else -> {
                (target as ConsoleViewModel).updateShareOptions((p1 as Boolean))
                Unit
            }
        }
    }
}
