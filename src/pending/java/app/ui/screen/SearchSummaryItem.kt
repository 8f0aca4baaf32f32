/*
 * Renders a summary item inside a lazy list as one layout node holding a title, a count line, the
 * semantic summary of detail and an optional script notice. searching chooses what the count line
 * reports: with a search it uses the query, skills and screens, and otherwise it uses the controls
 * rows and their controlCount total. The node is created or reused, then its measure policy,
 * locals, key hash and modifier are set before the children are emitted and endNode closes it.
 */
package app.ui.screen

import app.ui.screen.ExploreAssetsViewModel.CardRow
import app.ui.screen.ExploreAssetsViewModel.ScreenRow
import app.ui.screen.ExploreAssetsViewModel.UiState
import app.dispatch.MiscUtilsKt

class SearchSummaryItem(
    val searching: Boolean,
    val query: String,
    val skills: List<CardRow>,
    val screens: List<ScreenRow>,
    val controls: List<ScreenRow>,
    val detail: UiState
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(lazyItemScope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, i: Int) {
        // When the change flags match this pattern and the composer can skip, the item is left as
        // it was.
        if ((i and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        var companion = androidx.compose.ui.Modifier
        var policy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
        var ar = composer.compoundKeyHash
        var curCompositionLocalMap = composer.currentCompositionLocalMap
        var co = androidx.compose.ui.materializeModifier(composer, companion)
        var x = androidx.compose.ui.node.ComposeUiNode.Constructor
        // Called before any node work when the composer has no applier.
        if (composer.applier == null) MiscUtilsKt.invalidApplier()
        composer.startReusableNode()
        // A node is created only while inserting, and otherwise the existing node is reused.
        if (composer.inserting) {
            composer.createNode(x)
        } else {
            composer.useNode()
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, policy)
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, curCompositionLocalMap)
        var setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when the remembered value differs, which
        // avoids repeating the write on every recomposition.
        if (composer.inserting || composer.rememberedValue() != ar) {
            com.stardust.lormerex.core.ui.attribute.S_2.e(ar, composer, ar, setCompositeKeyHash)
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, co)

        var titleStyle = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).h
        T.G5_2.b(
            "界面资产", null, 0L, 0L, null, U0.l_2.u, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, titleStyle, composer, 196614, 0, 65502
        )
        var m :String
        if (searching) {
            // Search example: 3 skills and 2 screens give the query followed by counts 3 and 2,
            // and controls is ignored.
            m = "检索「" + query + "」命中 " + skills.size + " 条技能 · " +
                screens.size + " 个界面"
        } else {
            // Browse example: rows with controlCount 4 and 5 give 2 screens and 9 controls; an
            // empty list gives 0 and 0 because the fold starts at 0.
            m = "" + controls.size + " 个界面 · " + controls.fold(0) { i, it -> i + it.controlCount } + " 个控件"
        }

        var typographyLocal = T.M5_2.a_5
        var bodyStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).o
        var colorsLocal = T.x0_2.a_5
        T.G5_2.b(
            m, null, (composer.consume(colorsLocal) as androidx.compose.material3.ColorScheme).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, bodyStyle, composer, 0, 0, 65530
        )

        DetailPanel.SemanticSummary(detail.semantic, composer, 0)
        // The replace group wraps the optional notice so that it can appear or vanish between
        // compositions without shifting the other children.
        composer.startReplaceGroup(680357321)
        var m2 = detail.scriptNotice
        // The notice is drawn only when scriptNotice is non-null, using the body style and the
        // color scheme's a color.
        if (m2 != null) {
            var noticeStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).o
            T.G5_2.b(
                m2, null, (composer.consume(colorsLocal) as androidx.compose.material3.ColorScheme).a, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                null, noticeStyle, composer, 0, 3120, 55290
            )
        }
        composer.endReplaceGroup()
        // Closes the node opened by startReusableNode, and the two calls must stay paired.
        composer.endNode()
    }
}
