// Stand-in for the legacy JavaScript runtime's org.lormerex.lormerex.util.CaptureResultRunnable
// (the runtime is not in the tree): hands a screenshot-permission result to the script side's
// callback as (success, error message).
package org.lormerex.lormerex.util

class CaptureResultRunnable(
    private val callback: (Boolean, String?) -> Unit,
    private val errorMessage: String?,
    private val success: Boolean,
) : () -> Unit {
    override fun invoke() {
        callback(success, errorMessage)
    }
}
