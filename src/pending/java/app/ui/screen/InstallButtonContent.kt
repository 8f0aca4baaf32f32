/*
 * Draws the inside of an install button in a row scope. While busy it emits T.B3_2.b, and
 * otherwise T.w1_2.a with Q.F_2.a(), each in its own replace group, then always emits a text label
 * chosen by installed.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope

// ── Install button content (install state + loading) ──────────────────────

class InstallButtonContent(
    val busy: Boolean,
    val installed: Boolean
) : Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: androidx.compose.runtime.Composer, i: Int) {
        // When the change flags match this pattern and the composer can skip, the whole group is
        // left as it was.
        if ((i and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val companion = androidx.compose.ui.Modifier
        if (this.busy) {
            // Distinct group keys for the busy and idle branches keep their slots apart when busy
            // changes.
            composer.startReplaceGroup(2120140047)
            T.B3_2.b(
                androidx.compose.foundation.layout.g_2.g(
                    androidx.compose.foundation.layout.f_2.j(companion, 0f, 0f, 6f, 0f, 11), 16f
                ),
                0L, 2f
                , 0L, 0, composer
                , 390, 26
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(2120408724)
            T.w1_2.a(
                Q.F_2.a(),
                null, androidx.compose.foundation.layout.f_2.j(companion, 0f, 0f, 4f, 0f, 11),
                0L, composer, 432, 8
            )
            composer.endReplaceGroup()
        }
        // Only installed picks the text, so a busy button can still show the installed label.
        var str = if (this.installed) "已安装" else "安装系统组件"
        T.G5_2.b(
            str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 131070
        )
    }
}
