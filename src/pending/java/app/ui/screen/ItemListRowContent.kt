/*
 * Draws one lazy-list row: looks up items[index], resolves its app label and passes three click
 * lambdas to ExploreScreens.showItemRow. Each lambda is remembered in its own group and rebuilt
 * only when its callback or row changes.
 */
package app.ui.screen

internal class ItemListRowContent(
    private val items: List<ExploreMapViewModel.ProposalRow>,
    private val labelProvider: (String) -> String,
    private val onPrimaryClick: (ExploreMapViewModel.ProposalRow) -> Unit,
    private val onSecondaryClick: (ExploreMapViewModel.ProposalRow) -> Unit,
    private val onTertiaryClick: (ExploreMapViewModel.ProposalRow) -> Unit
) : (androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        var dirty = changed
        // Bits of changed per parameter: 4 marks changed, 2 marks same; when the caller gave
        // neither, composer.changed decides.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(item)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 参数未变化且可跳过时直接跳过重组
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val row = items[index]
        composer.startReplaceGroup(-1911672960)
        val appLabel = labelProvider(row.appPackage)

        // 点击回调缓存在组合中，回调或行变化时才重新创建
        composer.startReplaceGroup(769622865)
        // or does not short-circuit, so both changed calls always run and record their values in
        // the composition.
        val primaryChanged = composer.changed(onPrimaryClick) or composer.changed(row)
        var onPrimary = composer.rememberedValue()
        // Composer.Empty means the slot holds nothing yet, as on first composition.
        if (primaryChanged || onPrimary === androidx.compose.runtime.Composer.Empty) {
            onPrimary = { onPrimaryClick(row) }
            composer.updateRememberedValue(onPrimary)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(769625136)
        val secondaryChanged = composer.changed(onSecondaryClick) or composer.changed(row)
        var onSecondary = composer.rememberedValue()
        if (secondaryChanged || onSecondary === androidx.compose.runtime.Composer.Empty) {
            onSecondary = { onSecondaryClick(row) }
            composer.updateRememberedValue(onSecondary)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(769627384)
        val tertiaryChanged = composer.changed(onTertiaryClick) or composer.changed(row)
        var onTertiary = composer.rememberedValue()
        if (tertiaryChanged || onTertiary === androidx.compose.runtime.Composer.Empty) {
            onTertiary = { onTertiaryClick(row) }
            composer.updateRememberedValue(onTertiary)
        }
        composer.endReplaceGroup()

        // The casts hold because these slots only ever receive the lambdas written above.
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
        // Closes the group opened before the label lookup; every group opened is closed before
        // returning.
        composer.endReplaceGroup()
    }
}
