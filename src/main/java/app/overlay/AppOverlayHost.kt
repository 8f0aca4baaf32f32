package app.overlay

/**
 * Shared host of the overlay windows. While the component-scale slider is dragged the host shows a
 * scaled preview (on API 34 and up); [endScalePreviewSession] ends it once the new scale is saved.
 */
object AppOverlayHost {
    /** The host itself, for callers that reach it through a field. */
    @JvmField
    val instance: AppOverlayHost = this

    @Volatile
    @JvmField
    var scalePreviewActive = false

    @JvmField
    var scalePreviewScaleX = 1f

    @JvmField
    var scalePreviewScaleY = 1f

    /** Leaves preview mode: the components are drawn at their saved scale again. */
    fun endScalePreviewSession() {
        scalePreviewActive = false
        scalePreviewScaleX = 1f
        scalePreviewScaleY = 1f
    }
}
