/*
 * Packs three unrelated one-argument callbacks into one type, chosen by kind. They are a
 * dp-to-pixel conversion for StepConfigDialog, a tag selection toggle for
 * DeviceManagementViewModel and a filter for pasted codes for PhoneLoginViewModel. The
 * one-argument constructor selects the tag toggle.
 */
package app.scrollstep.internal

import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.PhoneLoginViewModel
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
class ReferenceFunction1(
    val kind: Int,
    val receiver: Any,
) : (Any?) -> Any? {

    constructor(receiver: Any) : this(1, receiver)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val dp = input as Number
                // Truncates toward zero: 10 dp at density 2.75 gives 27.
                return (dp.toFloat() * (receiver as StepConfigDialog).density).toInt()
            }
            1 -> {
                val hiddenId = input as String?
                val model = receiver as DeviceManagementViewModel
                // Retries until compareAndSet succeeds and rebuilds the next value from the latest
                // state each time, so a change made between the read and the write is not lost.
                while (true) {
                    val observable = model.state
                    val value = observable.value
                    val next = when {
                        // A null or empty id clears every selection; any other id is removed if
                        // present and added if not.
                        hiddenId.isNullOrEmpty() -> value.copy(selectedTagIds = emptySet())
                        else -> {
                            val nextSelection = value.selectedTagIds.toMutableSet()
                            if (!nextSelection.remove(hiddenId)) {
                                nextSelection.add(hiddenId)
                            }
                            value.copy(selectedTagIds = nextSelection)
                        }
                    }
                    if (observable.compareAndSet(
                            value,
                            next
                        )
                    ) {
                        break
                    }
                }
                // Runs only after the new selection has been stored.
                model.refreshState()
                return Unit
            }
            else -> {
                val pasted = input as String
                val model = receiver as PhoneLoginViewModel
                while (true) {
                    val d = model._uiState
                    val existing = d.value
                    val sb = StringBuilder()
                    // Keeps only the characters that Character.isDigit accepts, so "12-34 56"
                    // becomes "123456". That string and 6 are passed to v_2.G0 before the result
                    // is stored as the code.
                    for (c in pasted) {
                        if (Character.isDigit(c)) {
                            sb.append(c)
                        }
                    }
                    val updated = existing.copy(code = sb.toString().take(6))
                    if (d.compareAndSet(
                            existing,
                            updated
                        )
                    ) {
                        break
                    }
                }
                return Unit
            }
        }
    }
}
