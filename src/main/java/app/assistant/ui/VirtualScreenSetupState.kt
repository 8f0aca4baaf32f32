package app.assistant.ui

/** The explore home's background-screen setup panel: pairing and USB flags, the USB command and the last message. */
data class VirtualScreenSetupState(
    val busy: Boolean = false,
    val message: String? = null,
    val isError: Boolean = false,
    val paired: Boolean = false,
    val usbMode: Boolean = false,
    val usbCommand: String? = null,
    val done: Boolean = false,
)
