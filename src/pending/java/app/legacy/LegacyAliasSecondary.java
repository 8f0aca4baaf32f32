package app.legacy;

/**
 * Adds nothing to DrawSurface and is final, so nothing can extend it.
 */
@Deprecated
public final class LegacyAliasSecondary extends drawing.DrawSurface {
}
