/*
 * Adapts a ViewAttributes instance and a case number into a one-argument function that hands each
 * String input, plus the instance, to one of three static ViewAttributes handlers.
 */
package org.lormerex.lormerex.core.ui.attribute;

import kotlin.jvm.functions.Function1;

public final class ViewAttributesStringAction2 implements Function1 {
    public final ViewAttributes attributes;
    public final int selector;

    public ViewAttributesStringAction2(ViewAttributes attributes, int selector) {
        this.selector = selector;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object input) {
        String it = (String) input;
        // 0 and 1 pick Case0 and Case1; anything else, such as 2 or -1, picks Case2.
        switch (selector) {
            case 0:
                return ViewAttributes.stringAction2Case0(attributes, it);
            case 1:
                return ViewAttributes.stringAction2Case1(attributes, it);
            default:
                return ViewAttributes.stringAction2Case2(attributes, it);
        }
    }
}
