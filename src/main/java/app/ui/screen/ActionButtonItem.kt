/*
 * Renders one lazy-list item: a compact button labelled to return to assets, which forwards each
 * tap to the supplied callback.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class ActionButtonItem(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 4dp by 2dp padding keeps the button small inside a list row.
        Button(onClick = onClick, contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp)) { Text("返回资产") }
    }
}
