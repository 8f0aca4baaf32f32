package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

/**
 * Selector 0 applies a Double math operation. Any other value folds elements and keeps the first
 * ThreadContextElement it sees.
 */
public final class MathOrContextChooser implements Function2 {
    public final int selector;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return Mathx.Companion.p((Double) obj, (Double) obj2);
            default:
                // Keeps the first match found; otherwise takes the element if it has the wanted type
                ThreadContextElement scriptJobContext = (ThreadContextElement) obj;
                kotlin.coroutines.CoroutineContext.Element contextKey = (kotlin.coroutines.CoroutineContext.Element) obj2;
                if (scriptJobContext == null) {
                    if (contextKey instanceof ThreadContextElement) {
                        scriptJobContext = (ThreadContextElement) contextKey;
                    } else {
                        // An element of another type leaves the result null, so the next element
                        // can still match.
                        scriptJobContext = null;
                    }
                }
                return scriptJobContext;
        }
    }

    public MathOrContextChooser(int i) {
        this.selector = i;
    }
}
