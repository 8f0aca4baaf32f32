/*
 * Renders with a frame scope; onFrameStart does nothing by default.
 */
package app.render;

public interface FrameRenderer extends ActivityClassSupplier {
    void render(ClientHandlerCoroutine frameScope);

    default void onFrameStart() {}
}
