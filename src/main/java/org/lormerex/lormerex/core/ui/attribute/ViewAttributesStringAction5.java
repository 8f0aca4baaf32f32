/*
 * Packages a ViewAttributes instance and a case number as a one-argument function that sends each
 * String input, with the instance, to one of four static ViewAttributes handlers.
 */
package org.lormerex.lormerex.core.ui.attribute;

import kotlin.jvm.functions.Function1;

public final class ViewAttributesStringAction5 implements Function1 {
    public final ViewAttributes attributes;
    public final int selector;

    public ViewAttributesStringAction5(ViewAttributes attributes, int selector) {
        this.selector = selector;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object input) {
        String it = (String) input;
        // Selectors 0, 1 and 2 each have a branch; any other value, such as 3 or 9, falls to
        // Case3.
        switch (selector) {
            case 0:
                return ViewAttributes.stringAction5Case0(attributes, it);
            case 1:
                return ViewAttributes.stringAction5Case1(attributes, it);
            case 2:
                return ViewAttributes.stringAction5Case2(attributes, it);
            default:
                return ViewAttributes.stringAction5Case3(attributes, it);
        }
    }
}
