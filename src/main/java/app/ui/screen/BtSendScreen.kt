/*
 * Renders a Bluetooth send screen that keeps the device list hidden until runtime permissions are
 * granted and system location is on, then sends a payload to the device the user taps.
 * BtSendScreen holds two local flags, permissionsGranted and locationEnabled.
 * refreshPermissionState and both activity-result launchers rewrite these flags from the
 * BluetoothPermissions helpers. A LaunchedEffect keyed on the flags starts target discovery only
 * when both are true, and leaving composition always calls stopScan. The body shows a permission
 * prompt, a location prompt or the bluetooth target list, built from DualActionButtons and
 * NearbyDeviceItem.
 */
@file:JvmName("BtSendScreen")

package app.ui.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.share.PermissionUtils as BluetoothPermissions
import app.transfer.TransferTarget

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BtSendScreen(
    payload: ByteArray,
    packageName: String,
    onBack: () -> Unit,
    controller: ShareViewModel
) {
    val context = LocalContext.current
    val uiState = controller.uiState.collectAsState()

    // On API 31 (S) and later the array has four entries, and on older releases it has two. The
    // same array is both the permission request and the key of the first LaunchedEffect.
    val requiredPermissions = remember {
        buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }.toTypedArray()
    }
    // Seeded synchronously so the first frame already picks the right branch. Later updates come
    // only from refreshPermissionState or the location launcher.
    val permissionsGranted = remember {
        mutableStateOf(BluetoothPermissions.hasScanPermissions(context))
    }
    // Without a LocationManager the location check is treated as passed
    val locationEnabled = remember {
        val locationManager = context.getSystemService(LocationManager::class.java)
        mutableStateOf(locationManager?.isLocationEnabled ?: true)
    }
    // The grant results passed to this callback are ignored. Both flags are re-read from the
    // system, so partial grants are judged by the same helpers as the initial check.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        refreshPermissionState(context, permissionsGranted, locationEnabled)
    }
    // Both flags are re-read from the system whatever the settings activity returns, and the
    // result code is not inspected.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        locationEnabled.value = BluetoothPermissions.isLocationEnabled(context)
        permissionsGranted.value = BluetoothPermissions.hasScanPermissions(context)
    }
    // Runs once on entry because the key array does not change. The flags are refreshed first, so
    // the system dialog only appears when permissions are still missing.
    LaunchedEffect(*requiredPermissions) {
        refreshPermissionState(context, permissionsGranted, locationEnabled)
        if (!permissionsGranted.value) {
            permLauncher.launch(requiredPermissions)
        }
    }
    // Start scanning once permissions and location are both available
    LaunchedEffect(permissionsGranted.value, locationEnabled.value) {
        // Relaunches whenever either flag changes, so granting the last permission or turning
        // location on starts the scan without another tap. If a flag goes false and back to true,
        // the scan is requested again.
        if (permissionsGranted.value && locationEnabled.value) {
            controller.refreshBluetoothTargets()
        }
    }
    // stopScan runs on leaving composition even if refreshBluetoothTargets was never reached.
    DisposableEffect(Unit) {
        onDispose { controller.stopScan() }
    }
    // Keyed on both values, so a repeated identical message does not show a second toast. When
    // both are set, the short status toast is queued before the long error toast.
    LaunchedEffect(uiState.value.statusMessage, uiState.value.error) {
        uiState.value.statusMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        uiState.value.error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
    }
    val targets = uiState.value.targets.filter { it.channelId == "bluetooth" }
    // Rebuilt on every recomposition from individual checks, so the prompt names exactly what is
    // still missing. Before S only the location entry can appear.
    val missingPermissions = buildList {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!BluetoothPermissions.hasBluetoothConnect(context)) add("附近设备（蓝牙连接）")
            if (!BluetoothPermissions.hasBluetoothScan(context)) add("附近设备（蓝牙扫描）")
        }
        if (!BluetoothPermissions.hasLocationPermission(context)) add("位置信息（搜索附近蓝牙必需）")
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("蓝牙发送") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { innerPadding ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
        // Permissions are checked before location, so a user missing both sees only the permission
        // prompt first. If permissionsGranted is false while missingPermissions is empty, the
        // prompt shows an empty message.
        when {
            missingPermissions.isNotEmpty() || !permissionsGranted.value -> DualActionButtons(
                modifier = contentModifier,
                title = "需要权限",
                message = missingPermissions.joinToString("、"),
                primaryLabel = "授予权限",
                onPrimary = { permLauncher.launch(requiredPermissions) },
                secondaryLabel = "重新检测",
                onSecondary = { refreshPermissionState(context, permissionsGranted, locationEnabled) }
            )
            !locationEnabled.value -> DualActionButtons(
                modifier = contentModifier,
                title = "需要开启定位",
                message = "搜索附近蓝牙设备需要开启系统定位",
                primaryLabel = "打开定位设置",
                onPrimary = { locationLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                secondaryLabel = "重新检测",
                onSecondary = { refreshPermissionState(context, permissionsGranted, locationEnabled) }
            )
            else -> LazyColumn(modifier = contentModifier) {
                // A tap sends the whole payload under packageName to that target. The screen adds
                // no confirmation or progress state of its own.
                items(targets) { target ->
                    NearbyDeviceItem(target) { controller.sendPackage(target, payload, packageName) }
                }
            }
        }
    }
}

/**
 * Centred prompt with a title, a message and two full-width buttons, the filled primary above the
 * outlined secondary. The caller passes a modifier that fills the Scaffold content area.
 */
@Composable
fun DualActionButtons(
    modifier: Modifier,
    title: String,
    message: String,
    primaryLabel: String,
    onPrimary: () -> Unit,
    secondaryLabel: String,
    onSecondary: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(20.dp))
            Button(onClick = onPrimary, modifier = Modifier.fillMaxWidth()) {
                Text(primaryLabel)
            }
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth()) {
                Text(secondaryLabel)
            }
        }
    }
}

/**
 * Full-width clickable row showing the target's displayName, with a subtitle taken from the id
 * prefix. The click handler is passed straight through.
 */
@Composable
fun NearbyDeviceItem(
    target: TransferTarget,
    onClick: () -> Unit
) {
    // Ids of devices found by scanning carry the "bt_near_" prefix; others are bonded
    val subtitle = if (target.id.startsWith("bt_near_")) "附近可见" else "已配对"
    ListItem(
        headlineContent = { Text(target.displayName) },
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        supportingContent = { Text(subtitle) }
    )
}

/**
 * Writing the flags retriggers the scanning LaunchedEffect in BtSendScreen, which only scans once
 * both are true. The log line adds describeState for diagnosis.
 */
fun refreshPermissionState(
    context: Context,
    permissionsGranted: MutableState<Boolean>,
    locationEnabled: MutableState<Boolean>
) {
    permissionsGranted.value = BluetoothPermissions.hasScanPermissions(context)
    locationEnabled.value = BluetoothPermissions.isLocationEnabled(context)
    Log.d(
        "DemoShare/BtSendUI",
        "permState ready=${permissionsGranted.value} locOn=${locationEnabled.value} ${BluetoothPermissions.describeState(context)}"
    )
}
