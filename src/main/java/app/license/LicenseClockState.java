/*
 * Immutable value that pairs a licence decision with the number of grace days left, with equality
 * over both fields.
 */
package app.license;

public final class LicenseClockState {
    public final IndexComparator decision;
    public final int graceDaysLeft;

    public LicenseClockState(IndexComparator decision, int graceDaysLeft) {
        this.decision = decision;
        this.graceDaysLeft = graceDaysLeft;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseClockState)) {
            return false;
        }
        LicenseClockState licenseClockState = (LicenseClockState) obj;
        // The decision is compared by reference, not with equals.
        if (this.decision != licenseClockState.decision) {
            return false;
        }
        return this.graceDaysLeft == licenseClockState.graceDaysLeft;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the decision's hash plus the days' hash. For example, a decision
        // hash of 2 with 5 days gives 67.
        return Integer.hashCode(this.graceDaysLeft) + (this.decision.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LicenseClockState(decision=" + this.decision + ", graceDaysLeft=" + this.graceDaysLeft + ")";
    }
}
