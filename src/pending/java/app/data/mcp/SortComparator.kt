/*
 * Orders values by a field chosen by kind. Kind 0 puts servers newest createdAt first, as
 * McpServerRepository's init block does, and kind 1 puts scored candidates highest value first.
 * Kind 2 sorts script entries by ascending order, and any other kind sorts app groups by
 * lowercased label.
 */
package app.data.mcp

import app.ui.screen.AppGroup
import com.garroro.app.data.explore.DeviceGroup
import java.util.Locale
import script.ScriptIndex

class SortComparator(
    val kind: Int
) : Comparator<Any?> {
    /**
     * Lowercasing uses the default locale, so label order can differ between devices set to
     * different locales.
     */
    override fun compare(
        o1: Any?,
        o2: Any?
    ): Int =
        when (kind) {
            // Newest first
            0 -> compareValues((o2 as McpServerRepository.McpServerConfig).createdAt, (o1 as McpServerRepository.McpServerConfig).createdAt)
            // Highest value first
            1 -> compareValues((o2 as DeviceGroup.Ranking.ScoredCandidate).value, (o1 as DeviceGroup.Ranking.ScoredCandidate).value)
            2 -> compareValues((o1 as ScriptIndex.Entry).order, (o2 as ScriptIndex.Entry).order)
            else -> compareValues(
                (o1 as AppGroup).label.lowercase(Locale.getDefault()),
                (o2 as AppGroup).label.lowercase(Locale.getDefault())
            )
        }
}
