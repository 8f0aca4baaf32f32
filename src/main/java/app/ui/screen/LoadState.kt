package app.ui.screen

/** Load state of the plugin catalogue; the marketplace list matches it by ordinal in this order. */
enum class LoadState {
    LOADING,
    LOADED,
    FAILED,
}
