package app.ui.screen

internal class ItemListRowContent(
    private val items: List<ExploreViewModel.ProposalRow>,
    private val labelProvider: (String) -> String,
    private val onPrimaryClick: (ExploreViewModel.ProposalRow) -> Unit,
    private val onSecondaryClick: (ExploreViewModel.ProposalRow) -> Unit,
    private val onTertiaryClick: (ExploreViewModel.ProposalRow) -> Unit
) : (D.c_2, Int, W.k, Int) -> Unit {
    override fun invoke(item: D.c_2, index: Int, composer: W.k, changed: Int) {
        // When changed leaves bits 0x6 or 0x30 unset, they are filled here: 4 or 2 for item, 32 or
        // 16 for index.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.J(item)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // 参数未变化且可跳过时直接跳过重组
        if ((dirty and 0x93) == 146 && composer.t()) {
            composer.x()
            return
        }
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val row = items[index]
        // Every K call here is closed by a C in the same order; this outer one is closed at the
        // end.
        composer.K(-1911672960)
        val appLabel = labelProvider(row.appPackage)

        // 点击回调缓存在组合中，回调或行变化时才重新创建
        composer.K(769622865)
        // `or` rather than `||` makes both J calls always run, even when the first is true.
        val primaryChanged = composer.J(onPrimaryClick) or composer.J(row)
        var onPrimary = composer.f()
        if (primaryChanged || onPrimary === W.k.a_2.a) {
            onPrimary = { onPrimaryClick(row) }
            composer.D(onPrimary)
        }
        composer.C()

        composer.K(769625136)
        val secondaryChanged = composer.J(onSecondaryClick) or composer.J(row)
        var onSecondary = composer.f()
        if (secondaryChanged || onSecondary === W.k.a_2.a) {
            onSecondary = { onSecondaryClick(row) }
            composer.D(onSecondary)
        }
        composer.C()

        composer.K(769627384)
        val tertiaryChanged = composer.J(onTertiaryClick) or composer.J(row)
        var onTertiary = composer.f()
        if (tertiaryChanged || onTertiary === W.k.a_2.a) {
            onTertiary = { onTertiaryClick(row) }
            composer.D(onTertiary)
        }
        composer.C()

        // The values from composer.f() are untyped, so these casts are unchecked.
        @Suppress("UNCHECKED_CAST")
        ExploreScreens.showItemRow(
            row = row,
            appLabel = appLabel,
            onPrimary = onPrimary as () -> Unit,
            onSecondary = onSecondary as () -> Unit,
            onTertiary = onTertiary as () -> Unit,
            composer,
            0
        )
        composer.C()
    }
}
