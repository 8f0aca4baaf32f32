/*
 * Scroll callbacks with empty defaults, so an implementer overrides only the ones it needs.
 */
package app.render;

import layout.AppRoute;

public interface ScrollListener extends ActivityClassSupplier {
    default void onScrollChanged(AppRoute route) {}

    default void onScrollSettled(long scrollDepthPx) {}
}
