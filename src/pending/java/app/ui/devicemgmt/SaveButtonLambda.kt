package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Takes the same RowScope shape as the cancel label, but with its own colour and font weight.
 */
val SaveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "保存",
        color = p0.w_2.c,
        fontWeight = U0.l_2.u
    )
}
