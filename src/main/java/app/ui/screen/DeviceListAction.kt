package app.ui.screen

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.update

class DeviceListAction(private val kind: Int, private val target: Any?) : Function0<Any> {
    override fun invoke(): Any {
        // The kind picks the target's type. A target of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val vm = target as DeviceManagementViewModel
                val current = vm.state.value
                val onlineVisible = current.visibleDevices
                    .filter { it.status == ConnectionStatus.ONLINE }
                    .map { it.id }
                // Counted before the update so the message reports only newly added IDs. For
                // example, 5 online with 3 already targeted reports 2.
                val addedCount = onlineVisible.count { it !in current.targetDeviceIds }
                // Set union keeps existing targets and drops duplicates.
                vm.state.update {
                    it.copy(
                        targetDeviceIds = it.targetDeviceIds + onlineVisible.toSet(),
                    )
                }
                vm.showMessage(if (addedCount > 0) "已加入 $addedCount 台至目标" else "当前列表在线设备已全部在目标中")
            }
            1 -> {
                val vm = target as ExploreHomeViewModel
                vm.mutableSetupState.value = vm.mutableSetupState.value.copy(message = null, isError = false)
            }
            else -> {
                val vm = target as StyleSettingsViewModel
                vm.saveEditor()
            }
        }
        return Unit
    }
}
