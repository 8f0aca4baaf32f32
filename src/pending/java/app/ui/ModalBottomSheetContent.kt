/*
 * Builds the sheet body by emitting layout nodes directly through the Composer. First comes a
 * column built from columnPolicy and a modifier chain given 16, 1.0f and 24, and inside it a row.
 * The row shows the onCancel string as text, then whatever onDismiss composes, then T.P_2.c with
 * onTitleClick and SheetComposables.iconContent. After the row come an A2.J_2.b call given 8 and
 * the onSave content. So onCancel supplies text and onSave the content below.
 */
package app.ui

import T.G5_2

/** 底部弹窗内容：标题行（标题、附加操作、图标按钮）下接正文。 */
internal class ModalBottomSheetContent(
    private val onSave: androidx.compose.runtime.internal.ComposableLambda,
    private val onCancel: String,
    private val onDismiss: (androidx.compose.runtime.Composer, Int) -> Unit,
    private val onTitleClick: () -> Unit,
) : (C.v_2, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: C.v_2, p2: androidx.compose.runtime.Composer, p3: Int) {
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.ui.Modifier
        val columnModifier = androidx.compose.foundation.layout.f_2.j(
            androidx.compose.foundation.layout.f_2.h(16, 0.0f, androidx.compose.foundation.layout.g_2.e(modifier, 1.0f), 2),
            0.0f,
            0.0f,
            0.0f,
            24,
            7,
        )
        val columnPolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, p2, 0)
        val columnHash = app.database.E()
        val columnLocals = app.database.A()
        val columnNodeModifier = androidx.compose.ui.materializeModifier(p2, columnModifier)
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        if (p2.applier == null) {
            B2.i0_2.l()
        }
        p2.startReusableNode()
        // A new node is created only while inserting. On recomposition the existing node is kept,
        // and app.database.B() is called instead.
        if (p2.inserting) {
            p2.createNode(constructor)
        } else {
            app.database.B()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        C.u0_2.y(setMeasurePolicy, p2, columnPolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        C.u0_2.y(setLocals, p2, columnLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert or when the remembered value differs, so an
        // unchanged hash is not set again. The measure policy, locals and modifier are applied on
        // every pass.
        if (p2.inserting || p2.rememberedValue() != columnHash) {
            com.stardust.lormerex.core.ui.attribute.S_2.e(columnHash, p2, columnHash, setHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        C.u0_2.y(setModifier, p2, columnNodeModifier)

        // 标题行
        val rowPolicy = C.y0_2.b(C.d_2.a, androidx.compose.ui.Alignment.CenterVertically, p2, 48)
        val rowHash = app.database.E()
        val rowLocals = app.database.A()
        val rowNodeModifier = androidx.compose.ui.materializeModifier(p2, modifier)
        // The row repeats the column's node steps, using rowPolicy with CenterVertically and the
        // plain modifier.
        if (p2.applier == null) {
            B2.i0_2.l()
        }
        p2.startReusableNode()
        if (p2.inserting) {
            p2.createNode(constructor)
        } else {
            app.database.B()
        }
        C.u0_2.y(setMeasurePolicy, p2, rowPolicy)
        C.u0_2.y(setLocals, p2, rowLocals)
        if (p2.inserting || p2.rememberedValue() != rowHash) {
            com.stardust.lormerex.core.ui.attribute.S_2.e(rowHash, p2, rowHash, setHash)
        }
        C.u0_2.y(setModifier, p2, rowNodeModifier)
        val rowScope = C.C0_2.a
        val fontSize = runtime.G_2.l(17)
        val fontWeight = U0.l_2.u
        val titleModifier = rowScope.a(modifier, 1.0f, true)
        // The text gets font size 17, fontWeight and the modifier from rowScope.a(modifier, 1.0f,
        // true).
        G5_2.b(onCancel, titleModifier, 0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 199680, 0, 131028)
        onDismiss.invoke(p2, 0)
        T.P_2.c(onTitleClick, null, false, null, null, null, null, null, null, SheetComposables.iconContent, p2, 805306368, 510)
        app.database.I()

        // These calls come after the row's calls end with app.database.I(), so in emission order
        // they follow the title row.
        A2.J_2.b(p2, androidx.compose.foundation.layout.g_2.g(modifier, 8))
        onSave.invoke(p2, 0)
        app.database.I()
    }
}
