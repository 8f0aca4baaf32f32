package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ToastEffect(private val state: MutableState<ConsoleUiState>, private val context: Context,
                  private val viewModel: ConsoleViewModel) {

    /**
     * Shows the message and then the error, each as its own short toast. clearMessages runs once per
     * value shown.
     */
    suspend operator fun invoke() {
        state.value.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessages()
        }
        state.value.error?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessages()
        }
    }
}
