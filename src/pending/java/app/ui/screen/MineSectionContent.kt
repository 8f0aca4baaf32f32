package app.ui.screen

/**
 * 标题区内容:按状态依次显示"界面详情"、"资产管理"、标题加提示,或默认的"探索地图"。
 */
class MineSectionContent(
    @JvmField val hint: String?,
    @JvmField val titleState: W.p0_2<String?>,
    @JvmField val title: String,
    @JvmField val loadingState: W.p0_2<Boolean>,
) : S7.o_2<Any?, Any?, Any?> {

    /**
     * Branch order sets priority: a non-null titleState wins over loading, loading with a hint
     * wins over the hint alone, and the "探索地图" default shows whenever hint is null and titleState
     * is null.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as W.k
        // Emission is skipped only when the low two bits of the second argument equal 2 and
        // composer.t() holds. Any other bit pattern always re-emits the content.
        if (((o1 as Number).toInt() and 3) == 2 && composer.t()) {
            composer.x()
        } else {
            val value = titleState.value
            val alignment = i0.b_2.a_2.m
            val title = this.title
            val modifier = androidx.compose.ui.d_2.a_2.a
            // titleState only selects this branch. Its own value is never displayed; the second
            // text is always this.title.
            if (value != null) {
                composer.K(-851902714)
                val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                val hash = composer.E()
                val localMap = composer.A()
                val materialized = androidx.compose.ui.c_2.c(composer, modifier)
                val constructor = G0.g_2.a_2.b_4
                if (composer.v() == null) {
                    B2.i0_2.l()
                }
                composer.s()
                if (composer.n()) {
                    composer.w(constructor)
                } else {
                    composer.B()
                }
                C.u0_2.y(G0.g_2.a_2.f, composer, measurePolicy)
                C.u0_2.y(G0.g_2.a_2.e_4, composer, localMap)
                val setHash = G0.g_2.a_2.g
                // The hash step runs on first insertion, when composer.n() is true, or when
                // composer.f() no longer matches the current hash.
                if (composer.n() || composer.f() != hash) {
                    com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                }
                C.u0_2.y(G0.g_2.a_2.d_4, composer, materialized)
                T.G5_2.b("界面详情", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, null, composer, 6, 3120, 120830)
                val style = (composer.z(T.M5_2.a_5) as T.L5_2).o
                T.G5_2.b(title, null, (composer.z(T.x0_2.a_5) as T.w0_2).s, 0L, null, null, null, 0L, null, null,
                    0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55290)
                composer.I()
                composer.C()
            } else {
                // When loading is true but hint is null, control falls through to the "探索地图"
                // default, not to "资产管理".
                val loading = loadingState.value
                val hint = this.hint
                if (loading && hint != null) {
                    composer.K(-851884666)
                    val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                    val hash = composer.E()
                    val localMap = composer.A()
                    val materialized = androidx.compose.ui.c_2.c(composer, modifier)
                    val constructor = G0.g_2.a_2.b_4
                    if (composer.v() == null) {
                        B2.i0_2.l()
                    }
                    composer.s()
                    if (composer.n()) {
                        composer.w(constructor)
                    } else {
                        composer.B()
                    }
                    C.u0_2.y(G0.g_2.a_2.f, composer, measurePolicy)
                    C.u0_2.y(G0.g_2.a_2.e_4, composer, localMap)
                    val setHash = G0.g_2.a_2.g
                    if (composer.n() || composer.f() != hash) {
                        com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                    }
                    C.u0_2.y(G0.g_2.a_2.d_4, composer, materialized)
                    T.G5_2.b("资产管理", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composer, 6, 3120, 120830)
                    val style = (composer.z(T.M5_2.a_5) as T.L5_2).o
                    T.G5_2.b(title, null, (composer.z(T.x0_2.a_5) as T.w0_2).s, 0L, null, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55290)
                    composer.I()
                    composer.C()
                } else if (hint != null) {
                    composer.K(-851866904)
                    val measurePolicy = C.s_2.a(C.d_2.c, alignment, composer, 0)
                    val hash = composer.E()
                    val localMap = composer.A()
                    val materialized = androidx.compose.ui.c_2.c(composer, modifier)
                    val constructor = G0.g_2.a_2.b_4
                    if (composer.v() == null) {
                        B2.i0_2.l()
                    }
                    composer.s()
                    if (composer.n()) {
                        composer.w(constructor)
                    } else {
                        composer.B()
                    }
                    C.u0_2.y(G0.g_2.a_2.f, composer, measurePolicy)
                    C.u0_2.y(G0.g_2.a_2.e_4, composer, localMap)
                    val setHash = G0.g_2.a_2.g
                    if (composer.n() || composer.f() != hash) {
                        com.stardust.lormerex.core.ui.attribute.S_2.e(hash, composer, hash, setHash)
                    }
                    C.u0_2.y(G0.g_2.a_2.d_4, composer, materialized)
                    T.G5_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 0, 3120, 120830)
                    val style = (composer.z(T.M5_2.a_5) as T.L5_2).o
                    val hintColor = (composer.z(T.x0_2.a_5) as T.w0_2).s
                    T.G5_2.b(this.hint, null, hintColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, style, composer, 0, 3120, 55290)
                    composer.I()
                    composer.C()
                } else {
                    // Only one text is emitted here, so no column node is built and only
                    // composer.C() closes the group, with no composer.I().
                    composer.K(-851846151)
                    T.G5_2.b("探索地图", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                    composer.C()
                }
            }
        }
        return D7.D_2.a
    }
}
