package app.share;

import java.util.Comparator;

import app.ui.screen.ConnectionStatus;
import app.ui.screen.DeviceMgmtDevice;

/**
 * Comparator whose ordering is chosen by {@code kind}.
 */
public final class ComparatorSelector implements Comparator {

    public final int kind;

    public ComparatorSelector(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // Descending by start.
                return kotlin.comparisons.ComparisonsKt.compareValues(((PackObfuscator.TextEdit) b).start, ((PackObfuscator.TextEdit) a).start);
            case 1:
                // Equal keys compare as 0, otherwise ordered by w (never 0).
                {
                    O9.g_2 left = (O9.g_2) a;
                    O9.g_2 right = (O9.g_2) b;
                    if (left.k.equals(right.k)) return 0;
                    // With different k values, w 3 against w 7 gives -1, so the lower w sorts
                    // first.
                    return (left.w < right.w) ? -1 : 1;
                }
            default:
                // Online devices first.
                {
                    boolean aOn = ((DeviceMgmtDevice) a)
                            .status == ConnectionStatus.ONLINE;
                    boolean bOn = ((DeviceMgmtDevice) b)
                            .status == ConnectionStatus.ONLINE;
                    // compareValues(false, true) is negative, so an ONLINE a sorts ahead of an
                    // offline b. Two devices that are both online, or both offline, compare as 0
                    // and keep their relative order in a stable sort.
                    return kotlin.comparisons.ComparisonsKt.compareValues(bOn, aOn);
                }
        }
    }
}
