package aichat

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

fun ActionChip(changed: Int, onClick: Function0<*>, parentComposer: androidx.compose.runtime.Composer, label: String, icon: ImageVector) {
    val composer = parentComposer.startRestartGroup(2076292694)
    // Fields: icon at 0x7, label at 0x70, onClick at 0x380. In each, the higher bit means changed.
    var dirty = if ((changed and 6) == 0) (if (composer.J(icon)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.J(label)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.k(onClick)) 256 else 128)
    }
    // The body is skipped only when all three fields report unchanged and bit 0 is clear, which
    // gives 0x92 (146) under mask 0x93.
    if ((dirty and 0x93) == 146 && composer.t()) {
        composer.x()
    } else {
        val colorScheme = composer.z(T.x0_2.a_5) as androidx.compose.material3.ColorScheme
        val centerVertically = androidx.compose.ui.Alignment.Companion.n
        val modifierBase = Modifier
        // cornerRadius feeds both the shape and the second size argument of the outer call.
        // Changing it changes both.
        val cornerRadius = 12f
        val chipModifier: Modifier = androidx.compose.foundation.layout.f_2.g(
            androidx.compose.foundation.b_2.c(
                7,
                onClick,
                androidx.compose.foundation.a_2.b(
                    A0.M_2.l(modifierBase, I.f_2.b(cornerRadius)),
                    p0.w_2.b(colorScheme.r, 0.5f),
                    p0.Q_2.a,
                ),
                null,
                false,
            ),
            16f,
            cornerRadius,
        )
        val rowPolicy = C.s_2.a(C.d_2.c, centerVertically, composer, 48)
        val compositeKeyHash = composer.P
        val localMap = composer.P()
        val materialized = androidx.compose.ui.materializeModifier(composer, chipModifier)
        val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        composer.s()
        if (composer.O) {
            composer.w(nodeFactory)
        } else {
            composer.B()
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
        val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The hash is written when the node is new, or when the stored value differs from the
        // current compositeKeyHash.
        if (composer.O || composer.f() != compositeKeyHash) {
            Qb.Q_2.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
        // dirty and 0x7e passes the icon and label fields through in the callee's first two
        // positions.
        T.w1_2.a(icon, label, null, colorScheme.q, composer, dirty and 0x7e, 4)
        A2.J_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifierBase, 4f))
        val labelStyle = (composer.z(T.M5_2.a_5) as androidx.compose.material3.Typography).o
        T.G5_2.b(
            label, null, colorScheme.s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            labelStyle, composer, dirty shr 3 and 0xe, 0, 65530,
        )
        composer.T(true)
    }
    val updateScope = composer.V()
    if (updateScope != null) {
        updateScope.d = ActionChipRecompose(icon, label, onClick, changed, 0)
    }
}
