/*
 * Runs a fixed list action when invoked. Kind 0 moves the string at index one place toward the
 * front and returns Unit. Any other kind returns the result of Images.invokeAt.
 */
package app.ui

import org.lormerex.lormerex.runtime.api.augment.images.Images

class MoveItemAction(
    val index: Int,
    val kind: Int,
    val list: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // At index 0 the item is already first, so the list is left unchanged.
                if (index > 0) @Suppress("UNCHECKED_CAST") (list as MutableList<String>)
                    .removeAt(index).let { item ->
                        (list as MutableList<String>).add(index - 1, item)
                    }
                Unit
            }

            else ->
                Images.invokeAt(index, list as kotlin.jvm.internal.D_2)
        }
    }
}
