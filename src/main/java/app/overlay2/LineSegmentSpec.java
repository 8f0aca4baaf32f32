/*
 * Immutable value holder for a segment from (startX, startY) to (endX, endY) with a radius, a disc
 * flag and a bounds Rect. It provides field-by-field equality, hashing and a readable toString.
 */
package app.overlay2;

import android.graphics.Rect;

public final class LineSegmentSpec {
    /**
     * Rect is mutable and its contents feed equals and hashCode, so changing it after the spec is
     * used as a hash key breaks lookups. It must be non-null, or equals and hashCode throw.
     */
    public final Rect bounds;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float radius;
    public final boolean disc;

    public LineSegmentSpec(Rect bounds, float startX, float startY, float endX, float endY, float radius, boolean disc) {
        this.bounds = bounds;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.radius = radius;
        this.disc = disc;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LineSegmentSpec)) {
            return false;
        }
        LineSegmentSpec that = (LineSegmentSpec) other;
        // Float.compare makes NaN equal to NaN and separates 0.0 from -0.0, matching the
        // Float.hashCode values used below.
        return this.bounds.equals(that.bounds) && Float.compare(this.startX, that.startX) == 0 && Float.compare(this.startY, that.startY) == 0 && Float.compare(this.endX, that.endX) == 0 && Float.compare(this.endY, that.endY) == 0 && Float.compare(this.radius, that.radius) == 0 && this.disc == that.disc;
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 chain: each field is added and then multiplied, and the boolean
        // hash is added last without a multiply.
        int result = this.bounds.hashCode() * 31;
        result = (result + Float.hashCode(this.startX)) * 31;
        result = (result + Float.hashCode(this.startY)) * 31;
        result = (result + Float.hashCode(this.endX)) * 31;
        result = (result + Float.hashCode(this.endY)) * 31;
        result = (result + Float.hashCode(this.radius)) * 31;
        return Boolean.hashCode(this.disc) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LineSegmentSpec(bounds=").append(this.bounds).append(", x0=").append(this.startX).append(", y0=").append(this.startY).append(", x1=").append(this.endX).append(", y1=").append(this.endY).append(", radius=").append(this.radius).append(", isDisc=");
        return sb.append(this.disc).append(")").toString();
    }
}
