/*
 * A plain Text label that prompts for a name, with default styling.
 */
package app.ui.devicemgmt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val NameLabelLambda: @Composable () -> Unit = {
    Text(text = "输入名称")
}
