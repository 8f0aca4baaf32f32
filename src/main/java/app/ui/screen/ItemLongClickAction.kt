/*
 * Binds one app group to a long-click callback and passes its package name when invoked.
 */
package app.ui.screen

internal class ItemLongClickAction(
    private val onLongClick: (String) -> Unit,
    private val item: AppGroup
) : () -> Unit {

    override operator fun invoke() = onLongClick(item.packageName)
}
