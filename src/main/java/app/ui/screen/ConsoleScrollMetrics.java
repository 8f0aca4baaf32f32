package app.ui.screen;

import common.HashUtils;

// upgradeCollapseStartPx and toolsPanelBgStartPx are always 0
public final class ConsoleScrollMetrics {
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
     * Takes ten values in field order. The two zero start offsets are not parameters, so for
     * example the seventh argument is upgradeCollapseDistancePx and the eighth is
     * stickyBarStartPx.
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

    public final float getBannerBlockHeightPx() {
        return this.bannerBlockHeightPx;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConsoleScrollMetrics)) {
            return false;
        }
        // Fields are compared with Float.compare rather than ==, so NaN equals NaN and 0.0f
        // differs from -0.0f. This matches hashCode, which also works on the float bit patterns.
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
        // Stands in for upgradeCollapseStartPx. Both sides are the constant 0, so this check never
        // rejects.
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
        // Stands in for toolsPanelBgStartPx. Like the check above, it compares two constants and
        // never rejects.
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        return Float.compare(this.toolsPanelBgDistancePx, ((ConsoleScrollMetrics)object).toolsPanelBgDistancePx) == 0;
    }

    @Override
    public final int hashCode() {
        float f = this.bannerBlockHeightPx;
        float f2 = this.contentBelowBannerPx;
        float f3 = this.ctaBlockHeightPx;
        float f4 = this.ctaFadeDistancePx;
        float f5 = this.bannerFadeStartOffsetPx;
        float f6 = this.bannerFadeDistancePx;
        float f8 = this.upgradeCollapseDistancePx;
        float f9 = this.stickyBarStartPx;
        float f10 = this.stickyBarDistancePx;
        float f12 = this.toolsPanelBgDistancePx;
        // Fields are folded in the same order equals checks them, using multiplier 31 and 0.0f in
        // the two fixed-start slots. Reordering here without matching equals and toString keeps
        // equality correct but changes every hash.
        int n = Float.hashCode(f);
        n = HashUtils.combineFloatHash(n * 31, f2, 31);
        n = HashUtils.combineFloatHash(n, f3, 31);
        n = HashUtils.combineFloatHash(n, f4, 31);
        n = HashUtils.combineFloatHash(n, f5, 31);
        n = HashUtils.combineFloatHash(n, f6, 31);
        n = HashUtils.combineFloatHash(n, 0.0f, 31);
        n = HashUtils.combineFloatHash(n, f8, 31);
        n = HashUtils.combineFloatHash(n, f9, 31);
        n = HashUtils.combineFloatHash(n, f10, 31);
        n = HashUtils.combineFloatHash(n, 0.0f, 31);
        return n + Float.hashCode(f12);
    }

    @Override
    public final String toString() {
        float f = this.bannerBlockHeightPx;
        float f2 = this.contentBelowBannerPx;
        float f3 = this.ctaBlockHeightPx;
        float f4 = this.ctaFadeDistancePx;
        float f5 = this.bannerFadeStartOffsetPx;
        float f6 = this.bannerFadeDistancePx;
        float f8 = this.upgradeCollapseDistancePx;
        float f9 = this.stickyBarStartPx;
        float f10 = this.stickyBarDistancePx;
        float f12 = this.toolsPanelBgDistancePx;
        // Prints twelve values for ten fields: both fixed start offsets appear as the literal 0.0
        // in their declared positions.
        return "ConsoleScrollMetrics(bannerBlockHeightPx=" + f + ", contentBelowBannerPx=" + f2 + ", ctaBlockHeightPx=" + f3 + ", ctaFadeDistancePx=" + f4 + ", bannerFadeStartOffsetPx=" + f5 + ", bannerFadeDistancePx=" + f6 + ", upgradeCollapseStartPx=0.0, upgradeCollapseDistancePx=" + f8 + ", stickyBarStartPx=" + f9 + ", stickyBarDistancePx=" + f10 + ", toolsPanelBgStartPx=0.0, toolsPanelBgDistancePx=" + f12 + ")";
    }
}
