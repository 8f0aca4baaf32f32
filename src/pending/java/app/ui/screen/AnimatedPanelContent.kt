/*
 * Emits the attachment panel body by driving the Compose composer directly. It opens a column node
 * and nests a row node holding four attachment options. It then adds a hint text, a colored line
 * and a spacer before closing the column. Each option's click callback is remembered in its own
 * replace group so that recompositions reuse it. Nodes opened with startReusableNode close with
 * endNode in nested order.
 */
package app.ui.screen

import android.content.Context
import callbacks.ContextAction
import com.garroro.app.data.explore.ExploreAction
import handlers.StateAction
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.animation.AnimatedVisibilityScope

/**
 * Content lambda for the attachment panel. The three MutableState flags are not read here; they are
 * passed on to the click actions built below.
 */
class AnimatedPanelContent(
    val colorScheme: androidx.compose.material3.ColorScheme,
    val context: Context,
    val mediaRequested: androidx.compose.runtime.MutableState<Boolean>,
    val panelVisible: androidx.compose.runtime.MutableState<Boolean>,
    val explorePickerVisible: androidx.compose.runtime.MutableState<Boolean>
) : Function3<AnimatedVisibilityScope, androidx.compose.runtime.Composer, Int, Unit> {

    /**
     * scope and changed are not read; all output goes through composer.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        val modifier = androidx.compose.ui.Modifier

        // Outer column: option row, hint text, divider and bottom spacer
        val columnPolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
        // Captured before startReusableNode and applied to the node only after it has been created
        // or reused.
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = androidx.compose.ui.materializeModifier(composer, modifier)
        val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        if (composer.applier == null) {
            B2.i0_2.l()
        }
        composer.startReusableNode()
        // inserting is true while this position is first composed, so a node is created from
        // ComposeUiNode.Constructor; on recomposition the existing node is reused instead.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        C.u0_2.y(setMeasurePolicy, composer, columnPolicy)
        val setCompositionLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        C.u0_2.y(setCompositionLocals, composer, columnLocals)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash setter runs only for a new node, or when the remembered hash differs from
        // the current one, so an unchanged node skips it.
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            com.stardust.lormerex.core.ui.attribute.S_2.e(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        C.u0_2.y(setModifier, composer, columnModifier)

        // Row with the four attachment options
        val rowModifier = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
        // Repeats the column's node sequence with the row's own policy, locals and modifier, while
        // sharing nodeFactory and the setters.
        val rowPolicy = C.y0_2.b(C.d_2.f, androidx.compose.ui.Alignment.Companion.j, composer, 6)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = androidx.compose.ui.materializeModifier(composer, rowModifier)
        if (composer.applier == null) {
            B2.i0_2.l()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        C.u0_2.y(setMeasurePolicy, composer, rowPolicy)
        C.u0_2.y(setCompositionLocals, composer, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            com.stardust.lormerex.core.ui.attribute.S_2.e(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer, rowMaterialized)

        val cameraIcon = R.c_2.a()
        // Each option has its own group key, which keeps the four remembered callbacks in separate
        // slots so that one option never picks up another's callback.
        composer.startReplaceGroup(-1440166932)
        var cameraAction = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        val mediaRequested = this.mediaRequested
        val panelVisible = this.panelVisible
        // A new MediaAction is built only when composer.f() returns the empty marker Composer.Empty.
        // Otherwise the earlier instance is reused, so the option keeps the same callback.
        if (cameraAction == empty) {
            // The camera and gallery actions both capture mediaRequested and panelVisible; they
            // differ only in class and trailing argument.
            cameraAction = MediaAction(mediaRequested, panelVisible, 0)
            composer.updateRememberedValue(cameraAction)
        }
        composer.endReplaceGroup()
        AttachmentOptions.option(432, cameraAction as () -> Unit, composer, "拍照", cameraIcon)

        val galleryIcon = R.B_2.a()
        composer.startReplaceGroup(-1440159348)
        var galleryAction = composer.rememberedValue()
        if (galleryAction == empty) {
            galleryAction = StateAction(mediaRequested, panelVisible, 5)
            composer.updateRememberedValue(galleryAction)
        }
        composer.endReplaceGroup()
        AttachmentOptions.option(432, galleryAction as () -> Unit, composer, "相册", galleryIcon)

        // The NoteAdd icon is built once and cached
        var noteIcon = R.y_2.a
        // R.y_2.a is a static slot. Only a composition that finds it null runs this builder, and
        // every later one reuses the stored vector.
        if (noteIcon == null) {
            // Named Outlined.NoteAdd, with a 24 by 24 default size and viewport.
            val builder = ImageVector.Builder("Outlined.NoteAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = androidx.compose.ui.graphics.SolidColor(p0.w_2.b)
            val path = PathBuilder()
            path.h(13.0f, 11.0f)
            path.e(-2.0f)
            path.l(3.0f)
            path.f(8.0f, 14.0f)
            path.l(2.0f)
            path.e(3.0f)
            path.l(3.0f)
            path.e(2.0f)
            path.l(-3.0f)
            path.e(3.0f)
            path.l(-2.0f)
            path.e(-3.0f)
            path.a()
            path.h(14.0f, 2.0f)
            path.f(6.0f, 2.0f)
            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.l(16.0f)
            path.c(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
            path.f(18.0f, 22.0f)
            path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.f(20.0f, 8.0f)
            path.g(-6.0f, -6.0f)
            path.a()
            path.h(18.0f, 20.0f)
            path.f(6.0f, 20.0f)
            path.f(6.0f, 4.0f)
            path.e(7.0f)
            path.l(5.0f)
            path.e(5.0f)
            path.l(11.0f)
            path.a()
            u0.d_2.a_2.a(builder, path.a, 0, fill)
            noteIcon = builder.b()
            // Stored right away so the next pass skips building the path.
            R.y_2.a = noteIcon
        }
        composer.startReplaceGroup(-1440151856)
        var exploreAction = composer.rememberedValue()
        if (exploreAction == empty) {
            // Unlike the first two options, this one captures explorePickerVisible instead of
            // mediaRequested.
            exploreAction = ExploreAction(explorePickerVisible, panelVisible, 7)
            composer.updateRememberedValue(exploreAction)
        }
        composer.endReplaceGroup()
        AttachmentOptions.option(432, exploreAction as () -> Unit, composer, "探索笔记", noteIcon)

        val fileIcon = P.a_2.a()
        composer.startReplaceGroup(-1440143595)
        val context = this.context
        // When composer.changed reports a different context, this callback is rebuilt so it never
        // keeps an old Context. The other three callbacks keep the state objects they captured
        // first.
        val contextChanged = composer.changed(context)
        var fileAction = composer.rememberedValue()
        if (contextChanged || fileAction == empty) {
            fileAction = ContextAction(context, panelVisible, 4)
            composer.updateRememberedValue(fileAction)
        }
        composer.endReplaceGroup()
        AttachmentOptions.option(48, fileAction as () -> Unit, composer, "文件", fileIcon)
        // Closes the row node, so the hint, line and spacer below are children of the column.
        composer.endNode()

        val hintWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
        val spacing = 8f
        // The hint padding reuses spacing, the same 8 value that is later passed for the spacer.
        val hintModifier = androidx.compose.foundation.layout.f_2.j(hintWidth, 0.0f, 6f, 0.0f, spacing, 5)
        // Typography is read from a CompositionLocal through consume, so a different theme changes
        // the hint's style.
        val textStyle = (composer.consume(T.M5_2.a_5) as androidx.compose.material3.Typography).o
        val colorScheme = this.colorScheme
        // The limits in this hint are fixed text; nothing in this method counts or sizes
        // attachments.
        T.G5_2.b(
            "支持上传图片、拍照、文件，最多 50 个，每个 100 MB",
            hintModifier, colorScheme.s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
            composer, 54, 0, 65528
        )
        T.O0_2.a(null, 0.0f, colorScheme.B, composer, 0, 3)
        A2.J_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, spacing))
        // Closes the outer column, pairing with the first startReusableNode.
        composer.endNode()
    }
}
