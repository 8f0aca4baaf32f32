/*
 * Combines a case number, a JsTextSwitcher and a JsTextSwitcherAttributes instance into a
 * one-argument function that passes the String input and both objects to one of two static
 * handlers.
 */
package org.lormerex.lormerex.core.ui.attribute;

import app.lazy.JsTextSwitcher;
import kotlin.jvm.functions.Function1;

public final class JsTextSwitcherAttributesStringAction17 implements Function1 {
    public final JsTextSwitcherAttributes attributes;
    public final JsTextSwitcher config;
    public final int selector;

    /**
     * Selector comes first here, while most sibling classes take the config first and the selector
     * last.
     */
    public JsTextSwitcherAttributesStringAction17(int selector, JsTextSwitcher config, JsTextSwitcherAttributes attributes) {
        this.selector = selector;
        this.config = config;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object input) {
        // 0 selects Case0; any other value, e.g. 1 or -2, selects Case1, each casting the input to
        // String inside the call.
        switch (this.selector) {
            case 0:
                return JsTextSwitcherAttributes.stringAction17Case0(this.config, (String) input, this.attributes);
            default:
                return JsTextSwitcherAttributes.stringAction17Case1(this.config, (String) input, this.attributes);
        }
    }
}
