package app.ui

import agent.memory.SkillSessionOverrides

/** 技能列表项：按启用状态渲染开关行，切换时交给 [onToggle]。 */
internal class SelectableListItemContent(
    private val onToggle: (String, Boolean) -> Unit,
    private val enabledIds: W.m0_2,
    private val skills: List<SkillSessionOverrides.Skill>,
    private val enabledIdsSet: (String) -> Boolean,
) : (D.c_2, Int, W.k, Int) -> Unit {
    override fun invoke(p1: D.c_2, p2: Int, p3: W.k, p4: Int) {
        // Builds the dirty mask: 4 or 2 from the scope check, 32 or 16 from the index check,
        // unless the caller supplied them.
        var dirty = if ((p4 and 6) == 0) (if (p3.J(p1)) 4 else 2) or p4 else p4
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.h(p2)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && p3.t()) {
            p3.x()
            return
        }
        val skill = skills[p2]
        p3.K(-333354770)
        val id = skill.id
        val revision = enabledIds.m()
        p3.K(820530834)
        val keysChanged = p3.J(id) or p3.h(revision)
        var cachedSelected = p3.f()
        val empty = W.k.a_2.a
        // The selected flag is recomputed only when the skill id or revision changes, or nothing
        // is cached yet.
        if (keysChanged || cachedSelected === empty) {
            cachedSelected = enabledIdsSet(skill.id)
            p3.D(cachedSelected)
        }
        val selected = cachedSelected as Boolean
        p3.C()
        val icon = R.b_2.a()
        p3.K(820535635)
        val toggleChanged = p3.J(onToggle) or p3.J(skill)
        var cachedToggle = p3.f()
        // Reuses the toggle handler across recompositions unless onToggle or the skill changes.
        if (toggleChanged || cachedToggle === empty) {
            cachedToggle = SkillToggleHandler(onToggle, skill, enabledIds)
            p3.D(cachedToggle)
        }
        val onCheckedChange = cachedToggle as (Boolean) -> Unit
        p3.C()
        ToggleRow(icon, skill.name, skill.description, selected, onCheckedChange, p3, 0)
        p3.C()
    }
}
