package app.ui.devicemgmt

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/** Text styles of the device-management page: the search field's placeholder. */
object SymphonyType {
    val SearchHint = TextStyle(color = LogColors.TextHint, fontSize = 13.sp)
}
