/*
 * Invalidates the layer of a renderer's node, but only while that node is attached.
 */
package app.render;

public final class RefreshHelper {
    public static final void refreshIfNeeded(FrameRenderer frameRenderer) {
        if (frameRenderer.getNode().attached) {
            AdbConnectException.requireCoordinator(frameRenderer, 1).invalidateLayer();
        }
    }
}
