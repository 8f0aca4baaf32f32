/*
 * Emits the body of a model-selection card as hand-built Compose nodes, in a fixed order: a header
 * row with a title and an expand icon, an optional empty-results text, one row per model id, an
 * optional row for the results not listed, and a row that opens the add-model dialog. Each row
 * node follows the same sequence: start a reusable node, then create or reuse it, then set the
 * measure policy, locals, key hash and modifier, then emit children and end the node. Click
 * handlers are cached in remembered slots inside replace groups, and they receive the shared
 * expanded and addDialogOpen states. Every startReplaceGroup needs its endReplaceGroup and every
 * startReusableNode needs its endNode, or the slot table falls out of step.
 */
package app.ui

import app.callbacks.SelectModelLambda
import app.llm.LlmConfig
import app.llm.ModelCatalog
import app.llm.StringConcat
import com.stardust.lormerex.core.ui.attribute.ComposeAttr

/**
 * Holds the values that ModelListItemContent passes in for one card. results is only checked for
 * emptiness and size, while the rows themselves come from models.
 */
class ModelListContent(
    val results: ArrayList<*>,
    val theme: androidx.compose.material3.ColorScheme,
    val models: List<String>,
    val expanded: androidx.compose.runtime.MutableState<Boolean>,
    val selection: LlmConfig,
    val onSelect: (String) -> Unit,
    val onEdit: (String) -> Unit,
    val addDialogOpen: androidx.compose.runtime.MutableState<Boolean>,
) : Function2 {
    /**
     * composerArg must be a Composer and changedArg a Number, otherwise the casts throw
     * ClassCastException before anything is emitted.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as androidx.compose.runtime.Composer
        // Content is emitted unless the low two bits of changedArg equal 2 and composer.t() is
        // true. In that case only composer.x() runs.
        if (((changedArg as Number).toInt() and 3) != 2 || !composer.skipping) {
            val modifier = androidx.compose.ui.Modifier
            val headerWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            // horizontalPadding is reused by the empty-results text, the more-row icon and the
            // more and add rows, and verticalPadding by the more row, so changing either value
            // moves all of them.
            val horizontalPadding = 16f
            val verticalPadding = 10f
            val headerModifier = androidx.compose.foundation.layout.f_2.j(headerWidth, horizontalPadding, verticalPadding, 8f, 0.0f, 8)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            val headerPolicy = C.y0_2.b(C.d_2.a, centerVertically, composer, 48)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap
            val headerMaterialized = androidx.compose.ui.materializeModifier(composer, headerModifier)
            val headerConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            if (composer.applier == null) {
                B2.i0_2.l()
            }
            // Opens the header row node. Every setter below and the title and icon calls apply to
            // it until the endNode that follows the expand icon.
            composer.startReusableNode()
            // On first composition the node is created. On recomposition the existing node in the
            // slot is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(headerConstructor)
            } else {
                composer.useNode()
            }
            // The measure policy, resolved locals, key hash and modifier are set in this same
            // order in all three rows built here.
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, headerPolicy)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, headerLocals)
            val headerKeySetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insertion, or when the stored slot differs from the
            // current hash.
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                ComposeAttr.setCompositeKeyHash(headerKeyHash, composer, headerKeyHash, headerKeySetter)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, headerMaterialized)
            val rowScope = C.C0_2.a
            val titleStyle = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).h
            val titleWeight = U0.l_2.u
            val textColor = theme.s
            T.G5_2.b(
                "DeepSeek", rowScope.a(modifier, 1.0f, true), textColor, 0L, null, titleWeight, null, 0L, null, null,
                0L, 0, false, 0, 0, null, titleStyle, composer, 196614, 0, 65496,
            )
            // The icon gets the inverse of expanded.
            val collapsed = !expanded.value
            // toggle is created once and then reused. It captures only expanded, which never
            // changes for this instance.
            composer.startReplaceGroup(-463872248)
            // Reads the next remembered slot. It holds Composer.Empty only on first composition,
            // so TransferProtocol is built just once for this position.
            var toggle = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (toggle === empty) {
                toggle = TransferProtocol(expanded, 0)
                composer.updateRememberedValue(toggle)
            }
            val toggleAction = toggle as Function0
            composer.endReplaceGroup()
            // ExpandIcon receives the inverted expanded value and the cached toggle.
            ModelComposables.ExpandIcon(collapsed, toggleAction, composer, 48)
            composer.endNode()

            // The empty-results text is added on top of the model rows below, not in place of
            // them.
            composer.startReplaceGroup(946913311)
            // This checks results rather than models, so an empty result set still lists every
            // model id.
            if (results.isEmpty()) {
                T.G5_2.b(
                    "无结果", androidx.compose.foundation.layout.f_2.f(modifier, horizontalPadding), theme.s, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131064,
                )
            }
            composer.endReplaceGroup()

            // Every K(key) here is closed by a C() before the next group. Keep that pairing when
            // adding branches inside the loop.
            composer.startReplaceGroup(946924050)
            // Rows follow the order of models. A duplicate id produces a second row with its own
            // remembered slots.
            val modelIds = models.iterator()
            while (modelIds.hasNext()) {
                val modelId = modelIds.next()
                // The catalog lookup is told whether the id appears in customModels.
                val isCustom = selection.customModels.contains(modelId)
                // getModelInfo supplies the row data and the editable flag that decides whether an
                // edit handler exists.
                val modelInfo = ModelCatalog.getModelInfo(modelId, isCustom)
                // A built-in row is never marked selected while a custom model is active, even
                // when currentModel matches.
                val selected = !selection.customModelActive && selection.currentModel == modelId
                composer.startReplaceGroup(-463848589)
                // The select lambda is rebuilt when J reports a change for onSelect or modelId. It
                // is also built when the slot still holds the empty marker. Otherwise the cached
                // one is reused.
                val selectChanged = composer.changed(onSelect) or composer.changed(modelId)
                var select = composer.rememberedValue()
                if (selectChanged || select === empty) {
                    select = SelectModelLambda(onSelect, modelId, 1)
                    composer.updateRememberedValue(select)
                }
                val selectAction = select as Function0
                composer.endReplaceGroup()
                composer.startReplaceGroup(946935897)
                val editAction: Function0?
                if (modelInfo.editable) {
                    composer.startReplaceGroup(-463845831)
                    val editChanged = composer.changed(onEdit) or composer.changed(modelId)
                    var edit = composer.rememberedValue()
                    if (editChanged || edit === empty) {
                        edit = OnTapLambda(onEdit, modelId, 0)
                        composer.updateRememberedValue(edit)
                    }
                    editAction = edit as Function0
                    composer.endReplaceGroup()
                } else {
                    // Non-editable models pass a null edit action to ThinkingLevelRow.
                    editAction = null
                }
                composer.endReplaceGroup()
                // Each row gets its info, its selected flag and the two handlers, which are cached
                // per model id.
                ModelComposables.ThinkingLevelRow(modelInfo, selected, selectAction, editAction, composer, 0)
            }
            composer.endReplaceGroup()

            // This counts results not listed in models. For example, 12 results and 5 models give
            // a row offering 7 more. Zero or a negative count hides the row.
            val hiddenCount = results.size - models.size
            composer.startReplaceGroup(946943646)
            // The row is skipped only when results has no more entries than models.
            if (hiddenCount > 0) {
                val moreWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
                composer.startReplaceGroup(946949212)
                // Like the header toggle, this handler is built once and keeps the expanded state
                // it first captured.
                var showAll = composer.rememberedValue()
                if (showAll === empty) {
                    // This shares the expanded state with the header toggle.
                    showAll = ExpandModelsClick(expanded, 0)
                    composer.updateRememberedValue(showAll)
                }
                val showAllAction = showAll as Function0
                composer.endReplaceGroup()
                // showAllAction is attached to the full-width modifier through b_2.c, and the
                // result is padded with the shared horizontal and vertical padding.
                val moreModifier = androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.b_2.c(7, showAllAction, moreWidth, null, false), horizontalPadding, verticalPadding,
                )
                val morePolicy = C.y0_2.b(C.d_2.a, centerVertically, composer, 48)
                val moreKeyHash = composer.compoundKeyHash
                val moreLocals = composer.currentCompositionLocalMap
                val moreMaterialized = androidx.compose.ui.materializeModifier(composer, moreModifier)
                val moreConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                if (composer.applier == null) {
                    B2.i0_2.l()
                }
                // The more row is a second node built with the same sequence as the header, and it
                // is closed after its text.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(moreConstructor)
                } else {
                    composer.useNode()
                }
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, morePolicy)
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, moreLocals)
                val moreKeySetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != moreKeyHash) {
                    ComposeAttr.setCompositeKeyHash(moreKeyHash, composer, moreKeyHash, moreKeySetter)
                }
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, moreMaterialized)
                val icon = Q.Y_2.a()
                val accent = ModelColors.accent
                // The icon and the label both use ModelColors.accent, so the row keeps the accent
                // color whatever the theme colors are.
                T.w1_2.a(icon, null, androidx.compose.foundation.layout.g_2.m(modifier, horizontalPadding), accent, composer, 3504, 0)
                // The label is built from hiddenCount and the two text pieces around it, so it
                // changes whenever the result or model count changes.
                T.G5_2.b(
                    StringConcat.join(hiddenCount, "显示 ", " 个模型"), null, accent, runtime.G_2.l(13), null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058,
                )
                composer.endNode()
            }
            composer.endReplaceGroup()

            // The add row sits outside every conditional group, so it is the final node in every
            // composition.
            val addWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            // The add row is always shown, whatever the result count.
            composer.startReplaceGroup(946977813)
            // This is remembered once with addDialogOpen, which is how the add-model dialog is
            // shown outside this content.
            var openAdd = composer.rememberedValue()
            if (openAdd === empty) {
                openAdd = OpenAddModelDialog(addDialogOpen, 0)
                composer.updateRememberedValue(openAdd)
            }
            val openAddAction = openAdd as Function0
            composer.endReplaceGroup()
            // The vertical padding here is 12 instead of the shared 10, so the add row is slightly
            // taller than the more row.
            val addModifier = androidx.compose.foundation.layout.f_2.g(
                androidx.compose.foundation.b_2.c(7, openAddAction, addWidth, null, false), horizontalPadding, 12f,
            )
            // Unlike the other two rows, the add row uses Alignment.Companion.j and passes 0
            // rather than 48 to y0_2.b.
            val addPolicy = C.y0_2.b(C.d_2.a, androidx.compose.ui.Alignment.Companion.j, composer, 0)
            val addKeyHash = composer.compoundKeyHash
            val addLocals = composer.currentCompositionLocalMap
            val addMaterialized = androidx.compose.ui.materializeModifier(composer, addModifier)
            val addConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            if (composer.applier == null) {
                B2.i0_2.l()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(addConstructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, addPolicy)
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, addLocals)
            val addKeySetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != addKeyHash) {
                ComposeAttr.setCompositeKeyHash(addKeyHash, composer, addKeyHash, addKeySetter)
            }
            C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, addMaterialized)
            val addColor = ModelColors.accent
            val addFontSize = runtime.G_2.l(13)
            // The add label uses the accent color and size 13, the same as the more-row label,
            // with no modifier of its own.
            T.G5_2.b(
                "＋ 添加自定义模型", null, addColor, addFontSize, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058,
            )
            // This closes the add row node that startReusableNode opened.
            composer.endNode()
        } else {
            // When skipping, the previously emitted nodes and remembered handlers are kept
            // unchanged.
            composer.skipToGroupEnd()
        }
        // Unit is returned on both the emitting path and the skipping path.
        return Unit
    }
}
