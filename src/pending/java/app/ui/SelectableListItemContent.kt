/*
 * Renders one row of a lazy skill list, with p2 indexing skills. The enabled flag comes from
 * enabledIdsSet and is cached; the toggle handler is a remembered SkillToggleHandler; both are
 * passed to ToggleRow. Any change in enabledIds.intValue forces the cached flag to be recomputed.
 */
package app.ui

import agent.memory.SkillSessionOverrides

/** 技能列表项：按启用状态渲染开关行，切换时交给 [onToggle]。 */
internal class SelectableListItemContent(
    private val onToggle: (String, Boolean) -> Unit,
    private val enabledIds: androidx.compose.runtime.MutableIntState,
    private val skills: List<SkillSessionOverrides.Skill>,
    private val enabledIdsSet: (String) -> Boolean,
) : (androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, p2: Int, p3: androidx.compose.runtime.Composer, p4: Int) {
        // When p4 leaves a parameter's bits empty, p1 adds 4 if changed else 2, and p2 adds 32 if
        // changed else 16. Example: p4 = 128 with both unchanged gives 146, which skips while the
        // composer is skipping.
        var dirty = if ((p4 and 6) == 0) (if (p3.changed(p1)) 4 else 2) or p4 else p4
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        val skill = skills[p2]
        p3.startReplaceGroup(-333354770)
        val id = skill.id
        val revision = enabledIds.intValue
        p3.startReplaceGroup(820530834)
        // The flag is recomputed only when id or revision changes, or on first composition, when
        // the slot still holds Composer.Empty.
        val keysChanged = p3.changed(id) or p3.changed(revision)
        var cachedSelected = p3.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (keysChanged || cachedSelected === empty) {
            cachedSelected = enabledIdsSet(skill.id)
            p3.updateRememberedValue(cachedSelected)
        }
        val selected = cachedSelected as Boolean
        p3.endReplaceGroup()
        val icon = R.b_2.a()
        p3.startReplaceGroup(820535635)
        // The handler is rebuilt only when onToggle or skill changes. Otherwise ToggleRow receives
        // the same callback instance.
        val toggleChanged = p3.changed(onToggle) or p3.changed(skill)
        var cachedToggle = p3.rememberedValue()
        if (toggleChanged || cachedToggle === empty) {
            cachedToggle = SkillToggleHandler(onToggle, skill, enabledIds)
            p3.updateRememberedValue(cachedToggle)
        }
        val onCheckedChange = cachedToggle as (Boolean) -> Unit
        p3.endReplaceGroup()
        ToggleRow(icon, skill.name, skill.description, selected, onCheckedChange, p3, 0)
        p3.endReplaceGroup()
    }
}
