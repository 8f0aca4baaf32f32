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
    val execState: DeviceBadge?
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
