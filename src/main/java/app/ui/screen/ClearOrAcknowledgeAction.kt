/*
 * Runs one of two actions chosen by an integer code. Any code other than 0 treats the receiver as
 * ExploreHomeViewModel. A receiver of the wrong type throws ClassCastException at its cast.
 */
package app.ui.screen

class ExploreActionLambda3(
    private val receiver: Any,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // action 为 0 时清除多选，否则确认隐私披露
        when (action) {
            0 -> (receiver as DeviceManagementViewModel).clearSelection()
            else -> {
                val vm = receiver as ExploreHomeViewModel
                // The acknowledgement flag is written before consent() is read. The consent value
                // is then pushed into mutablePrivacyState.
                vm.privacy.preferences().edit().putBoolean("disclosure_acked", true).apply()
                val consent = vm.privacy.consent()
                vm.mutablePrivacyState.value = consent
            }
        }
    }
}
