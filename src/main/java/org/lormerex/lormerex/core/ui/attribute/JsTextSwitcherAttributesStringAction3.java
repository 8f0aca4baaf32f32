/*
 * Turns a JsTextSwitcher and a case number into a one-argument function that forwards each String
 * input, plus the config, to one of two static handlers.
 */
package org.lormerex.lormerex.core.ui.attribute;

import app.lazy.JsTextSwitcher;
import kotlin.jvm.functions.Function1;

public final class JsTextSwitcherAttributesStringAction3 implements Function1 {
    public final int selector;
    public final JsTextSwitcher config;

    public JsTextSwitcherAttributesStringAction3(JsTextSwitcher config, int selector) {
        this.selector = selector;
        this.config = config;
    }

    @Override
    public final Object invoke(Object input) {
        // Casting before the switch makes a wrong input type fail whichever handler would run.
        String value = (String) input;
        // 0 goes to Case0; 1, 6 or any other selector goes to Case1.
        switch (selector) {
            case 0:
                return JsTextSwitcherAttributes.stringAction3Case0(config, value);
            default:
                return JsTextSwitcherAttributes.stringAction3Case1(config, value);
        }
    }
}
