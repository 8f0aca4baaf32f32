package app.ui.devicemgmt

// kind 0 handles a Boolean callback, any other kind a keyboard action
class ClickAction(
    private val kind: Int,
    private val action: () -> Unit,
) : (Any?) -> Unit {
    /**
     * Each cast throws before action() runs if payload is not the expected type.
     */
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val event = payload as Boolean
            }

            else -> {
                @Suppress("UNUSED_VARIABLE")
                val event = payload as androidx.compose.foundation.text.KeyboardActionScope
            }
        }
        action()
    }
}
