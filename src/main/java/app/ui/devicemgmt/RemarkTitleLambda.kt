/*
 * A plain Text title for the remark dialog, with default styling.
 */
package app.ui.devicemgmt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val RemarkTitleLambda: @Composable () -> Unit = {
    Text(text = "设备备注")
}
