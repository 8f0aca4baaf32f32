/*
 * Carries one captured set of device status values; storage, RAM free, temperature and times
 * arrive as ready-made strings, while counts and percentages stay integers.
 */
package app.ui.screen

/**
 * The last three fields have defaults, so callers may omit them; equality and copy cover every
 * constructor field.
 */
data class DeviceDetailSnapshot(
    val imei: String,
    val serialNumber: String,
    val androidId: String,
    val isCharging: Boolean,
    val androidVersion: String,
    val apiLevel: Int,
    val storageFreeGb: String,
    val storageTotalGb: String,
    val storageLow: Boolean,
    val accessibilityEnabled: Boolean,
    val lormeRexPid: Int?,
    val screenWakeHeld: Boolean,
    val overlayGranted: Boolean,
    val screenCaptureGranted: Boolean,
    val foregroundApp: String,
    val ramFreeGb: String,
    val ramTotalGb: Int,
    val ramUsagePct: Int,
    val cpuLoad: Int,
    val cpuTemp: String,
    val cpuTempWarn: Boolean,
    val wifiRssi: Int,
    val screenLocked: Boolean,
    val uptimeHours: Int,
    val uptimeMinutes: Int,
    val lastCommandTime: String,
    val lastError: String,
    val lastErrorHasIssue: Boolean,
    val resolution: String = "1080x2400",
    val dpi: String = "440dpi",
    val storageGranted: Boolean = true,
)
