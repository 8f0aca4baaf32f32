package app.ui.devicemgmt

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.workspace.LogColors

/**
 * Icons of the device-management header buttons (BackButtonLambda, RefreshButtonLambda,
 * AddDeviceButtonLambda and their holder ButtonLambdas.java, which Kotlin cannot call as
 * composable content).
 */
object ButtonLambdas {
    val backButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = LogColors.colorTone5)
    }
    val refreshButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, "刷新", Modifier.size(20.dp), tint = LogColors.colorTone1)
    }
    // Drawn on the button's colorTone1 fill.
    val addDeviceButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "添加设备", Modifier.size(20.dp), tint = Color.White)
    }
}
