/*
 * An immutable pixel rectangle given by its four edges, with value equality and a check for zero
 * or negative area.
 */
package app.crawl;

public final class UiBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public UiBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Empty when width or height is zero or negative. For example, (10, 0, 10, 50) has width 0 and
     * is empty. Inverted edges also count as empty.
     */
    public boolean isEmpty() {
        int width = this.right - this.left;
        int width2 = width >= 0 ? width : 0;
        return width2 <= 0 || (this.bottom - this.top) <= 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiBounds)) {
            return false;
        }
        UiBounds uiBounds = (UiBounds) obj;
        if (this.left != uiBounds.left || this.top != uiBounds.top || this.right != uiBounds.right || this.bottom != uiBounds.bottom) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "UiBounds(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }

    public int hashCode() {
        // Folds left, top, right and bottom with multiplier 31, matching the four fields equals
        // compares.
        return Integer.hashCode(this.bottom) + (this.right + (this.top + Integer.hashCode(this.left) * 31) * 31) * 31;
    }
}
