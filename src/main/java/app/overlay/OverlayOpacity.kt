package app.overlay

/**
 * Opacity the user set for overlay components (prefs `overlay_component_opacity`, key `alpha`,
 * 0.1..1). Readers load it once and keep it in [cached]; null means not loaded yet.
 */
object OverlayOpacity {
    @Volatile
    @JvmField
    var cached: Float? = null
}
