package app.ui.screen

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import app.functions.NullaryFunction
import app.runtime.ByteArrayUtils
import com.garroro.app.data.explore.ExploreIconPainter
import effects.StateLayerBlocks
import runtime.ComposeRuntime

val PrimaryViolet: Long = A0.M_2.d(4286331629L)

@Suppress("UNCHECKED_CAST")
fun ProjectLabel(
    root: String,
    modifier: Modifier,
    composer: W.k,
    i: Int,
) {
    // The bits of i mark each parameter as known unchanged, known changed or uncertain, and bit 0
    // forces recomposition. Slots that are uncertain are filled here by comparing against the
    // values stored from the last composition.
    val composerImpl = composer.q(-1597222880)
    // The root slot gets 4 when root differs from the stored value and 2 when it is equal.
    var dirty = if ((i and 6) == 0) (if (composerImpl.J(root)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    // Skip only when root and modifier are both known unchanged, bit 0 is clear, and the composer
    // allows skipping. 0x13 masks bit 0 plus the 'unchanged' bit of each slot, and 18 is both
    // 'unchanged' bits set.
    if ((dirty and 0x13) != 18 || !composerImpl.t()) {
        composerImpl.K(-1968145680)
        val rootChanged = (dirty and 0xe) == 4
        var painter = composerImpl.f()
        // The painter is remembered across recompositions and rebuilt only when root changes or
        // nothing has been stored yet. Without this, a new painter would be created on every
        // recomposition.
        if (rootChanged || painter === W.k.a_2.a) {
            painter = ExploreIconPainter(root, 4)
            composerImpl.D(painter)
        }
        composerImpl.T(false)
        // Shifting by 3 moves the modifier's change bits into the first slot, where the callee
        // expects them.
        x.v_2.a(dirty shr 3 and 0xe, composerImpl, modifier, painter as Function1<Any?, Unit>)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        // The restart lambda passes i or 1 so that bit 0 forces this call to run in full instead
        // of skipping again.
        it.d = { composer1: W.k, _: Int ->
            ProjectLabel(
                root = root,
                modifier = modifier,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

/** Shown when there are no projects yet. */
fun EmptyProjectPlaceholder(
    i: Int,
    composer: W.k,
) {
    val composerImpl = composer.q(2028335209)
    // There are no parameters to compare, so the only reasons to run are a forced flag or a
    // composer that refuses to skip.
    if (i != 0 || !composerImpl.t()) {
        val modifierCompanion = Modifier.Companion
        val columnModifier = PaddingKt.h(0.0f, 32f, SizeKt.e(modifierCompanion, 1.0f), 1)
        val horizontalAlignment = i0.b_2.a_2.n
        val columnPolicy = C.s_2.a(C.d_2.c, horizontalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, columnModifier)
        val constructor = G0.g_2.a_2.b_4
        composerImpl.s()
        // While inserting, the layout node is created from the constructor. Otherwise the existing
        // node is reused and only the changed properties below are written.
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(G0.g_2.a_2.f, composerImpl, columnPolicy)
        C.u0_2.y(G0.g_2.a_2.e_4, composerImpl, locals)
        val setKeyHash = G0.g_2.a_2.g
        // The key hash is written only on insert or when it differs from the stored value, which
        // avoids redundant node updates.
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        C.u0_2.y(G0.g_2.a_2.d_4, composerImpl, materialized)
        // Filled.FolderOpen vector, built once and cached
        var folderOpen = Q.O_2.a
        // The vector is kept in a static field, so every placeholder on screen shares one instance
        // and the path is built once per process.
        if (folderOpen == null) {
            val builder = u0.d_2.a_2("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = u0.l_2.a
            val fill = p0.Y_2(p0.w_2.b)
            val path = u0.e_2()
            path.h(20.0f, 6.0f)
            path.e(-8.0f)
            path.g(-2.0f, -2.0f)
            path.f(4.0f, 4.0f)
            path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            path.f(2.0f, 18.0f)
            path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.e(16.0f)
            path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.f(22.0f, 8.0f)
            path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.a()
            path.h(20.0f, 18.0f)
            path.f(4.0f, 18.0f)
            path.f(4.0f, 8.0f)
            path.e(16.0f)
            path.l(10.0f)
            path.a()
            u0.d_2.a_2.a(builder, path.a, 0, fill)
            folderOpen = builder.b()
            Q.O_2.a = folderOpen
        }
        val localColors = T.x0_2.a_5
        // The icon uses the theme color s at 40% alpha. The hint text below uses the same color at
        // 70%, so it reads as secondary.
        val iconTint = p0.w_2.b((composerImpl.z(localColors) as T.w0_2).s, 0.4f)
        T.w1_2.a(folderOpen, null, SizeKt.m(modifierCompanion, 48f), iconTint, composerImpl, 432, 0)
        ByteArrayUtils.b(composerImpl, SizeKt.g(modifierCompanion, 10f))
        val titleSize = runtime.G_2.l(14)
        T.G5_2.b(
            "还没有项目", null, (composerImpl.z(localColors) as T.w0_2).s, titleSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131058,
        )
        ByteArrayUtils.b(composerImpl, SizeKt.g(modifierCompanion, 4f))
        val hintSize = runtime.G_2.l(12)
        // The hint refers to the "开始创作" label that StartCreatingButton shows.
        T.G5_2.b(
            "点击上方「开始创作」即可开始，我们会自动建好项目文件夹",
            null, p0.w_2.b((composerImpl.z(localColors) as T.w0_2).s, 0.7f), hintSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131058,
        )
        // This closes the column node opened above. It must pair with the earlier start call, or
        // later siblings would be nested inside it.
        composerImpl.T(true)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: W.k, _: Int -> EmptyProjectPlaceholder(i or 1, composer1) }
    }
}

val LightViolet: Long = A0.M_2.d(4289170426L)

fun SecondaryActionButton(
    i: Int,
    action: NullaryFunction<Unit>,
    composer: W.k,
    modifier: Modifier,
    enabled: Boolean,
) {
    val composerImpl = composer.q(-1025375982)
    var dirty = if ((i and 6) == 0) (if (composerImpl.J(modifier)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.c(enabled)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 256 else 128)
    }
    // 0x93 masks bit 0 plus the 'unchanged' bits of all three slots, and 146 is those three
    // 'unchanged' bits set.
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        composerImpl.K(-503260899)
        val remembered = composerImpl.f()
        // The interaction source is remembered with no key, so its press and hover state survives
        // recomposition.
        val interactionSource =
            (if (remembered === W.k.a_2.a) J.x1.d(composerImpl) else remembered) as B.l_2
        composerImpl.T(false)
        T.w5_2.a(
            androidx.compose.foundation.b_2.b(modifier, interactionSource, null, enabled, null, action, 24),
            I.f_2.b(SecondaryButtonCornerRadius),
            secondaryButtonColor(composerImpl),
            0L,
            0,
            6,
            null,
            ProjectItemComposableSingletons.secondaryButtonContent,
            composerImpl,
            12804096,
            72,
        )
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: W.k, _: Int ->
            SecondaryActionButton(i or 1, action, composer1, modifier, enabled)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun StartCreatingButton(
    width: Float,
    action: NullaryFunction<Unit>,
    modifier: Modifier,
    composer: W.k,
    i: Int,
) {
    val composerImpl = composer.q(1955311780)
    // In this slot width is compared as a float.
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(width)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 32 else 16)
    }
    // The modifier slot is always marked unchanged, so a new modifier never defeats the skip check
    // by itself.
    dirty = dirty or 0x180
    val modifierOut: Modifier
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        // The pill is built on a fresh Modifier; the supplied modifier is not applied.
        val modifierCompanion = Modifier.Companion
        val shape = I.f_2.a()
        composerImpl.K(2006467724)
        val widthChanged = (dirty and 0xe) == 4
        var layerBlock = composerImpl.f()
        val empty = W.k.a_2.a
        // The layer block depends only on width, so it is rebuilt only when width changes.
        if (widthChanged || layerBlock === empty) {
            layerBlock = StartButtonLayerBlock(width)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        // Order matters here. The shadow is drawn first and the content is clipped to the same
        // shape, then the background and the 1-unit border are drawn inside that clip.
        val shadowed = A0.M_2.l(
            B.g_2.o(
                androidx.compose.ui.graphics.a_2.a(modifierCompanion, layerBlock as Function1<Any?, Unit>),
                3f,
                shape,
                0L,
                0L,
                24,
            ),
            shape,
        )
        val rectangle = p0.Q_2.a
        val bordered = x.m_2.a(
            androidx.compose.foundation.a_2.b(shadowed, ActionPillBackground, rectangle),
            1f,
            ActionPillBorder,
            shape,
        )
        composerImpl.K(2006477279)
        val remembered = composerImpl.f()
        val interactionSource = (if (remembered === empty) J.x1.d(composerImpl) else remembered) as B.l_2
        composerImpl.T(false)
        // The click handler sits outside the 14 by 8 padding, so the whole pill responds to taps.
        // The button is enabled only when width is above 0.55, so at 0.55 itself it ignores
        // clicks.
        val padded = PaddingKt.g(
            androidx.compose.foundation.b_2.b(bordered, interactionSource, null, width > 0.55f, null, action, 24),
            14f,
            8f,
        )
        val verticalAlignment = i0.b_2.a_2.k
        val rowPolicy = C.y0_2.b(C.d_2.a, verticalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, padded)
        val constructor = G0.g_2.a_2.b_4
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(G0.g_2.a_2.f, composerImpl, rowPolicy)
        C.u0_2.y(G0.g_2.a_2.e_4, composerImpl, locals)
        val setKeyHash = G0.g_2.a_2.g
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        C.u0_2.y(G0.g_2.a_2.d_4, composerImpl, materialized)
        val icon = Q.b_2.a()
        val iconModifier = SizeKt.m(modifierCompanion, 18f)
        val contentColor = ActionPillContent
        // After a full run, the restart lambda re-invokes with the bare Modifier. It passes the
        // caller's modifier only when this pass was skipped.
        modifierOut = modifierCompanion
        T.w1_2.a(icon, null, iconModifier, contentColor, composerImpl, 3504, 0)
        ByteArrayUtils.b(composerImpl, SizeKt.q(modifierOut, 6f))
        T.G5_2.b(
            "开始创作", null, contentColor, runtime.G_2.l(14), null, U0.l_2.u, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composerImpl, 200070, 0, 131026,
        )
        composerImpl.T(true)
    } else {
        composerImpl.x()
        modifierOut = modifier
    }
    composerImpl.V()?.let {
        it.d = { composer1: W.k, _: Int ->
            StartCreatingButton(
                width = width,
                action = action,
                modifier = modifierOut,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun HotToolsPanel(
    height: Float,
    tools: List<ConsoleTool>,
    onClick: (ConsoleTool) -> Unit,
    composer: W.k,
    i: Int,
) {
    val composerImpl = composer.q(36198978)
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(height)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(tools)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.k(onClick)) 256 else 128)
    }
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        // The panel background fraction animates toward height clamped to 0..1. Heights of 1.4 and
        // 1.0 therefore animate to the same end value.
        val bgProgress = w.f_2.b(
            Y7.g_2.r(height, 0.0f, 1.0f),
            w.l_2.c(1.0f, 10000.0f, null, 4),
            "toolsPanelBg",
            null,
            composerImpl,
            3120,
            20,
        )
        val localColors = T.x0_2.a_5
        val targetTitleColor = (composerImpl.z(localColors) as T.w0_2).o
        val fraction = (bgProgress.getValue() as Number).toFloat()
        // The title color is interpolated between PanelTitleColor at fraction 0 and the theme
        // color o at fraction 1. A fraction of 0.5 gives the midpoint.
        val titleColor = A0.M_2.I(PanelTitleColor, targetTitleColor, fraction)
        val panelColor = (composerImpl.z(localColors) as T.w0_2).n
        val cornerRadius = PanelCornerRadius
        val shape = I.f_2.c(cornerRadius, cornerRadius, 0.0f, 12)
        val modifierCompanion = Modifier.Companion
        // Fixed-height container holding the pinned title and the tool list.
        val fullWidth = SizeKt.e(modifierCompanion, 1.0f)
        val titleHeight = PanelTitleHeight
        val listHeight = ToolListHeight
        // The box height is the sum of the title and list heights, so the title stays pinned above
        // a list of fixed height.
        val boxModifier = SizeKt.g(fullWidth, titleHeight + listHeight)
        val boxPolicy = C.j_2.e(i0.b_2.a_2.a, false)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
        val constructor = G0.g_2.a_2.b_4
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        val setPolicy = G0.g_2.a_2.f
        C.u0_2.y(setPolicy, composerImpl, boxPolicy)
        val setLocals = G0.g_2.a_2.e_4
        C.u0_2.y(setLocals, composerImpl, locals)
        val setKeyHash = G0.g_2.a_2.g
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = G0.g_2.a_2.d_4
        C.u0_2.y(setModifier, composerImpl, materialized)
        val background = androidx.compose.foundation.layout.c_2.a.e()
        composerImpl.K(-1933964907)
        // The block is keyed on the State object itself rather than its current value. Animation
        // frames therefore do not rebuild it, and the block reads the latest value when it runs.
        val progressChanged = composerImpl.J(bgProgress)
        var layerBlock = composerImpl.f()
        if (progressChanged || layerBlock === W.k.a_2.a) {
            layerBlock = StateLayerBlocks(bgProgress, 18)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        // This background child is emitted before the column, so it is drawn beneath the title and
        // the list.
        C.j_2.a(
            androidx.compose.foundation.a_2.b(
                A0.M_2.l(
                    androidx.compose.ui.graphics.a_2.a(background, layerBlock as Function1<Any?, Unit>),
                    shape,
                ),
                panelColor,
                p0.Q_2.a,
            ),
            composerImpl,
            0,
        )
        // Content column: title above the tool list.
        val columnModifier = B1.g_2.V(SizeKt.e(modifierCompanion, 1.0f), 1.0f)
        val columnPolicy = C.s_2.a(C.d_2.c, i0.b_2.a_2.m, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.P()
        val columnMaterialized = androidx.compose.ui.c_2.c(composerImpl, columnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(setPolicy, composerImpl, columnPolicy)
        C.u0_2.y(setLocals, composerImpl, columnLocals)
        if (composerImpl.O || composerImpl.f() != columnKeyHash) {
            ComposeRuntime.d(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composerImpl, columnMaterialized)
        val titleSize = runtime.G_2.l(17)
        val titleWeight = U0.l_2.v
        T.G5_2.b(
            "热门工具",
            SizeKt.t(
                PaddingKt.h(16f, 0.0f, SizeKt.g(SizeKt.e(modifierCompanion, 1.0f), titleHeight), 2),
                i0.b_2.a_2.k,
                2,
            ),
            titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composerImpl, 199734, 0, 131024,
        )
        val listModifier = SizeKt.g(SizeKt.e(modifierCompanion, 1.0f), listHeight)
        val shifted = dirty shr 3
        // The tools bits move to slot 0 and the onClick bits to slot 1. 0x180 marks the list
        // modifier as unchanged, because it is rebuilt identically on every pass.
        HotToolsList(tools, onClick, listModifier, composerImpl, shifted and 0x70 or (shifted and 0xe or 0x180))
        // The first call closes the column and the second closes the box. Both are needed to
        // balance the two nodes opened above.
        composerImpl.T(true)
        composerImpl.T(true)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: W.k, _: Int ->
            HotToolsPanel(
                height = height,
                tools = tools,
                onClick = onClick,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

/**
 * "立即升级" pill. Once [progress] reaches 0.98 the shadow and border are dropped,
 * and the label's width shrinks as [progress] approaches 1.
 */
@Suppress("UNCHECKED_CAST")
fun UpgradeBanner(
    progress: Float,
    action: NullaryFunction<Unit>,
    modifier: Modifier,
    composer: W.k,
    i: Int,
) {
    val composerImpl = composer.q(-640715370)
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(progress)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 32 else 16)
    }
    dirty = dirty or 0x180
    val modifierOut: Modifier
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        val modifierCompanion = Modifier.Companion
        val clamped = Y7.g_2.r(progress, 0.0f, 1.0f)
        // Above this threshold the pill drops its shadow and border and switches to the flat
        // background color p0.w_2.f.
        val complete = clamped >= 0.98f
        // The label shrinks in proportion to the remaining progress. For example, progress 0.25
        // gives a fraction of 0.75 and a width of UpgradeLabelWidth × 0.75. Progress 1 gives width
        // 0.
        val labelFraction = Y7.g_2.r(1.0f - clamped, 0.0f, 1.0f)
        val shape = I.f_2.a()
        val pill = androidx.compose.foundation.a_2.b(
            A0.M_2.l(
                if (complete) modifierCompanion else B.g_2.o(modifierCompanion, 3f, shape, 0L, 0L, 24),
                shape,
            ),
            if (complete) p0.w_2.f else ActionPillBackground,
            p0.Q_2.a,
        ).then(if (complete) modifierCompanion else x.m_2.a(modifierCompanion, 1f, ActionPillBorder, shape))
        composerImpl.K(-1227301707)
        val remembered = composerImpl.f()
        val empty = W.k.a_2.a
        val interactionSource = (if (remembered === empty) J.x1.d(composerImpl) else remembered) as B.l_2
        composerImpl.T(false)
        val clickable = androidx.compose.foundation.b_2.b(pill, interactionSource, null, false, null, action, 28)
        val horizontalPadding = 10f
        val verticalPadding = 7f
        val padded = PaddingKt.i(clickable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val verticalAlignment = i0.b_2.a_2.k
        val arrangement = C.d_2.a
        val rowPolicy = C.y0_2.b(arrangement, verticalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, padded)
        val constructor = G0.g_2.a_2.b_4
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        val setPolicy = G0.g_2.a_2.f
        C.u0_2.y(setPolicy, composerImpl, rowPolicy)
        val setLocals = G0.g_2.a_2.e_4
        C.u0_2.y(setLocals, composerImpl, locals)
        val setKeyHash = G0.g_2.a_2.g
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = G0.g_2.a_2.d_4
        C.u0_2.y(setModifier, composerImpl, materialized)
        UpgradeIcon(SizeKt.m(modifierCompanion, 16f), composerImpl, 6)
        val labelModifier = A0.M_2.m(SizeKt.q(modifierCompanion, UpgradeLabelWidth * labelFraction))
        composerImpl.K(1183763428)
        val fractionChanged = composerImpl.g(labelFraction)
        var layerBlock = composerImpl.f()
        // This block is rebuilt only when the fraction changes, so the label's layer follows each
        // new width.
        if (fractionChanged || layerBlock === empty) {
            layerBlock = UpgradeLabelLayerBlock(labelFraction)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        val labelRowModifier =
            androidx.compose.ui.graphics.a_2.a(labelModifier, layerBlock as Function1<Any?, Unit>)
        val labelRowPolicy = C.y0_2.b(arrangement, verticalAlignment, composerImpl, 48)
        val labelKeyHash = composerImpl.P
        val labelLocals = composerImpl.P()
        val labelMaterialized = androidx.compose.ui.c_2.c(composerImpl, labelRowModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(setPolicy, composerImpl, labelRowPolicy)
        C.u0_2.y(setLocals, composerImpl, labelLocals)
        if (composerImpl.O || composerImpl.f() != labelKeyHash) {
            ComposeRuntime.d(labelKeyHash, composerImpl, labelKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composerImpl, labelMaterialized)
        ByteArrayUtils.b(composerImpl, SizeKt.q(modifierCompanion, 6f))
        val labelSize = runtime.G_2.l(12)
        val labelWeight = U0.l_2.t
        val contentColor = ActionPillContent
        modifierOut = modifierCompanion
        T.G5_2.b(
            "立即升级", null, contentColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 1, false, 1,
            0, null, null, composerImpl, 200070, 3504, 116690,
        )
        // These two calls close the inner label row and then the outer pill row, in that order.
        composerImpl.T(true)
        composerImpl.T(true)
    } else {
        composerImpl.x()
        modifierOut = modifier
    }
    composerImpl.V()?.let {
        it.d = { composer1: W.k, _: Int ->
            UpgradeBanner(
                progress = progress,
                action = action,
                modifier = modifierOut,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}
