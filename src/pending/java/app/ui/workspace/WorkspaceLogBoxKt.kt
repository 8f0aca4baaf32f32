@file:JvmName("WorkspaceLogBoxKt")

package app.ui.workspace

import T.G5_2
import T.v1_2
import android.content.Context
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogErrorCode
import com.garroro.app.domain.model.ScriptLogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders the run log card: a header with running status and copy and clear actions, then a
 * scrollable, colour-coded text block with one line per entry.
 */
fun WorkspaceLogBox(
    entries: List<ScriptLogEntry>,
    running: Boolean,
    onClear: () -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(-2040956813)
    // Each parameter has a 3-bit slot in changed. When the caller leaves a slot at 0, the composer
    // compares the value itself: 4 marks it changed and 2 marks it unchanged.
    val dirty1 = if ((changed and 6) == 0) changed or (if (composer2.k(entries)) 4 else 2) else changed
    val dirty2 = if ((changed and 48) == 0) dirty1 or (if (composer2.c(running)) 32 else 16) else dirty1
    val dirty3 = if ((changed and 384) == 0) dirty2 or (if (composer2.k(onClear)) 256 else 128) else dirty2
    // The modifier parameter is always treated as defaulted.
    val dirty4 = dirty3 or 3072
    val currentModifier: androidx.compose.ui.Modifier
    // 1171 is 1024+128+16+2+1. Skipping happens only when every slot reports unchanged (result
    // 1170), the lowest bit is clear, and the composer allows skipping.
    if ((dirty4 and 1171) == 1170 && composer2.t()) {
        composer2.x()
        currentModifier = modifier
    } else {
        val baseModifier = androidx.compose.ui.Modifier
        val listState = D7.i_2.G(composer2)
        val clipboard = composer2.z(H0.E0_2.d_4) as androidx.compose.ui.platform.ClipboardManager
        val context = composer2.z(AndroidCompositionLocals_androidKt.b_4) as Context
        composer2.K(1598684711)
        // The error code is recomputed only when the entries list changes. Otherwise the cached
        // value is reused, and null hides the copy-error button.
        val errorKeyChanged = composer2.J(entries)
        var error = composer2.f()
        val empty = androidx.compose.runtime.Composer.Empty
        if (errorKeyChanged || error === empty) {
            error = ScriptLogErrorCode.fromEntries(entries)
            composer2.D(error)
        }
        val error2 = error as String?
        var timeFormatter = E2.f_2.b(composer2, false, 1598689228)
        if (timeFormatter === empty) {
            timeFormatter = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
            composer2.D(timeFormatter)
        }
        val timeFormatter2 = timeFormatter as SimpleDateFormat
        composer2.T(false)
        composer2.K(1598692096)
        val textKeyChanged = composer2.J(entries)
        var annotatedText = composer2.f()
        // The styled text is rebuilt only when entries change, because it walks the whole list and
        // formats every timestamp.
        if (textKeyChanged || annotatedText === empty) {
            val builder = P0.b_2.a_2()
            // The display uses whole seconds, e.g. 12:03:45, while copying uses 12:03:45.120.
            val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val itr = entries.iterator()
            var index = 0
            while (itr.hasNext()) {
                val entry = itr.next()
                val idx = index
                index++
                if (idx < 0) {
                    E7.q_2.z()
                }
                // A separator goes only between entries, so there is no trailing newline and an
                // empty list yields empty text.
                if (idx > 0) {
                    builder.b('\n')
                }
                val spanTimestamp = builder.f(P0.w_2(A0.M_2.d(4285231744L)))
                // Each pushed style is popped in finally so the builder's style stack stays
                // balanced even if formatting throws.
                try {
                    val timeStr = timeFormat.format(Date(entry.timestampMillis))
                    builder.d(timeStr)
                } finally {
                    builder.e(spanTimestamp)
                }
                builder.b(' ')
                val lvl = entry.level
                // DEBUG and VERBOSE share the INFO tag. Every tag is four characters wide (" OK ",
                // "ERR "), so messages start in the same column.
                val (tag, color) = when (lvl) {
                    ScriptLogLevel.INFO, ScriptLogLevel.DEBUG, ScriptLogLevel.VERBOSE -> Pair("INFO", p0.w_2(A0.M_2.d(4284524026L)))
                    ScriptLogLevel.SUCCESS -> Pair(" OK ", p0.w_2(A0.M_2.d(4281652121L)))
                    ScriptLogLevel.WARN -> Pair("WARN", p0.w_2(A0.M_2.d(4294688548L)))
                    ScriptLogLevel.ERROR -> Pair("ERR ", p0.w_2(A0.M_2.d(4294472049L)))
                }
                val levelSpan = builder.f(P0.w_2(color.a, fontWeight = U0.l_2.u))
                try {
                    builder.d("[$tag]")
                } finally {
                    builder.e(levelSpan)
                }
                builder.b(' ')
                val msgSpan = builder.f(P0.w_2(A0.M_2.d(4293257195L)))
                try {
                    builder.d(entry.message)
                } finally {
                    builder.e(msgSpan)
                }
            }
            annotatedText = builder.g()
            composer2.D(annotatedText)
        }
        val annotatedText2 = annotatedText as P0.b_2
        composer2.T(false)
        val count = entries.size
        composer2.K(1598694988)
        // The scroll block is rebuilt when either the list or the scroll state changes, so it
        // always reads the current pair.
        val scrollKeyChanged = composer2.k(entries) or composer2.J(listState)
        var value = composer2.f()
        if (scrollKeyChanged || value === empty) {
            value = autoScrollBlock(entries, listState)
            composer2.D(value)
        }
        val scrollEffect = value as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        composer2.T(false)
        W.T_2.d(scrollEffect, composer2, count)

        // Outer column: section header followed by the log card.
        val largeSpacing = 16f
        val outerModifier = PaddingKt.g(baseModifier, largeSpacing, 14f)
        val verticalArrangement = C.d_2.c
        val startAlignment = androidx.compose.ui.Alignment.Start
        val outerPolicy = C.s_2.a(verticalArrangement, startAlignment, composer2, 0)
        val outerKeyHash = composer2.P
        val outerLocalMap = composer2.P()
        val outerMaterialized = androidx.compose.ui.materializeModifier(composer2, outerModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        C.u0_2.y(setMeasurePolicy, composer2, outerPolicy)
        val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        C.u0_2.y(setLocalMap, composer2, outerLocalMap)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when the node is new or the stored hash differs.
        if (composer2.O || composer2.f() != outerKeyHash) {
            Qb.Q_2.d(outerKeyHash, composer2, outerKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        C.u0_2.y(setModifier, composer2, outerMaterialized)
        HistoryItemHeader("\u8fd0\u884c\u65e5\u5fd7", "\u5b9e\u65f6\u8f93\u51fa", null, null, composer2, 54, 12)

        // Log card column.
        val cardWidthModifier = SizeKt.e(baseModifier, 1.0f)
        val smallSpacing = 10f
        val cardModifier = A0.M_2.l(PaddingKt.j(cardWidthModifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13), I.f_2.b(largeSpacing))
        val cardBackground = LogColors.logBackground
        val rectangleShape = p0.Q_2.a
        val cardContentModifier = PaddingKt.g(androidx.compose.foundation.a_2.b(cardModifier, cardBackground, rectangleShape), 12f, smallSpacing)
        val cardPolicy = C.s_2.a(verticalArrangement, startAlignment, composer2, 0)
        val cardKeyHash = composer2.P
        val cardLocalMap = composer2.P()
        val cardMaterialized = androidx.compose.ui.materializeModifier(composer2, cardContentModifier)
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        C.u0_2.y(setMeasurePolicy, composer2, cardPolicy)
        C.u0_2.y(setLocalMap, composer2, cardLocalMap)
        if (composer2.O || composer2.f() != cardKeyHash) {
            Qb.Q_2.d(cardKeyHash, composer2, cardKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer2, cardMaterialized)

        // Header row: status on the left, actions on the right.
        val headerModifier = SizeKt.e(baseModifier, 1.0f)
        val spaceBetween = C.d_2.g
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        val headerPolicy = C.y0_2.b(spaceBetween, centerVertically, composer2, 54)
        val headerKeyHash = composer2.P
        val headerLocalMap = composer2.P()
        val headerMaterialized = androidx.compose.ui.materializeModifier(composer2, headerModifier)
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        C.u0_2.y(setMeasurePolicy, composer2, headerPolicy)
        C.u0_2.y(setLocalMap, composer2, headerLocalMap)
        if (composer2.O || composer2.f() != headerKeyHash) {
            Qb.Q_2.d(headerKeyHash, composer2, headerKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer2, headerMaterialized)

        // Status row: indicator dot and running state text.
        val startArrangement = C.d_2.a
        val statusPolicy = C.y0_2.b(startArrangement, centerVertically, composer2, 48)
        val statusKeyHash = composer2.P
        val statusLocalMap = composer2.P()
        val statusMaterialized = androidx.compose.ui.materializeModifier(composer2, baseModifier)
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        C.u0_2.y(setMeasurePolicy, composer2, statusPolicy)
        C.u0_2.y(setLocalMap, composer2, statusLocalMap)
        if (composer2.O || composer2.f() != statusKeyHash) {
            Qb.Q_2.d(statusKeyHash, composer2, statusKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer2, statusMaterialized)
        val dotSize = 6f
        val indicatorColor = if (running) LogColors.statusRunning else LogColors.statusStopped
        val indicatorModifier = A0.M_2.l(SizeKt.m(baseModifier, dotSize), I.f_2.a())
        C.j_2.a(androidx.compose.foundation.a_2.b(indicatorModifier, indicatorColor, rectangleShape), composer2, 0)
        val text = if (running) "\u8fd0\u884c\u4e2d" else "\u5df2\u505c\u6b62"
        val size = runtime.G_2.l(10)
        val textColor = A0.M_2.d(4288455599L)
        val textModifier = PaddingKt.j(baseModifier, 5f, 0.0f, 0.0f, 0.0f, 14)
        G5_2.b(text, textModifier, textColor, size, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3504, 0, 131056)
        composer2.T(true)

        // Action row: copy all, copy error code, clear.
        val actionPolicy = C.y0_2.b(startArrangement, centerVertically, composer2, 48)
        val actionKeyHash = composer2.P
        val actionLocalMap = composer2.P()
        val actionMaterialized = androidx.compose.ui.materializeModifier(composer2, baseModifier)
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        C.u0_2.y(setMeasurePolicy, composer2, actionPolicy)
        C.u0_2.y(setLocalMap, composer2, actionLocalMap)
        if (composer2.O || composer2.f() != actionKeyHash) {
            Qb.Q_2.d(actionKeyHash, composer2, actionKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer2, actionMaterialized)
        // Copy-all is enabled only when there is at least one entry.
        val hasEntries = !entries.isEmpty()
        val iconSize = 24f
        val copyAllModifier = SizeKt.m(baseModifier, iconSize)
        composer2.K(1887933528)
        val copyAllChanged = composer2.k(entries) or composer2.k(timeFormatter2) or composer2.k(clipboard) or composer2.k(context)
        var onClickCopyAllHolder = composer2.f()
        if (copyAllChanged || onClickCopyAllHolder === empty) {
            onClickCopyAllHolder = ScriptLogCopyTask(entries, clipboard, context, 0, timeFormatter2)
            composer2.D(onClickCopyAllHolder)
        }
        val onClickCopyAll = onClickCopyAllHolder as () -> Unit
        composer2.T(false)
        v1_2.b(onClickCopyAll, copyAllModifier, hasEntries, null, null, e0.b_2.b(2145965995, CopyAllButtonLambda(entries), composer2), composer2, 196656, 24)
        composer2.K(1887960115)
        // The copy-error button exists only while an error code is derived from the entries.
        if (error2 != null) {
            composer2.K(1887962737)
            val copyErrorChanged = composer2.k(clipboard) or composer2.J(error2) or composer2.k(context)
            var onError = composer2.f()
            if (copyErrorChanged || onError === empty) {
                onError = ErrorCodeCopyTask(0, clipboard, error2, context)
                composer2.D(onError)
            }
            val onClickCopyError = onError as () -> Unit
            composer2.T(false)
            v1_2.b(onClickCopyError, SizeKt.m(baseModifier, iconSize), false, null, null, ResourceHolder.copyErrorLabel, composer2, 196656, 28)
        }
        composer2.T(false)
        // Shifting right by 6 and masking with 14 moves onClear's change bits into the first slot
        // of the child call. For example, 256 becomes 4.
        v1_2.b(onClear, SizeKt.m(baseModifier, iconSize), false, null, null, ResourceHolder.clearLabel, composer2, dirty4 shr 6 and 14 or 196656, 28)
        composer2.T(true)
        composer2.T(true)

        // Scrollable log text area.
        val logModifier = D7.i_2.I(PaddingKt.j(SizeKt.i(0.0f, 200f, SizeKt.e(baseModifier, 1.0f), 1), 0.0f, dotSize, 0.0f, 0.0f, 13), listState)
        val logPolicy = C.s_2.a(verticalArrangement, startAlignment, composer2, 0)
        val logKeyHash = composer2.P
        val logLocalMap = composer2.P()
        val logMaterialized = androidx.compose.ui.materializeModifier(composer2, logModifier)
        composer2.s()
        if (composer2.O) {
            composer2.w(factory)
        } else {
            composer2.B()
        }
        C.u0_2.y(setMeasurePolicy, composer2, logPolicy)
        C.u0_2.y(setLocalMap, composer2, logLocalMap)
        if (composer2.O || composer2.f() != logKeyHash) {
            Qb.Q_2.d(logKeyHash, composer2, logKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composer2, logMaterialized)
        // An empty list shows a placeholder instead of the text block.
        if (entries.isEmpty()) {
            composer2.K(1303285495)
            val textSize = runtime.G_2.l(10)
            G5_2.b("\u6682\u65e0\u65e5\u5fd7", null, A0.M_2.d(4285231744L), textSize, null, null, U0.d_2.s, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3462, 0, 130994)
            composer2.T(false)
        } else {
            composer2.K(1303433117)
            N.Q_2.b(null, e0.b_2.b(1453146858, LogTextLambda(annotatedText2), composer2), composer2, 48)
            composer2.T(false)
        }
        composer2.T(true)
        composer2.T(true)
        composer2.T(true)
        currentModifier = baseModifier
    }
    val endRestartGroup = composer2.V()
    if (endRestartGroup != null) {
        // On restart the function is invoked again with the same arguments and the original
        // changed flags.
        endRestartGroup.d = LogBoxUpdate(entries, running, onClear, currentModifier, changed)
    }
}

// Scrolls the log area to its bottom after a short delay.
private fun autoScrollBlock(entries: List<ScriptLogEntry>, listState: x.u0_2): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    if (!entries.isEmpty()) {
        // The short delay lets the new text lay out first, so the maximum scroll value includes
        // the added lines.
        runtime.M_2.a(48L)
        val maxValue = listState.d.m()
        // Scrolls by the distance between the maximum and the current position, landing at the
        // bottom. For example, max 900 at 300 scrolls by 600.
        B1.g_2.N(listState, maxValue - listState.a_5.m())
    }
}
