package app.ui.screen

import actions.StringCallbackAction
import callbacks.StringCallbackRunnable
import handlers.StringCallbackHandler

class ActionBarItem(
    val onAction: () -> Unit,
    val onInput: (String) -> Unit
) : Function3<D.c_2, W.k, Int, Unit> {
    override fun invoke(lazyItemScope: D.c_2, composer: W.k, i: Int) {
        if ((i and 17) == 16 && composer.t()) {
            composer.x()
            return
        }
        // Each callback is remembered in its own group and rebuilt only when onInput changes or
        // the slot is still empty, so AttachmentBar keeps the same lambda instances across
        // recompositions.
        composer.K(1943830828)
        var con = onInput
        var x = composer.J(con)
        var obb = composer.f()
        val empty = W.k.a_2.a
        if (x || obb === empty) {
            obb = StringCallbackAction(con, 4)
            composer.D(obb)
        }
        var setComposables = obb as () -> Unit
        composer.C()
        composer.K(1943832587)
        x = composer.J(con)
        obb = composer.f()
        if (x || obb === empty) {
            obb = StringCallbackRunnable(con, 2)
            composer.D(obb)
        }
        var setComposables2 = obb as () -> Unit
        composer.C()

        composer.K(1943834476)
        x = composer.J(con)
        obb = composer.f()
        if (x || obb === empty) {
            obb = StringCallbackHandler(con, 13)
            composer.D(obb)
        }
        var setComposables3 = obb as () -> Unit
        composer.C()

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
