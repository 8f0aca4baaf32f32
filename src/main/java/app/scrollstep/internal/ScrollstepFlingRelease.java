/*
 * Immutable value describing a drag at release: both velocities, total distance and duration, the
 * x and y deltas, and the speed and distance of the most recent segment. equals compares every
 * field, using Float.compare for the floats. hashCode folds the same fields together with a factor
 * of 31 through HashUtils, and toString prints them all.
 */
package app.scrollstep.internal;

import common.HashUtils;

public final class ScrollstepFlingRelease {
    /**
     * All-zero instance for when there is no release data; equals treats any release whose fields
     * are all zero as equal to it.
     */
    public static final ScrollstepFlingRelease EMPTY = new ScrollstepFlingRelease(0.0F, 0.0F, 0.0F, 0L, 0.0F, 0.0F, 0.0F, 0.0F);
    public final float velocityX;
    public final float velocityY;
    public final float dragDistancePx;
    public final long dragDurationMs;
    public final float dragDeltaX;
    public final float dragDeltaY;
    public final float recentSpeedPxPerSec;
    public final float recentSegmentDistancePx;

    public ScrollstepFlingRelease(float velocityX, float velocityY, float dragDistancePx, long dragDurationMs, float dragDeltaX, float dragDeltaY, float recentSpeedPxPerSec, float recentSegmentDistancePx
    ) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.dragDistancePx = dragDistancePx;
        this.dragDurationMs = dragDurationMs;
        this.dragDeltaX = dragDeltaX;
        this.dragDeltaY = dragDeltaY;
        this.recentSpeedPxPerSec = recentSpeedPxPerSec;
        this.recentSegmentDistancePx = recentSegmentDistancePx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScrollstepFlingRelease)) {
            return false;
        } else {
            ScrollstepFlingRelease release = (ScrollstepFlingRelease) other;
            // Float.compare is used instead of == so that NaN equals NaN and 0.0 differs from
            // -0.0, which keeps equals consistent with Float.hashCode.
            if (Float.compare(this.velocityX, release.velocityX) != 0) {
                return false;
            } else if (Float.compare(this.velocityY, release.velocityY) != 0) {
                return false;
            } else if (Float.compare(this.dragDistancePx, release.dragDistancePx) != 0) {
                return false;
            } else if (this.dragDurationMs != release.dragDurationMs) {
                return false;
            } else if (Float.compare(this.dragDeltaX, release.dragDeltaX) != 0) {
                return false;
            } else if (Float.compare(this.dragDeltaY, release.dragDeltaY) != 0) {
                return false;
            } else if (Float.compare(this.recentSpeedPxPerSec, release.recentSpeedPxPerSec) != 0) {
                return false;
            } else {
                return Float.compare(this.recentSegmentDistancePx, release.recentSegmentDistancePx) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.velocityX);
        // Each step folds one more field into the running hash in declaration order, so reordering
        // these lines changes every hash value.
        hash = HashUtils.combineFloatHash(hash * 31, this.velocityY, 31);
        hash = HashUtils.combineFloatHash(hash, this.dragDistancePx, 31);
        hash = HashUtils.combineLongHash(hash, 31, this.dragDurationMs);
        hash = HashUtils.combineFloatHash(hash, this.dragDeltaX, 31);
        hash = HashUtils.combineFloatHash(hash, this.dragDeltaY, 31);
        hash = HashUtils.combineFloatHash(hash, this.recentSpeedPxPerSec, 31);
        // The last field is added directly instead of going through HashUtils.
        return hash + Float.hashCode(this.recentSegmentDistancePx);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, for example ScrollstepFlingRelease(velocityX=0.0,
        // velocityY=0.0, …) for EMPTY.
        return "ScrollstepFlingRelease(velocityX=" + this.velocityX + ", velocityY=" + this.velocityY + ", dragDistancePx=" + this.dragDistancePx + ", dragDurationMs=" + this.dragDurationMs + ", dragDeltaX=" + this.dragDeltaX + ", dragDeltaY=" + this.dragDeltaY + ", recentSpeedPxPerSec=" + this.recentSpeedPxPerSec + ", recentSegmentDistancePx=" + this.recentSegmentDistancePx + ")";
    }
}
