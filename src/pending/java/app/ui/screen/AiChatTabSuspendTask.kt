package app.ui.screen

suspend fun AiChatTabSuspendTask(viewModel: T.T0_2) {
    // The task only waits on viewModel.b(); it does nothing else.
    viewModel.b()
}
