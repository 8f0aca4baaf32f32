package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/**
 * The small composables of the device page that the first commit replays from Java restart
 * lambdas (BooleanFloatIntLambda, ModifierFlagLambda, TitleLongLambda) but holds no body for:
 * written from those lambdas' arguments.
 */

/** A round on/off dot of the given diameter in dp: green when enabled, grey otherwise. */
@Composable
fun ToggleIndicator(enabled: Boolean, value: Float = 8f) {
    Box(
        Modifier
            .size(value.dp)
            .background(if (enabled) LogColors.colorTone8 else LogColors.colorTone7, CircleShape)
    )
}

/** A flag dot: the accent colour when set, the pale chip colour when not. */
@Composable
fun FlagIndicator(flag: Boolean, modifier: Modifier) {
    Box(
        modifier
            .size(6.dp)
            .background(if (flag) LogColors.primary else LogColors.colorChip, CircleShape)
    )
}

/** A title followed by its number, e.g. "设备 12". */
@Composable
fun LabeledValue(title: String, value: Long) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = LogColors.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.width(4.dp))
        Text(value.toString(), color = LogColors.textPrimary, fontSize = 12.sp)
    }
}
