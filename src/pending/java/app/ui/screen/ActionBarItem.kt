/*
 * Supplies the content of a lazy list item that draws an attachment bar. Three of its callbacks
 * are wrappers built around onInput and kept across recompositions, and the fourth is onAction
 * passed through as is. Recomposition is skipped when the caller reports nothing has changed.
 */
package app.ui.screen

import actions.StringCallbackAction
import callbacks.StringCallbackRunnable
import handlers.StringCallbackHandler

class ActionBarItem(
    val onAction: () -> Unit,
    val onInput: (String) -> Unit
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(lazyItemScope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, i: Int) {
        // The whole body is skipped, with no content emitted, when the flags under mask 17 equal
        // 16 and the composer allows skipping.
        if ((i and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Each callback is remembered in its own group and rebuilt only when onInput changes or
        // the slot is still empty, so AttachmentBar keeps the same lambda instances across
        // recompositions.
        composer.startReplaceGroup(1943830828)
        var con = onInput
        var x = composer.changed(con)
        var obb = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (x || obb === empty) {
            obb = StringCallbackAction(con, 4)
            composer.updateRememberedValue(obb)
        }
        // The cast assumes the remembered value is a () -> Unit, and any other stored type would
        // throw ClassCastException.
        var setComposables = obb as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1943832587)
        // changed is called again inside each group because each group keeps its own slot for
        // onInput. Reusing x from the first group would leave this slot without a recorded
        // comparison.
        x = composer.changed(con)
        obb = composer.rememberedValue()
        if (x || obb === empty) {
            obb = StringCallbackRunnable(con, 2)
            composer.updateRememberedValue(obb)
        }
        var setComposables2 = obb as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(1943834476)
        x = composer.changed(con)
        obb = composer.rememberedValue()
        if (x || obb === empty) {
            obb = StringCallbackHandler(con, 13)
            composer.updateRememberedValue(obb)
        }
        var setComposables3 = obb as () -> Unit
        composer.endReplaceGroup()

        // onVoice passes onAction through directly, without remembering it.
        AccountScreenKt.AttachmentBar(
            onFile = setComposables,
            onPaste = setComposables2,
            onImage = setComposables3,
            onVoice = onAction,
            composer = composer,
            i = 0
        )
    }
}
