/*
 * Works as a comparator for two kinds of value. Kind 0 passes two ExplorerItem objects and a
 * Comparator delegate to ExplorerSorter.b. Any other kind passes two TemplateMatching.Match values
 * and a Function2 delegate to MatchingResult.f.
 */
package ui.explorer.callbacks;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

import org.lormerex.lormerex.core.image.TemplateMatching;
import org.lormerex.lormerex.model.explorer.ExplorerItem;
import org.lormerex.lormerex.model.explorer.ExplorerSorter;
import org.lormerex.lormerex.runtime.api.augment.images.MatchingResult;

public final class ReverseSortComparator implements Comparator {

    public final int kind;
    /**
     * Its runtime type must match kind: a Comparator for kind 0, a Function2 for any other value,
     * or the cast in compare fails.
     */
    public final Object delegate;
    public ReverseSortComparator(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            default: {
                TemplateMatching.Match match = (TemplateMatching.Match)left;
                return MatchingResult.f((Function2)this.delegate, match, (TemplateMatching.Match)right);
            }
            case 0: 
        }
        return ExplorerSorter.b((Comparator)this.delegate, (ExplorerItem)left, (ExplorerItem)right);
    }
}
