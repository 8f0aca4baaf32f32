/*
 * Plain value holder for one device schedule entry; deviceId is nullable, deviceLabel is not.
 */
package app.ui.screen

data class DeviceSchedTask(
    val id: String,
    val scriptName: String,
    val deviceLabel: String,
    val deviceId: String?,
    val scheduleType: ScheduleType,
    val execTime: String,
    val nextRun: String,
    val enabled: Boolean,
)
