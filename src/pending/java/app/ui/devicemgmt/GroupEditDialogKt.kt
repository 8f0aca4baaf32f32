@file:JvmName("GroupEditDialogKt")

package app.ui.devicemgmt

import T.w5_2
import app.ui.workspace.AppColors
import app.ui.screen.NewGroupDialogState

/**
 * Draws only when visible is true and state is non-null. mask is passed unchanged to whichever
 * restart object gets registered.
 */
fun GroupEditDialog(
    visible: Boolean,
    state: NewGroupDialogState?,
    onDismiss: Function0<Unit>,
    onNameChange: (String) -> Unit,
    onColorPick: (p0.w_2) -> Unit,
    onConfirm: Function0<Unit>,
    parentComposer: androidx.compose.runtime.Composer,
    mask: Int
) {
    val composer = parentComposer.startRestartGroup(-878596280)
    // Collect which parameters changed since the last composition
    var flags = if ((mask and 6) == 0) (if (composer.c(visible)) 4 else 2) or mask else mask
    if ((mask and 0x30) == 0) {
        flags = flags or (if (composer.J(state)) 32 else 16)
    }
    if ((mask and 0x180) == 0) {
        flags = flags or (if (composer.k(onDismiss)) 256 else 128)
    }
    if ((mask and 0xC00) == 0) {
        flags = flags or (if (composer.k(onNameChange)) 2048 else 1024)
    }
    if ((mask and 0x6000) == 0) {
        flags = flags or (if (composer.k(onColorPick)) 16384 else 8192)
    }
    if ((mask and 0x30000) == 0) {
        flags = flags or (if (composer.k(onConfirm)) 131072 else 65536)
    }

    // 74898 is 0x12492: every slot holds its 2 pattern (2+16+128+1024+8192+65536) and bit 0 is
    // clear. Only then, with t() true, is drawing skipped.
    if ((0x12493 and flags) == 74898 && composer.t()) {
        composer.x()
    } else {
        if (visible && state != null) {
            f1.h_2.a(
                onDismiss,
                null,
                e0.b_2.b(
                    -885720993,
                    object : Function2<Any?, Any?, Any?> {
                        override fun invoke(p1: Any?, p2: Any?): Any? {
                            val innerComposer = p1 as androidx.compose.runtime.Composer
                            // Same low-two-bits test as the content class: the surface is drawn
                            // unless those bits are 2 and t() holds.
                            if (((p2 as Number).toInt() and 3) != 2 || !innerComposer.skipping) {
                                w5_2.a(
                                    androidx.compose.foundation.layout.g_2.e(androidx.compose.ui.Modifier, 1.0f),
                                    I.f_2.b(16f),
                                    AppColors.dialogSurface,
                                    0L,
                                    0f,
                                    0f,
                                    null,
                                    e0.b_2.b(
                                        98570618,
                                        GroupEditContent(state, onNameChange, onColorPick, onDismiss, onConfirm),
                                        innerComposer
                                    ),
                                    innerComposer,
                                    12583302,
                                    120
                                )
                            } else {
                                innerComposer.skipToGroupEnd()
                            }
                            return Unit
                        }
                    },
                    composer
                ),
                composer,
                (flags shr 6 and 0xE) or 0x180,
                2
            )
        } else {
            // Nothing to show: only register the restart and leave
            val scope = composer.V()
            // Returning here keeps this branch from also reaching the GroupDialogRestart
            // assignment below.
            scope?.d = HiddenGroupDialogRestart(visible, state, onDismiss, onNameChange, onColorPick, onConfirm, mask)
            return
        }
    }

    // Reached after drawing and after a skip. Both paths register GroupDialogRestart with the
    // caller's mask, not flags.
    val scope = composer.V()
    scope?.d = GroupDialogRestart(visible, state, onDismiss, onNameChange, onColorPick, onConfirm, mask)
}
