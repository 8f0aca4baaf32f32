/*
 * Mutable touch-gesture state: start and last positions, down time, velocity, scale and slop.
 */
package app.render;

import graphics.OriginDefaults;

public final class TouchState {
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    public long downTime;
    public float velocity;
    /**
     * Scales start at 1, meaning no scaling; slop starts at 8, and the constructor sets downTime
     * from OriginDefaults.packedDefault.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float slop = 8.0f;

    public TouchState() {
        int defaultValue = OriginDefaults.defaultValue;
        downTime = OriginDefaults.packedDefault;
    }
}
