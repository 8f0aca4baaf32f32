/*
 * Orders objects in one of two ways chosen by kind: 0 compares observed nodes by their order
 * value, and any other kind compares Rects by area.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        switch (kind) {
            case 0: {
                return kotlin.comparisons.ComparisonsKt.compareValues(((SkillPackValidator.ObservedNode) first).getOrder(), ((SkillPackValidator.ObservedNode) second).getOrder());
            }
            default: {
                final android.graphics.Rect firstRect = (android.graphics.Rect) first;
                // Area is width times height, so a 10 by 20 rect (200) sorts after a 30 by 5 rect
                // (150), and equal areas tie regardless of shape.
                final int firstArea = firstRect.width() * firstRect.height();
                final android.graphics.Rect secondRect = (android.graphics.Rect) second;
                final int secondArea = secondRect.width() * secondRect.height();
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(firstArea), Integer.valueOf(secondArea));
            }
        }
    }
}
