/*
 * Collects the login view model's event strings and shows each one as a short toast. run stays
 * suspended for as long as the collection lasts.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class SmsLoginCollectContinuation(
    private val viewModel: PhoneLoginViewModel,
    private val context: Context,
) {
    suspend fun run() {
        viewModel.events.collect(ToastEmitter(context))
    }

    internal class ToastEmitter(
        private val context: Context,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
        }
    }
}
