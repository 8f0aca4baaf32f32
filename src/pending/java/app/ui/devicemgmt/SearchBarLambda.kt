/*
 * Implements a three-argument function whose behaviour is picked by kind, with captured holding
 * the single closed-over value. Kind 0 casts the arguments to a device id, a composer and change
 * flags, and returns the modifier built by bringIntoView inside a replace group. Any other kind
 * acts as a search field decoration box. It emits a layout node, shows placeholder text while the
 * captured string is empty, and then emits the supplied inner content inside the same node.
 */
package app.ui.devicemgmt

import app.ui.workspace.LogColors
import com.stardust.lormerex.core.ui.attribute.ComposeNodeUtils

class SearchBarLambda(val captured: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val deviceId = p1 as String
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                composer.startReplaceGroup(1948243451)
                // Only bits 1 to 3 of the flags, which hold the state of the first argument, are
                // passed on.
                val modifier = bringIntoView(captured as g0.s_2, deviceId, composer, changed and 14)
                composer.endReplaceGroup()
                return modifier
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val innerContent = p1 as Function2<androidx.compose.runtime.Composer, Int, Any?>
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // When bits 1 and 2 are clear, the lambda's state is unknown, so the composer
                // compares it: 4 means changed and 2 means unchanged.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(innerContent)) 4 else 2) else changed
                // Skips only when the masked flags equal 18 and the composer allows skipping. For
                // example, changed 0 with an unchanged lambda gives dirty 2, which fails the test
                // and recomposes.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Top-start box around the text field content: create or reuse its layout node
                    val modifier = androidx.compose.ui.Modifier
                    val measurePolicy = C.j_2.e(androidx.compose.ui.Alignment.Companion.a, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.materializeModifier(composer, modifier)
                    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        B2.i0_2.l()
                    }
                    // The node opened here must be closed by endNode below, after the placeholder
                    // and inner content have been emitted as its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on first insertion, or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodeUtils.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
                    composer.startReplaceGroup(-1320330748)
                    // Placeholder
                    if ((captured as String).length == 0) {
                        val fontSize = runtime.G_2.l(12)
                        T.G5_2.b(
                            "搜索文件名...", null, LogColors.colorTone7, fontSize, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
                        )
                    }
                    composer.endReplaceGroup()
                    // The inner content is emitted after the placeholder, so it is the later child
                    // in the box.
                    innerContent.invoke(composer, dirty and 14)
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
