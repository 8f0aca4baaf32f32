package app.ui.screen

/** Connection state of a managed device; [label] is the text shown on its filter chip. */
enum class ConnectionStatus(val label: String) {
    ONLINE("在线"),
    OFFLINE("离线"),
    RUNNING("运行中"),
    STANDBY("待机")
}
