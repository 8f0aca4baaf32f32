/*
 * Function object that calls WindowCollector.collectWindows on each invoke, passing the txMode
 * fixed at construction as a boxed Integer.
 */
package com.garroro.app.data.explore;

import kotlin.jvm.functions.Function0;

/** 延迟调用 [WindowCollector.collectWindows] 的函数对象。 */
public final class VenueLookupCallable implements Function0 {
    public final WindowCollectorHolder owner;
    public final int txMode;

    public VenueLookupCallable(WindowCollectorHolder owner, int txMode) {
        this.owner = owner;
        this.txMode = txMode;
    }

    @Override
    public final Object invoke() {
        Integer mode = txMode;
        return WindowCollector.collectWindows(mode);
    }
}
