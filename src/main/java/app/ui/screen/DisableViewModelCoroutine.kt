/*
 * Disables the virtual screen, clears busy with a closed message, then refreshes the USB state.
 */
package app.ui.screen

suspend fun ExploreHomeViewModel.DisableViewModelCoroutine() {
    virtualScreen.disable()
    mutableSetupState.value = mutableSetupState.value.copy(
        busy = false,
        message = "后台屏已关闭。",
        isError = false,
    )
    refreshUsbState()
}
