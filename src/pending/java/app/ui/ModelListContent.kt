package app.ui

import app.callbacks.SelectModelLambda
import app.llm.LlmConfig
import app.llm.ModelCatalog
import app.llm.StringConcat
import com.stardust.lormerex.core.ui.attribute.ComposeAttr

class ModelListContent(
    val results: ArrayList<*>,
    val theme: T.w0_2,
    val models: List<String>,
    val expanded: W.p0_2<Boolean>,
    val selection: LlmConfig,
    val onSelect: (String) -> Unit,
    val onEdit: (String) -> Unit,
    val addDialogOpen: W.p0_2<Boolean>,
) : S7.o_2 {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as W.k
        // Content is emitted unless the low two bits of changedArg equal 2 and composer.t() is
        // true. In that case only composer.x() runs.
        if (((changedArg as Number).toInt() and 3) != 2 || !composer.t()) {
            val modifier = androidx.compose.ui.d_2.a_2.a
            val headerWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val horizontalPadding = 16f
            val verticalPadding = 10f
            val headerModifier = androidx.compose.foundation.layout.f_2.j(headerWidth, horizontalPadding, verticalPadding, 8f, 0.0f, 8)
            val centerVertically = i0.b_2.a_2.k
            val headerPolicy = C.y0_2.b(C.d_2.a, centerVertically, composer, 48)
            val headerKeyHash = composer.E()
            val headerLocals = composer.A()
            val headerMaterialized = androidx.compose.ui.c_2.c(composer, headerModifier)
            val headerConstructor = G0.g_2.a_2.b_4
            if (composer.v() == null) {
                B2.i0_2.l()
            }
            composer.s()
            if (composer.n()) {
                composer.w(headerConstructor)
            } else {
                composer.B()
            }
            C.u0_2.y(G0.g_2.a_2.f, composer, headerPolicy)
            C.u0_2.y(G0.g_2.a_2.e_4, composer, headerLocals)
            val headerKeySetter = G0.g_2.a_2.g
            // The key hash is written on first insertion, or when the stored slot differs from the
            // current hash.
            if (composer.n() || composer.f() != headerKeyHash) {
                ComposeAttr.setCompositeKeyHash(headerKeyHash, composer, headerKeyHash, headerKeySetter)
            }
            C.u0_2.y(G0.g_2.a_2.d_4, composer, headerMaterialized)
            val rowScope = C.C0_2.a
            val titleStyle = (composer.z(T.M5_2.a_5) as T.L5_2).h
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
            composer.K(-463872248)
            var toggle = composer.f()
            val empty = W.k.a_2.a
            if (toggle === empty) {
                toggle = TransferProtocol(expanded, 0)
                composer.D(toggle)
            }
            val toggleAction = toggle as S7.a_2
            composer.C()
            ModelComposables.ExpandIcon(collapsed, toggleAction, composer, 48)
            composer.I()

            // The empty-results text is added on top of the model rows below, not in place of
            // them.
            composer.K(946913311)
            if (results.isEmpty()) {
                T.G5_2.b(
                    "无结果", androidx.compose.foundation.layout.f_2.f(modifier, horizontalPadding), theme.s, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131064,
                )
            }
            composer.C()

            // Every K(key) here is closed by a C() before the next group. Keep that pairing when
            // adding branches inside the loop.
            composer.K(946924050)
            val modelIds = models.iterator()
            while (modelIds.hasNext()) {
                val modelId = modelIds.next()
                // The catalog lookup is told whether the id appears in customModels.
                val isCustom = selection.customModels.contains(modelId)
                val modelInfo = ModelCatalog.getModelInfo(modelId, isCustom)
                // A built-in row is never marked selected while a custom model is active, even
                // when currentModel matches.
                val selected = !selection.customModelActive && selection.currentModel == modelId
                composer.K(-463848589)
                // The select lambda is rebuilt when J reports a change for onSelect or modelId. It
                // is also built when the slot still holds the empty marker. Otherwise the cached
                // one is reused.
                val selectChanged = composer.J(onSelect) or composer.J(modelId)
                var select = composer.f()
                if (selectChanged || select === empty) {
                    select = SelectModelLambda(onSelect, modelId, 1)
                    composer.D(select)
                }
                val selectAction = select as S7.a_2
                composer.C()
                composer.K(946935897)
                val editAction: S7.a_2?
                if (modelInfo.editable) {
                    composer.K(-463845831)
                    val editChanged = composer.J(onEdit) or composer.J(modelId)
                    var edit = composer.f()
                    if (editChanged || edit === empty) {
                        edit = OnTapLambda(onEdit, modelId, 0)
                        composer.D(edit)
                    }
                    editAction = edit as S7.a_2
                    composer.C()
                } else {
                    editAction = null
                }
                composer.C()
                ModelComposables.ThinkingLevelRow(modelInfo, selected, selectAction, editAction, composer, 0)
            }
            composer.C()

            // This counts results not listed in models. For example, 12 results and 5 models give
            // a row offering 7 more. Zero or a negative count hides the row.
            val hiddenCount = results.size - models.size
            composer.K(946943646)
            if (hiddenCount > 0) {
                val moreWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
                composer.K(946949212)
                var showAll = composer.f()
                if (showAll === empty) {
                    // This shares the expanded state with the header toggle.
                    showAll = ExpandModelsClick(expanded, 0)
                    composer.D(showAll)
                }
                val showAllAction = showAll as S7.a_2
                composer.C()
                val moreModifier = androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.b_2.c(7, showAllAction, moreWidth, null, false), horizontalPadding, verticalPadding,
                )
                val morePolicy = C.y0_2.b(C.d_2.a, centerVertically, composer, 48)
                val moreKeyHash = composer.E()
                val moreLocals = composer.A()
                val moreMaterialized = androidx.compose.ui.c_2.c(composer, moreModifier)
                val moreConstructor = G0.g_2.a_2.b_4
                if (composer.v() == null) {
                    B2.i0_2.l()
                }
                composer.s()
                if (composer.n()) {
                    composer.w(moreConstructor)
                } else {
                    composer.B()
                }
                C.u0_2.y(G0.g_2.a_2.f, composer, morePolicy)
                C.u0_2.y(G0.g_2.a_2.e_4, composer, moreLocals)
                val moreKeySetter = G0.g_2.a_2.g
                if (composer.n() || composer.f() != moreKeyHash) {
                    ComposeAttr.setCompositeKeyHash(moreKeyHash, composer, moreKeyHash, moreKeySetter)
                }
                C.u0_2.y(G0.g_2.a_2.d_4, composer, moreMaterialized)
                val icon = Q.Y_2.a()
                val accent = ModelColors.accent
                T.w1_2.a(icon, null, androidx.compose.foundation.layout.g_2.m(modifier, horizontalPadding), accent, composer, 3504, 0)
                T.G5_2.b(
                    StringConcat.join(hiddenCount, "显示 ", " 个模型"), null, accent, runtime.G_2.l(13), null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058,
                )
                composer.I()
            }
            composer.C()

            val addWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            // The add row is always shown, whatever the result count.
            composer.K(946977813)
            var openAdd = composer.f()
            if (openAdd === empty) {
                openAdd = OpenAddModelDialog(addDialogOpen, 0)
                composer.D(openAdd)
            }
            val openAddAction = openAdd as S7.a_2
            composer.C()
            val addModifier = androidx.compose.foundation.layout.f_2.g(
                androidx.compose.foundation.b_2.c(7, openAddAction, addWidth, null, false), horizontalPadding, 12f,
            )
            val addPolicy = C.y0_2.b(C.d_2.a, i0.b_2.a_2.j, composer, 0)
            val addKeyHash = composer.E()
            val addLocals = composer.A()
            val addMaterialized = androidx.compose.ui.c_2.c(composer, addModifier)
            val addConstructor = G0.g_2.a_2.b_4
            if (composer.v() == null) {
                B2.i0_2.l()
            }
            composer.s()
            if (composer.n()) {
                composer.w(addConstructor)
            } else {
                composer.B()
            }
            C.u0_2.y(G0.g_2.a_2.f, composer, addPolicy)
            C.u0_2.y(G0.g_2.a_2.e_4, composer, addLocals)
            val addKeySetter = G0.g_2.a_2.g
            if (composer.n() || composer.f() != addKeyHash) {
                ComposeAttr.setCompositeKeyHash(addKeyHash, composer, addKeyHash, addKeySetter)
            }
            C.u0_2.y(G0.g_2.a_2.d_4, composer, addMaterialized)
            val addColor = ModelColors.accent
            val addFontSize = runtime.G_2.l(13)
            T.G5_2.b(
                "＋ 添加自定义模型", null, addColor, addFontSize, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058,
            )
            composer.I()
        } else {
            composer.x()
        }
        return Unit
    }
}
