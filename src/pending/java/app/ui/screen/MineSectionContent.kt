/*
 * Composes a header block from a fixed title, an optional hint and two state holders, and is
 * invoked with a Composer and an integer flags value. Because titleState and loadingState are read
 * during composition, Compose recomposes this content when they change. The three two-text
 * branches repeat one sequence under different replace-group keys. Each starts a group, builds a
 * measure policy, starts a reusable node, creates or reuses it, then sets the measure policy,
 * locals, key hash and modifier. It then emits two texts and closes the node and the group. The
 * distinct keys make Compose replace the group's content when the chosen branch changes, instead
 * of reusing the previous branch's nodes.
 */
package app.ui.screen

/**
 * 标题区内容:按状态依次显示"界面详情"、"资产管理"、标题加提示,或默认的"探索地图"。
 */
class MineSectionContent(
    @JvmField val hint: String?,
    @JvmField val titleState: androidx.compose.runtime.MutableState<String?>,
    @JvmField val title: String,
    @JvmField val loadingState: androidx.compose.runtime.MutableState<Boolean>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Branch order sets priority: a non-null titleState wins over loading, loading with a hint
     * wins over the hint alone, and the "探索地图" default shows whenever hint is null and titleState
     * is null.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // The first argument must be a Composer and the second a Number; other types fail the
        // casts with ClassCastException.
        val composer = o as androidx.compose.runtime.Composer
        // Emission is skipped only when the low two bits of the second argument equal 2 and
        // composer.t() holds. Any other bit pattern always re-emits the content.
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // titleState is read once, and loadingState is read only in the else branch. While a
            // title value is set, this content does not read loadingState, so loading changes
            // alone do not recompose it.
            val value = titleState.value
            // The Start alignment and the plain Modifier are shared by all three column branches.
            val alignment = androidx.compose.ui.Alignment.Start
            val title = this.title
            val modifier = androidx.compose.ui.Modifier
            // titleState only selects this branch. Its own value is never displayed; the second
            // text is always this.title.
            if (value != null) {
                // Each branch opens its group with its own key and must close it on the same path;
                // an unbalanced start and end would corrupt the composition.
                composer.startReplaceGroup(-851902714)
                val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                // The key hash and the local map are captured before the node is started, and both
                // are applied to the node further down.
                val hash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = androidx.compose.ui.materializeModifier(composer, modifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                if (composer.applier == null) {
                    B2.i0_2.l()
                }
                // On first composition a new node is created, and on later passes the existing one
                // is reused. This reusable-node start is paired with the endNode call below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                // The hash step runs on first insertion, when composer.n() is true, or when
                // composer.f() no longer matches the current hash.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                }
                // The modifier is applied after the measure policy, the locals and the hash,
                // matching the order used in every branch.
                C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
                T.G5_2.b("界面详情", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, null, composer, 6, 3120, 120830)
                // Only the second text takes an explicit style from the current Typography and a
                // color from the current ColorScheme; the first passes null and 0L in those
                // positions.
                val style = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).o
                T.G5_2.b(title, null, (composer.consume(T.x0_2.a_5) as androidx.compose.material3.ColorScheme).s, 0L, null, null, null, 0L, null, null,
                    0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55290)
                // The node is closed before the replace group, in the reverse order of opening.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // When loading is true but hint is null, control falls through to the "探索地图"
                // default, not to "资产管理".
                val loading = loadingState.value
                val hint = this.hint
                // Worked cases: loading true with hint "x" gives 资产管理 over the title; loading
                // false with hint "x" gives the title over "x"; a null hint gives 探索地图 whatever
                // loading is.
                if (loading && hint != null) {
                    composer.startReplaceGroup(-851884666)
                    val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                    val hash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.materializeModifier(composer, modifier)
                    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        B2.i0_2.l()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
                    // The hint is non-null on this path but is not displayed; the label 资产管理 and
                    // the title are shown instead.
                    T.G5_2.b("资产管理", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composer, 6, 3120, 120830)
                    val style = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).o
                    T.G5_2.b(title, null, (composer.consume(T.x0_2.a_5) as androidx.compose.material3.ColorScheme).s, 0L, null, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55290)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if (hint != null) {
                    // Unlike the two label branches, here the title is the first, default-styled
                    // text, and the hint takes the secondary style and color.
                    composer.startReplaceGroup(-851866904)
                    val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                    val hash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.materializeModifier(composer, modifier)
                    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        B2.i0_2.l()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                    }
                    C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
                    T.G5_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 0, 3120, 120830)
                    val style = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).o
                    val hintColor = (composer.consume(T.x0_2.a_5) as androidx.compose.material3.ColorScheme).s
                    // The hint is read from the field again here; the null check above tested a
                    // local copy taken from the same field.
                    T.G5_2.b(this.hint, null, hintColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, style, composer, 0, 3120, 55290)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // Only one text is emitted here, so no column node is built and only
                    // composer.C() closes the group, with no composer.I().
                    composer.startReplaceGroup(-851846151)
                    // This text passes different trailing integer arguments from the texts in the
                    // column branches.
                    T.G5_2.b("探索地图", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                    composer.endReplaceGroup()
                }
            }
        }
        // Unit is returned to satisfy Function2; all output comes from the calls made on the
        // composer.
        return Unit
    }
}
