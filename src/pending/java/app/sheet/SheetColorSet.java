/*
 * Immutable holder for eight colors, each stored as a long, with value equality, hashing and a
 * readable string built over all eight. equals, hashCode and toString each walk the fields in the
 * same declaration order, so adding or removing a color means changing all three methods as well
 * as the constructor.
 */
package app.sheet;

import A5.B_2;

import C.w0_2;

import p0.w_2;

public final class SheetColorSet {
    public final long background;
    public final long onSurface;
    public final long sectionLabel;
    public final long accent;
    public final long accentSecondary;
    public final long inactiveIcon;
    public final long trackInactive;
    public final long scrim;

    /**
     * Arguments are stored exactly as given; no color is range-checked or normalised here.
     */
    public SheetColorSet(long background, long onSurface, long sectionLabel, long accent, long accentSecondary, long inactiveIcon, long trackInactive, long scrim) {
        this.background = background;
        this.onSurface = onSurface;
        this.sectionLabel = sectionLabel;
        this.accent = accent;
        this.accentSecondary = accentSecondary;
        this.inactiveIcon = inactiveIcon;
        this.trackInactive = trackInactive;
        this.scrim = scrim;
    }

    @Override
    public final boolean equals(Object obj) {
        // Colors are compared through w_2.c in declaration order, returning false at the first
        // mismatch; any object that is not a SheetColorSet, null included, is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SheetColorSet)) {
            return false;
        }
        SheetColorSet solidExplorerSheetColorSet = (SheetColorSet) obj;
        if (!w_2.c(this.background, solidExplorerSheetColorSet.background)) {
            return false;
        }
        if (!w_2.c(this.onSurface, solidExplorerSheetColorSet.onSurface)) {
            return false;
        }
        if (!w_2.c(this.sectionLabel, solidExplorerSheetColorSet.sectionLabel)) {
            return false;
        }
        if (!w_2.c(this.accent, solidExplorerSheetColorSet.accent)) {
            return false;
        }
        if (!w_2.c(this.accentSecondary, solidExplorerSheetColorSet.accentSecondary)) {
            return false;
        }
        if (!w_2.c(this.inactiveIcon, solidExplorerSheetColorSet.inactiveIcon)) {
            return false;
        }
        if (!w_2.c(this.trackInactive, solidExplorerSheetColorSet.trackInactive)) {
            return false;
        }
        return w_2.c(this.scrim, solidExplorerSheetColorSet.scrim);
    }

    @Override
    public final int hashCode() {
        int m = w_2.h;
        // Starts from Long.hashCode(background) times 31, folds onSurface through trackInactive
        // into it one by one through w0_2.b with multiplier 31, then adds Long.hashCode(scrim)
        // last; reordering the fields changes every hash.
        return Long.hashCode(this.scrim) + w0_2.b(w0_2.b(w0_2.b(w0_2.b(w0_2.b(w0_2.b(Long.hashCode(this.background) * 31, 31, this.onSurface), 31, this.sectionLabel), 31, this.accent), 31, this.accentSecondary), 31, this.inactiveIcon), 31, this.trackInactive);
    }

    @Override
    public final String toString() {
        // Each color is first turned into text by w_2.i, then placed between its field label and
        // the next one by the A5.m_2.e and B_2 calls, in declaration order.
        String backgroundText = w_2.i(this.background);
        String onSurfaceText = w_2.i(this.onSurface);
        String sectionLabelText = w_2.i(this.sectionLabel);
        String accentText = w_2.i(this.accent);
        String accentSecondaryText = w_2.i(this.accentSecondary);
        String inactiveIconText = w_2.i(this.inactiveIcon);
        String trackInactiveText = w_2.i(this.trackInactive);
        String scrimText = w_2.i(this.scrim);
        StringBuilder sb = A5.m_2.e("SolidExplorerSheetColorSet(background=", backgroundText, ", onSurface=", onSurfaceText, ", sectionLabel=");
        B_2.d(sb, sectionLabelText, ", accent=", accentText, ", accentSecondary=");
        B_2.d(sb, accentSecondaryText, ", inactiveIcon=", inactiveIconText, ", trackInactive=");
        return B_2.c(sb, trackInactiveText, ", scrim=", scrimText, ")");
    }
}
