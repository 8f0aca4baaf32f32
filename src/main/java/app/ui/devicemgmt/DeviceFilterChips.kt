package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/**
 * The chips and status filter of DeviceFilterUi.FilterPanel, which the first commit calls but
 * holds no body for: written from those calls.
 */

/** The status filter of the panel's last row; ALL is one toggle among the others. */
enum class DeviceStatusFilterChip { ALL, WORKING, FREE, OFFLINE, ERROR }

/** A group or tag chip: tinted with the accent while selected. */
@Composable
fun DeviceFilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) LogColors.colorTone1.copy(alpha = 0.12f) else Color.Black.copy(alpha = 0.05f))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (selected) LogColors.colorTone1 else LogColors.colorTone6,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** A status chip in its own colour: filled while selected, tinted otherwise. */
@Composable
fun DeviceStatusChip(label: String, color: Color, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) color else color.copy(alpha = 0.12f))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (selected) Color.White else color,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
