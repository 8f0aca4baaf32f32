package app.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.share.PermissionUtils
import app.share.PermissionUtils.hasAll
import kotlinx.coroutines.CoroutineScope

/**
 * The nearby (LAN) share screen: asks for the nearby-device permission, then starts discovery and
 * lists the LAN devices found ([NearbyShareContent]); a tap sends [payload] as [packageName].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanShareScreen(
    payload: ByteArray,
    packageName: String,
    onBack: () -> Unit,
    controller: ShareController,
) {
    val context = LocalContext.current
    val permissions = remember { PermissionUtils.getBasePermissions() }
    val hasPermission = remember { mutableStateOf(context.hasAll(permissions)) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        hasPermission.value = context.hasAll(permissions)
    }
    LaunchedEffect(Unit) {
        if (!hasPermission.value) launcher.launch(permissions)
    }
    LaunchedEffect(hasPermission.value) {
        if (hasPermission.value) controller.refreshTargets()
    }
    val state = remember { mutableStateOf(controller.uiState.value) }
    LaunchedEffect(controller) {
        controller.uiState.collect { state.value = it }
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        state.value.statusMessage,
        state.value.error,
        block = LanShareMessageEffect(state, context, controller, null) as suspend CoroutineScope.() -> Unit,
    )
    val devices = java.util.ArrayList<Any>(state.value.targets.filter { it.channelId == "lan" })
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("局域网发送") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { innerPadding ->
        NearbyShareContent(devices, controller, payload, packageName, hasPermission, state)(innerPadding)
    }
}
