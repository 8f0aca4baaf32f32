package app.ui.workspace

import T.G5_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt

// Row content showing the selection count and the select-all, delete and cancel actions.
class SelectionActionBar(
    val count: Int,
    val onSelectAll: () -> Unit,
    val onDelete: () -> Unit,
    val onCancel: () -> Unit
) : (C.l_2, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: C.l_2, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Skips only when the changed bits report nothing new (0x11 masked equals 16) and the
        // composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.Modifier
            val rowModifier = PaddingKt.g(SizeKt.e(modifier, 1.0f), 16f, 12f)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            // Children are spaced 10 apart, with 16 and 12 of padding around the full-width row.
            val rowPolicy = C.y0_2.b(
                C.d_2.g(10f),
                centerVertically,
                composer,
                54
            )
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = androidx.compose.ui.materializeModifier(composer, rowModifier)
            val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
            if (composer.applier == null) {
                B2.i0_2.l()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node or when the stored hash differs.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(keyHash, composer, keyHash, setKeyHash)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
            val rowScope = C.C0_2.a
            // The count text is weighted 1.0 with fill. It takes the width the three actions leave
            // over, so the actions sit at the end of the row.
            val countModifier = rowScope.a(
                modifier,
                1.0f,
                true
            )
            G5_2.b(
                "\u5df2\u9009 ${count} \u9879",
                countModifier,
                LogColors.selectionText,
                runtime.G_2.l(13),
                null,
                U0.l_2.u,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                200064,
                0,
                131024
            )
            val selectAllBackground = LogColors.primarySoft
            val selectAllContent = LogColors.primary
            val selectAllIcon = Q.q_2.a()
            IconLabel(
                438,
                selectAllBackground,
                selectAllContent,
                onSelectAll,
                composer,
                "\u5168\u9009",
                selectAllIcon
            )
            val deleteBackground = LogColors.dangerSoft
            val deleteContent = LogColors.danger
            val deleteIcon = Q.A_2.a()
            IconLabel(
                438,
                deleteBackground,
                deleteContent,
                onDelete,
                composer,
                "\u5220\u9664",
                deleteIcon
            )
            // Cancel uses a neutral background, the secondary text colour and no icon. Select-all
            // and delete each pair a soft background with a matching content colour.
            val cancelBackground = A0.M_2.d(4294178038L)
            IconLabel(
                3510,
                cancelBackground,
                LogColors.textSecondary,
                onCancel,
                composer,
                "\u53d6\u6d88",
                null
            )
            // Closes the row node opened before the children were emitted.
            composer.endNode()
        }
    }
}
