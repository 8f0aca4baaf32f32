/*
 * Works as a selector-driven single-argument function like PipelineMapper. It mixes node field
 * readers, a capability-name shortener, short status labels and plain pass-throughs to other
 * components. Each branch casts p1 and throws ClassCastException on a wrong type. Selectors above
 * 21 take the final branch, which returns an Int unchanged.
 */
package app.crawl

import androidx.sqlite.SQLiteConnection
import app.bridge.TrustedHostBridge
import app.helper.ConnectionViewModel
import app.transfer.TransferTarget
import app.trust.TrustedHost
import com.garroro.app.data.explore.CapabilityText
import com.garroro.app.data.explore.TurnParser
import com.garroro.app.domain.model.ScriptLogEntry
import org.lormerex.lormerex.apkbuilder.keystore.KeyStoreDao_Impl
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Legacy
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.ui.edit.EditorView
import org.lormerex.lormerex.util.IntentUtils

/** Selector-based lambda pool. */
class ScreenTextMapper(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // May return null or blank; selector 3 is the variant that turns blank into null.
            0 -> (p1 as UiNode).resourceId
            // Whitespace runs collapse to one space, then the first matching prefix rewrites the
            // name: 长按「消息」 后续 becomes 长按「消息」, 滑动至「底部」 becomes 滑到「底部」, and 抵达「设置」 becomes 打开「设置」.
            // Anything else keeps its first 28 characters. The lazy group stops at the first
            // closing bracket, and the bracket must follow the verb directly.
            1 -> (p1 as CapabilityText.Capability).name.replace("\\s+".toRegex(), " ").trim().let { compact ->
                Regex("^(点|长按)「(.+?)」").find(compact)?.let { match ->
                    "${match.groupValues[1]}「${match.groupValues[2]}」"
                } ?: Regex("^滑动至「(.+?)」").find(compact)?.let { match ->
                    "滑到「${match.groupValues[1]}」"
                } ?: Regex("^抵达「(.+?)」").find(compact)?.let { match ->
                    "打开「${match.groupValues[1]}」"
                } ?: compact.take(28)
            }
            // Cutting to 30 characters is left to TurnParser.truncate.
            2 -> TurnParser.truncate(p1 as String, 30)
            3 -> (p1 as UiNode).resourceId?.takeIf { it.isNotBlank() }
            // Only the empty string gives false; a blank string such as a single space gives true.
            4 -> (p1 as String).isNotEmpty()
            5 -> {
                val value = p1 as Byte
                // Gives two lowercase hex digits per byte, with negatives in unsigned form, so -1
                // gives ff.
                String.format("%02x", value)
            }
            6 -> OpenCC.E(p1)
            // The when is exhaustive over FallbackKind, so adding a kind stops this branch from
            // compiling until it gets a label.
            7 -> when (p1 as ConnectionViewModel.FallbackKind) {
                ConnectionViewModel.FallbackKind.NO_ISOLATED_FOCUS -> "无独立焦点"
                ConnectionViewModel.FallbackKind.KEEP_ALIVE_LIMIT -> "可能随主屏休眠"
                ConnectionViewModel.FallbackKind.CLONE_INTRUSIVE -> "注入走兼容通道"
                ConnectionViewModel.FallbackKind.OBSERVE_ONLY -> "观察能力受限"
                ConnectionViewModel.FallbackKind.BUBBLE_OVERLAY -> "预览不可用"
            }
            8 -> (p1 as ScriptLogEntry).id
            // Selectors 6 and 9–19 cast p1 as shown and return the other component's result
            // unchanged.
            9 -> KeyStoreDao_Impl.a(p1 as SQLiteConnection)
            10 -> App.Companion.l(p1)
            11 -> Colors.Y(p1 as Array<Any?>)
            12 -> Colors.n(p1 as Array<Any?>)
            13 -> Legacy.Companion.c(p1 as Array<Any?>)
            14 -> Species.t(p1)
            15 -> Mathx.Companion.s(p1 as Array<Any?>)
            16 -> Util.m(p1)
            17 -> HistoryDao_Impl.B(p1 as SQLiteConnection)
            18 -> EditorView.d0(p1 as Throwable)
            19 -> IntentUtils.App.a(p1 as String)
            // Builds a new TrustedHostBridge around the given host on each call.
            20 -> TrustedHostBridge(p1 as TrustedHost)
            21 -> (p1 as TransferTarget).id
            else -> {
                val value = p1 as Int
                value
            }
        }
    }

}
