package app.ui.devicemgmt

import T.G5_2
import com.stardust.lormerex.core.ui.attribute.ComposeAttr

/**
 * Wraps an inner content slot in a box. A placeholder text comes before the inner content only
 * when text is empty.
 */
class ParamForwardLambda(val text: String) : Function3<
        Any?,
        Any?,
        Any?,
        Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val inner = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as androidx.compose.runtime.Composer
        val changed = (p3 as Number).toInt()
        // If the caller left bits 1-2 of changed at zero, they become 4 when k(inner) is true,
        // else 2. A caller-supplied value is kept.
        val flags = if ((changed and 6) == 0) changed or (if (composer.changed(inner)) 4 else 2) else changed
        // 0x13 tests bits 0, 1 and 4. 0x12 (bit 0 clear, bits 1 and 4 set) is the only pattern
        // that may skip.
        if ((flags and 0x13) == 0x12 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.Modifier
            val box = C.j_2.e(androidx.compose.ui.Alignment.Companion.a, false)
            val compoundKey = composer.compoundKeyHash
            val scope = composer.currentCompositionLocalMap
            val modifier2 = androidx.compose.ui.materializeModifier(composer, modifier)
            val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, box)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope)
            val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compoundKey) {
                ComposeAttr.updateCompositeKeyHash(compoundKey, composer, compoundKey, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier2)
            // Paired with the C() after the placeholder check, so the conditional text stays
            // inside that pair.
            composer.startReplaceGroup(-1885040850)
            // Placeholder shown while the editor is empty
            if (text.length == 0) {
                G5_2.b("// 在此输入 Auto.js 脚本代码", null, A0.M_2.d(4284773515L), runtime.G_2.l(11), null, null, U0.d_2.s, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 130994)
            }
            composer.endReplaceGroup()
            // flags and 0xe keeps only bits 1-3, the inner slot's bits. For example, flags 0x16
            // forwards 6.
            inner.invoke(composer, flags and 0xe)
            composer.endNode()
        }
        return Unit
    }
}
