package app.ui.screen

data class DeviceMgmtDevice(
    val id: String,
    val name: String,
    val model: String,
    val note: String,
    val ip: String,
    val battery: Int,
    val status: ConnectionStatus,
    val groupId: String,
    val tagIds: List<String>,
    val execState: DeviceBadge?,
    /** ADB TCP port of the device (adb tcpip listens on 5555 unless told otherwise). */
    val port: Int = 5555
) {
    /**
     * A non-blank note wins over name: note "" with name "A" and model "M" gives "A (M)".
     */
    fun displayLabel(): String = buildString {
        append(note.ifBlank { name })
        append(" (")
        append(model)
        append(')')
    }
}
