package app.legacy;

/**
 * Adds nothing to OverlayComponent and is final, so nothing can extend it.
 */
@Deprecated
public final class LegacyAliasPrimary extends overlay.OverlayComponent {
}
