package app.ui.screen

suspend fun AiChatTabSuspendTask(viewModel: androidx.compose.material3.DrawerState) {
    // The task only waits on viewModel.close(); it does nothing else.
    viewModel.close()
}
