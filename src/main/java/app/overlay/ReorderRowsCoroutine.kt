/*
 * Copies items into orderState only while no row is being dragged, and only when the list differs,
 * so equal lists cause no state write.
 */
package app.overlay

import androidx.compose.runtime.MutableState

suspend fun reorderRows(
    items: ArrayList<String>,
    draggingKey: MutableState<String?>,
    orderState: MutableState<List<String>>
) {
    if (draggingKey.value == null) {
        val current = orderState.value
        if (current != items) {
            orderState.value = items
        }
    }
}
