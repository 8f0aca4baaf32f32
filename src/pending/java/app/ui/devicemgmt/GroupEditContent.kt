package app.ui.devicemgmt

import T.G5_2
import com.stardust.lormerex.core.ui.attribute.ComposeAttr
import app.ui.workspace.AppColors
import app.ui.screen.DemoDataSource
import app.ui.screen.NewGroupDialogState

/**
 * Draws the body for one NewGroupDialogState. group is only read (name and color); every edit
 * leaves through the four callbacks.
 */
class GroupEditContent(
    val group: NewGroupDialogState,
    val onNameChange: (String) -> Unit,
    val onColorPick: (p0.w_2) -> Unit,
    val onDismiss: Function0<Unit>,
    val onConfirm: Function0<Unit>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.Composer
        // The body is skipped through x() only when the low two bits of p2 are exactly 2 and t()
        // holds. Any other value in those bits always redraws.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val group = this.group
            val modifier = androidx.compose.ui.Modifier
            val padded = androidx.compose.foundation.layout.f_2.f(modifier, 16f)
            val columnPolicy = C.d_2.c
            val alignment = androidx.compose.ui.Alignment.Start
            val columnPolicy2 = C.s_2.a(columnPolicy, alignment, composer, 0)
            val compoundKey = composer.compoundKeyHash
            val scope = composer.currentCompositionLocalMap
            val modifier2 = androidx.compose.ui.materializeModifier(composer, padded)
            val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            // Every layout node here runs the same sequence: E() and A(), a non-null v()
            // (otherwise B2.i0_2.l() runs and a NullPointerException is thrown), s(),
            // w(constructor) if n() else B(), then f, e_4, g and d_4. Each opening needs exactly
            // one later composer.I().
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
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, columnPolicy2)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope)
            val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when n() is true or f() no longer equals compoundKey.
            if (composer.inserting || composer.rememberedValue() != compoundKey) {
                ComposeAttr.updateCompositeKeyHash(compoundKey, composer, compoundKey, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier2)
            val paddedBottom = androidx.compose.foundation.layout.f_2.j(modifier, 0f, 0f, 0f, 12f, 7)
            val row = C.y0_2.b(C.d_2.a, androidx.compose.ui.Alignment.CenterVertically, composer, 48)
            val compoundKey2 = composer.compoundKeyHash
            val scope2 = composer.currentCompositionLocalMap
            val modifier3 = androidx.compose.ui.materializeModifier(composer, paddedBottom)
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
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, row)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope2)
            if (composer.inserting || composer.rememberedValue() != compoundKey2) {
                ComposeAttr.updateCompositeKeyHash(compoundKey2, composer, compoundKey2, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier3)
            val fillWidth = androidx.compose.foundation.layout.g_2.m(modifier, 40f)
            val padded2 = A0.M_2.l(fillWidth, I.f_2.b(10f))
            val bg = androidx.compose.foundation.a_2.b(
                padded2,
                AppColors.accentContainer,
                p0.Q_2.a)
            val box = C.j_2.e(androidx.compose.ui.Alignment.Companion.e, false)
            val compoundKey3 = composer.compoundKeyHash
            val scope3 = composer.currentCompositionLocalMap
            val modifier4 = androidx.compose.ui.materializeModifier(composer, bg)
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
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope3)
            if (composer.inserting || composer.rememberedValue() != compoundKey3) {
                ComposeAttr.updateCompositeKeyHash(compoundKey3, composer, compoundKey3, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier4)
            T.w1_2.a(Q.N_2.a(), null, androidx.compose.foundation.layout.g_2.m(modifier, 20f), AppColors.accent, composer, 3504, 0)
            // Closes the icon box, the innermost node opened so far.
            composer.endNode()
            val column = C.s_2.a(columnPolicy, alignment, composer, 0)
            val compoundKey4 = composer.compoundKeyHash
            val scope4 = composer.currentCompositionLocalMap
            val modifier5 = androidx.compose.ui.materializeModifier(composer, androidx.compose.foundation.layout.f_2.j(modifier, 10f, 0f, 0f, 0f, 14))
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
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, column)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope4)
            if (composer.inserting || composer.rememberedValue() != compoundKey4) {
                ComposeAttr.updateCompositeKeyHash(compoundKey4, composer, compoundKey4, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier5)
            G5_2.b("新建分组", null, 0L, runtime.G_2.l(16), null, U0.l_2.v, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030)
            G5_2.b("输入名称并选择颜色", null, AppColors.textSecondary, runtime.G_2.l(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
            // Closes the title column.
            composer.endNode()
            // Closes the header row. The outer padded column stays open until the last I() at the
            // end.
            composer.endNode()
            val onColorPick = this.onColorPick
            val onNameChange = this.onNameChange
            // The field shows group.name and gets onNameChange as is, so the text changes only
            // through the caller's state.
            val nameValue = group.name
            val modifier6 = androidx.compose.ui.Modifier
            val fillHeight = androidx.compose.foundation.layout.g_2.e(modifier6, 1.0f)
            val shape = I.f_2.b(10f)
            val labelLambda = GroupDialogLambdas.groupNameLabel
            T.p3_2.b(nameValue, onNameChange, fillHeight, false, false, null, null, labelLambda, null, null, null, null, null, false, null, null, null, true, 0, 0, null, shape, null, composer, 12583296, 12582912, 0, 6160248)
            G5_2.b("分组颜色", androidx.compose.foundation.layout.f_2.j(modifier6, 0f, 12f, 0f, 6f, 5), AppColors.textSecondary, runtime.G_2.l(11), null, U0.l_2.u, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200118, 0, 131024)
            val row2 = C.y0_2.b(C.d_2.g(8f), androidx.compose.ui.Alignment.Companion.j, composer, 6)
            val compoundKey5 = composer.compoundKeyHash
            val scope5 = composer.currentCompositionLocalMap
            val modifier7 = androidx.compose.ui.materializeModifier(composer, modifier6)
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
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, row2)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, scope5)
            if (composer.inserting || composer.rememberedValue() != compoundKey5) {
                ComposeAttr.updateCompositeKeyHash(compoundKey5, composer, compoundKey5, setCompositeKey)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, modifier7)
            // Paired with the C() right after the loop. The swatch loop must stay between the two.
            composer.startReplaceGroup(2097682427)
            // One clickable swatch per selectable group color
            for (colorBox in DemoDataSource.groupColors)
            {
                val colorValue = colorBox.a
                // A swatch counts as selected when c(colorValue, group.color) is true. If no entry
                // of groupColors matches, no swatch gets the 2-unit border.
                val unbox = p0.w_2.c(colorValue, group.color)
                val size = androidx.compose.foundation.layout.g_2.m(modifier6, 28f)
                val box2 = I.f_2.a
                val bgCircle = androidx.compose.foundation.a_2.b(A0.M_2.l(size, box2), colorValue, p0.Q_2.a)
                val borderWidth = if (unbox) 2f else 0f
                val border = if (unbox) AppColors.selectionBorder else p0.w_2.f
                val shape2 = x.m_2.a(bgCircle, borderWidth, border, box2)
                // This inner pair wraps only the click-action lookup for this swatch and closes
                // before the swatch is drawn.
                composer.startReplaceGroup(-980064595)
                // Non-short-circuit or evaluates both checks every pass. A new ColorPickAction is
                // built and handed to D() only if either check is true or f() returned W.k.a_2.a.
                // Otherwise the value from f() is used.
                val listener = composer.changed(onColorPick) or composer.changed(colorValue)
                var onClick = composer.rememberedValue()
                if (listener || onClick == androidx.compose.runtime.Composer.Empty) {
                    onClick = ColorPickAction(onColorPick, colorValue)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = onClick as Function0<Unit>
                composer.endReplaceGroup()
                C.j_2.a(androidx.compose.foundation.b_2.c(7, clickAction, shape2, null, false), composer, 0)
            }
            composer.endReplaceGroup()
            // Closes the swatch row.
            composer.endNode()
            val onDismiss = this.onDismiss
            val onConfirm = this.onConfirm
            val modifier8 = androidx.compose.ui.Modifier
            val padding2 = androidx.compose.foundation.layout.f_2.j(androidx.compose.foundation.layout.g_2.e(modifier8, 1.0f), 0f, 14f, 0f, 0f, 13)
            val row3 = C.y0_2.b(C.d_2.g(8f), androidx.compose.ui.Alignment.Companion.j, composer, 6)
            val compoundKey6 = composer.compoundKeyHash
            val scope6 = composer.currentCompositionLocalMap
            val modifier9 = androidx.compose.ui.materializeModifier(composer, padding2)
            val constructor2 = androidx.compose.ui.node.ComposeUiNode.Constructor
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            val measurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            C.u0_2.y(measurePolicy, composer, row3)
            val density = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            C.u0_2.y(density, composer, scope6)
            val setCompositeKey2 = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compoundKey6) {
                ComposeAttr.updateCompositeKeyHash(compoundKey6, composer, compoundKey6, setCompositeKey2)
            }
            val modifierNode = androidx.compose.ui.node.ComposeUiNode.SetModifier
            C.u0_2.y(modifierNode, composer, modifier9)
            // Both actions use the same C0_2.a.a(modifier8, 1.0f, true) call, so they are sized
            // alike.
            val weighted = C.C0_2.a.a(modifier8, 1.0f, true)
            // Despite the name, this is the cancel-button content, and it is bound to onDismiss.
            val confirmColor = GroupDialogLambdas.cancelButton
            T.P_2.c(onDismiss, weighted, false, null, null, null, null, null, null, confirmColor, composer, 805306368, 508)
            val blockShape = I.f_2.b(10f)
            val bgBlock = androidx.compose.foundation.a_2.b(A0.M_2.l(C.C0_2.a.a(modifier8, 1.0f, true), blockShape), AppColors.accent, p0.Q_2.a)
            // onConfirm goes into the same b_2.c(7, ...) call that wraps each swatch's action,
            // applied to the accent block.
            val padded3 = androidx.compose.foundation.layout.f_2.h(0f, 10f, androidx.compose.foundation.b_2.c(7, onConfirm, bgBlock, null, false), 1)
            val box3 = C.j_2.e(androidx.compose.ui.Alignment.Companion.e, false)
            val compoundKey7 = composer.compoundKeyHash
            val scope7 = composer.currentCompositionLocalMap
            val modifier10 = androidx.compose.ui.materializeModifier(composer, padded3)
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            C.u0_2.y(measurePolicy, composer, box3)
            C.u0_2.y(density, composer, scope7)
            if (composer.inserting || composer.rememberedValue() != compoundKey7) {
                ComposeAttr.updateCompositeKeyHash(compoundKey7, composer, compoundKey7, setCompositeKey2)
            }
            C.u0_2.y(modifierNode, composer, modifier10)
            G5_2.b("创建分组", null, p0.w_2.c, 0L, null, U0.l_2.u, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
            // Closes the confirm box, then the action row, then the outer column, in reverse order
            // of opening.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }
}
