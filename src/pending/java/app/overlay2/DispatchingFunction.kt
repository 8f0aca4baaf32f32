/*
 * Acts as a two-argument callback that casts its captured target and both arguments to the types
 * its methodId branch expects. Ids 0 to 2 pick a fixed action, and any other id goes to the
 * consent branch. A target or argument of another type throws ClassCastException.
 */
package app.overlay2

import androidx.lifecycle.viewModelScope
import com.garroro.app.AutomationApplication
import kotlinx.coroutines.launch
import app.ui.screen.AiChatViewModel
import app.ui.screen.EditorViewModel
import app.ui.screen.SkillStoreConsentTask

/** 捕获对象引用，目标方法名用整数 ID 分发。 */
internal class DispatchingFunction(
    private val target: Any,
    private val methodId: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (methodId) {
            0 -> (target as SliderBOverlay).drawComponents(arg1 as android.graphics.Canvas, arg2 as List<ComponentEntry>)
            1 -> (target as AutomationApplication).riskTelemetry.report(arg1 as String, arg2 as String)
            2 -> {
                val vm = target as EditorViewModel
                val cursorX = arg1 as Int
                val cursorY = arg2 as Int
                val uiState = vm.uiState
                // 以 compareAndSet 循环原子地更新状态
                do {
                    // The copy is rebuilt from a fresh read on each retry, so a concurrent update
                    // to other fields of the state is kept.
                    val current = uiState.value
                } while (!uiState.compareAndSet(current, current.copy(cursorX = cursorX, cursorY = cursorY)))
            }
            else -> {
                val vm = target as AiChatViewModel
                val flowId = arg1 as String
                val approved = arg2 as Boolean
                val runner = vm.exploreRepository.skillStoreFlowRunner
                val pending = runner.pendingConsent.value
                // 只回应与当前待确认请求相同 flowId 的结果
                if (pending != null && pending.flowId == flowId) {
                    val result = runner.consentResult
                    if (result != null) {
                        // Both fields are cleared before completing, so a repeated result for the
                        // same flowId finds no pending request.
                        runner.consentResult = null
                        runner.pendingConsent.value = null
                        result.complete(approved)
                    }
                }
                // Launched whether or not a pending request matched.
                vm.viewModelScope.launch(block = SkillStoreConsentTask(vm, flowId, approved, null))
            }
        }
    }
}
