/*
 * Immutable holder for five float phase values, with value-based equals, hashCode and toString
 * that all walk the fields in constructor order. Only stickyBarFraction and upgradeCollapse have
 * getters. Nothing here clamps or checks the values, so any range the callers expect must be kept
 * by whoever builds an instance.
 */
package app.ui.screen;

import common.HashUtils;

public final class ConsoleScrollPhases {
    public final float ctaFraction;
    public final float bannerFraction;
    public final float upgradeCollapse;
    public final float stickyBarFraction;
    public final float toolsPanelBgFraction;

    /**
     * Positional arguments f to f5 map to ctaFraction, bannerFraction, upgradeCollapse,
     * stickyBarFraction and toolsPanelBgFraction in that order.
     */
    public ConsoleScrollPhases(float f, float f2, float f3, float f4, float f5) {
        this.ctaFraction = f;
        this.bannerFraction = f2;
        this.upgradeCollapse = f3;
        this.stickyBarFraction = f4;
        this.toolsPanelBgFraction = f5;
    }

    /**
     * Returns the stored value unchanged; no range check.
     */
    public final float getStickyBarFraction() {
        return this.stickyBarFraction;
    }

    public final float getUpgradeCollapse() {
        return this.upgradeCollapse;
    }

    @Override
    public final boolean equals(Object object) {
        // Identity shortcut; also keeps a NaN-holding instance equal to itself.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConsoleScrollPhases)) {
            return false;
        }
        object = (ConsoleScrollPhases)object;
        // Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(this.ctaFraction, ((ConsoleScrollPhases)object).ctaFraction) != 0) {
            return false;
        }
        if (Float.compare(this.bannerFraction, ((ConsoleScrollPhases)object).bannerFraction) != 0) {
            return false;
        }
        if (Float.compare(this.upgradeCollapse, ((ConsoleScrollPhases)object).upgradeCollapse) != 0) {
            return false;
        }
        if (Float.compare(this.stickyBarFraction, ((ConsoleScrollPhases)object).stickyBarFraction) != 0) {
            return false;
        }
        return Float.compare(this.toolsPanelBgFraction, ((ConsoleScrollPhases)object).toolsPanelBgFraction) == 0;
    }

    @Override
    public final int hashCode() {
        // Same fold as ConsoleScrollMetrics: seed with the first field, multiply by 31 once,
        // combine the middle fields in order.
        int n = Float.hashCode(this.ctaFraction);
        n = HashUtils.combineFloatHash(n * 31, this.bannerFraction, 31);
        n = HashUtils.combineFloatHash(n, this.upgradeCollapse, 31);
        n = HashUtils.combineFloatHash(n, this.stickyBarFraction, 31);
        // The last field is added, not combined, so adding a field later means changing this line
        // as well.
        return n + Float.hashCode(this.toolsPanelBgFraction);
    }

    @Override
    public final String toString() {
        return "ConsoleScrollPhases(ctaFraction=" + this.ctaFraction + ", bannerFraction=" + this.bannerFraction + ", upgradeCollapse=" + this.upgradeCollapse + ", stickyBarFraction=" + this.stickyBarFraction + ", toolsPanelBgFraction=" + this.toolsPanelBgFraction + ")";
    }
}
