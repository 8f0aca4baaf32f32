package app.onboarding

import app.ui.screen.DeviceManagementViewModel

// Bound method reference used as a (String) -> Unit callback; [variant] selects the target method.
internal class SetupCallbackRef internal constructor(
    private val variant: Int,
    private val receiver: Any,
) : (String) -> Unit {

    /**
     * Variant 0 needs an LlmConfigViewModel receiver, any other value a DeviceManagementViewModel;
     * a mismatch throws ClassCastException.
     */
    override fun invoke(p1: String) {
        when (variant) {
            0 -> (receiver as LlmConfigViewModel).configManager.setApiKey(p1)
            else -> (receiver as DeviceManagementViewModel).selectScript(p1)
        }
    }
}
