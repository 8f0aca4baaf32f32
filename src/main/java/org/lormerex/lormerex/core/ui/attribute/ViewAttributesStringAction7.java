/*
 * Adapts a ViewAttributes instance and a case number into a one-argument function whose expected
 * input type depends on the case: Integer for case 1, String otherwise.
 */
package org.lormerex.lormerex.core.ui.attribute;

import kotlin.jvm.functions.Function1;

public final class ViewAttributesStringAction7 implements Function1 {
    public final ViewAttributes attributes;
    public final int selector;

    public ViewAttributesStringAction7(ViewAttributes attributes, int selector) {
        this.selector = selector;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object input) {
        // Each branch casts on its own, so selector 1 needs an Integer and any other selector a
        // String; a mismatch throws ClassCastException.
        switch (this.selector) {
            case 0:
                return ViewAttributes.stringAction7Case0(this.attributes, (String) input);
            case 1:
                return ViewAttributes.intAction7Case1(this.attributes, (Integer) input);
            default:
                return ViewAttributes.stringAction7Case2(this.attributes, (String) input);
        }
    }
}
