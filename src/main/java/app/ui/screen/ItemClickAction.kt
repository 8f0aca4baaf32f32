/*
 * Binds one app group to a click callback and passes its package name when invoked.
 */
package app.ui.screen

internal class ItemClickAction(
    private val onClick: (String) -> Unit,
    private val item: AppGroup
) : () -> Unit {
    override operator fun invoke() = onClick(item.packageName)
}
