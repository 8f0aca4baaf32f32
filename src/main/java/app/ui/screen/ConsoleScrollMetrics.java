/*
 * Immutable value holder for ten pixel measurements, with value equality, hashing and a string
 * form. The constructor takes the floats in field order, equals compares them with Float.compare
 * in that same order, hashCode folds them in that order through HashUtils.combineFloatHash, and
 * toString prints them. Each of those three methods carries two extra zero slots, one between
 * bannerFadeDistancePx and upgradeCollapseDistancePx and one between stickyBarDistancePx and
 * toolsPanelBgDistancePx, so the printed list has twelve entries. Only bannerBlockHeightPx has a
 * getter; the other fields are read directly.
 */
package app.ui.screen;

import common.HashUtils;

// upgradeCollapseStartPx and toolsPanelBgStartPx are always 0
public final class ConsoleScrollMetrics {
    /**
     * All fields are final and set once in the constructor, so an instance never changes after
     * creation.
     */
    public final float bannerBlockHeightPx;
    public final float contentBelowBannerPx;
    public final float ctaBlockHeightPx;
    public final float ctaFadeDistancePx;
    public final float bannerFadeStartOffsetPx;
    public final float bannerFadeDistancePx;
    public final float upgradeCollapseDistancePx;
    public final float stickyBarStartPx;
    public final float stickyBarDistancePx;
    public final float toolsPanelBgDistancePx;

    /**
     * Arguments map by position, f to bannerBlockHeightPx through f10 to toolsPanelBgDistancePx;
     * swapping two floats compiles silently and moves a measurement into the wrong field.
     */
    public ConsoleScrollMetrics(float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9, float f10) {
        this.bannerBlockHeightPx = f;
        this.contentBelowBannerPx = f2;
        this.ctaBlockHeightPx = f3;
        this.ctaFadeDistancePx = f4;
        this.bannerFadeStartOffsetPx = f5;
        this.bannerFadeDistancePx = f6;
        this.upgradeCollapseDistancePx = f7;
        this.stickyBarStartPx = f8;
        this.stickyBarDistancePx = f9;
        this.toolsPanelBgDistancePx = f10;
    }

    /**
     * The only accessor; callers read the other nine public fields directly.
     */
    public final float getBannerBlockHeightPx() {
        return this.bannerBlockHeightPx;
    }

    @Override
    public final boolean equals(Object object) {
        // Identity shortcut; also makes an instance holding NaN equal to itself.
        if (this == object) {
            return true;
        }
        // Any other type, and null, gives false.
        if (!(object instanceof ConsoleScrollMetrics)) {
            return false;
        }
        // Float.compare, unlike ==, counts NaN as equal to NaN and 0.0f as different from -0.0f,
        // so two instances that differ only in the sign of a zero are unequal.
        if (Float.compare(this.bannerBlockHeightPx, ((ConsoleScrollMetrics)(object = (ConsoleScrollMetrics)object)).bannerBlockHeightPx) != 0) {
            return false;
        }
        if (Float.compare(this.contentBelowBannerPx, ((ConsoleScrollMetrics)object).contentBelowBannerPx) != 0) {
            return false;
        }
        if (Float.compare(this.ctaBlockHeightPx, ((ConsoleScrollMetrics)object).ctaBlockHeightPx) != 0) {
            return false;
        }
        if (Float.compare(this.ctaFadeDistancePx, ((ConsoleScrollMetrics)object).ctaFadeDistancePx) != 0) {
            return false;
        }
        if (Float.compare(this.bannerFadeStartOffsetPx, ((ConsoleScrollMetrics)object).bannerFadeStartOffsetPx) != 0) {
            return false;
        }
        if (Float.compare(this.bannerFadeDistancePx, ((ConsoleScrollMetrics)object).bannerFadeDistancePx) != 0) {
            return false;
        }
        // Compares two constants and so always passes; it holds the slot of the zero
        // upgradeCollapseStartPx value.
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        if (Float.compare(this.upgradeCollapseDistancePx, ((ConsoleScrollMetrics)object).upgradeCollapseDistancePx) != 0) {
            return false;
        }
        if (Float.compare(this.stickyBarStartPx, ((ConsoleScrollMetrics)object).stickyBarStartPx) != 0) {
            return false;
        }
        if (Float.compare(this.stickyBarDistancePx, ((ConsoleScrollMetrics)object).stickyBarDistancePx) != 0) {
            return false;
        }
        // Same constant slot, here for the zero toolsPanelBgStartPx value.
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        return Float.compare(this.toolsPanelBgDistancePx, ((ConsoleScrollMetrics)object).toolsPanelBgDistancePx) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeded with the first field's hash and multiplied by 31 once before the first combine;
        // every later call passes 31 as its third argument.
        int n = Float.hashCode(this.bannerBlockHeightPx);
        n = HashUtils.combineFloatHash(n * 31, this.contentBelowBannerPx, 31);
        n = HashUtils.combineFloatHash(n, this.ctaBlockHeightPx, 31);
        n = HashUtils.combineFloatHash(n, this.ctaFadeDistancePx, 31);
        n = HashUtils.combineFloatHash(n, this.bannerFadeStartOffsetPx, 31);
        n = HashUtils.combineFloatHash(n, this.bannerFadeDistancePx, 31);
        // The constant 0.0f fills the zero start slot so the fold order lines up with equals and
        // toString.
        n = HashUtils.combineFloatHash(n, 0.0f, 31);
        n = HashUtils.combineFloatHash(n, this.upgradeCollapseDistancePx, 31);
        n = HashUtils.combineFloatHash(n, this.stickyBarStartPx, 31);
        n = HashUtils.combineFloatHash(n, this.stickyBarDistancePx, 31);
        n = HashUtils.combineFloatHash(n, 0.0f, 31);
        // The last field's hash is added rather than combined, so no multiplier follows it.
        return n + Float.hashCode(this.toolsPanelBgDistancePx);
    }

    @Override
    public final String toString() {
        // Both zero values are printed as literal 0.0 text, not read from any field.
        return "ConsoleScrollMetrics(bannerBlockHeightPx=" + this.bannerBlockHeightPx + ", contentBelowBannerPx=" + this.contentBelowBannerPx + ", ctaBlockHeightPx=" + this.ctaBlockHeightPx + ", ctaFadeDistancePx=" + this.ctaFadeDistancePx + ", bannerFadeStartOffsetPx=" + this.bannerFadeStartOffsetPx + ", bannerFadeDistancePx=" + this.bannerFadeDistancePx + ", upgradeCollapseStartPx=0.0, upgradeCollapseDistancePx=" + this.upgradeCollapseDistancePx + ", stickyBarStartPx=" + this.stickyBarStartPx + ", stickyBarDistancePx=" + this.stickyBarDistancePx + ", toolsPanelBgStartPx=0.0, toolsPanelBgDistancePx=" + this.toolsPanelBgDistancePx + ")";
    }
}
