/*
 * Implements a single-argument function whose body is chosen by an integer branch. Each branch
 * casts the three constructor values and the call argument to the types it expects. Branch 0
 * stores a received secret key in two places, branches 1 and 2 forward their values to library
 * calls, and any other branch builds plugin-marketplace items in a lazy list scope. A wrong type
 * for a branch fails with ClassCastException when invoked, not when constructed.
 */
package app.share

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import app.transfer.TransferTarget
import app.ui.screen.InfoItemContent
import app.ui.screen.PluginCatalogHeader
import app.ui.screen.PluginListItem
import app.ui.screen.PluginMarketplaceUiState
import app.ui.screen.PluginMarketplaceViewModel
import app.ui.screen.PluginScreenComposables
import javax.crypto.SecretKey
import org.lormerex.lormerex.core.accessibility.UiSelector
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.selector.Selector
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context as RhinoContext

// One Function1 shared by several unrelated lambdas; [branch] picks the body.
class MultiLambda(
    private val branch: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            // Stores the key's encoded bytes twice: in grant claims keyed by the payload bytes
            // held in second, and in explore channels under the target's ids with the label
            // commander.
            0 -> {
                val owner = first as BluetoothTransferChannel
                owner.grantClaims.storeKey(second as ByteArray, (p1 as SecretKey).encoded)
                val t = third as TransferTarget
                owner.exploreChannels.saveKey(
                    t.targetId, t.channelId, "commander", (p1).encoded)
                return Unit
            }
            // Passes the selector, key string, UI selector and Rhino context straight through and
            // returns that call's result.
            1 -> {
                val selectorArg = third as UiSelector
                val contextArg = p1 as RhinoContext
                val keyArg = second as String
                return Selector.l(first as Selector, keyArg, selectorArg, contextArg)
            }
            // The call order differs from the fields: third goes first and the call argument goes
            // last.
            2 -> {
                val args = p1 as Array<*>
                val dlg = first as ScriptRuntime
                val ctx = second as BaseFunction
                val selfArg = third as TopLevelScope
                return Dialogs.B(selfArg, dlg, ctx, args)
            }
            else -> {
                // Always adds the info item first, then one status-dependent item or list.
                val ui = p1 as LazyListScope
                val s1 = first as State<PluginMarketplaceUiState>
                val vm = second as PluginMarketplaceViewModel
                ui.item { InfoItemContent(s1) }
                // Catalog state is matched by its ordinal.
                when (s1.value.catalogState.ordinal) {
                    // Ordinal 0 shows only a loading item.
                    0 -> {
                        ui.item(content = PluginScreenComposables.loadingPluginItem)
                    }
                    // Ordinal 1 shows an empty-server item when there are no plugins; otherwise it
                    // shows one row per plugin, keyed by id so each row keeps its identity across
                    // recomposition.
                    1 -> {
                        if (s1.value.plugins.isEmpty()) {
                            ui.item(content = PluginScreenComposables.emptyServerItem)
                        } else {
                            val l0 = s1.value.plugins
                            // third is read only on this path, as a second state handed to every
                            // row.
                            val other = third as State<PluginMarketplaceUiState>
                            ui.items(l0, key = { it.id }) { plugin ->
                                PluginListItem(plugin, vm, s1, other)
                            }
                        }
                    }
                    // Ordinal 2 shows only the catalog header.
                    2 -> {
                        ui.item { PluginCatalogHeader(vm, s1) }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Returns Unit like branch 0; only branches 1 and 2 return a value.
                return Unit
            }
        }
    }
}
