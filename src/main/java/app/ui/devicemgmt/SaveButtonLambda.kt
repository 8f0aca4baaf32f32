/*
 * A white, medium-weight save label typed as RowScope content, so it fits Material3 button content
 * slots.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

val SaveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "保存",
        color = Color.White,
        fontWeight = FontWeight.Medium
    )
}
