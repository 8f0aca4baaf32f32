/*
 * Draws the body of one device card by emitting Compose layout nodes by hand. An outer row holds
 * an optional compact marker, the status avatar, an info column and a trailing row. The info
 * column stacks a title row (name plus optional badge), a subtitle, a meta row (detail, a
 * separator dot, battery icon and percentage) and, when tags is not empty, tag chips. The trailing
 * row holds the group label, the selection checkbox and the action menu. Each node follows the
 * same steps: read its measure policy, key hash, locals and materialized modifier, start a
 * reusable node, create or reuse it, set those properties, and close it later with endNode in
 * nesting order. The class keeps no state beyond a battery icon cached in Q.l_2.a.
 */
package app.ui.devicemgmt

import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.theme.AppColors
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.foundation.layout.ColumnScope

/** Content of a device card: marker, avatar, name/subtitle/meta column, tags and the trailing group/actions row. */
class WorkspaceGlassSurface2(
    @JvmField val compact: Boolean,
    @JvmField val showName: Boolean,
    @JvmField val state: DeviceMgmtDevice,
    @JvmField val tags: ArrayList<*>,
    @JvmField val group: DeviceGroup?,
    @JvmField val selected: Boolean,
    @JvmField val onSelect: () -> Unit,
    @JvmField val onMove: () -> Unit,
    @JvmField val onCopy: () -> Unit,
    @JvmField val onDelete: () -> Unit,
    @JvmField val onRename: () -> Unit,
    @JvmField val onFilter: (String) -> Unit,
    @JvmField val onHeader: () -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * receiver must be a ColumnScope, composerArg the active Composer and changedArg a number
     * holding the change bits; a wrong type fails the cast right away.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        receiver as ColumnScope
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // Nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.Modifier
            val fillWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val spacing = 8f
            // The first padding value depends on compact, 8 when compact and 10 otherwise, and the
            // second is spacing, 8.
            val rowModifier = androidx.compose.foundation.layout.f_2.g(fillWidth, if (compact) 8f else 10f, spacing)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            val start = C.d_2.a
            val rowPolicy = C.y0_2.b(start, centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = androidx.compose.ui.materializeModifier(composer, rowModifier)
            val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            // With no applier nothing can be emitted, so B2.i0_2.l is called and a
            // NullPointerException is thrown before any node is started.
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            // startReusableNode must come before createNode or useNode: while inserting, a new
            // node is built from constructor, and otherwise the node already in this slot is
            // reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            C.u0_2.y(setMeasurePolicy, composer, rowPolicy)
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            C.u0_2.y(setLocals, composer, rowLocals)
            val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when the remembered value differs from
            // rowHash, which avoids setting it again on every recomposition.
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(rowHash, composer, rowHash, setHash)
            }
            val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
            C.u0_2.y(setModifier, composer, rowMaterialized)
            val rowScope = C.C0_2.a
            // Wrapping the marker in its own replace group means that toggling compact changes
            // only this group and leaves the slots of the siblings after it in place.
            composer.startReplaceGroup(-2102635142)
            if (compact) {
                val markerModifier = androidx.compose.foundation.layout.f_2.j(modifier, 0f, 0f, 6f, 0f, 11)
                DeviceCardParts.compactMarker(showName, markerModifier, composer, 48)
            }
            composer.endReplaceGroup()
            val device = state
            val status = device.status
            val badge = device.badge
            DeviceCardParts.statusAvatar(status, badge, composer, 0)
            val infoWeight = rowScope.a(modifier, 1.0f, true)
            val gap = 6f
            // The info column's modifier is derived from rowScope.a on modifier with 1.0 and true,
            // and then takes spacing 8 and gap 6 among its values.
            val infoModifier = androidx.compose.foundation.layout.f_2.j(infoWeight, spacing, 0f, gap, 0f, 10)
            val columnPolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = androidx.compose.ui.materializeModifier(composer, infoModifier)
            // Same emission sequence as the row, this time for the info column, which stays open
            // until the endNode after the tags.
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(setMeasurePolicy, composer, columnPolicy)
            C.u0_2.y(setLocals, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(columnHash, composer, columnHash, setHash)
            }
            C.u0_2.y(setModifier, composer, columnMaterialized)
            // The title row is nested in the info column and closed by the endNode just after the
            // badge.
            val titlePolicy = C.y0_2.b(start, centerVertically, composer, 48)
            val titleHash = composer.compoundKeyHash
            val titleLocals = composer.currentCompositionLocalMap
            val titleMaterialized = androidx.compose.ui.materializeModifier(composer, modifier)
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(setMeasurePolicy, composer, titlePolicy)
            C.u0_2.y(setLocals, composer, titleLocals)
            if (composer.inserting || composer.rememberedValue() != titleHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(titleHash, composer, titleHash, setHash)
            }
            C.u0_2.y(setModifier, composer, titleMaterialized)
            val nickname = device.nickname
            // A blank nickname falls back to the device name
            val title = if (nickname.isBlank()) device.deviceName else nickname
            // Sizes come from runtime.G_2.l: 13 with line height 14 for the title, 11 and 12 for
            // the subtitle, and 10 and 11 for the meta line.
            val titleSize = runtime.G_2.l(13)
            val titleWeight = U0.l_2.v
            val titleColor = AppColors.textPrimary
            val titleLineHeight = runtime.G_2.l(14)
            T.G5_2.b(
                title, rowScope.a(modifier, 1.0f, false), titleColor, titleSize, null, titleWeight, null, 0L, null, null,
                titleLineHeight, 2, false, 1, 0, null, null, composer, 200064, 3126, 119760,
            )
            // The badge chip is emitted only for a non-null badge, inside its own group, so the
            // title row has either one child or two.
            composer.startReplaceGroup(-577920597)
            if (badge != null) {
                DeviceCardParts.badgeChip(badge, null, false, composer, 0, 6)
            }
            composer.endReplaceGroup()
            // Closing the title row here makes the subtitle and the meta row children of the info
            // column, not of the title row.
            composer.endNode()
            val subtitle = DeviceCardParts.subtitleOf(device)
            val subtitleSize = runtime.G_2.l(11)
            val subtitleWeight = U0.l_2.t
            T.G5_2.b(
                subtitle, null, AppColors.textSecondary, subtitleSize, null, subtitleWeight, null, 0L, null, null,
                runtime.G_2.l(12), 2, false, 1, 0, null, null, composer, 200064, 3126, 119762,
            )
            // The meta row uses C.d_2.g(4f) where the other rows use start, and it closes at the
            // endNode after the battery text.
            val metaPolicy = C.y0_2.b(C.d_2.g(4f), centerVertically, composer, 54)
            val metaHash = composer.compoundKeyHash
            val metaLocals = composer.currentCompositionLocalMap
            val metaMaterialized = androidx.compose.ui.materializeModifier(composer, modifier)
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(setMeasurePolicy, composer, metaPolicy)
            C.u0_2.y(setLocals, composer, metaLocals)
            if (composer.inserting || composer.rememberedValue() != metaHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(metaHash, composer, metaHash, setHash)
            }
            C.u0_2.y(setModifier, composer, metaMaterialized)
            val metaSize = runtime.G_2.l(10)
            val metaColor = AppColors.textTertiary
            val metaLineHeight = runtime.G_2.l(11)
            T.G5_2.b(
                device.detail, null, metaColor, metaSize, null, null, null, 0L, null, null, metaLineHeight, 2, false,
                1, 0, null, null, composer, 3456, 3126, 119794,
            )
            // The middle-dot literal separates the detail text from the battery readout.
            T.G5_2.b(
                "\u00b7", null, metaColor, runtime.G_2.l(10), null, null, null, 0L, null, null, runtime.G_2.l(11), 0, false, 0,
                0, null, null, composer, 3462, 6, 130034,
            )
            // Battery icon, built once and cached
            var batteryIcon = Q.l_2.a
            // The path is built for a 24 by 24 viewport and stored back after builder.b(), so
            // every later card reuses the same vector and skips this block.
            if (batteryIcon == null) {
                val builder = ImageVector.Builder("Filled.BatteryStd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = androidx.compose.ui.graphics.SolidColor(p0.w_2.b)
                val path = PathBuilder()
                path.h(15.67f, 4.0f)
                path.d(14.0f)
                path.k(2.0f)
                path.e(-4.0f)
                path.l(2.0f)
                path.d(8.33f)
                path.b(7.6f, 4.0f, 7.0f, 4.6f, 7.0f, 5.33f)
                path.l(15.33f)
                path.b(7.0f, 21.4f, 7.6f, 22.0f, 8.33f, 22.0f)
                path.e(7.33f)
                path.c(0.74f, 0.0f, 1.34f, -0.6f, 1.34f, -1.33f)
                path.k(5.33f)
                path.b(17.0f, 4.6f, 16.4f, 4.0f, 15.67f, 4.0f)
                path.a()
                u0.d_2.a_2.a(builder, path.a, 0, fill)
                batteryIcon = builder.b()
                Q.l_2.a = batteryIcon
            }
            val battery = device.battery
            // Battery above 50 picks success, above 20 up to 50 picks warning, and 20 or less
            // picks danger: 50 gives warning and 20 gives danger.
            val batteryColor = if (battery > 50) AppColors.success else if (battery > 20) AppColors.warning else AppColors.danger
            T.w1_2.a(batteryIcon, null, androidx.compose.foundation.layout.g_2.m(modifier, 11f), batteryColor, composer, 432, 0)
            val batteryText = D2.f_2.b(battery, "%")
            val batterySize = runtime.G_2.l(10)
            val batteryWeight = U0.l_2.u
            val batteryLineHeight = runtime.G_2.l(11)
            // The percentage text repeats the same thresholds inline for its color rather than
            // reusing batteryColor, so a change to one must be made to both.
            T.G5_2.b(
                batteryText, null,
                if (battery > 50) AppColors.success else if (battery > 20) AppColors.warning else AppColors.danger,
                batterySize, null, batteryWeight, null, 0L, null, null, batteryLineHeight, 0, false, 0, 0, null, null,
                composer, 199680, 6, 130002,
            )
            // Closes the meta row, so the tag chips below belong to the info column.
            composer.endNode()
            composer.startReplaceGroup(-906360172)
            val tags = this.tags
            // Tag chips are emitted only for a non-empty list, built from DeviceTagChips(tags)
            // under key -845982679 with tagGap 3 and 2 as their spacing values; the replace group
            // keeps the empty and non-empty cases in separate slots.
            if (!tags.isEmpty()) {
                val tagGap = 3f
                C.M_2.a(
                    androidx.compose.foundation.layout.f_2.j(modifier, 0f, tagGap, 0f, 0f, 13), C.d_2.g(tagGap),
                    C.d_2.g(2f), 0, 0, null, e0.b_2.b(-845982679, DeviceTagChips(tags), composer), composer, 1573302, 56,
                )
            }
            composer.endReplaceGroup()
            // Closes the info column, so the trailing row becomes the outer row's last child.
            composer.endNode()
            val trailingPolicy = C.y0_2.b(C.d_2.g(gap), centerVertically, composer, 54)
            val trailingHash = composer.compoundKeyHash
            val trailingLocals = composer.currentCompositionLocalMap
            val trailingMaterialized = androidx.compose.ui.materializeModifier(composer, modifier)
            if (composer.applier == null) {
                B2.i0_2.l()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            C.u0_2.y(setMeasurePolicy, composer, trailingPolicy)
            C.u0_2.y(setLocals, composer, trailingLocals)
            if (composer.inserting || composer.rememberedValue() != trailingHash) {
                com.stardust.lormerex.core.ui.attribute.S_2.e(trailingHash, composer, trailingHash, setHash)
            }
            C.u0_2.y(setModifier, composer, trailingMaterialized)
            val group = this.group
            // Each case has its own replace-group key, so switching a device between grouped and
            // ungrouped swaps the slot contents cleanly; ungrouped devices show a fixed label at
            // size 9 in the meta color.
            if (group != null) {
                composer.startReplaceGroup(1968218829)
                DeviceCardParts.groupChip(group.name, group.color, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1968318587)
                T.G5_2.b(
                    "未分组", null, metaColor, runtime.G_2.l(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3462, 0, 131058,
                )
                composer.endReplaceGroup()
            }
            // The checkbox gets selected and onSelect, and the menu gets the six action callbacks
            // in constructor order; both are children of the trailing row.
            SelectionCheckbox.render(selected, onSelect, null, 0f, 0f, composer, 0, 28)
            DeviceActionMenu.render(onMove, onCopy, onDelete, onRename, onFilter, onHeader, 0f, 0f, null, composer, 0, 448)
            // These two endNode calls close the trailing row and then the outer row, matching the
            // two nodes still open; dropping either would leave the node nesting unbalanced.
            composer.endNode()
            composer.endNode()
        }
        // Unit is returned on both the skip path and the draw path.
        return Unit
    }
}
