/*
 * Returns a row-scoped composable for a confirm button: while packing is true it shows an 18 dp
 * spinner and a progress label, otherwise the plain confirm label.
 */
package app.packaging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun PackingButtonContent(
    packing: Boolean
): @Composable RowScope.() -> Unit = {
    if (packing) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp
        )
        // The start padding keeps the label 8 dp away from the spinner.
        Text(
            text = "打包中…",
            modifier = Modifier.padding(start = 8.dp)
        )
    } else Text("确定")
}
